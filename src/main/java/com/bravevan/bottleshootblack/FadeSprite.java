/*
 * Linear alpha fade. start sets the duration and direction and arms the fade, update moves alpha
 * each frame while active, and reset stops it and leaves alpha at the end value for its direction:
 * 0 when fading out, 0.8 when fading in.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class FadeSprite extends DynamicGameObject {
	int active = 0;
	float elapsed = 0;
	float duration = 0;
	float direction;
	float alpha = 0.0f;

	public FadeSprite(float x, float y) {
		super(x, y, 1, 1);

	}

	public void reset() {
		
		active = 0;
		if(direction == 0) alpha = 0.0f;
		else  alpha = 0.8f;
		
		elapsed = 0;
		
	}

	public void update(float dt) {

		if (active == 0) return;

		elapsed += dt;
	
		if(direction == 0) {
			
			// Alpha changes by 1/duration per unit of dt: with duration 0.5 and dt 0.1 it falls
			// 0.2 per frame, so it goes from 1.0 to 0 in five frames.
			alpha -= (1.0f/duration)*dt;
			if(alpha <= 0.0f) reset();
		
		} else {
			
			// Fading in uses the same rate but stops at 0.8, so it ends after 0.8 times the
			// duration.
			alpha += (1.0f/duration)*dt;
			if(alpha >= 0.8f) reset();
			
		}

	}

	public void start(float duration, int type) {

		this.duration = duration;
		direction = type;
		elapsed = 0;
		if(direction == 0) alpha = 1.0f;
		else alpha = 0.0f;
		active = 1;

	}

}
