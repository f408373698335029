/*
 * Flies a body from a launch point, then bursts 40 particles spaced 9 degrees apart in direction.
 * launch sets the speed and the distance limit and resets travel to 0.2. update grows travel in
 * step with the speed and moves the body until travel reaches limit; then every particle falls
 * under gravity 9, and finish stops the effect 2 seconds later. A launch while active is ignored.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Splash extends DynamicGameObject{
	public final Random random;
	public Vector2[] positions;
	public Vector2[] velocities;
	public float travel, drift;
	float initialVx, initialVy, spread;
	int index, active = 0, mode;
	float timer = 0;
	float limit = 0;
	public int alive = 0;
	int finished = 0;
	
	public Splash(float x, float y, int mode, float spread, float initialVx, float initialVy) {
		super(x, y, 1, 1);
		travel = 0.2f;
		drift = 0.2f;
		this.spread = spread;
		this.mode = mode;
		random = new Random();
		positions = new Vector2[40];
		velocities = new Vector2[40];
		
		this.initialVx = initialVx;
		this.initialVy = initialVy;
		
		// each particle starts 9 degrees further round the circle
		for(index = 0; index < 40; index++){
			positions[index] = new Vector2();
			velocities[index] = new Vector2();
			positions[index].x = 0f;
			positions[index].y = 0f;
			velocities[index].x = initialVx;
			velocities[index].y = initialVy;
			velocities[index].rotate(index*9);
		}
		
	}
	
	public void finish(){
		finished = 1;
		Velocity.set(0, 0);
		active = 0;
		timer = 0;
	}
	
	public void update(float deltaTime) {
		if(active == 0)
			return;
		
		timer+=deltaTime;
		
		// The burst starts on the update after travel passes limit and restarts the timer, so the
		// 2 seconds count from the burst. A distance under 0.2 bursts on the first update with no
		// flight.
		if(travel > limit){
			if(alive == 0){
				alive = 40;
				timer = 0;
			}
			for(index = 0; index < alive; index++){
				velocities[index].y -= 9*deltaTime;
				positions[index].x += velocities[index].x * deltaTime;
				positions[index].y += velocities[index].y * deltaTime;
			}
			if(timer>=2){
				finish();
				
			}
		}
		
		// Mode 0 moves along +y at the full speed, with travel growing by speed/6 per second, so
		// speed 6 and distance 1.2 take 1 s and move 6 units. Modes 1 to 4 grow travel by speed/16
		// and move diagonally (+x-y, -x-y, -x+y, +x+y), speed/2.6 across and speed/2.8 vertically.
		if(mode == 0){
			travel += (Velocity.y/6)*deltaTime;
			drift += (Velocity.y/6)*deltaTime;
			if(travel < limit){
				position.y+=Velocity.y*deltaTime;
			}
		}
		else if(mode == 1){
			travel += (Velocity.y/16)*deltaTime;
			drift += (Velocity.y/16)*deltaTime;
			if(travel < limit){
				position.x += (Velocity.y/2.6f)*deltaTime;
				position.y -= (Velocity.y/2.8f)*deltaTime;
			}
			else{
				return;
			}
		}
		else if(mode == 2){
			travel += (Velocity.y/16)*deltaTime;
			drift += (Velocity.y/16)*deltaTime;
			if(travel < limit){
				position.x -= (Velocity.y/2.6f)*deltaTime;
				position.y -= (Velocity.y/2.8f)*deltaTime;
			}
			else{
				return;
			}
		}
		else if(mode == 3){
			travel += (Velocity.y/16)*deltaTime;
			drift += (Velocity.y/16)*deltaTime;
			if(travel < limit){
				position.x -= (Velocity.y/2.6f)*deltaTime;
				position.y += (Velocity.y/2.8f)*deltaTime;
			}
			else{
				return;
			}
		}
		else if(mode == 4){
			travel += (Velocity.y/16)*deltaTime;
			drift += (Velocity.y/16)*deltaTime;
			if(travel < limit){
				position.x += (Velocity.y/2.6f)*deltaTime;
				position.y += (Velocity.y/2.8f)*deltaTime;
			}
			else{
				return;
			}
		}
	}
	
	public void launch(Vector2 position, float speed, float distance){
		if(active == 1){
			return;
		}
		this.position.set(position.x, position.y);
		Velocity.set(0, speed);
		
		for(index = 0; index < 40; index++){
			positions[index].x = this.position.x;
			positions[index].y = this.position.y;
			// Velocities are reset before rotating, so turns from earlier launches do not pile up.
			velocities[index].x = initialVx;
			velocities[index].y = initialVy;
			velocities[index].rotate(index*9);
		}
		travel = 0.2f;
		drift = 0.2f;
		limit = distance;
		timer = 0;
		alive = 0;
		active = 1;
	}
}
