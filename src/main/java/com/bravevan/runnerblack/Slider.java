/*
 * Grows sliderX and sliderY at Velocity.y per unit of delta until sliderX passes limit, then
 * shrinks them back. Once sliderX falls to 0.05 or less, the slider enters phase 2 and stops.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class Slider extends DynamicGameObject {

    public float sliderX = 0.2f;
    public float sliderY = 0.2f;
    int   active = 0;
    float time = 0f;
    float limit = 0f;
    int   phase = 0;
    int   direction = 0;

    public Slider(float x, float y) {
        super(x, y, 1, 1);
    }

    public void reset() {

        Velocity.set(0, 0);

        active = 0;

    }

    public void update(float delta) {

        // Advances even while inactive.
        time += delta;

        if (active == 0) return;

        if (sliderX > limit && phase == 0) {

            phase = 1;
            // The clamp makes the shrink start from exactly limit.
            sliderX = limit;

        } else if (sliderX <= 0.05f && phase == 1) {

            phase = 2;
            reset();
        }

        if (phase == 0) {
            sliderX += Velocity.y * delta;
            sliderY += Velocity.y * delta;
        } else {
            sliderX -= Velocity.y * delta;
            sliderY -= Velocity.y * delta;
        }

    }

}
