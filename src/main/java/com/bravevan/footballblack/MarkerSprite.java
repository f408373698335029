/*
 * A zero-size marker object whose velocity starts at 4.25 on y and 0 on x.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

public class MarkerSprite extends DynamicGameObject {
	float offset = 0;		
	public MarkerSprite(float x, float y) {
		super(x,y,0,0);		
		Velocity.y = 4.25f;
		Velocity.x = 0;			
	}	
}
