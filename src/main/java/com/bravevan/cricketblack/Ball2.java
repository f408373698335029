/*
 * Moves one ball: launch (ignored while active) sets the start point, a velocity chosen by lane
 * and a one-second timer, and each update adds downward pull, moves the ball, recentres its bounds
 * and deactivates it when time runs out.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Ball2 extends DynamicGameObject {
	int lane;
	float startY;
	float timeLeft;
	int state; //0=inactive, 1=active
	float elapsed;
	int fast;
	float verticalSpeed;
	
	public Ball2(float x, float y) {
		super(x, y, 32, 40);
		lane = 0;
		startY = 0;
		timeLeft = 0;
		state = 0;
		elapsed = 0;
		fast = 0;
		verticalSpeed = -7;
	}
	
	public void deactivate()
	{
		Velocity.set(0, 0);
		state = 0;
	}
	
	public void update(float delta) {
		if (state == 0) {
			return;
		}
		
		//check ball
		Velocity.add(0, verticalSpeed * 40 * delta);
		position.add(Velocity.x * delta, Velocity.y * delta);
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		timeLeft -= delta;
		if (fast == 1) {
			// Lane 1 sets fast, so its timer drains at double rate and that ball lasts about 0.5
			// seconds.
			timeLeft -= delta;
		}
		//if object time is up
		if (timeLeft <= 0) {
			deactivate();
		}
		
		elapsed += delta * 0.5f;
	}
	
	public void launch(Vector2 start, int lane )
	{
		if (state == 1) {
			return;
		}
		
		timeLeft = 1.0f;
		startY = start.y;
		position.set(start.x, start.y);
		fast = 0;
		
		if (lane == 1) {
			Velocity.set(40 * 6, 40 * 15);
			fast = 1;
		} else {
			if (lane == 2) {
				Velocity.set(40 * -3, 40 * 6);
			} else {
				Velocity.set(0, 40 * 12);
			}
		}
		
		verticalSpeed = -6;
		state = 1;
	}
}
