/*
 * Runs a 40-particle burst around a moving emitter. launch places the emitter and every particle
 * at the origin, gives the emitter a vertical speed, and fans the particle velocities out from a
 * start vector. update grows alpha and lifetime at a rate set by mode and that speed, and moves
 * the emitter while alpha is below duration. Once alpha passes duration, it lets all 40 particles
 * fall under gravity 9 until 2 seconds pass and reset stops the burst.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Sparks extends DynamicGameObject {

	public float alpha;
	float time;

	public final Random random;
	int index;
	public int liveCount;

	public Vector2[] positions;
	public Vector2[] velocities;
	float startVx;
	float startVy;
	public float lifetime;
	float duration;
	int active;
	int mode;
	int started;
	float spread;

	public Sparks(float posX, float posY, int mode, float spread, float startVx, float startVy){
		
		super(posX,posY,1,1);
		
		alpha = 0.2f;

		active = 0;

		this.time = 0;

		lifetime = 0.2f;
		duration = 0;
		liveCount = 0;
		started = 0;
		
		this.spread = spread;

		this.mode = mode;

		random = new Random();

		// Both arrays have 40 entries. The loops index them up to 40 or up to liveCount, which is
		// only ever 0 or 40.
		this.positions = new Vector2[40];
		this.velocities = new Vector2[40];

		this.startVx = startVx;
		this.startVy = startVy;

		index = 0;
		
		while (index < 40) {
			this.positions[index] = new Vector2();
			this.velocities[index] = new Vector2();
			this.positions[index].x = 0;
			this.positions[index].y = 0;

			this.velocities[index].x = this.startVx;
			this.velocities[index].y = this.startVy;
			// Each copy of the start vector is rotated by index × 9, giving angles from 0 to 351.
			this.velocities[index].rotate(index * 9);
			index++;
		}

	}

	public void reset() {
		started = 1;
		this.velocity.set(0, 0);
		active = 0;
		this.time = 0;
	}

	public void update(float delta) {

		if (active == 0) return;

		this.time += delta;

		// Particles move only once alpha exceeds duration. On that first frame liveCount goes from
		// 0 to 40 and time restarts, so the 2-second limit counts from release, not from launch.
		if (alpha > duration) {

			if (liveCount == 0) {
				liveCount = 40;
				this.time = 0;
			}

			index = 0;

			while (index < liveCount ) {

				// Gravity is applied before the move. A vy of 3 at delta 0.1 becomes 2.1, and the
				// particle moves 0.21.
				this.velocities[index].y -= 9 * delta;

				this.positions[index].x += this.velocities[index].x * delta;
				this.positions[index].y += this.velocities[index].y * delta;

				index++;
			}

			// reset clears active, so the next update returns at once and launch is accepted
			// again.
			if (this.time >= 2) reset();
		}

		// Mode 0 advances alpha and lifetime at speed/6 per second, and the other modes at
		// speed/16. At speed 6 in mode 0, alpha rises by 1 per second, going from 0.2 to a
		// duration of 1 in 0.8 seconds.
		if (mode == 0) {
			this.alpha += (this.velocity.y / 6) * delta;
			this.lifetime += (this.velocity.y / 6) * delta;

			if (this.alpha < duration)
				this.position.y += delta * this.velocity.y;            
		}
		else if (mode == 1){

			this.alpha += (this.velocity.y / 16) * delta;
			this.lifetime += (this.velocity.y / 16) * delta;

			if (this.alpha < duration) {

				// Modes 1 to 4 move the emitter diagonally, x at speed/2.6 and y at speed/2.8:
				// mode 1 right-down, 2 left-down, 3 left-up, 4 right-up.
				this.position.x += (this.velocity.y / 2.6f) * delta;
				this.position.y -= delta * (this.velocity.y / 2.8f);                
			}
			else return;

		}

		else if (mode == 2){

			this.alpha += (this.velocity.y / 16) * delta;
			this.lifetime += (this.velocity.y / 16) * delta;

			if (this.alpha < duration) {

				this.position.x -= (this.velocity.y / 2.6f) * delta;
				this.position.y -= delta * (this.velocity.y / 2.8f);                
			}
			else return;

		}
		else if (mode == 3){

			this.alpha += (this.velocity.y / 16) * delta;
			this.lifetime += (this.velocity.y / 16) * delta;

			if (this.alpha < duration) {

				this.position.x -= (this.velocity.y / 2.6f) * delta;
				this.position.y += delta * (this.velocity.y / 2.8f);                
			}
			else return;

		}
		else if (mode == 4){

			this.alpha += (this.velocity.y / 16) * delta;
			this.lifetime += (this.velocity.y / 16) * delta;

			if (this.alpha < duration) {

				this.position.x += ((this.velocity.y / 2.6f)) * delta;
				this.position.y += delta * (this.velocity.y / 2.8f);                
			}
			else return;

		}

	}

	public void launch(Vector2 origin, float speed, float duration) {

		// A launch while active is ignored, so a running burst is never restarted midway.
		if (active == 1) return;

		this.position.set(origin.x, origin.y);

		this.velocity.set(0, speed);

		index = 0;
		
		while (index < 40) {
			// Every particle is put back at the origin and its start velocity is rotated again,
			// because update has moved the particles and changed their vy.
			this.positions[index].x = this.position.x;
			this.positions[index].y = this.position.y;
			this.velocities[index].x = startVx;
			this.velocities[index].y = startVy;
			this.velocities[index].rotate(index * 9);

			index++;
		}


		this.alpha = 0.2f;
		this.lifetime = 0.2f;
		this.duration = duration;

		this.time = 0;
		// With liveCount at 0, update releases the particles afresh once alpha passes duration.
		this.liveCount = 0;

		active = 1;

	}

}
