/*
 * Moves a sprite that stays in place until launch sets an x speed of 60 and the given y speed.
 * After that, each update reduces velocity.x by 5 per second, stopping at zero, while y keeps its
 * speed. x is capped at 15 even before launch, and bounds follow the centre.
 */
package com.bravevan.allblack;

import com.game.framework.core.Body;

import java.util.Random;

public class SlideSprite extends Body {
	
	int active, hits, launched;
	float time, speedX;
	public final Random random;
	public SlideSprite(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		velocity.y=4f;
		velocity.x=0;
		speedX=-5f;
		hits=0;
		launched=0;
		active=1;
		random=new Random();
	}

	public void update(float deltaTime) {
		if (active==0){
			return;
		}
		if (launched==1){
			velocity.add(speedX * deltaTime, 0);
			// The clamp stops the slowdown from reversing the sprite, since speedX would otherwise
			// push velocity.x negative.
			if (velocity.x<0){
				velocity.x=0;
			}
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		}
		
		if (position.x>15){
			position.x=15;
			velocity.x=0;
		}
		
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		time+=deltaTime;
	}
	
	/**
	 * Realigns bounds at once, so collision checks see the new place before the next update.
	 */
	public void setPosition(float x, float y){
		position.x=x;
		position.y=y;
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
	
	public void launch(float speed){
		// Starting at 60 and losing 5 per second, the sideways speed reaches zero after 12
		// seconds.
		velocity.x=60f;
		velocity.set(velocity.x,speed);
		launched=1;
		active=1;
	}

}
