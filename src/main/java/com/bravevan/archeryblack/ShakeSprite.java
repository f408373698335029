/*
 * Times a single shake measured from startTime. After 0.5 s, update picks a shakeAmount of up to
 * 20 with a random sign. For the next second it sets shakeOffset to a new random value in [0, 1)
 * each frame, then stops.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class ShakeSprite extends DynamicGameObject {

    float elapsed;
    float startTime;
    float shakeAmount;
    float shakeOffset;
    int active;
    int phase;
    Random random;

    public ShakeSprite(float x, float y) {
        super(x, y, 1, 1);
        active = 0;
        elapsed = 0;
        startTime = 0;
        shakeAmount = 0;
        shakeOffset = 0;
        phase = 0;
        random = new Random();
    }

    public void stop() {
        active = 0;
        shakeOffset = 0;
        elapsed = 0;
    }

    public void update(float deltaTime) {
        if (active == 0) {
            return;
        }
        elapsed += deltaTime;
        // The phase check means shakeAmount is drawn once per shake, not again on every frame
        // after 0.5 s.
        if (elapsed > startTime + 0.5f && phase == 0) {
            shakeAmount = random.nextFloat() * 20;
            if (random.nextFloat() > 0.5f) {
                shakeAmount = -shakeAmount;
            }
            phase = 1;
        }

        // At 1.5 s past startTime the shake ends and stop zeroes shakeOffset and elapsed.
        if (elapsed > startTime + 1.5f && phase == 1) {
            phase = 0;
            elapsed = 0;
            stop();
        }
        if (phase == 1) {
            shakeOffset = random.nextFloat();
        } else {
            shakeOffset = 0;
        }
    }

}
