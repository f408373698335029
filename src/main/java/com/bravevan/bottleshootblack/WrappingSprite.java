/*
 * Sprite that drifts at constant velocity while turning 360 degrees per unit of dt. It wraps to
 * the opposite edge of a 480 by 320 area and swings bobPhase up and down. start places it, sets
 * its velocity and mode, and arms it.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class WrappingSprite extends DynamicGameObject {
	float rotation;
	public float screenWidth = 480;
	public float screenHeight = 320;
	int active = 0;
	float time = 0;

	float bobPhase;
	float timeOffset = 0;
	int direction = 0;
	int mode = 0;

	public WrappingSprite(float x, float y) {
		super(x, y, 1, 1);
		screenWidth = 480;
		screenHeight = 320;


	}

	public void update(float dt) {

		// Counted before the active check, so time keeps running while the sprite is idle.
		time += dt;

		if (active == 0)
			return;

		listA.x += Velocity.x * dt;
		listA.y += Velocity.y * dt;
		rotation += 360 * dt;

		// direction starts at 0, so bobPhase (0 by default) first climbs at 1/3 per unit of dt and
		// reaches 0.5 after 1.5 units. It then swings between about 0.05 and 0.5.
		if (bobPhase <= 0.05f) direction = 1;
		if (bobPhase >= 0.5f) direction = -1;

		bobPhase += (dt / 3) * direction;

		// Wrap around the screen edges
		if (listA.x < 0)
			listA.x = screenWidth;

		// Wrapping jumps to the far edge instead of carrying the overshoot, so with default sizes
		// a y of -0.3 becomes exactly 320.
		if (listA.y < 0)
			listA.y = screenHeight;

		if (listA.x > screenWidth)
			listA.x = 0;

		if (listA.y > screenHeight)
			listA.y = 0;

	}

	public void start(float startX, float startY,  float velX, float velY, int type) {

		listA.set(startX, startY);
		Velocity.set(velX, velY);
		rotation = 0;
		mode = type;

		active = 1;

	}

}
