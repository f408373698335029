/*
 * Moves a ball by its velocity on each update and reflects it off fixed walls. x stays within 9.5
 * to 11.5, and y stays within 1.5 to 8 with half of the static gravityY as a margin. An optional
 * targetX eases position.y toward itself at 5 units a second.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

public class BouncingBall extends DynamicGameObject
{
	public static float gravityX, gravityY, bounce;
	public float targetX;
	float age;
	int active;

	static {
		gravityX = 1.0f;
		gravityY = 4.0f;
		bounce = 1.0f;
	}

	public BouncingBall(float x, float y)
	{
		super(x, y, gravityX, gravityY);		
		velocity.y = 0;
		velocity.x = 0;
		active = 1;
		age = 0.0f;
		targetX = -1.0f;
	}

	public void update(float deltaTime)
	{
		if (active == 0)
			return;
		
		// A targetX of -1 means no target, and the clamps keep the 5-per-second step from
		// overshooting it.
		if (targetX != -1.0f && position.y != targetX)
		{
			if (position.y - targetX > 0)
			{
				position.y -= 5.0f * deltaTime;
				if (position.y < targetX)
					position.y = targetX;
			}
			else
			{
				position.y += 5.0f * deltaTime;
				if (position.y > targetX)
					position.y = targetX;
			}
		}

		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		
		if (position.x > 11.5f)
		{
			velocity.x = -velocity.x;
			position.x = 11.5f;
		}
		else if (position.x < 9.5f)
		{
			velocity.x = -velocity.x;
			position.x = 9.5f;
		}

		// gravityY is also the height passed to the constructor, so with 4 the centre stays
		// between 3.5 and 6.
		if (position.y > 8f - gravityY / 2)
		{
			position.y = 8f - gravityY / 2;
			velocity.y = -velocity.y;
		}
		else if (position.y < 1.5f + gravityY / 2)
		{
			position.y = 1.5f + gravityY / 2;
			velocity.y = -velocity.y;
		}

		// Bounds are rebuilt from the clamped centre, so overlap tests see the final position.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);

		age += deltaTime;
	}

	public void launch(float x, float y)
	{
		velocity.set(x, y);
		
		active = 1;
	}
}
