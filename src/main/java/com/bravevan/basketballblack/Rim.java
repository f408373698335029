/*
 * Rim object created at rest with state 1.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class Rim extends DynamicGameObject {
	float spin = 0;
	int state;
	
	public Rim(float x, float y)
	{
		super (x,y,0.8f,0.8f);
		velocity.y = 0;
		velocity.x = 0;
		state = 1;
	}		
}
