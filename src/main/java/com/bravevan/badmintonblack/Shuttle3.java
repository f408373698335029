package com.bravevan.badmintonblack;

import com.game.framework.core.GameObject;

/**
 * A marker at (x, y) with a size. MatchScene keeps one and a list of them and reads neither.
 */
public class Shuttle3 extends GameObject {
    float size;

    public Shuttle3(float x, float y, float size) {
        super(x, y, 1, 1);
        this.size = size;
    }
}
