/*
 * A zero-size body created with vertical velocity 4.25 and no horizontal motion or spin.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Shuttle extends DynamicGameObject {
	
	float spin;
	
	//constructor
	public Shuttle(float ax, float ay){
		
		//call to superclass constructor
		super(ax,ay,0,0);
		
		this.velocity.y = 4.25f;
		this.velocity.x = 0;
		
		spin = 0;
		
	}
	
}
