package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class BowSprite extends DynamicGameObject {

    int hits;
    public final Random random;
    float time;
    float speedX;
    int state;
    int holding;

    public BowSprite(float x, float y) {
        super(x, y, 0.8f, 0.8f);
        time = 0;
        velocity.y = 4;
        velocity.x = 0;
        speedX = -5;
        hits = 0;
        holding = 0;
        state = 1;
        random = new Random();

    }

    public void update(float deltaTime) {
        if (state == 0)
            return;
        // Only while holding is 1 is velocity.c reduced by speedX and applied to c. Otherwise only the
        // cap and the d update run.
        if (holding == 1) {
            velocity.b(speedX * deltaTime,
                    0);

            // Keeps velocity.c from going below zero as speedX keeps lowering it.
            if (velocity.x < 0) {
                velocity.x = 0;
            }
            c.b(velocity.x * deltaTime, velocity.y * deltaTime);
        }
        // The first coordinate of c is capped at 15 on every update, whether holding or not, and
        // velocity.c is zeroed with it.
        if (c.x > 15) {
            c.x = 15;
            velocity.x = 0;
        }

        d.a.a(c).c(
                d.width / 2, d.height / 2);

        time += deltaTime;
    }

    public void moveTo(float x, float y) {
        c.x = x;
        c.y = y;
        d.a.a(c).c(
                d.width / 2, d.height / 2);
    }

    public void shoot(float yVelocity) {
        velocity.x = 30;
        velocity.a(velocity.x, yVelocity);
        holding = 1;
        state = 1;
    }

}
