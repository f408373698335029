/*
 * Holds a zero-sized body whose velocity starts at 4.25 straight up.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class Dropper extends DynamicGameObject {
	float baseline = 0;
	public Dropper(float x, float y) {
		super(x, y, 0, 0);
		Velocity.y = 4.25f;
		Velocity.x = 0;
	}
}
