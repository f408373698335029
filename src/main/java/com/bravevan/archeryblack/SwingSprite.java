/*
 * Animates a two-way popup. While active, update grows offsetX and offsetY by velocity.y per
 * second until offsetX passes limit. It then clamps offsetX to limit and shrinks both until
 * offsetX is at most 0.05, when reset stops it.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

public class SwingSprite extends DynamicGameObject {

    public float offsetX = 0.2f;
    public float offsetY = 0.2f;
    float time = 0;
    int phase = 0;
    int count;
    float limit = 0;
    int active = 0;
    // 0 shows the popup as a loss, else as a gain.
    int sign;

    public SwingSprite(float x, float y) {
        super(x, y, 1, 1);
        count = 0;
    }

    public void reset() {
        velocity.a(0, 0);
        active = 0;
    }

    public void update(float deltaTime) {
        // time advances before the active check, so it keeps counting while the popup is idle.
        time += deltaTime;
        if (active == 0) {
            return;
        }
        if (offsetX > limit && phase == 0) {
            phase = 1;
            offsetX = limit;
        } else if (offsetX <= 0.05f && phase == 1) {
            phase = 2;
            // After reset zeroes velocity, the shrink step below changes nothing for the rest of
            // this update.
            reset();
        }

        if (phase == 0) {
            offsetX += velocity.y * deltaTime;
            offsetY += velocity.y * deltaTime;
        } else {
            offsetX -= velocity.y * deltaTime;
            offsetY -= velocity.y * deltaTime;

        }

    }

}
