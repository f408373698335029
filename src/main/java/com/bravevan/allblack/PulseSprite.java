/*
 * Grows scaleX and scaleY at velocity.y per second until scaleX passes targetScale, then shrinks
 * them at the same rate. Once scaleX is 0.05 or less, reset deactivates it.
 */
package com.bravevan.allblack;

import com.game.framework.core.Body;

public class PulseSprite extends Body {
	
	int active, stage, cycles;
	float elapsed, targetScale;
	
	public float scaleX=0.2f;
	public float scaleY=0.2f;
	
	public PulseSprite(float x, float y) {
		super(x,y,1,1);
		active=0;
		elapsed=0;
		targetScale=0;
		stage=0;
		cycles=0;
	}
	
	public void reset(){
		velocity.set(0,0);
		active=0;
	}

	public void update(float deltaTime) {
		// elapsed keeps counting even while the sprite is inactive.
		elapsed+=deltaTime;
		if (active==0){
			return;
		}
		

	   // On overshoot only scaleX is clamped to targetScale, so scaleY keeps the extra growth.
	   if (scaleX>targetScale&&stage==0){
		   stage=1;
		   scaleX=targetScale;
		   
	   }
	   else if (scaleX<=0.05f&&stage==1){
		   stage=2;
		  reset();
	   }
	   if (stage==0){
	   scaleX+=velocity.y*deltaTime;
	   scaleY+=velocity.y*deltaTime;
	   }
	   else {
		   scaleX-=velocity.y*deltaTime;
		   scaleY-=velocity.y*deltaTime;
	   }
	}

}
