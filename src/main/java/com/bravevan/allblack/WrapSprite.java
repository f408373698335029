/*
 * Moves a sprite in a straight line by its velocity and turns rotation at 360 per second. When it
 * leaves the screenWidth by screenHeight area, it wraps to the opposite edge. A wobble value
 * swings between about 0.05 and 0.5 at a third of a unit per second. launch sets the position,
 * velocity and mode, clears rotation and activates the sprite.
 */
package com.bravevan.allblack;

import com.game.framework.core.DynamicGameObject;

public class WrapSprite extends DynamicGameObject{
	float rotation, timer, elapsed, wobble;
	public float screenWidth=480;
	public float screenHeight=320;
	int active,direction, mode;
	public WrapSprite(float x, float y) {
		super(x,y,1,1);
		this.active=0;
		this.elapsed=0;
		this.timer=0;
		this.direction=0;
		this.screenWidth=480;
		this.screenHeight=320;
		this.mode=0;
	}

	public void update(float deltaTime){
		
		// elapsed keeps counting even while the sprite is inactive.
		elapsed+=deltaTime;
		if (active==0){
			return;
		}
		position.x+=velocity.x*deltaTime;
		position.y+=velocity.y*deltaTime;
		rotation+=deltaTime*360f;
		// wobble starts at 0, so the first update sets direction to 1. A full swing from 0.05 to
		// 0.5 then takes about 1.35 seconds.
		if (wobble<=0.05f){
    		  direction=1;
    	  }
		if (wobble>=0.5f){
  		  direction=-1;
  	  	}
      wobble+=(deltaTime/3f)*direction;
      
      // Wrapping jumps to the far edge without carrying the overshoot: an x of -3 becomes exactly
      // screenWidth.
      if (position.x<0){
    	  position.x=screenWidth;
      }
      if (position.y<0){
    	  position.y=screenHeight;
      }
      if (position.x>screenWidth){
    	  position.x=0f;
      }
      if (position.y>screenHeight){
    	  position.y=0f;
      }
	}

	public void launch(float x, float y, float vx, float vy, int mode) {
		position.set(x,y);
		velocity.set(vx,vy);
		rotation=0f;
		this.mode=mode;
		this.active=1;
	}
}
