/*
 * A spinning, pulsing object that spawn starts and update drifts by its velocity across a 480 by
 * 320 area, wrapping to the opposite edge whenever it goes past one. time counts even while the
 * object is inactive, but the movement, the 360-degree-per-second spin and the pulse run only
 * while it is active.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class WrappingSprite extends DynamicGameObject {
    public float worldWidth;
    public float worldHeight;

    int active;
    int mode;
    int pulseDirection;
    float angle;
    float time;
    float pulse;
    float prevTime;

    public WrappingSprite(float x, float y) {
        super(x, y, 1, 1);
        worldWidth = 480f;
        worldHeight = 320f;
        active = 0;
        time = 0;
        prevTime = 0;
        pulseDirection = 0;
        mode = 0;
    }

    public void update(float deltaTime) {
        time += deltaTime;

        if (active==0) {
            return;
        }

        listA.x += Velocity.x*deltaTime;
        listA.y += Velocity.y*deltaTime;

        angle += 360*deltaTime;
        // pulse starts at 0, so the first active frame sets it rising. At 1/3 per second, each
        // sweep between 0.05 and 0.5 takes about 1.35 s.
        if (pulse<=0.05f) {
            pulseDirection = 1;
        }
        if (pulse>=0.5f) {
            pulseDirection = -1;
        }

        pulse += deltaTime/3*pulseDirection;

        // Wrapping sends the object to the opposite edge rather than clamping it. Example: an x of
        // -1 becomes worldWidth, 480.
        if (listA.x<0) {
            listA.x = worldWidth;
        }
        if (listA.y<0) {
            listA.y = worldHeight;
        }
        if (listA.x>worldWidth) {
            listA.x = 0;
        }
        if (listA.y>worldHeight) {
            listA.y = 0;
        }
    }

    public void spawn(float x, float y, float vx, float vy, int k) {
        listA.set(x, y);
        Velocity.set(vx, vy);
        angle = 0;
        mode = k;
        active = 1;
    }
}
