package com.bravevan.runnerblack;

/**
 * A ball's start position and kind; GameScreen keeps one and a list of them.
 */
public class GameConfig {
	float x;
	float y;
	int kind;

	public GameConfig(float x, float y, int kind) {
		this.x = x;
		this.y = y;
		this.kind = kind;
	}
}
