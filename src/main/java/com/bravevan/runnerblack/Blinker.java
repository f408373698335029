/*
 * Toggles a phase between 0 and 1 every phaseDuration seconds while running, and can stop itself
 * after repeatLimit full cycles; callers start or stop it, call update each frame and poll phase.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class Blinker extends DynamicGameObject{
	public float width = 0.2f, height = 0.2f;
	int phase = 0;
	float phaseTime = 0;
	float phaseDuration = 1f;
	int running = 0;
	/**
	 * -1 means the blink never stops on its own; any other value counts one cycle at each flip
	 * from 0 to 1 and stops when the count reaches it.
	 */
	int repeatLimit = -1;
	int cycleCount = 0;
	int spare = 0;
	float totalTime = 0;

	public Blinker(float x, float y) {
		super(x, y, 1, 1);
	}

	public boolean isRunning(){
		return running != 0;
	}

	public void start(float x, float y, float width, float height, float duration, int skipPositioning) {
		running = 1;
		phase = 1;
		totalTime = 0;
		// A value of 1 restarts the blink but keeps the previous size, position and duration.
		if (skipPositioning == 1) {
			return;
		}
		this.width = width;
		this.height = height;
		listA.set(x, y);
		phaseDuration = duration;
	}

	public void stop() {
		running = 0;
		phase = 0;
		totalTime = 0;
	}

	public void update(float deltaTime) {
		if (running == 0) {
			return;
		}

		phaseTime += deltaTime;
		totalTime += deltaTime;

		if (phaseTime >= phaseDuration) {
			phaseTime = 0;
			if (phase == 0) {
				phase = 1;
				if (repeatLimit != -1) {
					++cycleCount;
					if (cycleCount == repeatLimit) {
						cycleCount = 0;
						stop();
					}
				}
			} else {
				phase = 0;
			}
		}
	}
}
