/*
 * Runs a timed shake while active is 1. Nothing in this class sets active or startTime, so they
 * must be set before it runs. Half a unit after startTime, update picks a random signed amplitude
 * up to 20 and enters phase 1, in which offset gets a new random value from 0 up to 1 each frame.
 * At 1.5 it returns to phase 0 and resets.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

/*Shaker is used to shake the screen for a short time.*/
public class Shaker extends DynamicGameObject {

    int   active = 0;
    float elapsed = 0;
    int   phase = 0;
    float offset = 0f;
    float startTime = 0f;
    float amplitude = 0f;

    Random random = new Random();

    public Shaker(float x, float y) {
        super(x, y, 1, 1);
    }

    public void reset() {

        active = 0;
        offset = 0f;
        elapsed = 0f;

    }

    public void update(float delta) {

        if (active == 0) return;

        elapsed += delta;

        // The phase test keeps the amplitude from being picked again each frame.
        if (elapsed > startTime + 0.5f && phase == 0) {

            //Ресетваме амплитудата и я правим произволна
            amplitude = 20 * random.nextFloat();

            if (random.nextFloat() > 0.5f) {

                amplitude = -amplitude;
            }

            phase = 1;
        }

        // reset zeroes offset and elapsed, and the branch below then keeps offset at 0 because
        // phase is 0.
        if (elapsed > startTime + 1.5f && phase == 1) {

            phase = 0;
            elapsed = 0;
            reset();
        }

        if (phase == 1) {

            offset = random.nextFloat();

        } else {

            offset = 0;
        }

    }

}
