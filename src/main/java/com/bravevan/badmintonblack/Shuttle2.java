/*
 * Simulates a short shuttle flight. launch places the shuttle at a start point with one of three
 * preset velocities and a one-second timer. update then applies gravity, moves the shuttle,
 * recentres its bounds and counts the timer down until reset stops the flight.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Shuttle2 extends DynamicGameObject{	

	float startY = 0;
	float timer = 0f;
	float spin = 0f;
	int frame = 0;
	int state = 0;
	float gravity;
	int kind;

	public Shuttle2(float width, float height) {
		super(width, height, 32, 40);
		frame = 0;
		startY = 0;
		kind = 0;
	
		gravity = -70f/10;
	}

	public void reset(){
		this.Velocity.set(0, 0);
		state = 0;
	}




	public void update (float delta) 
	{
		if (state == 0) return;

		// After launch the pull is −6 × 40 = −240 per second squared, so a type-1 shot starting at
		// a vertical speed of 600 is still rising at 480 when it ends.
		this.Velocity.add(0, gravity*40*delta);

		this.position.add(Velocity.x*delta, Velocity.y*delta);

		
		// Keeps the bounds centred on the shuttle every frame.
		bounds.lowerLeft.setFrom(this.position).sub((bounds.width * 0.5f), (bounds.height * 0.5f));
		

		timer -= delta;

		if (kind == 1){

			// Type-1 flights take the timer down twice per frame, so they end after 0.5 s instead
			// of 1 s.
			timer -= delta;
		}

		if (timer <= 0) reset();

		spin +=  delta*0.5f;

	}

	public void launch(Vector2 start, int type)
	{
		// A launch during a running flight is ignored rather than restarting it.
		if (state == 1) return;

		timer = 1;
		startY = start.y;
		this.position.set(start.x, start.y);


		kind = 0;

		if (type == 1)
		{
			this.Velocity.set(240, 600);
			kind = 1;
		}
		else if (type == 2)
		{
			this.Velocity.set(-120, 240);
		}
		else
		{
			this.Velocity.set(0, 40);
		}

		gravity = -60/10.0f;
		state = 1;
	}



}
