package com.bravevan.allblack;

import com.game.framework.core.math.Vector2;

import java.util.Random;

/**
 * Spray of up to 40 particles fanned out from one point under gravity -15. It goes idle (state 0)
 * once no particle is inside 0 < x < 12 at or above the launch height.
 */
public class Fountain {
    public Vector2[] positions = new Vector2[40];
    Vector2[] velocities = new Vector2[40];
    public int count;
    public int state;
    float groundY;
    Random random = new Random();

    public Fountain(float x, float y) {
        for (int i = 0; i < 40; i++) {
            positions[i] = new Vector2(x, y);
            velocities[i] = new Vector2();
        }
    }

    /**
     * Ignored while running. The fan step is the integer 90 / count.
     */
    public void launch(Vector2 origin, float speedX, float speedY, int count, float angle) {
        if (state == 1) return;
        this.count = count;
        groundY = origin.y;
        for (int i = 0; i < count; i++) {
            positions[i].set(origin);
            float jitter = random.nextFloat() > 0.5f ? random.nextFloat() : -random.nextFloat();
            velocities[i].set(speedX + jitter, speedY + jitter).rotate(angle - i * (90 / count));
        }
        state = 1;
    }

    public void update(float deltaTime) {
        if (state == 0) return;
        int alive = 0;
        for (int i = 0; i < count; i++) {
            velocities[i].y += -15 * deltaTime;
            positions[i].add(velocities[i].x * deltaTime, velocities[i].y * deltaTime);
            if (positions[i].x > 0 && positions[i].x < 12 && positions[i].y >= groundY) alive = 1;
        }
        if (alive == 0) state = 0;
    }
}
