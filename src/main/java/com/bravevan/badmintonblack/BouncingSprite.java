/*
 * Moves a sprite at fixed speed inside the box from (minX, minY) to (maxX, maxY), keeping its
 * centre half a size inside each edge and reversing that axis's velocity when clamped. Each update
 * adds velocity times delta, clamps, then recomputes the bounds' lower-left corner from the
 * centre. With bounceOnEdge at 1, reaching the far edge starts a 0.5-second pause, and the next
 * update after it snaps the sprite back to the start edge. Setting removed to 1 makes the next
 * update clear active and skip movement.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class BouncingSprite extends DynamicGameObject {
	public float width;
	public float height;
	float minX;
	float minY;
	float maxX;
	float maxY;
	public float speedX;
	public float speedY;
	float cooldown = 0.0f;
	float elapsed;
	int active;
	int tag;
	int bounceOnEdge;
	int hitState;
	int removed;

	public BouncingSprite(float minX, float minY, float maxX, float maxY, float width, float height, float speedX, float speedY, int bounce) {
		super(minX, minY, width, height);
		elapsed = 0.0f;
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		bounceOnEdge = bounce;
		this.width = width;
		this.height = height;
		this.speedX = speedX;
		this.speedY = speedY;
		this.Velocity.set(this.speedX, this.speedY);
		elapsed = 0.0f;
		hitState = 0;
		active = 1;
		removed = 0;
		tag = 0;
	}

	public void update(float delta) {
		if (removed == 1) {
			active = 0;
			return;
		}
		// While cooldown is positive the sprite holds still, and neither elapsed nor bounds
		// change.
		cooldown -= delta;
		if (cooldown > 0.0f) {
			return;
		}
		// after a pause on the far edge, jump back to the start edge
		if (hitState == 1) {
			hitState = 0;
			// Velocity equals -speedX only after the far-edge clamp flipped it. Setting x to minX
			// lets the min-edge clamp below push the centre to minX + width/2 and restore +speedX
			// in this same update, for positive speedX and width.
			if (maxX > minX && Velocity.x == (-speedX)) {
				position.x = minX;
			}
			if (maxX < minX && Velocity.x == speedX) {
				position.x = minX;
			}
			if (maxY > minY && Velocity.y == (-speedY)) {
				position.y = minY;
			}
			if (maxY < minY && Velocity.y == speedY) {
				position.y = minY;
			}
		}
		position.add(Velocity.x * delta, Velocity.y * delta);
		
		bounds.lowerLeft.set(position).sub(width / 2.0f, height / 2.0f);
		if (position.x < (minX + (width / 2.0f))) {
			position.x = (width / 2.0f) + minX;
			Velocity.x = speedX;
		}
		if (position.x > (maxX - (width / 2.0f))) {
			position.x = maxX - (width / 2.0f);
			Velocity.x = -speedX;
		}
		if (position.y > (maxY - (height / 2.0f))) {
			position.y = maxY - (height / 2.0f);
			Velocity.y = -speedY;
		}
		if (position.y < (minY + (height / 2.0f))) {
			position.y = (height / 2.0f) + minY;
			Velocity.y = speedY;
		}
		bounds.lowerLeft.set(position).sub(width / 2.0f, height / 2.0f);
		if (bounceOnEdge == 1) {
			if (maxX > minX && Velocity.x == (-speedX)) {
				cooldown = 0.5f;
				hitState = 1;
			}
			if (maxX < minX && Velocity.x == speedX) {
				cooldown = 0.5f;
				hitState = 1;
			}
			// The speedY check matters because with speedY at 0, Velocity.y == -speedY is always
			// true, which would restart the pause every frame.
			if (speedY != 0.0f && maxY > minY && Velocity.y == (-speedY)) {
				cooldown = 0.5f;
				hitState = 1;
			}
			if (speedY != 0.0f && maxY < minY && Velocity.y == speedY) {
				cooldown = 0.5f;
				hitState = 1;
			}
		}
		elapsed += delta;
	}
}
