/*
 * A spinning, scaling effect: start (ignored while active) takes a starting scale that also
 * becomes the lower bound, a rate of scale change, an upper bound and a duration. Each update
 * flips the rate's sign outside the bounds, steps the scale, turns spinAngle and lowers glow and
 * shrink as elapsed grows, resetting when the duration runs out.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Bouncer extends DynamicGameObject {
	public float scaleX;
	public float scaleY;
	int active; //0=off, 1=on
	float elapsed;
	float minX;
	float maxX;
	float spinAngle;
	float duration;
	float spinSpeed;
	float glow;
	float shrink;
	
	public Bouncer(float x, float y) {
		super(x, y, 1, 1);
		scaleX = 0.2f;
		scaleY = 0.2f;
		active = 0;
		elapsed = 0;
		maxX = 0;
		minX = 0;
		spinAngle = 0;
		duration = 0;
		spinSpeed = 45 * 8;
		glow = 1;
		shrink = 1;
	}
	
	public void reset()
	{
		Velocity.set(0, 0);
		active = 0;
		elapsed = 0;
	}
	
	public void start(Vector2 start, float minX, float maxX, float moveSpeed, float spinSpeed, float duration) {
		if (active == 1) {
			return;
		}
		
		position.set(start.x, start.y);
		Velocity.set(0, minX);
		scaleX = moveSpeed;
		scaleY = moveSpeed;
		this.maxX = maxX;
		this.minX = moveSpeed;
		this.duration = duration;
		this.spinSpeed = spinSpeed;
		glow = 1;
		shrink = 1.0f;
		elapsed = 0;
		
		active = 1;
	}
	
	public void update(float delta) {
		if (active == 0) {
			return;
		}

		//check bouncer movement
		elapsed += delta;

		if (scaleX > maxX) {
			Velocity.y *= -1;
		}
		if (scaleX < minX) {
			Velocity.y *= -1;
		}

		scaleX += Velocity.y * delta;
		scaleY += Velocity.y * delta;

		spinAngle += spinSpeed * delta;

		//time up?
		if (duration != 0 && elapsed >= duration) {
			//yes
			reset();
		}

		// Example duration 10: glow starts falling after 2 seconds at delta/(10 - 4.545), about
		// 0.18 per second.
		if (duration != 0 && elapsed > duration / 5) {
			glow -= delta / (duration - duration / 2.2f);
		}

		if (elapsed > duration / 1.3f) {
			shrink -= delta;
		}
	}
}
