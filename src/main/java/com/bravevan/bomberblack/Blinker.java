/*
 * Toggles a two-state phase on a timer. show() switches it on at phase 1, each update() adds frame
 * time and flips the phase whenever interval elapses, and an optional blink limit switches it off
 * again through reset().
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

public class Blinker extends DynamicGameObject
{
	float interval;
	float time;
	int phase;
	
	public float minScale;
	public float maxScale;
	
	int enabled;
	
	int blinkLimit;
	int blinkCount;
	int cycles;
	float totalTime;

	public Blinker(float width, float height)
	{
		super(width, height, 1, 1);
		phase = 0;
		time = 0.0f;
		interval = 1.0f;
		enabled = 0;
		
		blinkLimit = -1;
		blinkCount = 0;
		cycles = 0;
		minScale = 0.2f;
		maxScale = 0.2f;
		totalTime = 0.0f;
	}

	public void reset()
	{
		enabled = 0;
		phase = 0;
		totalTime = 0.0f;
	}

	public void update(float deltaTime)
	{
		if (enabled == 0)
			return;

		time += deltaTime;
		totalTime += deltaTime;
		if (time >= interval)
		{
			time = 0;
			if (phase == 0)
			{
				phase = 1;
				// With blinkLimit at -1 the blinking never stops by itself. Otherwise each flip
				// back to phase 1 counts, so a limit of 3 stops after the third one.
				if (blinkLimit != -1)
				{
					blinkCount++;
					if (blinkCount == blinkLimit)
					{
						blinkCount = 0;
						reset();
					}
				}				
			}
			else
			{
				phase = 0;
			}
		}
	}

	public void show(float duration, float interval, float min, float max, float grow, int shrink)
	{
		enabled = 1;
		phase = 1;
		totalTime = 0;
		
		// When shrink is 1 only the switch-on happens, and the scales, position and interval keep
		// their previous values.
		if (shrink == 1)
		{
			return;
		}
		minScale = min;
		maxScale = max;
		position.set(duration, interval);
		this.interval = grow;
	}

	public boolean isActive() {
		return enabled != 0;
	}
}
