/*
 * A body sized from the shared static defaults (1 by 4), created at rest with state 1, spin 0 and
 * bounce -1.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Post extends DynamicGameObject {

	public static float defaultWidth = 1;
	public static float defaultHeight = 4;
	public static float defaultDensity = 1;

	public float bounce;

	int state;
	float spin;

	public Post(float ax, float ay) {
		super(ax,ay,defaultWidth,defaultHeight);

		this.velocity.y = 0;
		this.velocity.x = 0;

		spin = 0;

		this.state = 1;

		bounce = -1;

	}
}
