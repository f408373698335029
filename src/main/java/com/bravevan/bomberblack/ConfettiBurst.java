/*
 * Simulates a burst of up to 40 points from one launch spot. launch() seeds each point's velocity
 * and rotation and sets state to 1. update() then applies a gravity of -6.5 per second to every
 * point until none is at or above the launch height, and at that point stop() ends the burst.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class ConfettiBurst extends DynamicGameObject
{
	public int count;
	public Vector2[] positions;
	public Vector2[] velocities;
	float spreadX;
	float spreadY;
	
	int state;
	int landed;

	int i;
	Random random;
	float groundY;
	float gravity;
	float age;
	float fade;

	public ConfettiBurst(float width, float height)
	{
		super(width, height, 0.8f, 1);
		state = 0;
		age = 0;
		groundY = 0.0f;
		fade = 0.0f;
		landed = 1;
		gravity = -6.5f;
		// The arrays hold 40 entries, so the size passed to launch() must not exceed 40.
		positions = new Vector2[40];
		velocities = new Vector2[40];

		for (i = 0; i < 40; i++)
		{
			positions[i] = new Vector2();
			velocities[i] = new Vector2();
		}
		random = new Random();
	}

	public void stop() {
		velocity.set(0, 0);
		state = 0;
	}

	public void update(float deltaTime)
	{
		if (state == 0)
			return;

		landed = 0;
		for (i = 0; i < count; i++)
		{
			velocities[i].y += gravity * deltaTime;
			positions[i].x += velocities[i].x * deltaTime;
			positions[i].y += velocities[i].y * deltaTime;

			if (positions[i].y >= groundY)
			{
				landed = 1;
			}
		}
		if (landed == 0)
		{
			stop();
		}		
		age += deltaTime * 0.5f;
	}

	public void launch(float x, float y, float spreadHorizontal, float spreadVertical, int size, float angle)
	{
		// A running burst ignores new launches until stop() clears state.
		if (state == 1)
			return;
		
		count = size;
		spreadX = spreadHorizontal;
		spreadY = spreadVertical;
		
		fade = 1.0f;
		this.groundY = y;
		position.set(x, y);
		
		for (i = 0; i < count; i++)
		{
			positions[i].x = x;
			positions[i].y = y;
			// Each point gets the spread plus or minus a random value in [0,1), so with spreadX 2
			// its x velocity lies between 1 and 3.
			if (random.nextFloat() > 0.5f)
			{
				velocities[i].x = spreadX + random.nextFloat();
				velocities[i].y = spreadY + random.nextFloat();
			}
			else
			{
				velocities[i].x = spreadX - random.nextFloat();
				velocities[i].y = spreadY - random.nextFloat();				
			}
			// 90 / count is integer division, so the step is whole degrees: a count of 20 gives 4
			// and any count above 90 gives 0. Points heading left rotate by angle minus the step,
			// and the others by the step minus angle.
			if (velocities[i].x < 0)
				velocities[i].rotate(angle - (i * (90 / count)));
			else
				velocities[i].rotate((i * (90 / count)) - angle);
		}
		state = 1;
	}
}
