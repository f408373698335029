package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

/**
 * Animates a level between 0 and 0.8 or 1 at a rate of 1/duration per second of update time. start
 * picks the direction, and when the level crosses its end, resetFade snaps it to the end value and
 * deactivates the fader.
 */
public class Fader extends DynamicGameObject {
	int active = 0;
	float elapsed = 0;
	float duration = 0;
	float direction;
	public Fader (float x, float y)
	{
		super (x,y,1.0f,1.0f);
	}
	
	public void resetFade()
	{
		active = 0;
		if (direction == 0)
		{
			level = 0f;
		}
		else
		{
			level = 0.8f;
		}
		elapsed = 0f;
	}
	
	public void update(float deltaTime){
		if (active == 0)
		{
			return;
		}			
		elapsed += deltaTime;
		
		if (direction == 0)
		{	
			// For example, duration 2 with direction 0 lowers the level from 1 by 0.5 per second,
			// so it reaches 0 after 2 s. A duration of 0 makes the rate infinite, so the fade ends
			// on the first update with a positive deltaTime.
			level -= (((float)1/duration) * deltaTime);
			if (level <= 0)
			{
				resetFade();
			}
		}
		else
		{
			level += (((float)1/duration) * deltaTime);
			// Rising fades stop at 0.8, not 1; with duration 2 that takes 1.6 s.
			if (level >= 0.8f)
			{
				resetFade();
			}			
		}
	}	
	
	float level = 0;
	
	public void start(float time, int direct)
	{
		duration = time;
		direction = direct;
		elapsed = 0;
		if (direction == 0)
		{
			level = 1f;
		}
		else
		{
			level = 0f;
		}
		active = 1;
	}
}
