/*
 * Produces a short random wobble: once active, after startTime + 0.5 s of update time it picks an
 * angle in (-20, 20] and feeds random wobble values in [0, 1) each update, then stops after
 * startTime + 1.5 s.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Wobbler extends DynamicGameObject {

	int active = 0;
	float elapsed = 0;

	int phase = 0;
	float wobble = 0f;
	Random random;
	float startTime = 0;
	float angle = 0;
	
	public Wobbler (float x, float y) {
		super(x, y, 1.0f, 1.0f);
		random = new Random();
		phase = 0;
		angle = 0;
		wobble = 0;
		startTime = 0;
		active = 0;	
	}
	
	public void stop()
	{		
		active = 0;
		wobble = 0;
		elapsed = 0;
	}
	
	public void update (float deltaTime) {
		if (active == 0)
		{
			return;
		}		
		elapsed += deltaTime;
		
		// With a startTime of 0, the wobble runs from 0.5 s to 1.5 s after activation.
		if (elapsed > startTime + 0.5f && phase == 0)
		{
			angle = random.nextFloat() * 20;
			if (random.nextFloat() > 0.5f)
			{
				angle = 0 - angle;				
			}
			phase = 1;
		}
		if (elapsed > startTime + 1.5f && phase == 1)
		{
			phase = 0;
			elapsed = 0;
			// stop clears active, wobble and elapsed, so a fresh activation begins the timing
			// again.
			stop();
		}
		
		if (phase == 1)
		{
			wobble = random.nextFloat();
		}
		else
		{
			wobble = 0;
		}
	}	
}
