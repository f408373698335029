/*
 * Bottle launched with one of three fixed velocities. It falls under gravity scaled by 40, moves
 * listA, recenters its listB bounds on it, and deactivates when its lifetime runs out.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class ThrownBottle extends DynamicGameObject {
	int state = 0;
	float startY = 0;
	float lifetime = 0;
	int special;
	int active = 0;
	float gravity;
	float age = 0;

	public ThrownBottle(float x, float y) {
		super(x, y, 32, 40);
		state = 0;
		startY = 0;
		special = 0;
		gravity = -7;

	}

	public void reset() {

		Velocity.set(0, 0);
		active = 0;

	}

	public void update(float dt) {

		if (active == 0) return;

		// Gravity -6 from launch, times 40, takes 240 from Velocity.y per unit of dt, so the
		// straight-up throw at 480 is still rising at 240 when its lifetime of 1 ends.
		Velocity.add(0, gravity * 40 * dt);

		listA.add(Velocity.x * dt, Velocity.y * dt);
		listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);

		lifetime -= dt;
		
		// Special throws expire twice as fast
		if(special == 1) lifetime -= dt;

		// With the double step, type 1 throws last 0.5 units instead of 1.
		if (lifetime <= 0) reset();

		age += dt * 0.5f;

	}

	public void launch(Vector2 position, int type) {

		// Each launch restores the full lifetime, so relaunching an active bottle restarts its
		// timer.
		lifetime = 1;
		startY = position.y;

		listA.set(position.x, position.y);

		special = 0;
		
		if(type == 1) {
			
			Velocity.set(-10 * 24, 10 * 60);
			special = 1;
		
		} else if(type == 2) {
			
			Velocity.set(-5 * 24, 10 * 24);
			
		} else{
		
			Velocity.set(0,  10 * 48);
			
		}

		// Replaces the -7 set in the constructor, so every launched throw uses -6.
		gravity = -6;

		active = 1;

	}

}
