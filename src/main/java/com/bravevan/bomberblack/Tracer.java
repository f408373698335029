package com.bravevan.bomberblack;

import com.game.framework.core.GameObject;

/**
 * A marker at (x, y) of a kind. GameScreen keeps one (wobble) and a list (waves) and reads neither.
 */
public class Tracer extends GameObject {
    int kind;

    public Tracer(float x, float y, int kind) {
        super(x, y, 1, 1);
        this.kind = kind;
    }
}
