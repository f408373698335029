/*
 * Holds the player's animation and movement fields on a 32 by 40 box, starting with zero jumps and
 * gravity -7.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.GameObject;

public class Player extends GameObject	{
	int frame = 0;
	float accumulator = 0, timer = 0;
	int state = 0;
	float alpha = 0;
	float velocity = 0;
	int jumps;
	float gravity;
	
	public Player(float x, float y)	{
		super(x, y, 32, 40);
		frame = 0;
		timer = 0;
		jumps = 0;
		gravity = -7.0f;
	}
}
