package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

/**
 * A burst of up to 40 particles that stops once every particle has left the 0 to 12 horizontal
 * band or fallen below its spawn height.
 */
public class ConfettiBurst extends DynamicGameObject{
	public int count; // number of particles
	public Vector2 velocities[]; // velocities of particles
	public Vector2 positions[]; // positions of particles
	int index; // generic counter for iterating
	int state; // 1 = on, 0 = off
	float groundY = 0; // y position of the spawn point
	float age; // grows at half the elapsed time while active
	float spread = 0;
	float gravity; // acceleration due to gravity
	float spawnX,spawnY; // base velocity of the particles
	int hitFlag; // 1 while any particle is still on screen above the ground
	Random random;
	public ConfettiBurst(float x, float y) {		
		super(x, y, 0.8f, 1);		
		state = 0;
		age = 0;
		groundY = 0;
		hitFlag = 1;
		gravity = -15;		
		positions = new Vector2[40];
		velocities = new Vector2[40];						
		for (index = 0; index < 40; index++) {
			positions[index] = new Vector2();
			velocities[index] = new Vector2();
		}
		random = new Random();
	}
	
	// Re-initializes variables
	public void reset() {
		Velocity.set(0, 0);
		state = 0;
	}
	
	public void update(float deltaTime) {
		// Run only if active
		if (state == 0)
			return;
						
		// Cleared every frame; any surviving particle sets it again.
		hitFlag = 0;
		
		// Update each particle independently
		for (index = 0; index < count; index++) {
			velocities[index].y = velocities[index].y + gravity * deltaTime;
			positions[index].x = positions[index].x + velocities[index].x*deltaTime;	
			positions[index].y = positions[index].y + velocities[index].y*deltaTime;	
			
			// Check if the particle is still on screen above the ground
			if (positions[index].x > 0 && positions[index].x < 12 && positions[index].y >= groundY)
				hitFlag = 1;	
		}	
		
		// Reset if all particles are off screen
		if (hitFlag == 0)
			reset();
		
		// Update age
		age = age + deltaTime*0.5f;
	}
	
	// Spawns the particles at a position
	public void spawn(Vector2 position, float x, float y, int c, float fountainHeight) {
		if (state == 1)
			return;				
		// c must not exceed 40, the array size. A c of 0 skips the loop and the division below.
		count = c;
		spawnX = x;
		spawnY = y;
		spread = 1;
		groundY = position.y;
		this.position.set(position.x, position.y);
		for (index = 0; index < count; index++) {
			positions[index].x = position.x;
			positions[index].y = position.y;
			// Half the particles add up to 1 to both base components and half subtract, which
			// spreads the burst.
			if (random.nextFloat() > 0.5f) {
				velocities[index].x = spawnX+random.nextFloat();
				velocities[index].y = spawnY+random.nextFloat();
			}
			else {
				velocities[index].x = spawnX-random.nextFloat();
				velocities[index].y = spawnY-random.nextFloat();
			}
			// 90/count is integer math: a count of 30 steps the angles by 3 degrees from
			// fountainHeight, and any count above 90 gives 0, so all particles share one angle.
			velocities[index].rotate(fountainHeight-index*(90/count));
		}
		state = 1;
	}
}
