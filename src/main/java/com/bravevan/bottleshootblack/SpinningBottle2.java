/*
 * Bottle that bounces inside the box x 1 to 3, y 3 to 7 by reversing velocity at each edge. It can
 * also ease its y toward targetAngle at 3 per unit of dt. launch stores its angle argument as
 * velocity x and its speed as velocity y.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class SpinningBottle2 extends DynamicGameObject {
	float elapsed = 0;
	int active;
	public float targetAngle;

	public SpinningBottle2(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		Velocity.y = 0;
		Velocity.x = 0;
		active = 1;;
		// -1 marks "no target"; update skips easing only for that exact value, so -1 itself can
		// never be a target.
		targetAngle = -1;

	}

	public void update(float dt) {

		if (active == 0) return;

		// Ease the vertical position toward the target, if one is set
		if (targetAngle != -1 && listA.y != targetAngle) {

			if (listA.y - targetAngle > 0) {

				// The step is clamped so y lands on the target instead of passing it: y 5, target
				// 4.9 and dt 0.1 step to 4.7, which is clamped to 4.9.
				listA.y -= dt * 3;

				if (listA.y < targetAngle)
					listA.y = targetAngle;

			} else {

				listA.y += dt * 3;

				if (listA.y > targetAngle)
					listA.y = targetAngle;

			}

		}

		// Velocity is applied after easing, so a nonzero Velocity.y keeps moving the bottle off a
		// target it just reached.
		listA.add(Velocity.x * dt, Velocity.y * dt);

		if (listA.x > 3) {
			Velocity.x = -Velocity.x;
			listA.x = 3;
		} else if (listA.x < 1) {
			Velocity.x = -Velocity.x;
			listA.x = 1;
		}

		// A target outside 3 to 7 is never held, because y is clamped back into the box here.
		if (listA.y > 7) {
			listA.y = 7;
			Velocity.y = -Velocity.y;
		} else if (listA.y < 3) {
			listA.y = 3;
			Velocity.y = -Velocity.y;
		}

		listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);

		elapsed += dt;

	}

	public void launch(float angle, float speed) {
		
		Velocity.set(angle, speed);
		active = 1;

	}

}
