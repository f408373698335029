/*
 * Moves a small object at its set velocity, bouncing it inside x 1 to 3 and y 2 to 7.5. Each
 * bounce clamps the position and reverses the crossed velocity component, and the bounds are
 * re-centred after each step.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

public class SmallBouncer extends DynamicGameObject
{
	int active;
	float age;
	
	public SmallBouncer(final float n, final float n2) {
		super(n, n2, 0.8f, 0.8f);
		this.age = 0.0f;
		this.Velocity.y = 0.0f;
		this.Velocity.x = 0.0f;
		this.active = 1;
	}
	
	public void update(final float n) {
		if (this.active == 0) {
			return;
		}
		this.position.add(this.Velocity.x * n, this.Velocity.y * n);
		if (this.position.x > 3.0f) {
			this.Velocity.x = -this.Velocity.x;
			this.position.x = 3.0f;
		}
		else if (this.position.x < 1.0f) {
			this.Velocity.x = -this.Velocity.x;
			this.position.x = 1.0f;
		}
		if (this.position.y > 7.5f) {
			this.position.y = 7.5f;
			this.Velocity.y = -this.Velocity.y;
		}
		else if (this.position.y < 2.0f) {
			this.position.y = 2.0f;
			this.Velocity.y = -this.Velocity.y;
		}
		this.bounds.lowerLeft.set(this.position).sub(this.bounds.width / 2.0f, this.bounds.height / 2.0f);
		this.age += n;
	}
	
	/**
	 * Also re-activates the object. The constructor starts it active but with zero velocity, so it
	 * stays still until this is called.
	 */
	public void setVelocity(final float n, final float n2) {
		this.Velocity.set(n, n2);
		this.active = 1;
	}
}
