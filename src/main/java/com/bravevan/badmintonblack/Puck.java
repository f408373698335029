/*
 * A 0.8 by 0.8 body created at rest with spin 0 and state 1.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Puck extends DynamicGameObject {
	
	float spin;
	
	int state;
	
	public Puck(float ax, float ay){
		super(ax,ay,0.8f,0.8f);
		
		this.velocity.y = 0;
		this.velocity.x = 0;
		
		spin = 0;
		
		this.state = 1;
		
	}
}
