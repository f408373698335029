package com.bravevan.footballblack;

import com.game.framework.core.GameObject;

public class BlinkTimer extends GameObject {
	public float startX = 0.2f;
	public float startY = 0.2f;
	int phase = 0; // toggles between 0 and 1 each cycle
	float elapsed = 0; // elapsed time of current play cycle
	float duration = 1;
	float totalTime = 0; // total time for which the sprite has been active
	int active = 0; // 1 = on, 0 = off	
	int maxCycles = -1; // how many play cycles to run, -1 = run forever
	int cycleCount = 0; // how many cycles we have run
	int pending = 0;
	public BlinkTimer(float x, float y) {		
		super(x, y, 1, 1);		
	}
	
	// Called when the sprite's lifetime is over and re-initializes variables
	public void reset() {
		active = 0;
		phase = 0;
		totalTime = 0;
	}
	
	// Updates the animation's properties
	public void update(float deltaTime) {
		// Run only if active
		if (active == 0)
			return;	
		
		// Update the elapsed time
		elapsed = elapsed + deltaTime;
		totalTime = totalTime + deltaTime;	
		
		// Check if the cycle has completed depending on the phase of animation
		if (elapsed >= duration) {
			// Any overshoot past duration is dropped, not carried into the next cycle.
			elapsed = 0;
			// A cycle is counted only on the change from phase 0 to 1. Starting in phase 1 with
			// duration 1 and maxCycles 2, the timer stops after 4 seconds.
			if (phase == 0) {
				phase = 1;
				// Stop animation if all cycles have completed
				if (maxCycles != -1) {						
					cycleCount++;
					if (cycleCount == maxCycles) {
						cycleCount = 0;
						reset();
					}
				}
			}
			else
				phase = 0;
		}	
		
	}
	
	// Starts an animation
	public void start(float x, float y, float p, float q, float t, int loop) {
		active = 1;
		phase = 1;
		elapsed = 0;
		cycleCount = 0;
		totalTime = 0;		
		// A loop of 1 restarts with the previous position, start values and duration, and ignores
		// the other arguments.
		if (loop == 1)
			return;
		startX = p;
		startY = q;
		position.set(x, y);
		duration = t;	
		
	}
	
	// Returns whether or not this sprite is active
	public boolean isActive() {		
		return active != 0;
	}
}
