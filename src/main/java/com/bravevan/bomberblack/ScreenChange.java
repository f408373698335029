package com.bravevan.bomberblack;

import com.game.framework.core.GameObject;

/**
 * A full-screen fade. start(duration, 0) takes alpha from 1 down to 0; any other type takes it from
 * 0 up to 0.8. active is 1 until the fade ends.
 */
public class ScreenChange extends GameObject {
    int active;
    float alpha;
    float duration;
    int type;

    public ScreenChange(float x, float y) {
        super(x, y, 1, 1);
    }

    public void start(float duration, int type) {
        this.duration = duration;
        this.type = type;
        alpha = type == 0 ? 1.0f : 0.0f;
        active = 1;
    }

    public void update(float deltaTime) {
        if (active == 0) return;
        if (type == 0) {
            alpha -= deltaTime / duration;
            if (alpha <= 0) {
                alpha = 0;
                active = 0;
            }
        } else {
            alpha += deltaTime / duration;
            if (alpha >= 0.8f) {
                alpha = 0.8f;
                active = 0;
            }
        }
    }
}
