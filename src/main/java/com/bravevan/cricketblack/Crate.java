/*
 * A 0.8-square object that starts at rest with kind 1 and holds no behaviour.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Crate extends DynamicGameObject {
	int kind;
	float offset = 0;
	
	public Crate(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		Velocity.y = 0;
		Velocity.x = 0;
		
		kind = 1;
		
	}
}
