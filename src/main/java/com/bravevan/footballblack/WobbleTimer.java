package com.bravevan.footballblack;

import com.game.framework.core.GameObject;

import java.util.Random;

public class WobbleTimer extends GameObject{
	int active = 0; // 1 = on, 0 = off	
	float elapsed = 0; // elapsed time	
	int phase = 0; // which phase of the wobble
	float wobble = 0; // how much to wobble;
	float startTime  = 0; // at what time to start wobbling
	float angle = 0; // random angle of the wobble
	Random random;
	public WobbleTimer(float x, float y) {		
		super(x, y, 1, 1);	
		random = new Random();
	}
	
	// Called when the sprite's lifetime is over and re-initializes variables
	public void reset() {
		active = 0;
		elapsed = 0;
		phase = 0;
	}
	
	// Updates the wobble's properties
	public void update(float deltaTime) {
		// Run only if active
		if (active == 0)
			return;		
		// Update the animation
		elapsed = elapsed + deltaTime;
		
		// Check if a new wobble needs to be generated
		if (elapsed > startTime + 0.5f && phase == 0) {
			// Random angle between -20 and 20
			angle = random.nextFloat()*20;
			if (random.nextFloat() > 0.5f)
				angle = -angle;
			// While phase is 1, wobble takes a new random value from 0 to 1 every frame.
			phase = 1;			
		}
		// Check if wobbling needs to stop
		if (elapsed > startTime + 1.5f && phase == 1) {
			// Wobbling lasts from startTime + 0.5 to startTime + 1.5 seconds, and then the timer
			// switches off.
			phase = 0;
			elapsed = 0;
			reset();
		}
		
		// Update the wobble
		if (phase == 1)
			wobble = random.nextFloat();
		else
			wobble = 0;		
	}		
	
}
