package com.bravevan.badmintonblack;

import com.a.a.a.b_2;

/**
 * Moves only when active and wraps across a 480 by 320 field.
 */
public class Cloud extends b_2 {

    float rotation ;
    float bobPhase;
    public float screenHeight ;
    public float screenWidth;
    float age;
    int active;
    int bobDirection;
    int layer ;
    float spin ;

    public Cloud(float x, float y) {
        super(x, y, 1.0f, 1.0f);
        age = 0.0f;
        spin = 0.0f;
        active = 0;
        bobDirection = 0;
        layer = 0;
        screenWidth = 480;
        screenHeight = 320;
    }

    public void update(float deltaTime) {
        age += deltaTime;
        if(active==0)
            return;
        c.c += a_4.c * deltaTime;
        c.d += a_4.d * deltaTime;
        rotation += 360.0f * deltaTime;

        // bobPhase swings between about 0.05 and 0.5 at deltaTime / 3 per second. From its 0
        // default it starts rising.
        if (bobPhase <= 0.05f) {
            bobDirection = 1;
        }
        if (bobPhase >= 0.5f) {
            bobDirection = -1;
        }
        bobPhase += (deltaTime / 3.0f) * bobDirection;




        // An edge crossing reappears on the opposite edge.
        if(c.c < 0)
            c.c = screenWidth;
        if(c.d < 0)
            c.d = screenHeight;
        if(c.c > screenWidth)
            c.c = 0;
        if(c.d > screenHeight)
            c.d = 0;
    }
    public void spawn(float vx, float vy, float velX, float velY, int layer){
    c.a(vx,vy);
    a_4.a(velX,velY);
    rotation = 0;
    this.layer  = layer;
    active = 1;
    }
}
