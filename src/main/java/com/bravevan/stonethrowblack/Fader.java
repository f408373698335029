/*
 * Animates alpha for a fade: newActive 0 fades out from 1 to 0, and any other value fades in from
 * 0 to 0.8, at 1/fadeIn per second. reset then pins alpha to the target and clears duration, which
 * acts as the running flag.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.GameObject;

public class Fader extends GameObject	{
	
	int duration = 0;
	float elapsed = 0, active, fadeIn = 0, alpha = 0;

	public Fader(float x, float y)	{
		super(x, y, 1, 1);
	}
	
	public void reset()	{
		duration = 0;
		if (active == 0)	{
			alpha = 0f;
		}	else	{
			alpha = 0.8f;
		}
		elapsed = 0;
	}
	
	public void update(float delta)	{
		if (duration == 0)	{
			return;
		}
		
		elapsed += delta;
		
		if (active == 0)	{
			// With fadeIn 0.5, alpha changes by 2 per second, so a fade in reaches 0.8 after 0.4
			// s.
			alpha -= (1f / fadeIn) * delta;
			if (alpha <= 0f)	{
				reset();
			}
		}	else	{
			alpha += (1f / fadeIn) * delta;
			if (alpha >= 0.8f)	{
				reset();
			}
		}
	}
	
	public void start(float newFadeIn, int newActive)	{
		fadeIn = newFadeIn;
		active = newActive;
		elapsed = 0f;
		if (newActive == 0)	{
			alpha = 1.0f;
		}	else	{
			alpha = 0f;
		}
		duration = 1;
	}
}
