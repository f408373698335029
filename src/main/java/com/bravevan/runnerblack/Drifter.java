/*
 * Moves a 0.8 by 0.8 body at constant speed inside the box x 1 to 3, y 2 to 7.5, reversing a
 * velocity component and clamping the center whenever it crosses an edge.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class Drifter extends DynamicGameObject{
	float elapsed = 0;
	int active;

	public Drifter(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		Velocity.y = 0;
		Velocity.x = 0;
		active = 1;
	}

	public void launch(float velX, float velY) {
		Velocity.set(velX, velY);
		active = 1;
	}

	public void update(float deltaTime) {
		if (active == 0) {
			return;
		}
		listA.add(Velocity.x * deltaTime, Velocity.y * deltaTime);
		if (listA.x > 3) {
			Velocity.x = -Velocity.x;
			listA.x = 3;
		} else if (listA.x < 1) {
			Velocity.x = -Velocity.x;
			listA.x = 1;
		}

		if (listA.y > 7.5f) {
			listA.y = 7.5f;
			Velocity.y = -Velocity.y;
		} else if (listA.y < 2.0f) {
			listA.y = 2.0f;
			Velocity.y = -Velocity.y;
		}

		// Keeps the bounds rectangle centered on the moved position.
		listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);
		elapsed += deltaTime;
	}
}
