package com.bravevan.archeryblack;

/**
 * A prompt marker: a position and a kind. The game screen keeps one and a list of pending ones.
 */
public class Indicator {
    float x;
    float y;
    int kind;

    public Indicator(float x, float y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
