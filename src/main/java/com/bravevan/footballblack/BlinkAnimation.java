package com.bravevan.footballblack;

import com.game.framework.core.GameObject;

public class BlinkAnimation extends GameObject {
	float value;	 
	int active = 0; // 1 = on, 0 = off	
	float elapsed = 0; // elapsed time	
	float direction; // 0 = decrease, otherwise increase	
	float duration = 0; // total animation time
	public BlinkAnimation(float x, float y) {		
		super(x, y, 1, 1);		
		value = 0;		
	}
	
	// Called when the sprite's lifetime is over and re-initializes variables
	public void reset() {
		active = 0;
		// Snaps to the end value, 0 or 0.8, which removes any overshoot.
		if (direction == 0)
			value = 0;
		else
			value = 0.8f;
		elapsed = 0;
	}
	
	// Updates the animation's properties
	public void update(float deltaTime) {
		// Run only if active
		if (active == 0)
			return;		
		// Update the animation
		elapsed = elapsed + deltaTime;
		// Count down
		if (direction == 0) {
			// value changes by 1/duration per second. With duration 2, counting down from 1 takes
			// 2 seconds and counting up to 0.8 takes 1.6.
			value = value - ((1f/duration)*deltaTime);
			if (value <= 0)
				reset();
		}
		// Count up
		else {
			value = value + ((1f/duration)*deltaTime);
			if (value >= 0.8f)
				reset();
		}		
	}
	
	// Starts the animation
	public void start(float t, int d) {		
		duration = t;
		direction = d;
		elapsed = 0;
		if (d == 0)
			value = 1;
		else
			value = 0;
		active = 1;
	}
}
