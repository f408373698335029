/*
 * Holds a rectangle body with 2 to 4 random amplitudes, each from 0.3 up to 0.7, drawn once at
 * creation; setRect later moves and resizes only its bounds.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Wobbler extends DynamicGameObject {
	public float width, height;
	float offset = 0.0f;
	Random random = new Random();
	/**
	 * Field initializers run before the constructor body, so count and the array are ready for its
	 * loop.
	 */
	int count = random.nextInt(3) + 2;
	float[] amplitudes = new float[count];
	int state;
	int index = 0;

	public Wobbler(float x, float y, float width, float height) {
		super(x, y, width, height);
		while (index < count) {
			amplitudes[index] = (random.nextFloat() * 0.4f) + 0.3f;
			++index;
		}
		this.width = width;
		this.height = height;
		state = 0;
	}

	public void setRect(float x, float y, float width, float height){
		listA.x = x;
		listA.y = y;
		listB.width = width;
		listB.height = height;
		listB.lowerLeft.set(listA).sub(listB.width / 2.0f, listB.height / 2.0f);
	}
}
