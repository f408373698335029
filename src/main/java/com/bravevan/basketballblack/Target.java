/*
 * Holds an x position and a target point; aimAt also moves x to the player and resets frame.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class Target extends DynamicGameObject {
	int frame;
	float targetX;
	float targetY;
	float offset = 0;
	
	public Target(float x, float px, float py)
	{
		// Starts at y 0 with no velocity, and the target point is taken from px and py.
		super(x,0,0,0);
		velocity.set(0,0);
		offset = 0;
		frame = 0;
		targetX = px;
		targetY = py;
	}
	
	public void moveTo(float px, float py)
	{
		targetX = px;
		targetY = py;
	}
	
	public void aimAt(float playerX, float hoopX, float hoopY)
	{
		targetX = hoopX;
		targetY = hoopY;
		position.x = playerX;
		frame = 0;
	}
	
	
}
