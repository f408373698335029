/*
 * A drifting sprite: start sets position, velocity and kind and activates it, and each update
 * moves it, spins it 360 degrees a second, swings pulse between about 0.05 and 0.5 and wraps it
 * across a screenWidth by screenHeight area.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Drifter extends DynamicGameObject {
	public float screenWidth;
	public float screenHeight;
	int active; //0=off, 1=on
	float time;
	float drift;
	float spin;
	float pulse;
	int pulseDirection; //1=growing, -1=shrinking
	int kind;

	public Drifter(float x, float y) {
		super(x, y, 1, 1);
		screenWidth = 480;
		screenHeight = 320;
		active = 0;
		time = 0;
		drift = 0;
		pulseDirection = 0;
		kind = 0;
	}

	public void update(float delta) {
		//check whether time elapsed
		time += delta;

		// Time is counted before this check, so it keeps running while the drifter is inactive.
		if (active == 0) {
			return;
		}

		//check drifter movement
		position.x += Velocity.x * delta;
		position.y += Velocity.y * delta;

		spin += 360 * delta;

		//check pulse
		if (pulse <= 0.05f)
		{
			pulseDirection = 1;
		}
		if (pulse >= 0.5f)
		{
			pulseDirection = -1;
		}
		// Pulse starts at 0, so the first active update sets direction 1; after that it moves a
		// third of a unit per second.
		pulse += (delta / 3) * pulseDirection;

		//check off screen
		if (position.x < 0) {
			position.x = screenWidth;
		}
		if (position.y < 0) {
			position.y = screenHeight;
		}
		if (position.x > screenWidth) {
			position.x = 0;
		}
		if (position.y > screenHeight) {
			position.y = 0;
		}
	}

	public void start(float x, float y, float driftX, float driftY, int type) {
		//start drifter
		position.set(x, y);
		Velocity.set(driftX, driftY);
		spin = 0;
		kind = type;
		active = 1;
	}
}
