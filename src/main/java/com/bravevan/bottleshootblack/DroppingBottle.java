/*
 * Zero-size game object created with a vertical velocity of 4.25 and no horizontal speed.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class DroppingBottle extends DynamicGameObject {
	float elapsed = 0;

	public DroppingBottle(float x, float y) {
		super(x, y, 0, 0);
		Velocity.y = 4.25f;
		Velocity.x = 0;

	}

}
