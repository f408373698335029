package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

// Computes and returns collision information. Special version for the goal area.
public class GoalChecker extends DynamicGameObject {	
	int hitState; // 0 = not checked yet, 1 = already checked
	float postX; // offset of the upper post from 8
	float postY; // offset of the lower post
	float elapsed = 0;
	float currentPostY; // offset of the gap from the top, handed to setPost as x
	public GoalChecker(float f, float w, float h) {
		super(f, 0, 0, 0);		
		Velocity.set(0,0);
		elapsed = 0;
		hitState = 0;	
		postX = w;
		postY = h;
	}
	
	// Returns collision information for a single ball
	// 0 = no collision, 1 = outside the posts, 2 = upper post, 3 = lower post
	public int checkHit(float x, float y, float width, float height) {	
		// Ignore collisions if a collision has already occurred
		if(hitState == 1) {
			return 0;
		}
		
		// Don't bother checking if the ball isn't near the collision zone.
		if(x+width/2 < position.x-0.15f) {
			return 0;
		}
		
		// The ball has reached the goal line.
		// First, check for passing outside the posts
		hitState = 1;
		// hitState is already 1 here, so each ball gets one result until setPostAndReset clears
		// it; setPost does not. With postX 2 the upper post sits at y 6: a ball top at 6.1 or
		// above returns 1, and one between 6 and 6.1 returns 2.
		if (y+height/2 >= 8-postX+0.1f)
			return 1;
		else if (y-height/2 <= postY+1.2f-0.1f)
			return 1;
		
		// Check for hitting a post
		if (y+height/2 >= 8-postX && y+height/2 < 8-postX+0.1f)
			return 2;
		else if (y-height/2 <= postY+1.2f && y-height/2 > postY+1.2f-0.1f)
			return 3;
		
		// No collisions. Return 0;
		return 0;
	}	
	// Adds delta time to time elapsed
	public void addTime(float deltaTime) {
		elapsed = elapsed + deltaTime;
	}
	// Sets the post values
	public void setPost(float x, float y) {
		postX = x;
		postY = y;
	}
	public void setPostAndReset(float x, float px, float py) {
		postX = px;
		postY = py;
		position.x = x;
		hitState = 0;
	}
}
