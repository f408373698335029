/*
 * A zero-size object that starts with progress 0 and a y velocity of 4.25.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.DynamicGameObject;

public class Trigger extends DynamicGameObject	{
	
	float progress = 0;	
	
	public Trigger(float x, float y)	{
		super(x, y, 0, 0);
		velocity.y = 4.25f;
		velocity.x = 0;
	}
}
