package com.bravevan.archeryblack;

import com.a.a.a.b_2;

import java.util.Random;

public class BowSprite extends b_2 {

    int hits;
    public final Random random;
    float time;
    float speedX;
    int state;
    int holding;

    public BowSprite(float x, float y) {
        super(x, y, 0.8f, 0.8f);
        time = 0;
        a_4.d = 4;
        a_4.c = 0;
        speedX = -5;
        hits = 0;
        holding = 0;
        state = 1;
        random = new Random();

    }

    public void update(float deltaTime) {
        if (state == 0)
            return;
        // Only while holding is 1 is a_4.c reduced by speedX and applied to c. Otherwise only the
        // cap and the d update run.
        if (holding == 1) {
            a_4.b(speedX * deltaTime,
                    0);

            // Keeps a_4.c from going below zero as speedX keeps lowering it.
            if (a_4.c < 0) {
                a_4.c = 0;
            }
            c.b(a_4.c * deltaTime, a_4.d * deltaTime);
        }
        // The first coordinate of c is capped at 15 on every update, whether holding or not, and
        // a_4.c is zeroed with it.
        if (c.c > 15) {
            c.c = 15;
            a_4.c = 0;
        }

        d.a.a(c).c(
                d.b / 2, d.c / 2);

        time += deltaTime;
    }

    public void moveTo(float x, float y) {
        c.c = x;
        c.d = y;
        d.a.a(c).c(
                d.b / 2, d.c / 2);
    }

    public void shoot(float yVelocity) {
        a_4.c = 30;
        a_4.a(a_4.c, yVelocity);
        holding = 1;
        state = 1;
    }

}
