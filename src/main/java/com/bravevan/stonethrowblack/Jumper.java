/*
 * Moves a jumping body: spawn sets its velocity and activates it, and each update moves the
 * position by velocity and recentres the bounds. After jump or boost, velocity loses 3.2 per
 * second in x (not below 0) and 7 per second in y. The body deactivates once y drops below 0.2,
 * and whenever y is below 2.05 the horizontal velocity is zeroed.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Jumper extends DynamicGameObject	{
	
	int steps = 0;
	float stepRemainder = 0;
	float time = 0, jumpSpeed;
	int stage, jumped, active, boosted;
	public final Random random;

	public Jumper(float x, float y)	{
		super(x, y, 0.8f, 0.8f);
		
		velocity.y = 0;
		velocity.x = 0;
		jumpSpeed = -10;
		stage = 0;
		jumped = 0;
		active = 0;
		boosted = 0;
		steps = 0;
		random = new Random();
	}
	
	/**
	 * Multiplies x speed by 4 and adds x/1.2 to y: from (1, 2) the velocity becomes (4, about
	 * 2.83).
	 */
	public void jump()	{
		velocity.set(4.0f * velocity.x, velocity.y + velocity.x / 1.2f);
		jumped = 1;
	}
	
	public void update(float delta)	{
		if (active == 0)	{
			return;
		}
		
		if (jumped == 1)	{
			velocity.add(-3.2f * delta, -7 * delta);
			
			if (velocity.x < 0)	{
				velocity.x = 0;
			}
			
			if (position.y < 0.2f)	{
				active = 0;
			}
		}

		// If both jumped and boosted are 1, the decay runs twice per update.
		if (boosted == 1)	{
			velocity.add(-3.2f * delta, -7 * delta);
			
			if (velocity.x < 0)	{
				velocity.x = 0;
			}
			
			if (position.y < 0.2f)	{
				active = 0;
			}
			
			// steps is an int, so the fractional part is carried over to the next update.
			stepRemainder += 360f * delta;
			steps += (int) stepRemainder;
			stepRemainder -= (int) stepRemainder;
			
		}
		
		position.add(velocity.x * delta, velocity.y * delta);
		if (position.y < 2.05f)	{
			velocity.x = 0;
		}
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		
		time += delta;
	}
	
	public void spawn(float velocityX, float velocityY)	{
		velocity.set(velocityX, velocityY);
		jumped = 0;
		active = 1;
		boosted = 0;
		steps = 0;
		stepRemainder = 0;
		time = 0;
	}
	
	public void boost()	{
		// Overwrites velocity with a fixed (5, 6) and starts counting steps at 360 per second.
		velocity.set(5, 6);
		boosted = 1;
	}

}
