/*
 * Moves a target that glides toward an optional target height while bouncing inside a fixed box,
 * and scores a shot by its vertical distance from the target's centre. The static speeds and score
 * scale set in the static block shape both the vertical bounds and the score bands.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

public class BouncingTarget extends DynamicGameObject
{
	public static float minSpeed;
	public static float maxSpeed;
	public static float scoreScale;
	int active;
	public float targetY;
	float age;
	
	public BouncingTarget(final float x, final float y) {
		super(x, y, BouncingTarget.minSpeed, BouncingTarget.maxSpeed);
		this.age = 0.0f;
		this.Velocity.y = 0.0f;
		this.Velocity.x = 0.0f;
		this.active = 1;
		this.targetY = -1.0f;
	}
	
	/**
	 * Does nothing while active is 0. Otherwise the glide toward targetY at 5 units per second
	 * runs first. Velocity then moves the target, and each axis is clamped, reversing that
	 * velocity component at the edge.
	 */
	public void update(final float n) {
		if (this.active == 0) {
			return;
		}
		// glide towards targetY unless it is unset (-1)
		if (this.targetY != -1.0f && this.position.y != this.targetY) {
			if (this.position.y - this.targetY > 0.0f) {
				this.position.y -= 5.0f * n;
				if (this.position.y < this.targetY) {
					this.position.y = this.targetY;
				}
			}
			else {
				this.position.y += 5.0f * n;
				if (this.position.y > this.targetY) {
					this.position.y = this.targetY;
				}
			}
		}
		this.position.add(this.Velocity.x * n, this.Velocity.y * n);
		if (this.position.x > 11.5f) {
			this.Velocity.x = -this.Velocity.x;
			this.position.x = 11.5f;
		}
		else if (this.position.x < 9.5f) {
			this.Velocity.x = -this.Velocity.x;
			this.position.x = 9.5f;
		}
		// With maxSpeed 4 the vertical range is 3.5 to 6.0, so a larger maxSpeed narrows the band
		// from both ends.
		if (this.position.y > 8.0f - BouncingTarget.maxSpeed / 2.0f) {
			this.position.y = 8.0f - BouncingTarget.maxSpeed / 2.0f;
			this.Velocity.y = -this.Velocity.y;
		}
		else if (this.position.y < BouncingTarget.maxSpeed / 2.0f + 1.5f) {
			this.position.y = BouncingTarget.maxSpeed / 2.0f + 1.5f;
			this.Velocity.y = -this.Velocity.y;
		}
		// Keeps the collision bounds centred on the new position.
		this.bounds.lowerLeft.set(this.position).sub(this.bounds.width / 2.0f, this.bounds.height / 2.0f);
		this.age += n;
	}
	
	public void setVelocity(final float n, final float n2) {
		this.Velocity.set(n, n2);
		this.active = 1;
	}
	
	/**
	 * The score falls by one for each tenth of scoreScale of distance, up to half of it. With
	 * scoreScale 1, a distance of 0.25 scores 5, 0.7 scores 2, and 1.0 or more scores 1.
	 */
	public int scoreAt(final float n) {
		final float n2 = this.position.y - n;
		float n3;
		if (n2 < 0.0f) {
			n3 = -n2;
		}
		else {
			n3 = n2;
		}
		float n4 = 1.0f;
		if (n3 < 0.1f * BouncingTarget.scoreScale) {
			n4 = 7.0f;
		}
		else if (n3 < 0.2f * BouncingTarget.scoreScale) {
			n4 = 6.0f;
		}
		else if (n3 < 0.3f * BouncingTarget.scoreScale) {
			n4 = 5.0f;
		}
		else if (n3 < 0.4f * BouncingTarget.scoreScale) {
			n4 = 4.0f;
		}
		else if (n3 < 0.5f * BouncingTarget.scoreScale) {
			n4 = 3.0f;
		}
		else if (n3 < BouncingTarget.scoreScale * 1.0f) {
			n4 = 2.0f;
		}
		return (int)n4;
	}
	
	static {
		BouncingTarget.minSpeed = 1.0f;
		BouncingTarget.maxSpeed = 4.0f;
		BouncingTarget.scoreScale = 1.0f;
	}
}
