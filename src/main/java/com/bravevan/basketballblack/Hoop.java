/*
 * Hoop object created at rest with phase 1 and direction -1.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class Hoop extends DynamicGameObject {
	/**
	 * Static values shared by all hoops, passed as the third and fourth super-constructor
	 * arguments when each hoop is made.
	 */
	public static float minRadius = 1;
	public static float maxRadius = 4;
	public static float restitution = 1f;
	float spin = 0;
	public float direction;
	int phase;

	public Hoop(float x, float y)
	{
		super (x,y,minRadius,maxRadius);
		velocity.y = 0;
		velocity.x = 0;
		phase = 1;
		direction = -1;
	}
}
