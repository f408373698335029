/*
 * Holds one debris piece's state: it starts active, rising at 4 per second, with gravity -5 and
 * its own random generator.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Debris extends DynamicGameObject {
	float elapsed;
	float gravity;
	int frame;
	int phase;
	int active; //0=off, 1=on
	public final Random random;
	
	public Debris(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		elapsed = 0;
		Velocity.y = 4;
		Velocity.x = 0;
		gravity = -5;
		frame = 0;
		phase = 0;
		active = 1;
		random = new Random();
	}
}
