/*
 * Moves a body by its own velocity inside a fixed box, reflecting a velocity component and
 * clamping at each edge, while optionally easing its center toward targetY. Each update then
 * rebuilds the lower-left corner of the bounds from the moved center, so the bounds follow the
 * position.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class Bouncer extends DynamicGameObject{
	public static float defaultWidth = 1;
	public static float defaultHeight = 4;
	public static float defaultScale = 1f;
	float elapsed = 0;
	int active;
	public float targetY;

	public Bouncer(float x, float y) {
		super(x, y, defaultWidth, defaultHeight);
		Velocity.y = 0;
		Velocity.x = 0;
		active = 1;
		targetY = -1;
	}

	public void launch(float velX, float velY) {
		Velocity.set(velX, velY);
		active = 1;
	}

	public void update(float deltaTime) {
		if (active == 0) {
			return;
		}
		// -1 turns the easing off; otherwise the center moves 5 units per second toward targetY
		// and is clamped so it never passes it.
		if (targetY != -1) {
			if (listA.y != targetY) {
				if (listA.y - targetY > 0) {
					listA.y -= 5f * deltaTime;
					if (listA.y < targetY) {
						listA.y = targetY;
					}
				} else {
					listA.y += 5f * deltaTime;
					if (listA.y > targetY) {
						listA.y = targetY;
					}
				}
			}
		}

		listA.add(Velocity.x * deltaTime, Velocity.y * deltaTime);

		if (listA.x > 11.5f) {
			Velocity.x = -Velocity.x;
			listA.x = 11.5f;
		} else if (listA.x < 9.5f) {
			Velocity.x = -Velocity.x;
			listA.x = 9.5f;
		}

		// With the default height of 4 the center stays between 3.5 and 6 on y, just as x stays
		// between 9.5 and 11.5.
		if (listA.y > 8.0f - defaultHeight / 2) {
			listA.y = 8.0f - defaultHeight / 2;
			Velocity.y = -Velocity.y;
		} else if (listA.y < defaultHeight / 2 + 1.5f) {
			listA.y = defaultHeight / 2 + 1.5f;
			Velocity.y = -Velocity.y;
		}

		listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);

		elapsed += deltaTime;
	}
}
