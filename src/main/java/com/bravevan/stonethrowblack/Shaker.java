package com.bravevan.stonethrowblack;

import com.game.framework.core.GameObject;

import java.util.Random;

public class Shaker extends GameObject	{

	int active = 0, phase = 0;
	float elapsed = 0, jitter = 0, delay = 0, amplitude = 0;
	Random random;
	
	public Shaker(float x, float y)	{
		super(x, y, 1, 1);
		random = new Random();
	}
	
	public void reset()	{
		active = 0;
		jitter = 0;
		elapsed = 0;
	}
	
	public void update(float delta)	{
		if (active == 0)	{
			return;
		}
		
		elapsed += delta;
		
		/* After The Delay Plus 0.5 Seconds, Pick A Random Amplitude And Start Jittering */
		if ((elapsed > delay + 0.5f) && (phase == 0))	{
			// Jitter lasts one second, from delay + 0.5 to delay + 1.5; amplitude is 0 to 20 with
			// a random sign.
			amplitude = random.nextFloat() * 20f;
			if (random.nextFloat() > 0.5f)	{
				amplitude = -amplitude;
			}
			phase = 1;
		}
		
		/* Stop Jittering After The Delay Plus 1.5 Seconds And Reset */
		if ((elapsed > delay + 1.5f) && phase == 1)	{
			// Runs before the jitter step below, so the final frame leaves jitter at 0.
			phase = 0;
			elapsed = 0;
			reset();
		}

		/* If In Jitter Phase, Set The Jitter Parameters */
		if (phase == 1)	{
			// Redrawn each frame in 0 to 1 and held at 0 outside the jitter phase.
			jitter = random.nextFloat();
		}	else	{
			jitter = 0;
		}
		
	}
}
