/*
 * Simulates a launched body on a court. launch sets its velocity and records the launch and return
 * point. While hitting or idle, each update applies gravity and a horizontal drag, moves the body,
 * and resolves side walls, the net and the floor. Landing clears hitting; passing below the net
 * top sets netHit, which launch clears.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Opponent extends DynamicGameObject {
	
	float moveSpeed;
	float gravity;
	
	int lastState;
	int swings;
	int hitting;
	int active;
	int idle;
	
	float idleTime;
	float returnX;
	float returnY;
	float pendingVelX;
	float pendingVelY;
	float speed;
	float launchX;
	float launchY;
	
	float offsetX;
	float offsetY;
	
	float elapsed;
	
	int netHit;
	
	float serveDelay;
	
	float floorHeight;
	
	public Opponent(float x, float y){
		
		super(x,y,0.32f,0.42f);
		
		velocity.y = 0;
		velocity.x = 0;
		
		moveSpeed = -3;
		gravity = -10;
		
		elapsed = 0;
		
		lastState = 0;
		swings = 0;
		hitting = 0;
		active = 1;
		
		idleTime = 0;
		
		speed = 0;
		
		idle = 0;
		
		serveDelay = 0;
		
		netHit = 0;
		
		floorHeight = 1.29f;
		
	}
	
	public void reset() {
		
		this.velocity.set(0,0);
		idle = 1;
		active = 1;
		
	}
	
	public void update(float delta){
		
		if (active == 0) return;
		
		// moveSpeed is -3 and is multiplied by the sign of velocity.x, so the horizontal term
		// always pulls velocity.x toward zero. At vx 2 and delta 0.1, vx becomes 1.7.
		if (hitting == 1 || idle == 1){
			
			//apply gravity to velocity
			if (this.velocity.x != 0) this.velocity.add(moveSpeed * delta * (velocity.x / Math.abs(velocity.x)), gravity * delta);
			else this.velocity.add(0, gravity * delta);

			//apply velocity to position
			this.position.add(this.velocity.x * delta, this.velocity.y * delta);
			
			speed = this.velocity.len();
			
			//bounce off the side boundaries
			if (position.y <= 2.8f && ((position.x >= (26.7f) && position.x <= (27.3f)) || (position.x >= (-7.3f) && position.x <= (-6.7f)))) {
				// Inside either low side band, the body is pinned to the band's inner edge and
				// sent back inward at speed 2 with vertical speed zeroed.
				if (position.x <= (-6.7f)){
					velocity.x = 2;
					position.x = -6.7f;
				}
				else {
					velocity.x = -2;
					position.x = 26.7f;
				}
				velocity.y = 0;
			}
                        
	                //net collision
	    	    	if (position.y <= 5.21f && position.y > 3.42f) {
	    	    		// Inside the net's height band and its 0.49-wide x range, a sound plays
	    	    		// and the body is pushed out. If it is moving left, or is still and right
	    	    		// of x 10, it goes to the right face at speed 1; otherwise it goes to the
	    	    		// left face at speed -1.
	    	    		if (position.x > 9.755f && position.x < 10.245f) {
	    	    			BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
	    	    			if (velocity.x < 0 || (!(velocity.x > 0) && position.x > 10)) {
	    	    				position.x = 10.245f;
		    	    			velocity.x = 1;
		    	    		}
		    	    		else {
		    	    			position.x = 9.755f;
		    	    			velocity.x = -1;
		    	    		}
	    	    		}
	    	    	} else if (position.y <= 3.42f && position.x >= 9.755f && position.x <= 10.245f) {
	    	    		// Below the net top in the same x range, only the flag is set and the body
	    	    		// keeps moving.
	    	    		netHit = 1;	
	    	    	}
			
	    	//floor collision
	    	if (position.y < floorHeight) {
	    	    	
				// Landing clamps the body to the floor and zeroes both speeds, so it stays put
				// until the next launch.
				position.y = floorHeight;
		    	velocity.y = 0;
		    	velocity.x = 0;
		    	hitting = 0;
		    	
		    	speed = 0;
		    	
			}
			
			// This snap ends the drag, which otherwise keeps removing a fixed 3 × delta each frame
			// and would push the speed past zero.
			if (velocity.x < 0.2f && velocity.x > -0.2f)
				velocity.x = 0;
			
			// Position is the centre, so lowerLeft must be recomputed after every move for
			// collision tests to match.
			this.bounds.lowerLeft.set(this.position).sub(this.bounds.width/2, this.bounds.height/2);
			
			elapsed += delta;
		}
	}
	
	/**
	 * Velocity is set directly. Setting hitting makes update run physics from the next frame.
	 */
	public void launch(float ax, float ay, int delay){
		
		velocity.set(ax,ay);
		
		netHit = 0;
		
		launchX = ax;
		launchY = ay;
		returnX = position.x;
		returnY = position.y; 
		
		serveDelay = delay;
		hitting = 1; idle = 0; active = 1;
		
	}
	
}
