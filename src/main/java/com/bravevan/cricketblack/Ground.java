/*
 * A zero-size marker that starts with vertical velocity 4.25 and none along x.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Ground extends DynamicGameObject {
	float offset = 0;
	
	public Ground(float x, float y) {
		super(x, y, 0, 0);
		
		Velocity.y = 4.25f;
		Velocity.x = 0;
	}
}
