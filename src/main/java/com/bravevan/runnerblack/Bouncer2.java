/*
 * Drives a pulsing, spinning effect. start places it, sets a scale speed, a scale range and a
 * lifetime. Each update grows scaleX and scaleY together and reverses at the range ends, turns
 * angle by spinSpeed, and lowers two fade values late in the lifetime. When the lifetime ends,
 * reset stops it until the next start.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Bouncer2 extends DynamicGameObject {

    public float scaleX = 0.2f;
    public float scaleY = 0.2f;
    int   active = 0;
    float time = 0f;
    float topScale = 0f;
    float baseScale = 0f;
    float angle = 0f;
    float duration = 0;

    float spinSpeed = 360f;
    float fadeX = 1f;
    float fadeY = 1f;

    public Bouncer2(float x, float y) {
        super(x, y, 1, 1);
    }

    public void reset() {

        Velocity.set(0, 0);

        active = 0;

        time = 0f;

    }

    public void update(float delta) {

        if (active == 0) return;

        time += delta;

        // The sign flips before the step, so the scale can pass either bound by one step before it
        // turns back.
        if (scaleX > topScale) {
            Velocity.y = -Velocity.y;
        }

        if (scaleX < baseScale) {
            Velocity.y = -Velocity.y;
        }

        scaleX += Velocity.y * delta;
        scaleY += Velocity.y * delta;

        angle += (spinSpeed * delta);

        // A duration of 0 never ends or fades by itself.
        if (duration != 0 && time >= duration) {
            reset();
        }

        if (duration != 0 && time > (duration / 5f)) {

            // Example: with duration 2.2, fadeX starts falling after 0.44 at 1/1.2 per unit of
            // delta.
            fadeX -= delta / (duration - (duration / 2.2f));
        }

        if (duration != 0 && time > duration / 1.3f) {

            fadeY -= delta;

        }

    }

    /**
     * Calls made while the effect is running are ignored. The time parameter shadows the field, so
     * the field is written as this.time.
     */
    public void start(Vector2 position, float speed, float top, float base, float spin, float time) {

        //Don't start if active
        if (active == 1) return;

        this.position.set(position.x, position.y);
        Velocity.set(0f, speed);

        scaleX = base;
        scaleY = base;

        topScale = top;
        baseScale = base;

        duration = time;

        spinSpeed = spin;

        fadeX = 1f;
        fadeY = 1f;

        this.time = 0f;

        active = 1;

    }

}
