/*
 * Drives a 1.21 by 3.25 object that moves by its velocity and animates according to mode. update
 * does nothing once active is 0; otherwise it recentres bounds on position and adds to elapsed
 * every frame.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Spinner extends DynamicGameObject {
    float rotation;
    public final Random random;
    int direction;
    float elapsed = 0;
    int variant;
    float wobble;
    float spawnSpeed;
    int spawned;
    int kind;
    int active;
    float maxHeight;
    float hold;
    int mode;
    int hits;

    public Spinner(float x, float y, int variant) {
        super(x, y, 1.21f, 3.25f);
        Velocity.y = (float) 0 + 0;
        Velocity.x = 0;
        spawnSpeed = -5;
        spawned = 0;
        kind = 0;
        active = 1;
        maxHeight = 3;
        hold = maxHeight;
        mode = 1;
        this.variant = variant;
        hits = 0;
        random = new Random();
    }

    public void update(float deltaTime) {
        if (active == 0) {
            return;
        }

        position.add(Velocity.x * deltaTime, Velocity.y * deltaTime);

        // Mode 1 spins at 2160 per second. On reaching a full turn, hits becomes 1 and rotation
        // and hold drop to 0, so each turn takes about a sixth of a second and then restarts.
        if (mode == 1) {
            rotation += 360 * 6 * deltaTime;
            if (rotation >= 360) {
                rotation = 360;
                hits = 1;
                rotation = 0;
                hold = 0;
            }
        }
        // Mode 3 raises wobble at 1500 per second and holds it at 100 with hold set to 0.
        if (mode == 3) {
            wobble += 100 * 15 * deltaTime;
            if (wobble >= 100) {
                wobble = 100;
                hold = 0;
            }
        }
        // Mode 4 swings wobble between 0 and -20 at 40 per second. With direction at its default
        // of 0, the first frame only sets direction to -1, and after that a full swing down and
        // back takes one second.
        if (mode == 4) {
            wobble += direction * 40 * deltaTime;
            if (wobble <= -20) {
                direction = 1;
            } else if (wobble >= 0) {
                direction = -1;
            }
        }
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
        elapsed += deltaTime;
    }
}
