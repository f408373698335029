/*
 * A paddle sized from the static defaults (1 by 4) when built, at rest, with type 1 and direction
 * -1.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Paddle extends DynamicGameObject{
	int type;
	public static float defaultWidth = 1;
	public static float defaultHeight = 4;
	public static float defaultDensity = 1f;
	public float direction;
	float angle = 0;
	
	public Paddle(float x, float y) {
		super(x, y, defaultWidth, defaultHeight);
		Velocity.y = 0;
		Velocity.x = 0;
		
		type = 1;
		direction = -1;
		
	}
}
