/*
 * Court object created with velocity.y set to 4.25 and no horizontal velocity.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class Court extends DynamicGameObject {
	float timer = 0;
	public Court (float x, float y)
	{
		super (x, y, 0, 0);
		velocity.y = 4.25f;
		velocity.x = 0;
	}
}
