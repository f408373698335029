/*
 * Blinks a marker: while active, lit flips every interval seconds, starting lit. When cycles is
 * not -1, each off-to-on flip is counted and reaching cycles calls stop; with -1 it blinks until
 * stop is called.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.GameObject;

public class Blinker extends GameObject	{

	public float onTime = 0.2f, offTime = 0.2f;
	int lit = 0;
	float timer = 0, interval = 1.0f, totalTime = 0;
	int active = 0, cycles = -1, cyclesDone = 0, extra = 0;
	
	public Blinker(float x, float y)	{
		super(x, y, 1, 1);
	}
	
	public void stop()	{
		active = 0;
		lit = 0;
		totalTime = 0;
	}
	
	public void update(float delta)	{
		if (active == 0)	{
			return;
		}
		timer += delta;
		totalTime += delta;
		if (timer >= interval)	{
			timer = 0;
			if (lit == 0)	{
				lit = 1;
				if (cycles != -1)	{
					cyclesDone++;
					if (cyclesDone == cycles)	{
						cyclesDone = 0;
						stop();
					}
				}
			}	else	{
				lit = 0;
			}
		}
	}
	
	/**
	 * A newExtra of 1 restarts with the previous position, timings and interval kept; any other
	 * value replaces them. With interval 0.5, the marker goes off at 0.5 s and on again at 1 s.
	 */
	public void start(float x, float y, float newInternal, float newExternal, float newInterval, int newExtra)	{
		active = 1;
		lit = 1;
		totalTime = 0;
		timer = 0;
		cyclesDone = 0;
		if (newExtra == 1)	{
			return;
		}
		onTime = newInternal;
		offTime = newExternal;
		position.set(x, y);
		interval = newInterval;
	}
	
	public boolean isActive()	{
		if (active == 1)	{
			return true;
		}
		return false;
	}
}
