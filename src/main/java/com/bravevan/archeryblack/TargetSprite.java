/*
 * Plays a timed target animation. activate places the target, sets scale to max and stores bounds,
 * duration and spin speed. Each update then changes scale by velocity.y and angle by spinSpeed per
 * second, and for a nonzero duration lowers fadeScale and alpha before stopping.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class TargetSprite extends DynamicGameObject {

    float fadeScale = 1;
    float alpha = 1;
    public float scaleX = 0.2f;
    public float scaleY = 0.2f;
    float minBound = 0;
    float maxBound = 0;
    float angle = 0;
    float duration = 0;
    float spinSpeed = 360;
    float time = 0;
    int active = 0;

    public TargetSprite(float x, float y) {
        super(x, y, 1, 1);
    }

    public void stop() {
        velocity.a(0, 0);
        active = 0;
        time = 0;
    }

    public void update(float deltaTime) {
        if (active == 0) {
            return;
        }
        time += deltaTime;

        if (scaleX > minBound) {
            velocity.y = -velocity.y;
        }
        if (scaleX < maxBound) {
            velocity.y = -velocity.y;
        }
        scaleX += velocity.y * deltaTime;
        scaleY += velocity.y * deltaTime;
        angle += spinSpeed * deltaTime;

        // A duration of 0 means no time limit: none of the three timed checks run, and the target
        // stays active until stop is called.
        if (duration != 0 && time >= duration) {
            stop();
        }
        if (duration != 0 && time > duration / 5) {
            // After a fifth of duration, fadeScale drops by deltaTime/(duration − duration/2.2).
            // For 2.2 s the divisor is 1.2, so fadeScale loses about 1.47 between 0.44 s and 2.2
            // s.
            fadeScale -= deltaTime / (duration - (duration / 2.2f));
        }
        if (duration != 0 && time > duration / 1.3f) {
            // After duration/1.3, alpha falls by 1 per second; for 2.6 s it drops from 1 to about
            // 0.4 between 2 s and 2.6 s.
            alpha -= deltaTime;
        }
    }

    public void activate(Vector2 position, float speedy, float min, float max,
                         float spin_speed, float duration_s) {

        // Calls while active are ignored, so restarting needs stop or an expired duration first.
        if (active == 1) {
            return;

        }
        c.a(position.x,
                position.y);
        velocity.a(0, speedy);
        scaleX = max;
        scaleY = max;
        minBound = min;
        maxBound = max;
        duration = duration_s;
        spinSpeed = spin_speed;
        fadeScale = 1;
        alpha = 1;
        time = 0;
        active = 1;
    }

}
