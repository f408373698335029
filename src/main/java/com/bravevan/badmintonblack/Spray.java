/*
 * Throws up to 40 particles from an origin and lets them fall under gravity -15. launch gives each
 * of count particles the origin as its position and a velocity jittered around (speedX, speedY),
 * rotated by a per-index angle. update moves them until none is left inside x 0 to 12 at or above
 * the launch height, and then reset stops the spray.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Spray extends DynamicGameObject {

	float groundY;
	float scale;
	float gravity;

	public Vector2[] positions;
	public Vector2[] velocities;
	Random random;
	float time;
	int index;

	int alive;
	public int count;

	int state;

	float spreadX;
	float spreadY;

	public Spray(float x, float y){

		super(x,y,0.8f,1);

		groundY = 0;
		scale = 0;

		this.state = 0;

		this.time = 0;

		groundY = 0;

		this.alive = 1;

		this.gravity = -15;

		this.positions = new Vector2[40];
		this.velocities = new Vector2[40];

		index = 0;

		while (index < 40) {
			this.positions[index] = new Vector2();
			this.velocities[index] = new Vector2();                
			index++;
		}

		random = new Random();

	}

	public void reset() {
		this.velocity.set(0, 0);
		this.state = 0;
	}

	public void update(float delta) {

		if (state == 0) return;

		index = 0;
		
		alive = 0;

		// count must not exceed 40, the array size, or these loops index past the arrays.
		while (index < count) {

			this.velocities[index].y += this.gravity * delta;

			this.positions[index].x += this.velocities[index].x * delta;
			this.positions[index].y += this.velocities[index].y * delta;

			if (this.positions[index].x > 0 &&
					this.positions[index].x < 12 &&
					this.positions[index].y >= groundY)
				alive = 1;

			index++;

		}

		// alive stays 0 only when every particle has left the 0 to 12 strip or dropped below
		// groundY.
		if (alive == 0)reset();    

		this.time += 0.5f * delta;

	}

	public void launch(Vector2 origin, float speedX, float speedY, int count, float angle) {

		if (state == 1) return;

		this.count = count;

		this.spreadX = speedX;
		this.spreadY = speedY;

		this.scale = 1;

		this.groundY = origin.y;

		this.position.set(origin.x, origin.y);

		index = 0;
		
		while (index < this.count) {
			this.positions[index].x = origin.x;
			this.positions[index].y = origin.y;
			
			// On average half the particles get both components raised by a random 0 to 1 amount,
			// and the rest get both lowered.
			if (random.nextFloat() > 0.5f) {
				this.velocities[index].x = (speedX + random.nextFloat());
				this.velocities[index].y = (speedY + random.nextFloat());
			} else {
				this.velocities[index].x = speedX - random.nextFloat();
				this.velocities[index].y = speedY - random.nextFloat();
			}

			// 90 / count is integer division. With count 10 the step is 9, so particle 3 is
			// rotated by angle − 27.
			this.velocities[index].rotate(angle - (index * (90 / this.count)));

			index++;            
		}

		// A state of 1 makes update run and blocks further launches until reset.
		state = 1;

	}


}
