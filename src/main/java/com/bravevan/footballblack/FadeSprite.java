/*
 * Runs a fade-in, hold and fade-out cycle for one on-screen item while active is nonzero. Each
 * update raises alpha toward 1 and counts timeLeft down; once timeLeft reaches 0, fading becomes
 * 1, alpha falls, and at 0 the item turns itself off.
 */
package com.bravevan.footballblack;

import com.game.framework.core.GameObject;

public class FadeSprite extends GameObject {
    int phase = 0;
    public float speedX = 0.2f;
    public float speedY = 0.2f;
    float timeLeft;
    int active = 0;
    float elapsed = 0;
    String label = "";
    float alpha = 1;
    float fading = 0;

    public void reset (){
        active = 0;
    }

    public FadeSprite() {
        super( 0, 0, 1, 1);
    }

    public void update(float deltaTime) {
        if (active == 0) return;

        elapsed += deltaTime;
        timeLeft -= deltaTime;
        if (timeLeft <= 0) {
            timeLeft = 0;
            fading = 1;
        }
        if (fading == 1) {
            // At 4 per second, a full fade from 1 to 0 takes a quarter second. For example, a
            // deltaTime of 0.05 lowers alpha by 0.2 per frame.
            alpha -= deltaTime * 4;
            if (alpha <= 0) {
                active = 0;
                alpha = 0;
            }
        } else {
            if (alpha < 1) {
                alpha += deltaTime * 4;
                if (alpha > 1) {
                    alpha = 1;
                }
            }
        }

    }
}
