/*
 * Drives a burst effect. After launch the object travels along one of five directions chosen by
 * mode, while progress grows with its speed. Once progress passes the launch limit, forty
 * particles fan out in 9-degree steps from the launch point and fall under gravity. Two seconds
 * later stop ends the run.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Ribbon extends DynamicGameObject
{
	int mode;
	public final Random random;
	public Vector2[] pos;
	public Vector2[] vel;
	public float progress = 0.2f;
	public float progressTotal = 0.2f;
	float anchorX;
	float anchorY;
	float spread;
	int phase = 0;
	float phaseTime = 0.0f;
	/**
	 * Stays 0 until the burst begins, then becomes 40; update moves only this many particles.
	 */
	public int activeCount;
	/**
	 * Set from launch's degrees argument; progress must exceed it before the particles start.
	 */
	float limit = 0.0f;
	int state = 0;
	int index;
	
	/**
	 * anchorX and anchorY form a base velocity that is rotated by index times 9 degrees for each
	 * particle, so the 40 particles cover 0 to 351 degrees.
	 */
	public Ribbon(final float x, final float y, final int mode, final float spread, final float anchorX, final float anchorY) {
		super(x, y, 1.0f, 1.0f);
		this.activeCount = 0;
		this.spread = spread;
		this.mode = mode;
		this.random = new Random();
		this.pos = new Vector2[40];
		this.vel = new Vector2[40];
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.index = 0;
		while (this.index < 40) {
			this.pos[this.index] = new Vector2();
			this.vel[this.index] = new Vector2();
			this.pos[this.index].x = 0.0f;
			this.pos[this.index].y = 0.0f;
			this.vel[this.index].x = this.anchorX;
			this.vel[this.index].y = this.anchorY;
			// fan the particles out in 9 degree steps
			this.vel[this.index].rotate(this.index * 9);
			++this.index;
		}
	}
	
	/**
	 * Sets phase to 0, so update returns at once until the next launch, and zeroes the velocity
	 * and phase time.
	 */
	public void stop() {
		this.state = 1;
		this.Velocity.set(0.0f, 0.0f);
		this.phase = 0;
		this.phaseTime = 0.0f;
	}
	
	public void update(final float time) {
		if (this.phase == 0) {
			return;
		}
		this.phaseTime += time;
		// The first frame where progress passes limit sets 40 active particles and restarts
		// phaseTime. The two-second countdown below is therefore measured from the burst, not from
		// the launch.
		if (this.progress > this.limit) {
			if (this.activeCount == 0) {
				this.activeCount = 40;
				this.phaseTime = 0.0f;
			}
			this.index = 0;
			while (this.index < this.activeCount) {
				// A gravity of 8.4 pulls down each particle's vertical velocity before the
				// particle moves.
				this.vel[this.index].y -= 8.4f * time;
				this.pos[this.index].x += this.vel[this.index].x * time;
				this.pos[this.index].y += this.vel[this.index].y * time;
				++this.index;
			}
			if (this.phaseTime >= 2.0f) {
				this.stop();
			}
		}
		// Mode 0 fills progress at a sixth of the speed and moves along +y. Modes 1 to 4 fill it
		// at a sixteenth and move diagonally, x by speed/2.6 and y by speed/2.8, with the signs
		// set by the mode. For example, speed 8 in mode 0 adds about 1.33 progress per second.
		if (this.mode == 0) {
			this.progress += this.Velocity.y / 6.0f * time;
			this.progressTotal += this.Velocity.y / 6.0f * time;
			if (this.progress < this.limit) {
				this.position.y += time * this.Velocity.y;
			}
		}
		else if (this.mode == 1) {
			this.progress += this.Velocity.y / 16.0f * time;
			this.progressTotal += this.Velocity.y / 16.0f * time;
			if (this.progress < this.limit) {
				this.position.x += this.Velocity.y / 2.6f * time;
				this.position.y -= time * (this.Velocity.y / 2.8f);
			}
		}
		else if (this.mode == 2) {
			this.progress += this.Velocity.y / 16.0f * time;
			this.progressTotal += this.Velocity.y / 16.0f * time;
			if (this.progress < this.limit) {
				this.position.x -= this.Velocity.y / 2.6f * time;
				this.position.y -= time * (this.Velocity.y / 2.8f);
			}
		}
		else if (this.mode == 3) {
			this.progress += this.Velocity.y / 16.0f * time;
			this.progressTotal += this.Velocity.y / 16.0f * time;
			if (this.progress < this.limit) {
				this.position.x -= this.Velocity.y / 2.6f * time;
				this.position.y += time * (this.Velocity.y / 2.8f);
			}
		}
		else if (this.mode == 4) {
			this.progress += this.Velocity.y / 16.0f * time;
			this.progressTotal += this.Velocity.y / 16.0f * time;
			if (this.progress < this.limit) {
				this.position.x += this.Velocity.y / 2.6f * time;
				this.position.y += time * (this.Velocity.y / 2.8f);
			}
		}
	}
	
	/**
	 * Ignored while a run is active. Otherwise the limit argument becomes the vertical velocity,
	 * degrees becomes the limit field, and the particles gather at the launch point with freshly
	 * fanned velocities.
	 */
	public void launch(final Vector2 vector2, final float limit, final float degrees) {
		if (this.phase == 1) {
			return;
		}
		this.position.set(vector2.x, vector2.y);
		this.Velocity.set(0.0f, limit);
		this.index = 0;
		while (this.index < 40) {
			this.pos[this.index].x = vector2.x;
			this.pos[this.index].y = vector2.y;
			this.vel[this.index].x = this.anchorX;
			this.vel[this.index].y = this.anchorY;
			this.vel[this.index].rotate(this.index * 9);
			this.index++;
		}
		this.progress = 0.2f;
		this.progressTotal = 0.2f;
		this.limit = degrees;
		this.phaseTime = 0.0f;
		this.activeCount = 0;
		this.phase = 1;
	}
}
