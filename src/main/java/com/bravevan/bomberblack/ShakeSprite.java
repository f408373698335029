/*
 * Produces a timed random shake while active is nonzero. timer counts up, and after shakeDuration
 * + 0.5 seconds update picks a signed shakeAmount below 20 in size and starts the shake phase. One
 * second later it ends the phase, and reset turns the shake off.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class ShakeSprite extends DynamicGameObject {
	int active, shakePhase;
	float timer, shakeOffset, shakeDuration, shakeAmount;
	Random random;

	public ShakeSprite(float x, float y) {
		super(x, y, 1f, 1f);
		this.active = 0;
		this.timer = 0.0f;
		this.shakePhase = 0;
		this.shakeOffset = 0.0f;
		this.shakeDuration = 0.0f;
		this.shakeAmount = 0.0f;
		this.random = new Random();
	}

	public void reset() {
		this.active = 0;
		this.shakeOffset = 0.0f;
		this.timer = 0.0f;
	}

	public void update(float delta) {
		if (this.active == 0)
			return;
		this.timer += delta;
		if (this.timer > this.shakeDuration + 0.5f && this.shakePhase == 0) {
			this.shakeAmount = this.random.nextFloat() * 20.0f;
			if (this.random.nextFloat() > 0.5f) {
				this.shakeAmount = -this.shakeAmount;
			}
			this.shakePhase = 1;
		}
		if (this.timer > this.shakeDuration + 1.5f && this.shakePhase == 1) {
			this.shakePhase = 0;
			this.timer = 0.0f;
			reset();
		}
		// During the shake phase, shakeOffset gets a new random value from 0 to 1 on every update;
		// otherwise it is 0.
		if (this.shakePhase == 1) {
			this.shakeOffset = this.random.nextFloat();
		} else {
			this.shakeOffset = 0.0f;
		}
	}

}
