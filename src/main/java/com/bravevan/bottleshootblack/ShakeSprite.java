/*
 * Timed shake for a sprite that is already active. Once elapsed passes startTime plus 0.5, it
 * picks a random signed amplitude. Until startTime plus 1.5, each update sets offset to a fresh
 * random value in [0,1); after that it resets itself.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class ShakeSprite extends DynamicGameObject {
	int active = 0;
	float elapsed = 0;
	int phase = 0;
	Random random;

	float offset = 0;
	
	float startTime = 0;
	
	float amplitude = 0;

	public ShakeSprite(float x, float y) {
		super(x, y, 1, 1);
		random = new Random();
		
	}

	public void reset() {

		active = 0;
		offset = 0;
		elapsed = 0;

	}

	public void update(float dt) {
		
		if (active == 0) return;

		
		elapsed += dt;

		if (elapsed > startTime + 0.5f && phase == 0) {

			// nextFloat is in [0,1), so amplitude is below 20 in size, and the second draw makes
			// it negative about half the time, giving a range of (-20, 20).
			amplitude =  random.nextFloat()*20.0f;
			if(random.nextFloat() > 0.5) amplitude = -amplitude;
			phase = 1;

		}

		// With startTime 0, the shaking runs from elapsed 0.5 to 1.5; after that elapsed and
		// offset return to 0 and the sprite goes inactive.
		if (elapsed > startTime + 1.5f && phase == 1) {

			phase = 0;
			elapsed = 0;
			reset();

		}

		if (phase == 1) {
			
			offset = random.nextFloat();
		
		} else {
			
			offset = 0;
			
		}

	}

}
