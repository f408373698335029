package com.bravevan.bomberblack;

import com.game.framework.core.GameObject;

/**
 * One explosion: GameRenderer draws Settings.explosionAnimation at stateTime while active; it ends
 * after the animation's 46 frames of 0.02 s.
 */
public class Puff extends GameObject {
    static final float DURATION = 46 * 0.02f;
    int active;
    float stateTime;

    public Puff(float x, float y) {
        super(x, y, 2.0f, 1.8f);
    }

    public void launch(float x, float y) {
        position.set(x, y);
        stateTime = 0;
        active = 1;
    }

    public void update(float deltaTime) {
        if (active == 0) return;
        stateTime += deltaTime;
        if (stateTime >= DURATION) active = 0;
    }
}
