package com.bravevan.archeryblack;

import com.a.a.a.b_2;

public class WrapSprite extends b_2 {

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
        // time advances even while the sprite is inactive.
        time += deltaTime;
        if (active == 0) {
            return;
        }

        c.c += a_4.c * deltaTime;
        c.d += a_4.d * deltaTime;
        spin += 360 * deltaTime;
        if (pulse <= 0.05f) {
            pulseDirection = 1;
        }
        if (pulse >= 0.5f) {
            pulseDirection = -1;
        }
        // pulse swings between about 0.05 and 0.5 at 1/3 per second, so one sweep takes about 1.35
        // s. Because pulse starts at 0, the first update turns it upward.
        pulse += ((deltaTime) / 3) * pulseDirection;

        // Coordinates wrap across the screenWidth by screenHeight box, 480 by 320 by default.
        // Leaving one edge reappears at the opposite edge.
        if (c.c < 0) {
            c.c = screenWidth;
        }
        if (c.d < 0) {
            c.d = screenHeight;
        }
        if (c.c > screenWidth) {
            c.c = 0;
        }
        if (c.d > screenHeight) {
            c.d = 0;
        }
    }

    public void launch(float posX, float posY, float vX, float vY, int type) {
        c.a(posX, posY);
        a_4.a(vX, vY);
        spin = 0;
        kind = type;
        active = 1;
    }

}
