package com.bravevan.footballblack;

import com.games.framework.core.GameObject;

/**
 * A zero-sized marker that starts with a vertical speed of 4.25 and no horizontal speed.
 */
public class MarkerSprite extends GameObject {
	float offset = 0;		
	public MarkerSprite(float x, float y) {
		super(x,y,0,0);		
		Velocity.y = 4.25f;
		Velocity.x = 0;			
	}	
}
