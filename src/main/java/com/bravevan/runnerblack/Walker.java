/*
 * While shakeFlag is 1, moves the object by its velocity. Velocity.y starts at 4, and Velocity.x
 * decays by 5 per unit of delta down to 0. The object's x is clamped to 15 and its bounds are
 * centred on each active update.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Walker extends DynamicGameObject {

    public final Random random;
    int active;
    int shakeFlag;
    int counter;
    float speed;
    float time = 0f;


    public Walker(float x, float y) {
        super(x, y, 0.8f, 0.8f);
        Velocity.y = 4f;
        Velocity.x = 0f;
        speed = -5f;
        counter = 0;
        shakeFlag = 0;
        active = 1;
        random = new Random();
    }

    public void update(float delta) {

        if (active == 0) return;

        if (shakeFlag == 1) {

            Velocity.add(speed * delta, 0f);

            // The floor stops the decay from turning into leftward motion.
            if (Velocity.x < 0f) Velocity.x = 0f;

            position.add(Velocity.x * delta, Velocity.y * delta);
        }

        if (position.x > 15) {
            position.x = 15;
            Velocity.x = 0f;
        }

        bounds.lowerLeft.setFrom(position).sub(bounds.width / 2, bounds.height / 2);

        time += delta;

    }

}
