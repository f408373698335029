package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Player extends DynamicGameObject {
	float age;
	float gravity;
	int frame;
	int phase;
	int alive;
	float pauseTimer; //time delay before player does stuff
	float pauseTime; //time delay before player does stuff
	int mode; //0=do nothing, 1=spin, 2=slide, 3=drop, 4=bob
	float dropDistance;
	float angle;
	float bounce;
	int bobDirection;
	float bobRange;
	float spinDistance;
	int kind;
	int landed;
	float variant; // the renderer picks the tall rail for the bowler when it is 4
	public final Random random;

	public Player(float x, float y, int kind) {
		super(x, y, 1.21f, 3.25f);
		age = 0;
		Velocity.y = 0;
		Velocity.x = 0;
		gravity = -5;
		frame = 0;
		phase = 0;
		alive = 1;
		// pauseTimer equal to pauseTime means no pause is pending; setting pauseTimer to 0 starts
		// one.
		pauseTimer = 3;
		pauseTime = 3;
		mode = 0;
		this.kind = kind;
		landed = 0;
		random = new Random();
	}

	public void update(float delta) {
		if (alive == 0) {
			return;
		}

		//check player
		position.add(Velocity.x * delta, Velocity.y * delta);

		//check pause timer
		if (pauseTimer < pauseTime ) {
			pauseTimer += delta;
			if (pauseTimer > pauseTime ) {
				pauseTimer = pauseTime ;
				// When the pause ends, kind 1 goes idle and every other kind starts bobbing from
				// bounce 0.
				if (kind == 1) {
					mode = 0;
					angle = 0;
				} else {
					mode = 4;
					bounce = 0;
				}
			}
			return;
		}

		//spin
		if (mode == 1) {
			// Six turns per second, so one turn takes about 0.17 s; completing it counts as landed
			// and starts a pause.
			angle += 360 * 6 * delta;
			if (angle >= 360) {
				angle = 360;
				landed = 1;
				angle = 0;
				pauseTimer = 0;
			}
		}

		//drop
		if (mode == 3) {
			// At 1500 per second bounce reaches 100 in about 0.07 s, then a pause starts with
			// bounce held at 100.
			bounce += 25 * 60 * delta;
			if (bounce >= 100) {
				bounce = 100;
				pauseTimer = 0;
			}
		}

		//bob up and down
		if (mode == 4) {
			// Moves 40 per second between 0 and -20, reversing at each end; one full cycle takes 1
			// s.
			bounce += bobDirection * 40 * delta;
			if (bounce <= -20) {
				bobDirection = 1;
			} else {
				if (bounce >= 0) {
					bobDirection = -1;
				}
			}
		}

		//keep collision centre in line (horizontally and vertically) with player
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		age += delta;
	}

	public void moveTo(float x, float y) {
		position.x = x;
		position.y = y;

		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}

	/**
	 * The distance is only stored; update does not read it.
	 */
	public void startSpin(float distance) {
		//begin spinning motion
		mode = 1;
		angle = 0;
		Velocity.x = 0;
		Velocity.y = 0;
		spinDistance = distance;
	}

	public void startSlide(float slideSpeed) {
		//begin sliding left or right
		mode = 2;
		// Only x velocity changes. Mode 2 has no case in update, so the velocity alone moves the
		// player.
		Velocity.x = slideSpeed;
	}

	public void startDrop(float dropDistance) {
		//begin dropping down
		mode = 3;
		Velocity.x = 0;
		Velocity.y = 0;
		this.dropDistance = dropDistance;
	}

	public void startBob(float bobRange) {
		//begin bob up and down
		mode = 4;
		Velocity.x = 0;
		Velocity.y = 0;
		this.bobRange = bobRange;
	}
}
