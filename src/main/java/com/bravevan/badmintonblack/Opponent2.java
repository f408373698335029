/*
 * Holds an opponent's starting state: velocity (0, 4), startOffset −5, state 1 and a Random;
 * update is empty, so calling it changes nothing.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Opponent2 extends DynamicGameObject {

	public Opponent2(float width, float height) {
		super(width, height, 0.8f, 0.8f);

		Velocity.y = 4;
		Velocity.x = 0;

		startOffset = -5;
		phase = 0;
		hits = 0;
		random = new Random();
		state = 1;
	}
	
	
	
	final public Random random;
	float startOffset;
	int phase;
	int hits;
	float timer = 0;
	int state;
	int armed;
	
		public void update(float deltaTime) {
	}
}
