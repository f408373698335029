/*
 * Animates a spinning sprite. launch places it at a point and sets a scale range, spin rate and
 * duration. Each update turns angle by spinRate per second, changes both scales by velocity.y,
 * lowers two fade values and calls reset once elapsed reaches a non-zero duration. With a duration
 * of zero the sprite never resets itself.
 */
package com.bravevan.allblack;

import com.game.framework.core.Body;
import com.game.framework.core.math.Vector2;

public class SpinSprite extends Body {

	int active; 
	float elapsed, minScale, maxScale,angle,duration,spinRate,fadeX,fadeY;
	public float scaleX, scaleY;
    
	public SpinSprite(float x, float y) {
		super(x,y,1,1);
		active=0;
		elapsed=0;
		minScale=0;
		maxScale=0;
		angle=0;
		duration=0;
		spinRate=360;
		scaleX=0.2f;
		scaleY=0.2f;
		fadeX = 1;
		fadeY = 1;
	}

	public void reset() {
      velocity.set(0,0);
      active=0;
      elapsed=0;
	}

	public void update(float deltaTime) {
		
		if (active==0){
			return;
		}
		elapsed+=deltaTime;
		if (scaleX>minScale){
			velocity.y=-velocity.y;
		}
		if (scaleX<maxScale){
			velocity.y=-velocity.y;
		}
		scaleX+=velocity.y*deltaTime;
		scaleY+=velocity.y*deltaTime;

		
		angle+=spinRate*deltaTime;
		if (duration!=0&&elapsed>=duration){
			reset();
		}
		if (duration!=0&&elapsed>duration/5f){
			// fadeX starts falling after a fifth of the duration, at 1/(duration - duration/2.2)
			// per second. For a 2-second run that is 1/(2 - 0.909), about 0.917 per second, from
			// 0.4 s on.
			fadeX-=deltaTime/(duration-duration/2.2f);
		}
		// fadeY falls by one per second once elapsed passes duration/1.3, about 1.54 s into a
		// 2-second run.
		if (elapsed>duration/1.3f){
			fadeY-=deltaTime;
		}
	}

	public void launch(Vector2 r, float speed, float minScale, float maxScale, float spinRate, float duration) {
		// A launch while the sprite is already active is ignored, so a running effect is not
		// restarted.
		if (active==1){
			return;
		}
		position.set(r.x,r.y);
		velocity.set(0,speed);
		this.scaleX=maxScale;
		this.scaleY=maxScale;
		this.minScale=minScale;
		this.maxScale=maxScale;
		this.duration=duration;
		this.spinRate=spinRate;
		fadeX = 1;
		fadeY = 1;
		elapsed=0;
		active=1;
	}

}
