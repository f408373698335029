/*
 * Moves a short-lived 32 by 40 object along an arc. spawn places it and picks a launch velocity by
 * type; update applies gravity, moves it, keeps its bounds centred on position, and deactivates it
 * when its timer runs out.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Runner extends DynamicGameObject {
    float timer = 0;
    int frame = 0;
    float startY = 0;
    float age = 0;
    int state = 0;
    int boosted;
    float gravity;

    public Runner(float x, float y) {
        super( x, y, 32, 40);
        frame = 0;
        startY = 0;
        boosted = 0;
        gravity = -7;
    }

    public void deactivate() {
        Velocity.set(0, 0);
        state = 0;
    }

    /**
     * Ignored while already active. Type 1 launches at (240, 600) and counts down twice as fast,
     * type 2 launches at (-120, 240), and any other type launches straight up at 480.
     */
    public void spawn(Vector2 pos, int type) {
        if (state == 1)
            return;

        timer = 1;
        startY = pos.y;
        position.set(pos.x, pos.y);

        boosted = 0;
        if (type == 1) {
            Velocity.set(4 * 60, 10 * 60);
            boosted = 1;
        } else {
            if (type == 2) {
                Velocity.set(-2 * 60, 4 * 60);
            } else {
                Velocity.set(0, 8 * 60);
            }
        }
        gravity = -6;
        state = 1;
    }

    public void update(float deltaTime) {
        if (state == 0)
            return;

        // Gravity -6 times 40 changes y velocity by -240 per second. The straight-up launch at 480
        // would peak after two seconds, but the timer of 1 ends it after one second, or after half
        // a second when boosted.
        Velocity.add(0, gravity * 40 * deltaTime);
        position.add(Velocity.x * deltaTime, Velocity.y * deltaTime);
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
        timer -= deltaTime;
        if (boosted == 1) {
            timer -= deltaTime;
        }
        if (timer <= 0) {
            deactivate();
        }
        age += 0.5f * deltaTime;
    }
}
