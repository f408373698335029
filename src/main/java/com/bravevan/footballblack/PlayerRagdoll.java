package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

// The players fly into the air when hit
public class PlayerRagdoll extends DynamicGameObject {
	/**
	 * progress starts at 0.2 and grows with Velocity.y. The sprite moves while progress is below
	 * limit, and the body parts burst once progress passes limit.
	 */
	public float progress = 0.2f;
	public float totalTime = 0.2f;
	int state = 0; 
	float timer = 0; // time for which ragdoll has been active
	float limit = 0; // progress threshold set at launch
	public int activeCount = 0;
	int index;
	int started = 0; // set once the sprite has been reset
	public Vector2 positions[]; // positions of body parts
	public Vector2 velocities[]; // velocities of body parts
	float velocityX,velocityY; // starting velocities of body parts
	float speed;
	int mode; // 0 - normal hit, 1 - right, 2 - left, 3 - shoulder left, 4 - shoulder right
	public final  Random random;
	// Constructor
	public PlayerRagdoll(float x, float y, int m, float s, float vx, float vy) {		
		super(x, y, 1, 1);
		speed = s;
		mode = m;
		random = new Random();
		positions = new Vector2[40];
		velocities = new Vector2[40];
		velocityX = vx;
		velocityY = vy;
		// Set the starting velocities for each body part
		for (index = 0; index < 40; index++) {
			positions[index] = new Vector2();
			velocities[index] = new Vector2();	
			positions[index].x = 0;
			positions[index].y = 0;
			// Each part starts with the same base velocity, turned by its own angle below.
			velocities[index].x = velocityX;
			velocities[index].y = velocityY;
			// Angle is the amount to rotate
			velocities[index].rotate(index*(360/40));	
		}		
	}
	
	// Called when the sprite's lifetime is over and re-initializes variables
	public void reset() {
		started = 1;
		Velocity.set(0, 0);
		state = 0;			
		timer = 0;
	}
	
	// Updates the sprite's position
	public void update(float deltaTime) {
		// Run only if active
		if (state == 0)
			return;
		
		// Update the timer
		timer = timer + deltaTime;
		
		// Move the body parts once progress has passed the limit
		if (progress > limit) {
			// On the first pass, activate all body parts
			if (activeCount == 0) {
				// The first frame past the limit releases all 40 parts at once and restarts timer,
				// so the two seconds before reset count from the burst.
				activeCount = 40;
				timer = 0;
			}
			for (index = 0; index < activeCount; index++) {
				// Gravity pulls each body part down
				velocities[index].y = velocities[index].y - 9f * deltaTime;
				positions[index].x = positions[index].x + velocities[index].x*deltaTime;
				positions[index].y = positions[index].y + velocities[index].y*deltaTime;				
			}	
			if (timer >= 2)
				reset();
		}
		
		// Update the position of the sprite as it flies
		// Normal hit
		if (mode == 0) {			
			// With Velocity.y at 6, progress gains 1 per second. The side and shoulder modes
			// divide by 16 instead, so they climb more slowly.
			progress = progress + (Velocity.y/6)*deltaTime;
			totalTime = totalTime + (Velocity.y/6)*deltaTime;
			if (progress < limit) {
				position.y = position.y + Velocity.y * deltaTime;
			}				
		}
		
		// Right
		else if (mode == 1) {			
			progress = progress + (Velocity.y/16)*deltaTime;
			totalTime = totalTime + (Velocity.y/16)*deltaTime;			
			if (progress < limit) {				
				// Sideways at Velocity.y/2.6 and vertically at Velocity.y/2.8, so the path is
				// slightly more sideways than vertical.
				position.x = position.x + (Velocity.y/2.6f)*deltaTime;
				position.y = position.y - (Velocity.y/2.8f)*deltaTime;				
			}
		}
		
		// Left
		else if (mode == 2) {
			progress = progress + (Velocity.y/16)*deltaTime;
			totalTime = totalTime + (Velocity.y/16)*deltaTime;			
			if (progress < limit) {				
				position.x = position.x - (Velocity.y/2.6f)*deltaTime;
				position.y = position.y - (Velocity.y/2.8f)*deltaTime;				
			}
		}
		
		// Shoulder left
		else if (mode == 3)	{
			progress = progress + (Velocity.y/16)*deltaTime;
			totalTime = totalTime + (Velocity.y/16)*deltaTime;			
			if (progress < limit) {				
				position.x = position.x - (Velocity.y/2.6f)*deltaTime;
				position.y = position.y + (Velocity.y/2.8f)*deltaTime;				
			}
		}
		
		// Shoulder right
		else if (mode == 4)	{
			progress = progress + (Velocity.y/16)*deltaTime;
			totalTime = totalTime + (Velocity.y/16)*deltaTime;			
			if (progress < limit) {				
				position.x = position.x + (Velocity.y/2.6f)*deltaTime;
				position.y = position.y + (Velocity.y/2.8f)*deltaTime;				
			}
		}
				
		
	}
	
	// Launches a player after being hit
	public void launch(Vector2 catcherPosition, float ySpeed, float height) {
		// Ignored while already flying, so a second hit cannot restart the launch.
		if (state == 1)
			return;		
		position.set(catcherPosition.x, catcherPosition.y);
		Velocity.set(0, ySpeed);
		for (index = 0; index < 40; index++) {
			positions[index].x = position.x;
			positions[index].y = position.y;	
			// Restore the base velocity before rotating; rotating the stored vector again would
			// add to the previous turn.
			velocities[index].x = velocityX;
			velocities[index].y = velocityY;
			// 360/40 is integer math giving 9, so the parts are spread from 0 to 351 degrees in 9
			// degree steps.
			velocities[index].rotate(index*(360/40));	
		}		
		progress = 0.2f;
		totalTime = 0.2f;
		limit = height;		
		timer = 0;
		// Zero marks the parts as not yet released.
		activeCount = 0;
		state = 1;
	}
}
