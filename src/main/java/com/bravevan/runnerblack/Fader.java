package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class Fader extends DynamicGameObject {

    int active = 0;
    float elapsed = 0f;
    float duration = 0f;
    float reversed;
    float alpha = 0f;

    public Fader(float x, float y) {
        super(x, y, 1, 1);
    }

    /**
     * Stops the fade and leaves alpha at the end value of the direction it was running.
     */
    public void reset() {

        active = 0;

        //When we are in fade out state, reset from below
        if (reversed == 0) {

            alpha = 0f;

        } else {

            //When we are in fade in state, reset from above
            alpha = 0.8f;
        }

        elapsed = 0f;

    }

    public void update(float delta) {

        if (active == 0) return;

        elapsed += delta;

        //When we are in fade out state
        if (reversed == 0) {

            // Falls by 1/duration per second, so duration 2 takes alpha from 1 to 0 in 2 s.
            alpha -= (1f / duration) * delta;

            if (alpha <= 0) {

                reset();
            }

        } else { //When in fade in state

            alpha += (1f / duration) * delta;

            // The upward fade tops out at 0.8, so it lasts 0.8 * duration seconds.
            if (alpha >= 0.8f) {

                reset();
            }

        }

    }

    public void start(float t, int rev) {

        duration = t;

        reversed = rev;

        elapsed = 0f;

        alpha = (rev == 0) ? 1f : 0f;

        active = 1;

    }

}
