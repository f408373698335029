package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

/**
 * The body whose vertical speed GameScreen adds to its swipe drift.
 */
public class Ground extends DynamicGameObject {
    public Ground(float x, float y) {
        super(x, y, 0, 0);
        velocity.set(0, 4.25f);
    }
}
