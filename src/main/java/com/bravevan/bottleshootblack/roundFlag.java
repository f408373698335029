package com.bravevan.bottleshootblack;

/**
 * GameScreen keeps one (its shake field) and a list of them; neither is read, so it holds only
 * what it is built with.
 */
public class roundFlag {
    float x;
    float y;
    int type;

    public roundFlag(float x, float y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
