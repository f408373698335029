/*
 * Simulates a burst of up to 40 points. launch puts the first segmentCount points at one position
 * with random velocities, and it is ignored while a burst is running. Each update adds gravity of
 * -15 per second to every point's y velocity and moves the point. When no point is at or above
 * groundY with x between 0 and 12, reset ends the burst.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Rope extends DynamicGameObject	{

	public int segments;
	
	int i, state = 0;
	float time = 0, groundY = 0f, power = 0;
	int airborne = 1;
	float gravity = -15f;
	public Vector2 positions[];
	public Vector2 velocities[];
	float originX, originY;
	Random random;
	
	public Rope(float x, float y)	{
		super(x, y, 0.8f, 1);
		positions = new Vector2[40];
		velocities = new Vector2[40];
		for (i = 0; i < 40; i++)	{
			positions[i] = new Vector2();
			velocities[i] = new Vector2();
		}
		random = new Random();
	}
	
	public void reset()	{
		velocity.set(0, 0);
		state = 0;
	}
	
	public void update(float delta)	{
		if (state == 0)	{
			return;
		}
		
		airborne = 0;
		for (i = 0; i < segments; i++)	{
           velocities[i].y += gravity * delta;

           positions[i].x += velocities[i].x * delta;
           positions[i].y += velocities[i].y * delta;

           /* Check If Its Above Ground Level */
           if ((positions[i].y >= groundY) &&
        		   (positions[i].x > 0f) &&
        		   (positions[i].x < 12f))	{
        	   airborne = 1;
           }
        }
		
		if (airborne == 0)	{
			reset();
		}
		
		time += delta * 0.5f;
	}
	
	public void launch(Vector2 position, float x, float y, int segmentCount, float rotation)	{
		if (state == 1)	{
			return;
		}
		
		// segmentCount must not exceed 40, the size of both arrays.
		segments = segmentCount;
		originX = x;
		originY = y;
		power = 1;
		groundY = position.y;
		this.position.set(position.x, position.y);

		// One coin flip per point adds or subtracts a random value in [0, 1) from both origin
		// components, so with originX 3 the x speed lies between 2 and 4. Point i is then rotated
		// by rotation − i·(90/segments); integer division gives a step of 22 for 4 segments.
		for (i = 0; i < segments - 0; i++)	{
			positions[i].x = position.x;
			positions[i].y = position.y;
			if (random.nextFloat() > 0.5f)	{
				velocities[i].x = originX + random.nextFloat();
				velocities[i].y = originY + random.nextFloat();
			}	else	{
				velocities[i].x = originX - random.nextFloat();
				velocities[i].y = originY - random.nextFloat();
			}			
			velocities[i].rotate(rotation - i * (90 / segments));
		}
		state = 1;
	}
}
