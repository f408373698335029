/*
 * Sprays up to 40 particles from a point. launch gives each particle the origin values plus or
 * minus a random amount under 1 on each axis, then turns it by _angle minus index times 90/count
 * degrees. update moves the particles under gravity -15, and once none is between x 0 and 12 at or
 * above the launch height, reset stops the effect. A launch while running is ignored.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Sparkler extends DynamicGameObject{
	public Vector2[] positions;
	public Vector2[] velocities;
	float gravity;
	Random random;
	public int count;
	int index;

	int state = 0;
	float timer = 0;
	float originX;
	float originY;
	int hasAlive = 1;
	
	float spread = 0;
	float groundY = 0;
	
	public Sparkler(float x, float y) {
		super(x, y, 0.8f, 1);
		
		gravity = -15;
		
		positions = new Vector2[40];
		velocities = new Vector2[40];
		
		for(index = 0; index < 40; index++){
			positions[index] = new Vector2();
			velocities[index] = new Vector2();
		}
		
		random = new Random();
	}
	
	public void reset()
	{
		Velocity.set(0, 0);
		state = 0;
	}
	
	public void update(float deltaTime) {
		if(state == 0)
			return;
		
		hasAlive = 0;
		for(index = 0; index < count; index++){
			velocities[index].y += (gravity)*deltaTime;
			
			positions[index].x += velocities[index].x * deltaTime;
			positions[index].y += velocities[index].y * deltaTime;
			
			if(positions[index].x > 0 && positions[index].x < 12 && positions[index].y >= groundY){
				hasAlive = 1;
			}
		}
		
		if(hasAlive == 0){
			reset();
		}
		
		timer+=0.5f*deltaTime;
	}
	
	public void launch(Vector2 position, float _x, float _y, int count, float _angle){
		if(state == 1){
			return;
		}
		
		this.count = count;
		originX = _x;
		originY = _y;
		spread = 1;
		groundY = position.y;
		this.position.set(position.x, position.y);
		
		for(index = 0; index < this.count; index++){
			positions[index].x = position.x;
			positions[index].y = position.y;
			
			if(random.nextFloat() > 0.5f){
				velocities[index].x = originX + random.nextFloat();
				velocities[index].y = originY + random.nextFloat();
			}
			else{
				velocities[index].x = originX - random.nextFloat();
				velocities[index].y = originY - random.nextFloat();
			}
			// 90/count is integer division, so 4 particles step 22 degrees apart and more than 90
			// step 0. count must not pass 40, the array size. A count of 0 launches nothing, so
			// the first update resets.
			velocities[index].rotate(_angle - index*(90/this.count));
		}
		
		state = 1;
	}
}
