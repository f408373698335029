/*
 * Animates a body that travels along one of five paths chosen by mode and then bursts into 40
 * sparks. start() places it, sets its speed and lifetime, and aims 40 spark velocities 9 degrees
 * apart. update() advances age at a rate tied to the speed until age passes duration. After that
 * every spark falls under a gravity of 8.4 per second, and reset() stops the effect 2 s later.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class SparkBurst extends DynamicGameObject
{
	public final Random random;

	float timer;
	float speed;
	
	public int count;
	int burstState;
	
	public Vector2[] positions;
	public Vector2[] velocities;
	int mode;
	float startX, startY;
	
	int i;
	int active;
	public float minLife;
	public float age;
	public float scaleX, scaleY;
	float duration;

	public SparkBurst(float width, float height, int type, float speed, float offsetX, float offsetY)
	{
		super(width, height, 1, 1);
		
		minLife = 0.2f;
		age = minLife;
		active = 0;
		timer = 0.0f;
		duration = 0.0f;

		count = 0;
		burstState = 0;
		this.speed = speed;
		mode = type;
		random = new Random();

		positions = new Vector2[40];
		velocities = new Vector2[40];
		startX = offsetX;
		startY = offsetY;
		// Rotating by i * 9 degrees spreads the 40 velocities over the full 360 degrees. start()
		// repeats this setup because the fall step changes them.
		for (i = 0; i < 40; i++)
		{
			positions[i] = new Vector2();
			velocities[i] = new Vector2();

			positions[i].x = 0;
			positions[i].y = 0;
			velocities[i].x = startX;
			velocities[i].y = startY;
			velocities[i].rotate(i * 9);
		}
	}

	public void reset()
	{
		// Clearing active stops updates, and the sparks keep their last positions until start()
		// reseeds them.
		burstState = 1;
		velocity.set(0, 0);
		active = 0;
		timer = 0.0f;
	}

	public void update(float deltaTime)
	{
		if (active == 0)
			return;

		timer += deltaTime;
		
		// Sparks move only after the flight ends. The first frame past duration sets count to 40
		// and zeroes timer, so the 2 s limit counts from the burst.
		if (age > duration)
		{	
			if (count == 0)
			{
				count = 40;				
				timer = 0.0f;
			}

			for (i = 0; i < count; i++)
			{
				velocities[i].y -= 8.4f * deltaTime;

				positions[i].x += velocities[i].x * deltaTime;
				positions[i].y += velocities[i].y * deltaTime;
			}
			if (timer >= 2.0f)
			{
				reset();
			}
		}

		// Mode 0 rises straight up and ages at speed/6 per second, so with speed 3 and lifetime
		// 1.2 the flight lasts (1.2 - 0.2) / 0.5 = 2 s. Modes 1 to 4 age at speed/16 and move
		// diagonally, with x at speed/2.6 and y at speed/2.8, and the signs pick the quadrant.
		if (mode == 0)
		{
			age += velocity.y / 6 * deltaTime;
			minLife += velocity.y / 6 * deltaTime;
			if (age < duration)
				position.y += deltaTime * velocity.y;
			return;
		}
		else if (mode == 1)
		{
			age += velocity.y / 16 * deltaTime;
			minLife += velocity.y / 16 * deltaTime;
			if (age < duration)
			{
				position.x += (velocity.y / 2.6f) * deltaTime;
				position.y -= deltaTime * (velocity.y / 2.8f);
			}
		}
		else if (mode == 2)
		{
			age += velocity.y / 16 * deltaTime;
			minLife += velocity.y / 16 * deltaTime;
			if (age < duration)
			{
				position.x -= (velocity.y / 2.6f) * deltaTime;
				position.y -= deltaTime * (velocity.y / 2.8f);
			}
		}
		else if (mode == 3)
		{
			age += velocity.y / 16 * deltaTime;
			minLife += velocity.y / 16 * deltaTime;
			if (age < duration)
			{
				position.x -= (velocity.y / 2.6f) * deltaTime;
				position.y += deltaTime * (velocity.y / 2.8f);
			}
		}
		else if (mode == 4)
		{
			age += velocity.y / 16 * deltaTime;
			minLife += velocity.y / 16 * deltaTime;
			if (age < duration)
			{
				position.x += (velocity.y / 2.6f) * deltaTime;
				position.y += deltaTime * (velocity.y / 2.8f);
			}
		}
	}

	public void start(Vector2 position, float speed, float lifetime)
	{
		// A running effect ignores start() until reset() clears active.
		if (active == 1)
		{
			return;
		}

		this.position.set(position.x, position.y);
		velocity.set(0, speed);

		for (i = 0; i < 40; i++)
		{
			positions[i].x = this.position.x;
			positions[i].y = this.position.y;
			velocities[i].x = startX;
			velocities[i].y = startY;
			velocities[i].rotate(i * 9);
		}

		duration = lifetime;
		timer = 0.0f;
		active = 1;
		count = 0;
		// age restarts at 0.2, so a lifetime below 0.2 bursts on the first update.
		age = 0.2f;
		minLife = 0.2f;
	}
}
