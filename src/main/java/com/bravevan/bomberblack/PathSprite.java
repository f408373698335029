/*
 * Animates a sprite either along a line from start to end or as a size pulse, chosen by state: 0
 * does nothing, 1 loops along the line, 2 runs to the end and then fades and waits before
 * restarting, and 3 grows and shrinks between the base size and 1.5 times it. configure places the
 * sprite, sets the pulse bounds and selects state 3. update dispatches on state and adds to
 * elapsed for any nonzero state. The velocity from DynamicGameObject gives the speed per axis, and
 * c holds the position.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

public class PathSprite extends DynamicGameObject {
	float startX, startY, endX, endY, direction;
	float dirX, dirY, pathLength, waitDuration, waitTimer;
	public float speed;
	public int swingDir;
	int moveMode;
	/**
	 * baseWidth and baseHeight are the lower pulse bounds set by configure; only baseWidth is
	 * checked.
	 */
	float alpha, elapsed, baseWidth, baseHeight;
	public float scaleX, scaleY, offsetX, offsetY;
	int phase, spinCount, spinTicks, spinPhase, state;

	public PathSprite(float x, float y) {
		super(x, y, 1f, 1f);
		this.startX = 0;
		this.startY = 0;
		this.endX = 0;
		this.endY = 0;
		this.moveMode = 0;
		this.alpha = 1.0f;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.offsetX = 0.0f;
		this.offsetY = 0.0f;
		velocity.a(this.offsetX, this.offsetY);
		this.elapsed = 0.0f;
		this.phase = 0;
		this.spinCount = 0;
		this.spinTicks = 0;
		this.spinPhase = 0;
		this.state = 0;
	}

	public void moveLinear(float deltaTime) {
		// The step follows the unit vector from start to end: start (0, 0) and end (30, 40) give
		// length 50 and direction (0.6, 0.8), so a velocity of 50 moves 30 and 40 units per
		// second.
		this.pathLength = (float) Math.sqrt((this.endX - this.startX) * (this.endX - this.startX) + (this.endY - this.startY) * (this.endY - this.startY));
		this.dirX = (this.endX - this.startX) / this.pathLength;
		this.dirY = (this.endY - this.startY) / this.pathLength;
		this.c.x += this.dirX * velocity.x * deltaTime;
		this.c.y += this.dirY * velocity.y * deltaTime;
		// Overshoot is tested on x whenever the path has any horizontal part, and on y only for
		// vertical paths; passing the end puts the sprite back at the start, so it loops.
		if (this.dirX != 0) {
			if (this.dirX >= 0)
				this.direction = 1;
			else
				this.direction = 0;
			if (this.direction == 1) {
				if (this.c.x > this.endX) {
					this.c.x = this.startX;
					this.c.y = this.startY;
				}
			} else {
				if (this.direction == 0) {
					if (this.c.x < this.endX) {
						this.c.x = this.startX;
						this.c.y = this.startY;
					}
				}
			}
		} else {
			if (this.dirY >= 0)
				this.direction = 1;
			else
				this.direction = 0;
			if (this.direction == 1) {
				if (this.c.y > this.endY) {
					this.c.x = this.startX;
					this.c.y = this.startY;
				}
			} else {
				if (this.direction == 0) {
					if (this.c.y < this.endY) {
						this.c.x = this.startX;
						this.c.y = this.startY;
					}
				}
			}
		}
	}

	/**
	 * The stored scale is 1.5 times the base: 30 and 40 become 45 and 60, with 30 and 40 kept as
	 * bounds. speed goes into velocity.x and velocity.y, and direction -1 makes the pulse shrink first.
	 */
	public void configure(float startX, float startY, float scaleX, float scaleY, float speed, float waitSeconds) {
		this.elapsed = 0.0f;
		this.waitDuration = 0;
		this.phase = 0;
		this.startX = startX;
		this.startY = startY;
		this.scaleX = scaleX * 1.5f;
		this.scaleY = scaleY * 1.5f;
		this.baseWidth = scaleX;
		this.baseHeight = scaleY;
		velocity.x = speed;
		velocity.y = speed;
		this.c.x = this.startX;
		this.c.y = this.startY;
		this.waitDuration = waitSeconds;
		this.direction = -1;
		this.waitTimer = this.waitDuration;
		this.state = 3;
	}

	public void updateCycle(float delta) {
		// Phase 1 is the pause at the end: waitTimer counts down while alpha falls by 2.3 per
		// second, reaching 0 after about 0.43 s. When the timer runs out, the sprite returns to
		// the start with full alpha.
		if (this.phase == 1) {
			this.waitTimer -= delta;
			this.alpha -= 2.3f * delta;
			if (this.alpha < 0.0f)
				this.alpha = 0.0f;
			if (this.waitTimer <= 0) {
				this.phase = 0;
				this.waitTimer = this.waitDuration;
				this.c.x = this.startX;
				this.c.y = this.startY;
				this.alpha = 1.0f;
			}
			// speed swings between scaleX / 2 and scaleX / 1.2 at scaleX per second: with scaleX
			// 60 it moves between 30 and 50 and back.
			this.speed += this.swingDir * this.scaleX * delta;
			if (this.speed >= this.scaleX / 1.2f || this.speed < this.scaleX / 2f) {
				this.swingDir = -this.swingDir;
			}
		} else {
			// Phase 0 moves as moveLinear does, but it enters phase 1 on passing the end instead
			// of going back to the start.
			this.pathLength = (float) Math.sqrt((this.endX - this.startX) * (this.endX - this.startX) + (this.endY - this.startY) * (this.endY - this.startY));
			this.dirX = (this.endX - this.startX) / this.pathLength;
			this.dirY = (this.endY - this.startY) / this.pathLength;
			this.c.x += this.dirX * velocity.x * delta;
			this.c.y += this.dirY * velocity.y * delta;
			if (this.dirX != 0) {
				if (this.dirX >= 0)
					this.direction = 1;
				else
					this.direction = 0;
				if (this.direction == 1) {
					if (this.c.x > this.endX) {
						this.phase = 1;
					}
				} else if (this.direction == 0) {
					if (this.c.x < this.endX) {
						this.phase = 1;
					}
				}
			} else {
				if (this.dirY >= 0)
					this.direction = 1;
				else
					this.direction = 0;
				if (this.direction == 1) {
					if (this.c.y > this.endY) {
						this.phase = 1;
					}
				} else {
					if (this.direction == 0) {
						if (this.c.y < this.endY) {
							this.phase = 1;
						}
					}
				}
			}
			// Entering the pause starts the swing at its lower bound, heading up.
			if (this.phase == 1) {
				this.speed = this.scaleX / 2f;
				this.swingDir = 1;
			}
		}
	}

	public void updatePulse(float deltaTime) {
		if (this.phase == 1) {
			this.waitTimer -= deltaTime;

			if (this.waitTimer <= 0) {
				this.phase = 0;
				this.waitTimer = this.waitDuration;
			}
		} else {
			// The centre moves down as the sprite grows and up as it shrinks, by the same amount
			// as the height changes.
			this.scaleX += this.direction * velocity.x * deltaTime;
			this.scaleY += this.direction * velocity.y * deltaTime;
			this.c.y -= this.direction * velocity.y * deltaTime;

			// The bounds are checked after the step, so the scale can pass a bound by one frame's
			// change before the direction flips. With base 30 and speed 30, it shrinks from 45 to
			// 30 in 0.5 s.
			if (this.scaleX >= this.baseWidth * 1.5f || this.scaleX < this.baseWidth) {
				this.direction = -this.direction;
			}

		}
	}

	public void update(float deltaTime) {
		// In state 0, elapsed does not advance either.
		if (this.state == 0)
			return;
		if (this.state == 1)
			moveLinear(deltaTime);
		if (this.state == 2)
			updateCycle(deltaTime);
		if (this.state == 3)
			updatePulse(deltaTime);
		this.elapsed += deltaTime;
	}

}
