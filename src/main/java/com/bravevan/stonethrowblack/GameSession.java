package com.bravevan.stonethrowblack;

/**
 * Online turn order from the session-value exchange (message type 0): 1 when the opponent's value
 * was higher, 0 when this side's was; -1 until an exchange has settled.
 */
public class GameSession {
	public static int queuedSide = -1;
}
