/*
 * Moves a point along a straight path chosen by mode until a progress counter passes duration. It
 * then bursts 40 points outward in a full circle, lets them fall under gravity for 2 seconds and
 * goes idle. launch arms it with a start point, speed and duration; update must run each frame and
 * does nothing until then.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class TrailSprite extends DynamicGameObject{

	public float progress = 0.2f, distance = 0.2f;
	int state = 0;
	float elapsed = 0, duration = 0;
	public int pointCount = 0;
	int active = 0;
	float speedScale;
	int mode;
	public final Random random;
	public Vector2[] points;
	public Vector2[] velocities;
	float initialVelX, initialVelY;
	int index;

	public TrailSprite(float x, float y, int mode, float speedScale, float initialVelX, float initialVelY) {
		super(x, y, 1, 1);
		this.speedScale = speedScale;
		this.mode = mode;
		this.random = new Random();
		points = new Vector2[40];
		velocities = new Vector2[40];
		this.initialVelX = initialVelX;
		this.initialVelY = initialVelY;
		for(index = 0; index < 40; ++index){
			points[index] = new Vector2();
			velocities[index] = new Vector2();
			points[index].x = 0;
			points[index].y = 0;
			velocities[index].x = this.initialVelX;
			velocities[index].y = this.initialVelY;
			// A step of 9 degrees over 40 points covers the full 360 degrees.
			velocities[index].rotate((index * 9));
		}
	}

	public void reset() {
		active = 1;
		Velocity.set(0, 0);
		state = 0;
		elapsed = 0;
	}

	public void update(float deltaTime) {
		if (state == 0) {
			return;
		}

		elapsed += deltaTime;

		// once the travel is over, the points burst out and fall
		if (progress > duration) {
			// pointCount 0 marks the first frame past duration: every point is placed at the
			// current position and the 2-second timer restarts. launch sets it back to 0 for the
			// next burst.
			if (pointCount == 0) {
				pointCount = 40;
				elapsed = 0;
				for (index = 0; index < 40; ++index) {
					points[index].set(listA.x, listA.y);
				}
			}
			index = 0;
			while (index < pointCount) {
				velocities[index].y -= 8.4f * deltaTime;
				points[index].x += velocities[index].x * deltaTime;
				points[index].y += velocities[index].y * deltaTime;

				++index;
			}
			// reset sets state to 0, so later updates return at once until launch runs again.
			if (elapsed >= 2.0f) {
				reset();
			}
		}

		// Mode 0 moves along y; modes 1 to 4 move diagonally (1 right and down, 2 left and down, 3
		// left and up, 4 right and up for a positive speed), at speed / 2.6 on x and speed / 2.8
		// on y. Progress grows by speed / 6 per second in mode 0, so speed 6 takes 1.8 seconds to
		// go from 0.2 to a duration of 2; in modes 1 to 4 it grows by speed / 16.
		if (mode == 0) {
			progress += Velocity.y / 6f * deltaTime;
			distance += Velocity.y / 6f * deltaTime;
			if (progress < duration) {
				listA.y += (Velocity.y * deltaTime);
			}
		} else if (mode == 1) {
			progress += Velocity.y / 16f * deltaTime;
			distance += Velocity.y / 16f * deltaTime;
			if (progress < duration) {
				listA.x += ((Velocity.y / 2.6f) * deltaTime);
				listA.y -= ((Velocity.y / 2.8f) * deltaTime);
			}
		} else if (mode == 2) {
			progress += Velocity.y / 16f * deltaTime;
			distance += Velocity.y / 16f * deltaTime;
			if (progress < duration) {
				listA.x -= ((Velocity.y / 2.6f) * deltaTime);
				listA.y -= ((Velocity.y / 2.8f) * deltaTime);
			}
		} else if (mode == 3) {
			progress += Velocity.y / 16f * deltaTime;
			distance += Velocity.y / 16f * deltaTime;
			if (progress < duration) {
				listA.x -= ((Velocity.y / 2.6f) * deltaTime);
				listA.y += ((Velocity.y / 2.8f) * deltaTime);
			}
		} else if (mode == 4) {
			progress += Velocity.y / 16f * deltaTime;
			distance += Velocity.y / 16f * deltaTime;
			if (progress < duration) {
				listA.x += ((Velocity.y / 2.6f) * deltaTime);
				listA.y += ((Velocity.y / 2.8f) * deltaTime);
			}
		}
	}

	public void launch(Vector2 target, float speed, float duration) {
		// A launch during a live trail or burst is ignored.
		if (state == 1) {
			return;
		}
		listA.set(target.x, target.y);
		Velocity.set(0, speed);
		index = 0;
		while (index < 40) {
			points[index].x = listA.x;
			points[index].y = listA.y;
			velocities[index].x = initialVelX;
			velocities[index].y = initialVelY;
			// The velocities are rebuilt because gravity changed them during the previous burst.
			velocities[index].rotate((index * 9));
			++index;
		}
		this.progress = 0.2f;
		this.distance = 0.2f;
		this.duration = duration;
		elapsed = 0;
		pointCount = 0;
		state = 1;
	}
}
