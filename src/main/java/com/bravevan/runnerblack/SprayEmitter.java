/*
 * Simulates a burst of up to 40 particles. launch places count particles at a target with jittered
 * velocities spread in a fan by rotation. update then applies gravity to each one and resets the
 * emitter once none near it is at or above the launch height. A new burst can start only after
 * that reset.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class SprayEmitter extends DynamicGameObject {
	public int count;
	float floorY = 0;
	float scale = 0;
	/**
	 * 1 while a burst is live: launch is ignored in this state and update does nothing outside it.
	 */
	int state;
	float elapsed;
	int airborne;
	float gravity;
	public Vector2[] positions;
	public Vector2[] velocities;
	float originX, originY;
	int index;
	Random random;

	public SprayEmitter(float x, float y) {
		super(x, y, 0.8f, 1);
		state = 0;
		elapsed = 0;
		floorY = 0.0f;
		airborne = 1;
		gravity = -15;
		positions = new Vector2[40];
		velocities = new Vector2[40];
		for(index = 0; index < 40; ++index){
			positions[index] = new Vector2();
			velocities[index] = new Vector2();
		}
		random = new Random();
	}

	public void reset() {
		Velocity.set(0, 0);
		state = 0;
	}

	public void update(float deltaTime) {
		if (state == 0) {
			return;
		}

		// stays active while a particle near the emitter is still at or above the floor
		airborne = 0;
		index = 0;
		while (index < count) {
			velocities[index].y += gravity * deltaTime;
			positions[index].x += velocities[index].x * deltaTime;
			positions[index].y += velocities[index].y * deltaTime;
			if (positions[index].x > listA.x - 6 && positions[index].x < listA.x + 6) {
				if (positions[index].y >= floorY) {
					airborne = 1;
				}
			}
			++index;
		}

		if (airborne == 0) {
			reset();
		}
		elapsed += 0.5f * deltaTime;
	}

	public void launch(Vector2 target, float velX, float velY, int count, float angle) {
		if (state == 1) {
			return;
		}
		this.count = count;
		originX = velX;
		originY = velY;
		scale = 1f;
		// The launch height becomes the floor that decides when the burst has ended.
		floorY = target.y;
		listA.set(target.x, target.y);
		for(index = 0; index < this.count; ++index){
			positions[index].x = target.x;
			positions[index].y = target.y;

			// A coin flip picks whether each particle adds or subtracts a random 0 to 1 on both
			// velocity components.
			if (random.nextFloat() > 0.5f) {
				velocities[index].x = originX + random.nextFloat();
				velocities[index].y = originY + random.nextFloat();
			} else {
				velocities[index].x = originX - random.nextFloat();
				velocities[index].y = originY - random.nextFloat();
			}
			// Integer division sets the fan step: with count 10, 90 / 10 = 9, so particles turn by
			// angle, angle - 9, and so on to angle - 81; with count 40 the step is 2.
			velocities[index].rotate(angle - (index * (90 / this.count)));
		}
		state = 1;
	}
}
