/*
 * Moves a small ball while state is 1, adding speedX and gravity to its velocity every frame, and
 * bounces it off floorLevel with a tap sound. Horizontal speed under 0.2 either way snaps to 0,
 * and at zero speed on the floor the ball settles to state 0. launch starts a flight.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Ball extends DynamicGameObject{
	float speedX = -5;
	float gravity = -10;
	int pending = 0;
	int state = 0;
	int bounceMode = 0;
	float bounceSpeed = 0;
	float floorLevel = 1.29f;
	int active = 1;
	float elapsed = 0;
	float bounceFactor;
	
	public Ball(float x, float y) {
		super(x, y, 0.2f, 0.2f);
		Velocity.y = 0;
		Velocity.x = 0;
		
	}
	
	public void update(float deltaTime) {
		if(active == 0){
			return;
		}
		
		if(state == 1){
			//Update Ball Position in the world.
			Velocity.add(speedX*deltaTime, gravity*deltaTime);
			position.add(Velocity.x*deltaTime, Velocity.y*deltaTime);
			//adding bounce here
			if(position.y<floorLevel){
				if(bounceMode == 1){
					position.y=floorLevel;
					Velocity.y = -Velocity.y/2;
					bounceSpeed = Velocity.y/5;
					
					
					if(bounceSpeed < 0){
						bounceSpeed = -bounceSpeed;
					}
					
					if(bounceSpeed > 1){
						bounceSpeed = 1;
					}
					
					if(bounceSpeed > 0.1f){
						Assets.playSound(Assets.ballTapSound, bounceSpeed);
					}
				}
				else{
					
					position.y=floorLevel;
					Velocity.y = -Velocity.y/2;
					Velocity.x *=bounceFactor;
					
					bounceSpeed = Velocity.y/5;
					
					if(bounceSpeed < 0){
						bounceSpeed = -bounceSpeed;
					}
					
					if(bounceSpeed > 1){
						bounceSpeed = 1;
					}
					
					if(bounceSpeed > 0.1f){
						Assets.playSound(Assets.ballTapSound, bounceSpeed);
					}
					
				}
			}
		}
		
		if(position.x < -1)// stop ball at end
		{
			position.x = -1;
			Velocity.x = 0;
			Velocity.y = 0;
			state = 0;
			bounceMode = 0;
		}
		
		if(Velocity.x < 0.2f && Velocity.x > -0.2f){
			Velocity.x = 0;
		}
		
		if(Velocity.x == 0 && position.y <= floorLevel){
			state = 0;
			Velocity.y = 0;
			bounceMode = 0;
		}
		
		bounds.lowerLeft.set(position).sub(bounds.width/2,  bounds.height/2);
		elapsed+=deltaTime;
		
	}
	
	public void launch(float speedX, float speedY, int bounceMode, float bounceFactor){
		Velocity.set(speedX, speedY);
		state = 1;
		this.bounceMode = bounceMode;
		this.bounceFactor = bounceFactor;
		active = 1;
	}
	
}
