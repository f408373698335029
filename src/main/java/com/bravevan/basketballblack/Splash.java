/*
 * Spray of up to 40 particles launched from a point. start seeds their velocities and activates
 * it, and update applies gravity of -15 each frame. The splash deactivates once no particle is
 * inside the x range 0 to 12 at or above the start height.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Splash extends DynamicGameObject {
	public int particleCount;
	float spreadX;
	float spreadY;
	/**
	 * Set to the start y, so particles count as alive only while at or above where they were
	 * launched.
	 */
	float floorY = 0;
	float strength = 0;
	int active;
	float age;
	int index;
	int alive;
	public Vector2 positions[];
	public Vector2 velocities[];
	Random random;
	float gravity;
	
	public Splash (float x, float y)
	{
		super (x, y, 0.8f, 1.0f);
		active = 0;
		age = 0;
		floorY = 0;
		alive = 1;
		gravity = -15.0f;
		positions = new Vector2[40];
		velocities = new Vector2[40];
		for (index = 0; index < 40; index++)
		{
			positions[index] = new Vector2();		
			velocities[index] = new Vector2();
		}	
		random = new Random();			
	}
	
	public void resetState()
	{
		velocity.set(0,0);
		active = 0;
	}
		
	public void update (float deltaTime) {
		if (active == 0)
		{
			return;
		}		
		alive = 0;
		for (index = 0; index < particleCount; index++)
		{
			velocities[index].y += gravity * deltaTime;
			positions[index].x += velocities[index].x * deltaTime;
			positions[index].y += velocities[index].y * deltaTime;
			// One particle in range is enough to keep the whole splash running.
			if (positions[index].x > 0 && positions[index].x < 12 && positions[index].y >= floorY)
			{
				alive = 1;
			}
		}			
		if (alive == 0)
		{
			resetState();
		}		
		// Age grows at half the rate of update time and is not reset by start.
		age += (deltaTime * 0.5f);
	}
		
	public void start (Vector2 start_position, float pspreadX, float pspreadY, int pparticleCount, float pstartAngle) {
		if (active == 1)
		{
			return;
		}
		// pparticleCount must not exceed 40, the size of the arrays.
		particleCount = pparticleCount;
		spreadX = pspreadX;
		spreadY = pspreadY;
		strength = 1.0f;
		floorY = start_position.y;
		position.set(start_position.x, start_position.y);
		for (index = 0; index < particleCount; index++)
		{
			positions[index].x = start_position.x;
			positions[index].y = start_position.y;
			// Each particle randomly gets the spread plus or minus a random amount in [0, 1) on
			// both axes.
			if (random.nextFloat() > 0.5f)
			{
				velocities[index].x = spreadX + random.nextFloat();		
				velocities[index].y = spreadY + random.nextFloat();	
			}
			else
			{
				velocities[index].x = spreadX - random.nextFloat();		
				velocities[index].y = spreadY - random.nextFloat();					
			}
			// The angle step uses integer division. For example, 10 particles starting at 90 are
			// rotated by 90, 81, down to 9, while more than 90 particles give a step of 0.
			velocities[index].rotate(pstartAngle - (index * (90 / particleCount)));
		}	
		active = 1;
	}
	
}
