/*
 * A ball object 0.8 by 0.8 units that is created at rest with kind 1.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

public class BallSprite extends DynamicGameObject {
	float offset = 0;
	int kind;
	public BallSprite(float x, float y) {
		super(x,y,0.8f,0.8f);		
		Velocity.y = 0;
		Velocity.x = 0;		
		kind = 1;
	}	
}
