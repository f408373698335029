package com.bravevan.stonethrowblack;

import com.game.framework.core.DynamicGameObject;

public class Slider extends DynamicGameObject	{

	public float onTime = 0.2f, offTime = 0.2f;
	int active = 0;
	float elapsed = 0, extent = 0;
	int phase = 0, spare = 0;
	
	public Slider(float x, float y)	{
		super(x, y, 1, 1);
	}
	
	public void reset()	{
		velocity.set(0, 0);
		active = 0;
	}
	
	public void update(float delta)	{
		// elapsed keeps advancing while inactive.
		elapsed += delta;
		
		if (active == 0)	{
			return;
		}
		
		/* Initially, Phase Is 0 (Extending). If Maximum Extent Is Reached, Switch Phase To 1 (Contracting) */
		if (onTime > extent && phase == 0)	{
			phase = 1;
			// Clamped to extent so contraction starts from exactly the maximum.
			onTime = extent;
		}	else
		
		/* If Minimum Extent Is Reached, Switch Phase To 2 (Inactive) And Reset The Object */
		if (onTime <= 0.05f && phase == 1)	{
			phase = 2;		
			// phase stays 2 after reset, so a later activation takes the shrinking branch.
			reset();
		}	
		
		/* If Extending */
		if (phase == 0)	{
			/* Grow Both Values By The Vertical Velocity */
			onTime += velocity.y * delta;
			// offTime follows onTime by the same amount, but only onTime is checked against the
			// limits; a negative velocity.y reverses both.
			offTime += velocity.y * delta;
		}	else	{
			/* Shrink Both Values By The Vertical Velocity */
			onTime -= velocity.y * delta;
			offTime -= velocity.y * delta;
		}
		
		
	}
}
