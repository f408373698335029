/*
 * Effect sprite whose scale bounces between a lower and an upper bound while it rotates. With a
 * nonzero duration it also fades and shrinks, then deactivates. start arms it only when idle, and
 * update drives it until reset.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class PulseSprite extends DynamicGameObject {
	int active = 0;
	float elapsed = 0;
	float duration;
	public float scaleX = 0.2f;
	public float scaleY = 0.2f;
	float minValue;
	float angle;
	float maxValue;
	float alpha = 1.0f;
	float scale = 1.0f;
	float angularSpeed = 360;

	public PulseSprite(float x, float y) {
		super(x, y, 1, 1);

	}

	public void reset() {

		Velocity.set(0, 0);
		active = 0;
		elapsed = 0;

	}

	public void update(float dt) {

		if (active == 0) return;

		elapsed += dt;

		// The scale speed is kept in Velocity.y and flips sign past either bound; the test comes
		// before the step, so scaleX can pass a bound by up to one frame's step.
		if (scaleX > maxValue)
			Velocity.y = - Velocity.y;

		if (scaleX < minValue)
			Velocity.y = -Velocity.y;

		scaleX += Velocity.y * dt;
		scaleY += Velocity.y * dt;
		angle += angularSpeed * dt;

		// A duration of 0 turns off the timed end, the fade and the shrink, so the pulse runs
		// until reset is called.
		if (duration != 0 && elapsed >= duration)
			reset();

		// After a fifth of the duration, alpha falls at 1/(duration - duration/2.2) per unit of
		// dt; with duration 2.2 that starts at 0.44 and runs at 1/1.2. After duration/1.3 the
		// scale field also drops by dt.
		if(duration != 0 && elapsed > duration/5) alpha -= dt/(duration - duration/2.2f);
		if(duration != 0 && elapsed > (duration/1.3f)) scale -= dt;

	}

	public void start(Vector2 position, float initialSpeed, float max,
			float scale, float angularSpeed, float duration) {

		// start is ignored while a pulse is active, so it never restarts an effect that is still
		// running.
		if (active == 1) return;

		listA.set(position.x, position.y);
		Velocity.set(0, initialSpeed);

		scaleX = scale;
		scaleY = scale;
		maxValue = max;
		// The starting scale is also the lower bound, so a positive initialSpeed first grows the
		// pulse from it toward max.
		minValue = scale;

		this.duration = duration;
		this.angularSpeed = angularSpeed;

		alpha = 1.0f;
		this.scale = 1.0f;

		elapsed = 0;

		active = 1;

	}

}
