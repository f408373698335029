/*
 * Grows pivotX and pivotY by Velocity.y per second until pivotX passes limit, then shrinks both at
 * the same rate. When pivotX falls to 0.05 or less, reset zeroes the velocity and deactivates the
 * object.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

public class Swinger extends DynamicGameObject {
    public float pivotY = 0.2f;
    public float pivotX = 0.2f;
    int active = 0;
    float time = 0;
    float limit = 0;
    int phase = 0;
    int swingCount = 0;

    public Swinger(float x, float y) {
        super( x, y, 1, 1);

    }

    public void reset (){
        Velocity.set(0, 0);
        active = 0;
    }

    public void update (float deltaTime){
        time += deltaTime;
        if (active == 0) {
            return;
        }
        // phase 0 grows, phase 1 shrinks and phase 2 ends, and pivotX is clamped to limit at the
        // turn. The shrink step later in the same frame still runs, but with zero velocity after
        // reset it changes nothing.
        if (pivotX > limit && phase == 0) {
            phase = 1;
            pivotX = limit;
        } else {
            if (pivotX <= 0.05f && phase == 1) {
                phase = 2;
                reset();
            }
        }
        if (phase == 0) {
            pivotX += Velocity.y * deltaTime;
            pivotY += Velocity.y * deltaTime;
        } else {
            pivotX -= Velocity.y * deltaTime;
            pivotY -= Velocity.y * deltaTime;
        }
    }
}
