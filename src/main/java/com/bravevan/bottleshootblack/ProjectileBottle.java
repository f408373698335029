/*
 * Projectile that stays in place until launch sets moving. Each update then adds velocity to
 * listA, lets the negative windSpeed drain the horizontal speed to no less than zero, holds x at
 * 15 or below, and recenters listB on listA.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class ProjectileBottle extends DynamicGameObject {
	int moving;
	float windSpeed;
	int grounded;
	int active;
	// Set back to 1 when a round restarts in place (GameScreen).
	int boost;
	float age = 0;
	public final Random random;

	public ProjectileBottle(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		Velocity.y = 4;
		Velocity.x = 0;
		windSpeed = -5f;
		grounded = 0;
		moving = 0;
		active = 1;
		random = new Random();

	}

	public void update(float dt) {

		if (active == 0) return;

		if (moving == 1) {

			// windSpeed -5 removes 5 per unit of dt from launch's speed of 60, so horizontal
			// motion stops after 12 units and the clamp keeps it at zero.
			Velocity.add(windSpeed * dt, 0);

			if (Velocity.x < 0)
				Velocity.x = 0;

			listA.add(Velocity.x * dt, Velocity.y * dt);

		}

		// This check runs whether or not the bottle is moving, so an x beyond 15 given to
		// setPosition is pulled back on the next update.
		if (listA.x > 15) {
			listA.x = 15;
			Velocity.x = 0;
		}

		
		listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);

		age += dt;

	}

	public void setPosition(float x, float y) {

		listA.x = x;
		listA.y = y;

		listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);

	}

	public void launch(float vY) {

		// The x assigned here is passed straight back into set, so every launch starts at
		// horizontal speed 60 with the given vertical speed.
		Velocity.x = 60f;
		Velocity.set(Velocity.x, vY);
		moving = 1;

		active = 1;

	}

}
