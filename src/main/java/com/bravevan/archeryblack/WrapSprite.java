/*
 * Moves an object at constant velocity across a 480 by 320 area by default, wrapping it to the
 * opposite edge when it leaves. Meanwhile spin grows by 360 per second and pulse swings between
 * about 0.05 and 0.5.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;

public class WrapSprite extends DynamicGameObject {

    public float screenWidth = 480;
    public float screenHeight = 320;
    float time = 0;
    float unused = 0;
    float spin;
    float pulse;
    int pulseDirection = 0;
    int active = 0;
    int kind = 0;

    public WrapSprite(float x, float y) {
        super(x, y, 1, 1);
        screenWidth = 480;
        screenHeight = 320;
    }

    public void update(float deltaTime) {
        time += deltaTime;
        if (active == 0) {
            return;
        }

        c.x += velocity.x * deltaTime;
        c.y += velocity.y * deltaTime;
        spin += 360 * deltaTime;
        // pulseDirection starts at 0 and pulse at 0, so the first update turns it upward. At 1/3
        // per second, one sweep of 0.45 takes about 1.35 s.
        if (pulse <= 0.05f) {
            pulseDirection = 1;
        }
        if (pulse >= 0.5f) {
            pulseDirection = -1;
        }
        pulse += ((deltaTime) / 3) * pulseDirection;

        // Below 0 jumps to the far edge and above the edge jumps to 0; a value exactly on an edge
        // is left where it is.
        if (c.x < 0) {
            c.x = screenWidth;
        }
        if (c.y < 0) {
            c.y = screenHeight;
        }
        if (c.x > screenWidth) {
            c.x = 0;
        }
        if (c.y > screenHeight) {
            c.y = 0;
        }
    }

    /**
     * pulse and time keep their current values across launches; only position, velocity, spin and
     * kind are set.
     */
    public void launch(float posX, float posY, float vX, float vY, int type) {
        c.a(posX, posY);
        velocity.a(vX, vY);
        spin = 0;
        kind = type;
        active = 1;
    }

}
