/*
 * Runs a fade value in one of two directions. start sets the direction and duration. update moves
 * value by deltaTime/duration each frame, down from 1 or up from 0. reset parks value at its rest
 * point for that direction: 0 going down, 0.8 going up.
 */
package com.bravevan.allblack;

import com.game.framework.core.DynamicGameObject;

public class FadeSprite extends DynamicGameObject{
	int active;
	float elapsed, duration, value, reverse;
	
	public FadeSprite(float x, float y) {
		super(x,y,1,1);
		active=0;
		elapsed=0;
		duration=0f;
		value=0f;
	}
	
	public void reset(){
		active=0;
		if (reverse==0){
			value=0;
		}
		else {
			value=0.8f;
		}
	    
		elapsed=0;
	}

	public void update(float deltaTime) {
		if (active==0){
			return;
		}
		elapsed+=deltaTime;
       if (reverse==0){
    	    // With a duration of 2, value falls from 1 to 0 in about two seconds. A zero duration
    	    // makes the step infinite, so the fade ends on the first update.
    	    value-=(1f/duration)*deltaTime;
 			if (value<=0){
 				reset();
 			}
       }
       else {
    	   value+=(1f/duration)*deltaTime;
    	   if (value>=0.8f){
  				reset();
  			}
       }
		
	}
	
	public void start(float duration, int reverse){
		this.duration=duration;
		this.reverse=reverse;
		elapsed=0;
		value=reverse==0 ? 1 : 0;
		active=1;
	}

}
