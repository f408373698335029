/*
 * Sprays count particles from a point and lets them fall under gravity -15. It deactivates itself
 * once no particle is inside x 0 to 12 at or above the launch height. launch sets up the spray,
 * update steps it and reset ends it.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Rope extends DynamicGameObject
{
	public Vector2[] pos;
	public Vector2[] vel;
	public int count;
	float gravity;
	float originX;
	float originY;
	float restY;
	float restCap;
	float time;
	Random random;
	int hit;
	int index;
	int state;
	
	public Rope(final float x, final float y) {
		super(x, y, 0.8f, 1.0f);
		
		state = 0;
		restY = 0.0f;
		restCap = 0.0f;
		time = 0.0f;
		restY = 0.0f;
		hit = 1;
		gravity = -15.0f;
		pos = new Vector2[40];
		vel = new Vector2[40];
		
		for (index = 0; index < 40; index++) {
			pos[index] = new Vector2();
			vel[index] = new Vector2();
		}
		
		random = new Random();
	}
	
	public void reset() {
		Velocity.set(0.0f, 0.0f);
		state = 0;
	}
	
	public void update(float time) {
		if (state == 0) {
			return;
		}
		
		// stays active while any particle is still inside the play area above its start height
		hit = 0;
		for (index = 0; index < count; index++) {
			vel[index].y += gravity * time;
			pos[index].x += vel[index].x * time;
			pos[index].y += vel[index].y * time;
			if (pos[index].x > 0.0f && pos[index].x < 12.0f && pos[index].y >= restY) {
				hit = 1;}
		}
		
		if (hit == 0) {
			reset();
		}
		
		this.time += time * 0.5f;
	}
	
	/**
	 * Ignored while active, and count must not exceed the 40-slot arrays. Each particle gets
	 * originX and originY plus or minus a random 0 to 1 per axis. It is then rotated by degrees
	 * minus index times 90/count in integer division: count 10 gives 9-degree steps, and count 40
	 * gives 2.
	 */
	public void launch(final Vector2 vector, final float originX, final float originY, final int count, final float degrees) {
		if (state == 1) {
			return;
		}
		
		this.count = count;
		this.originX = originX;
		this.originY = originY;
		restCap = 1.0f;
		// restY is the launch height that update uses as the floor for keeping the effect alive.
		restY = vector.y;
		position.set(vector.x, vector.y);
		index = 0;
		for (index = 0; index < this.count; index++) {
			pos[index].x = vector.x;
			pos[index].y = vector.y;
			if (random.nextFloat() > 0.5f) {
				vel[index].x = this.originX + random.nextFloat();
				vel[index].y = this.originY + random.nextFloat();
			}
			else {
				vel[index].x = this.originX - random.nextFloat();
				vel[index].y = this.originY - random.nextFloat();
			}
			vel[index].rotate(degrees - index * (90 / this.count));
		}
		state = 1;
	}
}
