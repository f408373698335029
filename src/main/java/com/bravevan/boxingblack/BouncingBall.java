/*
 * Moves an object back and forth inside the box spanned by (minX, minY) and (maxX, maxY), one step
 * per update call. Each update passes velocity scaled by deltaTime to c.b. It then clamps c.x and
 * c.y so that half the width and half the height stay inside the box, and flips the velocity
 * component on the side that was hit. With bounceEnabled at 1, a 0.5 s hold is armed whenever
 * motion points back toward the min corner, and update returns early until bounceTimer runs out.
 * While isStopped is 1, update does nothing but clear isRunning.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class BouncingBall extends DynamicGameObject
{
	/**
	 * Box corners; min may exceed max on either axis, so clamping takes Math.min and Math.max of
	 * each pair and the direction tests compare the pair.
	 */
	float minX, minY, maxX, maxY;
	
	public float width;
	
	public float height;
	
	public float speedX;
	
	public float speedY;
	
	int bounceEnabled;
	
	int isBouncing;
	
	int isRunning;
	
	int isStopped;
	
	int frameCount;
	
	/**
	 * Seconds left of the current hold; update returns before moving while it is positive.
	 */
	float bounceTimer = 0;
	
	float elapsedTime = 0;
	
	/* Initialize a ball with start and finish coordinates, width and height, speed & whether to pause at each end
	 */
	public BouncingBall(float minX, float minY, float maxX, float maxY, float width, float height, float speedX, float speedY, int bounceEnabled)
	{
		super(minX, minY, width, height);
		
		this.minX = minX;
		this.minY = minY;
		
		this.maxX = maxX;
		this.maxY = maxY;
		
		this.bounceEnabled = bounceEnabled;
		
		this.width = width;
		this.height = height;
		
		this.speedX = speedX;
		this.speedY = speedY;
		
		velocity.a(this.speedX, this.speedY);
		
		elapsedTime = 0;
		isBouncing = 0;
		isRunning = 1;
		isStopped = 0;
		frameCount = 0;
	}
	
	public void update(float deltaTime)
	{
		if (isStopped == 1)
		{
			isRunning = 0;
			return;
		}
		
		bounceTimer -= deltaTime;
		
		if (bounceTimer > 0)
		{
			return;
		}
		
		if (isBouncing == 1)
		{
			isBouncing = 0;
			
			// After a hold, a coordinate heading back toward its min end is reset to minX or minY,
			// and the clamp below then pulls it into range.
			if ((maxX > minX) && (velocity.x == -speedX))
			{
				c.x = minX;
			}
			
			if ((maxX < minX) && (velocity.x == speedX))
			{
				c.x = minX;
			}
			
			if ((maxY > minY) && (velocity.y == -speedY))
			{
				c.y = minY;
			}
			
			if ((maxY < minY) && (velocity.y == speedY))
			{
				c.y = minY;
			}
		}
		
		c.b(velocity.x * deltaTime, velocity.y * deltaTime);
		
		// Example: minX 2, maxX 10 and width 1 keep c.x within 2.5 to 9.5; leaving that range pins
		// c.x to the edge and points velocity.x away from it.
		if (c.x < (Math.min(minX, maxX) + (width / 2)))
		{
			c.x = Math.min(minX, maxX) + (width / 2);
			
			velocity.x = speedX;
		}
		
		if (c.x > (Math.max(minX, maxX) - (width / 2)))
		{
			c.x = Math.max(minX, maxX) - (width / 2);
			
			velocity.x = -speedX;
		}
		
		if (c.y > (Math.max(minY, maxY) - (height / 2)))
		{
			c.y = Math.max(minY, maxY) - (height / 2);
			
			velocity.y = -speedY;
		}
		
		if (c.y < (Math.min(minY, maxY) + (height / 2)))
		{
			c.y = Math.min(minY, maxY) + (height / 2);
			
			velocity.y = speedY;
		}
		
		d.a.a(c).c(width / 2, height / 2);
		
		if (bounceEnabled == 1)
		{
			if ((maxX > minX) && (velocity.x == -speedX))
			{
				bounceTimer = 0.5f;
				isBouncing = 1;
			}
			
			if ((maxX < minX) && (velocity.x == speedX))
			{
				bounceTimer = 0.5f;
				isBouncing = 1;
			}
			
			// The speedY != 0 guard matters because with speedY 0 the test velocity.y == -speedY
			// compares 0 with -0, which is true, and would arm a hold on every frame.
			if ((speedY != 0) && (maxY > minY) && (velocity.y == -speedY))
			{
				bounceTimer = 0.5f;
				isBouncing = 1;
			}
			
			if ((speedY != 0) && (maxY < minY) && (velocity.y == speedY))
			{
				bounceTimer = 0.5f;
				isBouncing = 1;
			}
		}
		
		elapsedTime += deltaTime;
	}
}
