/*
 * Moves a body along one of five direction patterns until its progress passes a limit, then bursts
 * into 40 points that fall under gravity for 2 s before the ragdoll deactivates. start arms it and
 * is ignored while it is already active. update advances progress from velocity.y, which start
 * sets to the given strength. The position moves only while progress is below the limit, and the
 * point burst runs only once progress is above it.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Ragdoll extends DynamicGameObject {
	public float progress = 0.2f;
	float limit;
	float speed;
	public int pointCount;
	/**
	 * Both point arrays are fixed at 40 entries, created once in the constructor and reused by
	 * each start.
	 */
	public Vector2 positions[];
	int active = 0;
	public Vector2 velocities[];	
	float initialSpeedX;
	float initialSpeedY;
	int direction;
	int started;	
	public final Random random;		
	int index;
	public float elapsedTime = 0.2f;
	
	float stateTime = 0;
	
	public Ragdoll (float x, float y, int c_direction, float pSpeed, float pInitialSpeedX, float pInitialSpeedY)
	{
		super(x,y,1.0f,1.0f);
		limit = 0f;		
		pointCount = 0;		
		started = 0;
		speed = pSpeed;
		direction = c_direction;
		random = new Random();
		positions = new Vector2[40];
		velocities = new Vector2[40];
		initialSpeedX = pInitialSpeedX;
		initialSpeedY = pInitialSpeedY;
		for (index = 0; index < 40; index++)
		{
			positions[index] = new Vector2();		
			velocities[index] = new Vector2();
			positions[index].x = 0;
			positions[index].y = 0;
			velocities[index].x = initialSpeedX;
			velocities[index].y = initialSpeedY;	
			// Each point's velocity is rotated by index * 9, from 0 for point 0 to 351 for point
			// 39, spreading the burst around a full turn.
			velocities[index].rotate(index * 9);
		}	
	}
	
	public void resetState()
	{
		started = 1;
		velocity.set(0,0);
		active = 0;
		stateTime = 0;	
	}		
			
	public void update(float deltaTime) {
		if (active == 0)
		{
			return;
		}
				
		stateTime += deltaTime;	
		// Progress starts at 0.2, so the burst can begin on the first update if the limit is below
		// that.
		if (progress > limit)
		{			
			if (pointCount == 0)
			{
				// Set once per run: the 40 points are released together and stateTime restarts so
				// the 2 s burst is measured from here.
				pointCount = 40;	
				stateTime = 0;
			}
	
			index = 0;
			while (index < pointCount)
			{	
				// Each point loses 9 units of vertical speed per second.
				velocities[index].y -= (9 * deltaTime);
				positions[index].x += (velocities[index].x * deltaTime);
				positions[index].y += (velocities[index].y * deltaTime);	
				index++;
			}	
			if (stateTime >= 2.0f)
			{
				// Ends the run: active goes to 0, so later updates return at once until start is
				// called again.
				resetState();
			}
		}
						
		if (direction == 0)
		{				
			// Direction 0 moves straight up at velocity.y and advances progress at velocity.y/6.
			// For example, strength 6 and limit 1.2 move the body for 1 s from progress 0.2 before
			// the burst.
			progress += (((velocity.y / 6) * deltaTime));
			elapsedTime += (((velocity.y / 6) * deltaTime));	
			if (progress < limit)
			{		
				position.y += (deltaTime * velocity.y);
			}
		}		
		else if (direction == 1)
		{				
			// Directions 1 to 4 advance progress at velocity.y/16 and move diagonally at
			// velocity.y/2.6 across and velocity.y/2.8 vertically, with the signs choosing the
			// quadrant.
			progress += (((velocity.y / 16) * deltaTime));
			elapsedTime += (((velocity.y / 16) * deltaTime));	
			if (progress < limit)
			{		
				position.x += (velocity.y / 2.6f) * deltaTime;			
				position.y -= (deltaTime * (velocity.y / 2.8f));
			}
		}	
		else if (direction == 2)
		{				
			progress += (((velocity.y / 16) * deltaTime));
			elapsedTime += (((velocity.y / 16) * deltaTime));	
			if (progress < limit)
			{		
				position.x -= (velocity.y / 2.6f) * deltaTime;			
				position.y -= (deltaTime * (velocity.y / 2.8f));
			}
		}	
		else if (direction == 3)
		{				
			progress += (((velocity.y / 16) * deltaTime));
			elapsedTime += (((velocity.y / 16) * deltaTime));	
			if (progress < limit)
			{		
				position.x -= (velocity.y / 2.6f) * deltaTime;		
				position.y += (deltaTime * (velocity.y / 2.8f));
			}
		}	
		else if (direction == 4)
		{				
			progress += (((velocity.y / 16) * deltaTime));
			elapsedTime += (((velocity.y / 16) * deltaTime));	
			if (progress < limit)
			{		
				position.x += (velocity.y / 2.6f) * deltaTime;				
				position.y += (deltaTime * (velocity.y / 2.8f));
			}
		}		
	}		
	
	public void start (Vector2 start_position, float pstrength, float plimit) {
		if (active == 1)
		{
			return;
		}		
		position.set(start_position.x, start_position.y);
		velocity.set(0, pstrength);				
		for (index = 0; index < 40; index++)		
		{
			positions[index].x = position.x;
			positions[index].y = position.y;
			// Velocities are reset to the initial speed before rotating, so repeated starts don't
			// pile up rotations.
			velocities[index].x = initialSpeedX;
			velocities[index].y = initialSpeedY;	
			velocities[index].rotate(index * 9);
		}	
		progress = 0.2f;
		elapsedTime = 0.2f;
		limit = plimit;
		stateTime = 0;
		pointCount = 0;
		active = 1;
	}
			
}
