/*
 * Runs a timed fade of alpha: start picks a direction and duration, and each update moves alpha
 * until it reaches its end value. A fade-out goes from 1 down to 0, a fade-in from 0 up to 0.8,
 * and stop snaps alpha to that end value.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

public class FadeSprite extends DynamicGameObject {

    float duration;
    float elapsed;
    float alpha;
    float fadeIn;
    int active;

    public FadeSprite(float x, float y) {
        super(x, y, 1, 1);
        active = 0;
        elapsed = 0;
        duration = 0;
        alpha = 0;
    }

    public void stop() {
        active = 0;
        if (fadeIn == 0) {
            alpha = 0;
        } else {
            alpha = 0.8f;
        }
        elapsed = 0;
    }

    public void update(float deltaTime) {
        if (active == 0) {
            return;
        }
        elapsed += deltaTime;
        if (fadeIn == 0) {
            // Alpha changes by 1/duration per second, so a 2 s fade-out from 1 loses 0.5 per
            // second and stops after 2 s, while a 2 s fade-in stops at 0.8 after 1.6 s.
            alpha -= (1 / duration) * deltaTime;
            if (alpha <= 0) {
                stop();
            }
        } else {
            alpha += (1 / duration) * deltaTime;
            if (alpha >= 0.8f) {
                stop();
            }
        }
    }

    public void start(float dur, int fade_in) {
        duration = dur;
        fadeIn = fade_in;
        elapsed = 0;
        // A fade-out starts from full alpha 1 and a fade-in from 0.
        alpha = (fade_in == 0) ? 1 : 0;
        active = 1;
    }

}
