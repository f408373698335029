/*
 * Produces an aiming arc that sways over time. launch sets a start point and velocity and begins
 * the sway at a random point. Each step moves the velocity along the sway by an amount that grows
 * with power and speed, then computeTrail turns that velocity into up to 100 predicted points. The
 * trail's Vector2s are allocated once and overwritten in place.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class ShuttlePath extends DynamicGameObject {

	Random random;
	float velX, velY;
	int lastIndex;
	public float widthFactor = 0.2f;
	public float heightFactor = 0.2f;
	int active = 0;
	float trailX, trailY;
	public Vector2[] trail;
	int pointCount = 0;
	float accumulated = 0;
	int direction = 1;
	int warmupCount;
	float offset;

	public ShuttlePath(float width, float height) {
		super(width, height, 1, 1);
		random = new Random();
		trail = new Vector2[100];
		while (pointCount < 100) {
			trail[pointCount] = new Vector2();
			pointCount++;
		}
		lastIndex = 0;
		offset = 0;

	}

	public void step(float delta, int lastIndex, float power, float speed,
			int direction) {

		if (active == 0)
			return;

		float scaledDelta;
		// Every branch scales delta the same way; the direction argument only picks the added
		// power and the speed factor. For example, direction 2 with power 1, speed 1, offset 0 and
		// delta 0.1 gives 0.1 × (1.8 + 0.4) = 0.22. The sway's own heading is the field
		// this.direction, not this argument.
		if (direction == 0) {
			scaledDelta = (1 + (offset * 0.2f)) * delta;

			power += 0.4f;
			speed = speed * 0.5f;
		} else if (direction == 4) {
			scaledDelta = (1 + (offset * 0.2f)) * delta;

			power += 0.5f;
			speed = speed * 0.5f;
		} else if (direction == 1) {
			scaledDelta = (1 + (offset * 0.2f)) * delta;

			power += 0.7f;
			speed = speed * 0.5f;
		} else if (direction == 2) {
			scaledDelta = (1 + (offset * 0.2f)) * delta;

			power += 0.8f;
			speed = speed * 0.4f;
		} else {
			scaledDelta = (1 + (offset * 0.2f)) * delta;

			power += 0.9f;
			speed = speed * 0.3f;
		}

		float distance = scaledDelta * (power + speed);
		accumulated += distance;

		// sweep the launch velocity back and forth between the two limits
		this.Velocity.add((5 - offset) * this.direction * distance, -1
				* this.direction * distance);

		// The x limits shrink with offset: with offset 0, x sways between 5 and 9.
		if (this.Velocity.x < 5 - offset) {

			this.direction = 1;

		} else if (this.Velocity.x > 9 - (offset * 1.5f)) {
			this.direction = -1;

		}

		computeTrail(lastIndex);

	}

	public void computeTrail(int lastIndex) {
		velX = Velocity.x;
		velY = Velocity.y;
		trailX = position.x;
		trailY = position.y;

		pointCount = 0;

		// simulate the flight in 1/30 steps until it drops below the start height
		while (pointCount < 100) {
			trailX += velX / 30f;
			trailY += velY / 30f;
			trail[pointCount].x = trailX;
			trail[pointCount].y = trailY;

			velY -= (10f / 30f);

			if (trailY < position.y)
				break;
			pointCount++;
		}

		// The point that first falls below the start height is written but not counted, so
		// pointCount holds only the points at or above it. lastIndex counts back from the last of
		// those by the given amount.
		this.lastIndex = pointCount - 1 - lastIndex;
	}

	public void launch(Vector2 start, Vector2 end, float opponentWidth) {
		this.offset = opponentWidth;
		position.set(start.x + offset, start.y);
		Velocity.set(end.x - offset, end.y);

		// Runs 0 to 99 sway steps of 0.017, so each launch begins at a random point in the sway.
		pointCount = random.nextInt(100);

		warmupCount = 0;

		while (warmupCount < pointCount) {
			this.Velocity.add((5 - offset) * this.direction * 0.017f, -1
					* this.direction * 0.017f);

			if (this.Velocity.x < 5 - offset) {
				this.direction = 1;

			} else if (this.Velocity.x > 9 - (offset * 1.5f)) {
				this.direction = -1;

			}
			warmupCount++;
		}

		pointCount = 0;
		// Fills the first 40 points with the start position, so the trail stays collapsed until
		// the first step recomputes it.
		while (pointCount < 40) {

			trail[pointCount].x = position.x;
			trail[pointCount].y = position.y;

			pointCount++;

		}

		accumulated = 0;

		active = 1;

	}

}
