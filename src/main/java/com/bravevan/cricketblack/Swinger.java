package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Swinger extends DynamicGameObject {
	public float extent;
	public float offset;
	int active; //0=off, 1=on
	float time;
	float maxExtent;
	int phase;
	int extra;

	public Swinger(float x, float y) {
		super(x, y, 1, 1);
		extent = 0.2f;
		offset = 0.2f;
		active = 0;
		time = 0;
		maxExtent = 0;
		phase = 0;
		extra = 0;
	}

	public void deactivate()
	{
		Velocity.set(0, 0);
		active = 0;
	}

	public void update(float delta) {
		//check whether time elapsed
		time += delta;

		if (active == 0) {
			return;
		}

		//check swinger movement
		if (extent > maxExtent && phase == 0) {
			phase = 1;
			extent = maxExtent;
		} else {
			if (extent <= 0.05f && phase == 1) {
				phase = 2;

				deactivate();
			}
		}

		if (phase == 0) {
			// offset moves in step with extent.
			extent += Velocity.y * delta;
			offset += delta * Velocity.y;
		} else {
			extent -= Velocity.y * delta;
			offset -= delta * Velocity.y;
		}
	}
}
