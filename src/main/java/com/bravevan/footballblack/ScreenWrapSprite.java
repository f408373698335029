/*
 * Moves an object across a 480 by 320 area with wrap-around edges. start sets position, velocity
 * and target and activates it. Each update then moves it, spins it at 360 per second, and bobs
 * bobPhase between about 0.05 and 0.5; time counts up even while inactive.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

public class ScreenWrapSprite extends DynamicGameObject {
    float bobPhase;
    public float screenWidth = 8 * 60;
    public float screenHeight = 8 * 40;
    int active = 0;
    float time = 0;
    float speed = 0.0f;
    int dir = 0;
    float spin;
    int target = 0;

    public ScreenWrapSprite(float x, float y) {
        super( x, y, 1, 1);
        screenWidth = 8 * 60;
        screenHeight = 8 * 40;

    }
    public void update (float deltaTime){
        time += deltaTime;
        if (active == 0) {
            return;
        }
        position.x += Velocity.x * deltaTime;
        position.y += Velocity.y * deltaTime;
        spin += 360 * deltaTime;

        // bobPhase starts at 0, so the first active frame sets dir to 1. It then rises at a third
        // of a unit per second and turns back at 0.5.
        if (bobPhase <= 0.05f) {
            dir = 1;
        }
        if (bobPhase >= 0.5f) {
            dir = -1;
        }
        bobPhase += (deltaTime / 3) * dir;

        // Leaving an edge puts the object on the opposite edge; for example, x = -1 becomes 480.
        if (position.x < 0) {
            position.x = screenWidth;
        }
        if (position.y < 0)  {
            position.y = screenHeight;
        }
        if (position.x > screenWidth)  {
            position.x = 0;
        }
        if (position.y > screenHeight) {
            position.y = 0;
        }

    }

    public void start (float x, float y, float vx, float vy, int state) {
        position.set(x, y);
        Velocity.set(vx, vy);
        spin = 0;
        target = state;
        active = 1;
    }
}
