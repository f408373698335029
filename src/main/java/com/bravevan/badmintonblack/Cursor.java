/*
 * Holds a cursor's x position and a target point. The constructor starts it at (startX, 0) with
 * zero velocity. setTarget moves only the target, while resetTo also moves x and clears phase.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Cursor extends DynamicGameObject {

	float offset = 0;
	int phase;

	float targetX;
	float targetY;

	public Cursor(float startX, float ax, float ay) {
		super(startX, 0, 0, 0);

		this.velocity.set(0, 0);

		this.offset = 0;

		this.phase = 0;

		this.targetX = ax;
		this.targetY = ay;

	}

	public void setTarget(float ax, float ay){
		
		this.targetX = ax;
		this.targetY = ay;
		
	}
	
	public void resetTo(float x, float ax, float ay){
		
		this.targetX = ax;
		this.targetY = ay;
		
		this.position.x = x;
		
		this.phase = 0;
		
	}
	
}
