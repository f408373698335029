/*
 * Times an on/off blink. start arms the blinker and sets phase to 1. update then adds frame time
 * and flips phase each time a full period passes. When cycles is not -1, each flip from phase 0 to
 * 1 counts one cycle, and reaching that count calls reset, which stops the blinker.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.GameObject;

public class Blinker extends GameObject {

	public float duration;
	public float rate;
	float elapsed;
	float period;

	int running;

	int phase;
	int cycles;
	int cyclesDone;

	int flag;

	float total;

	public Blinker(float x, float y){

		super(x,y,1,1);

		duration = 0.2f;
		rate = 0.2f;

		phase = 0;
		elapsed = 0;
		period = 1;

		running = 0;

		cycles = -1;
		cyclesDone = 0;

		flag = 0;

		total = 0;

	}

	public void reset(){
		running = 0;
		phase = 0;
		elapsed = 0;
		total = 0;
	}

	public void update(float delta) {

		if (running == 0) return;

		elapsed += delta;
		total += delta;

		if (elapsed >= period) {
			// Overshoot is dropped rather than carried over. With period 1 and delta 0.4, the flip
			// happens on the third frame (elapsed 1.2), and the next period starts from 0.
			elapsed = 0;

			if (phase == 0) {
				phase = 1;
				if (cycles != -1) {
					cyclesDone += 1;
					if (cyclesDone == cycles) {
						cyclesDone = 0;
						this.reset();
					}
				}
			}
			else
				phase = 0;
		}

	}

	public void start(float x, float y, float duration, float rate, float period, int flag) {

		running = 1;
		phase = 1;
		total = 0;

		// With flag 1, the earlier position, duration, rate and period are kept; only the running
		// state restarts.
		if (flag == 1) return;

		this.duration = duration;
		this.rate = rate;
		this.position.set(x, y);
		this.period = period;

	}

	public boolean isActive() {
		return running != 0;
	}

}
