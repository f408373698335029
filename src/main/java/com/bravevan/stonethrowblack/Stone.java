/*
 * Holds one stone's kind and counters on a 1.6 square box, with the counters zeroed and velocity
 * starting at (15, 15).
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.DynamicGameObject;

public class Stone extends DynamicGameObject	{

	int kind;
	int stage;
	float speed;
	int bounces, frames, pickups, combo;
	public int offscreen, alive, hit;
	
	public Stone(float x, float y, int newKind)	{
		super(x, y, 1.6f, 1.6f);
		kind = newKind;
		stage = 0;
		speed = 0;
		bounces = 0;
		frames = 0;
		pickups = 0;
		combo = 0;
		velocity.x = 15;
		velocity.y = 15;
	}
}
