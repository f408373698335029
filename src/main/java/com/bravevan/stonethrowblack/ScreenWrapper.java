/*
 * Moves a spinning, bobbing object that wraps around a 480 by 320 area. While active, update moves
 * it by velocity, adds 360 to rotation per second and swings bob between about 0.05 and 0.5 at a
 * third of a unit per second. time advances even while the object is inactive.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.DynamicGameObject;

public class ScreenWrapper extends DynamicGameObject	{

	public float screenWidth = 480, screenHeight = 320;
	int active = 0;
	float time = 0, rotation, spare = 0, bob;
	int bobDirection = 0, mode = 0;
	
	public ScreenWrapper(float x, float y)	{
		super(x, y, 1, 1);
		screenWidth = 480;
		screenHeight = 320;
	}
	
	public void update(float delta)	{
		time += delta;
		
		if (active == 0)	{
			return;
		}

		position.x += velocity.x * delta;
		position.y += velocity.y * delta;		
		
		rotation += 360f * delta;
		
		if (bob <= 0.05f)	{
			bobDirection = 1;
		}
		
		if (bob >= 0.5f)	{
			bobDirection = -1;
		}
		
		// Going from 0.05 to 0.5 takes 0.45 × 3 = 1.35 s.
		bob += ((delta / 3.0f) * bobDirection);
	
		/* Wraparound Horizontally */
		if (position.x < 0)	{
			position.x = screenWidth;
		}
		
		/* Wraparound Vertically */
		if (position.y < 0)	{
			position.y = screenHeight;
		}

		/* Wraparound Horizontally */
		if (position.x > screenWidth)	{
			position.x = 0;
		}
		
		/* Wraparound Vertically */
		if (position.y > screenHeight)	{
			position.y = 0;
		}
		
	}
	
	public void start(float x, float y, float velocityX, float velocityY, int newMode)	{
		position.set(x, y);
		velocity.set(velocityX, velocityY);
		rotation = 0;
		mode = newMode;
		active = 1;
	}
	
}
