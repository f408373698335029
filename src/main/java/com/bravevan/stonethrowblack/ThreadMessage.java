package com.bravevan.stonethrowblack;

/**
 * A message slot the game screen creates and lists but never reads: it only holds its three
 * values.
 */
public class ThreadMessage {
	int what, arg1, arg2;

	public ThreadMessage(int what, int arg1, int arg2) {
		this.what = what;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
}
