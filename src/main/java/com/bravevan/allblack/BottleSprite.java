/*
 * Simulates a thrown sprite. launch picks a starting velocity from the shot type and arms a
 * one-second lifetime. Each update then applies gravity, moves the position and the centred
 * bounds, and counts the lifetime down until reset stops it.
 */
package com.bravevan.allblack;

import com.game.framework.core.Body;
import com.game.framework.core.math.Vector2;

public class BottleSprite extends Body{
	float spin, spinTime, gravity, lifetime;
	int hits, active, throwType;
	public BottleSprite(float x, float y) {
		super(x,y,32,40);
		hits=0;
		spin=0;
		throwType=0;
		gravity=-7f;
		lifetime=0;
		active=0;
	}
	
	public void reset(){
		velocity.set(0, 0);
		active=0;
	}

	public void update(float deltaTime) {
		if (active==0){
			return;
		}
		// Gravity is scaled by 40, so with launch's -6 each second takes 240 off the vertical
		// speed.
		velocity.add(0, gravity*40*deltaTime);
		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		lifetime-=deltaTime;
		// Throw type 1 drains lifetime twice per update, so that throw lasts half a second.
		if (throwType==1){
			lifetime-=deltaTime;
		}
		if (lifetime<=0){
			reset();
		}
		spinTime+=deltaTime*0.5f;
	}
	
	public void launch(Vector2 position, int shotType){
		lifetime=1f;
		spin=(position.y);
		this.position.set(position.x, position.y);
		throwType=0;
		if (shotType==1){
			velocity.set(-240, 600);
			throwType=1;
		}
		else if (shotType==2){
			velocity.set(-120,240);
		}
		else {
			velocity.set(0,480);
		}
		
		gravity=-6f;
		active=1;
	}
}
