/*
 * Flips phase between 0 and 1 each time interval seconds build up while active, and can stop
 * itself after limit flips from 0 to 1. start arms it with phase 1, so the first flip goes back to
 * 0. reset stops it.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.GameObject;

public class CycleTimer extends GameObject
{
	public float moveSpeedX;
	public float moveSpeedY;
	float interval;
	float timer;
	float elapsed;
	int active;
	int phase;
	int ticks;
	int count;
	int limit;
	
	public CycleTimer(final float x, final float y) {
		super(x, y, 1.0f, 1.0f);
		moveSpeedX = 0.2f;
		moveSpeedY = 0.2f;
		phase = 0;
		timer = 0.0f;
		interval = 1.0f;
		active = 0;
		limit = -1;
		count = 0;
		ticks = 0;
		elapsed = 0.0f;
	}
	
	public void reset() {
		active = 0;
		phase = 0;
		elapsed = 0.0f;
	}
	
	public void update(final float time) {
		if (active == 0) {
			return;
		}
		timer += time;
		elapsed += time;
		if (timer >= interval) {
			timer = 0.0f;
			if (phase == 0) {
				phase = 1;
				// a limit of -1 means the timer cycles forever
				if (limit != -1) {
					++count;
					// With limit 3, the third flip from 0 to 1 clears count and deactivates the
					// timer.
					if (count == limit) {
						count = 0;
						reset();
					}
				}
			}
			else {
				phase = 0;
			}
		}
	}
	
	/**
	 * A last argument of 1 only re-arms the timer and keeps the previous position, speeds and
	 * interval. Any other value also replaces them.
	 */
	public void start(final float value, final float value2, final float f, final float f2, final float interval, final int n) {
		active = 1;
		phase = 1;
		elapsed = 0.0f;
		if (n == 1) {
			return;
		}
		moveSpeedX = f;
		moveSpeedY = f2;
		position.set(value, value2);
		this.interval = interval;
	}
	
	public boolean isActive() {
		return active != 0;
	}
}
