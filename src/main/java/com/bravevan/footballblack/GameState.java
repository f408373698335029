package com.bravevan.footballblack;

/**
 * A point and a kind. GameScreen keeps one for the wind and a list for shots.
 */
public class GameState {
    float x;
    float y;
    int kind;

    public GameState(float x, float y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
