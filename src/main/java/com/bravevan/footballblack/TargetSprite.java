/*
 * A target object sized from the static defaults, 1 wide and 4 high. It is created at rest with
 * kind 1 and velocityY -1.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

public class TargetSprite extends DynamicGameObject {
	/**
	 * Read once by the constructor, so changing it affects only targets created afterwards.
	 */
	public static float defaultWidth = 1;
	public static float defaultHeight = 4;
	public static float defaultDepth = 1;
	float offset = 0;
	int kind;	
	public float velocityY;
	public TargetSprite(float x, float y) {
		super(x,y,defaultWidth,defaultHeight);		
		Velocity.y = 0;
		Velocity.x = 0;		
		kind = 1;
		velocityY = -1;		
	}	
}
