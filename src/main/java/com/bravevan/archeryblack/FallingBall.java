/*
 * Creates a zero-sized moving object with vertical velocity 4.25 and no horizontal velocity. It
 * has no movement code of its own.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

public class FallingBall extends DynamicGameObject
{
	float age;
	
	public FallingBall(final float n, final float n2) {
		super(n, n2, 0.0f, 0.0f);
		this.age = 0.0f;
		this.Velocity.y = 4.25f;
		this.Velocity.x = 0.0f;
	}
}
