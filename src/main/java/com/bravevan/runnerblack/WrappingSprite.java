/*
 * Moves a sprite at constant velocity across a 480 by 320 area and wraps it to the opposite edge
 * when it leaves. rotation grows by 360 per unit of delta, and bob swings between about 0.05 and
 * 0.5. start sets position, velocity and mode and activates the sprite.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class WrappingSprite extends DynamicGameObject {

    //Area the sprite wraps around in
    public float width = 480;
    public float height = 320;
    int   active = 0;
    int   direction = 0;
    int   mode = 0;
    float rotation;
    float time = 0f;
    float bob;
    float gravity = 0f;

    public WrappingSprite(float x, float y) {
        super(x, y, 1, 1);
        width = 480f;
        height = 320f;
    }

    public void update(float delta) {

        time += delta;

        if (active == 0) return;

        position.x += Velocity.x * delta;
        position.y += Velocity.y * delta;
        rotation += 360f * delta;

        // bob starts at 0, so direction becomes 1 on the first active update. Because the test
        // comes before the step, bob can pass either end by one step.
        if (bob <= 0.05f) {
            direction = 1;
        }

        if (bob >= 0.5f) {
            direction = -1;
        }

        bob += (delta / 3f) * direction;

        //Handle wrapping
        if (position.x < 0f) {
            position.x = width;
        }

        if (position.y < 0f) {
            position.y = height;
        }

        if (position.x > width) {
            position.x = 0f;
        }

        if (position.y > height) {
            position.y = 0f;
        }

    }

    public void start(float x, float y, float velx, float vely, int special) {

        position.set(x, y);
        Velocity.set(velx, vely);

        rotation = 0f;

        mode = special;

        active = 1;

    }

}
