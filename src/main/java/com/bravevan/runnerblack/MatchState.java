package com.bravevan.runnerblack;

/**
 * Online match setup: the level group (0 to 24) this side proposes for the next shared level.
 * RunnerGame rolls it when a game ends, sends it through MainActivity and keeps the larger of
 * it and the opponent's (RunnerGame.lastRecorded).
 */
public class MatchState {
	public static int proposedLevel;
}
