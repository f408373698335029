package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class SwingSprite extends DynamicGameObject {
	int active = 0;
	float time = 0;
	float limit = 0;
	int phase = 0;
	public float expandX = 0.2f;
	public float expandY = 0.2f;
	int unusedFlag = 0;
	// 0 shows "-1" beside the hero, any other value "+1" (GameRenderer).
	int kind;

	public SwingSprite(float x, float y) {
		super(x, y, 1, 1);

	}

	public void reset() {

		Velocity.set(0, 0);
		active = 0;

	}

	public void update(float dt) {

		// time advances even while inactive.
		time += dt;

		if (active == 0) return;

		// Grow up to the limit, then shrink back and stop
		if (expandX > limit && phase == 0) {

			phase = 1;
			expandX = limit;

		} else if (expandX <= 0.05f && phase == 1) {
			phase = 2;
			reset();
		}
		
		// Both axes grow and shrink at Velocity.y per second, but only expandX is clamped to the
		// limit.
		if (phase == 0) { expandX += Velocity.y * dt; expandY += Velocity.y * dt; }
		else { expandX -= Velocity.y * dt; expandY -= Velocity.y * dt; }


	}

}
