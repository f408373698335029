package com.bravevan.cricketblack;

/** A marker the game screen keeps (one, and a list of them); nothing reads it yet. */
public class Marker {
	public Marker(int x, int y, int kind) {
	}
}
