/*
 * Once spawn has set its start point, velocity and layer and made it active, update moves c.x and
 * c.y by velocity times deltaTime, turns rotation 360 per second, and wraps c.x and c.y at the
 * screen edges; age counts even while inactive.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Cloud extends DynamicGameObject {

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
        c.x += velocity.x * deltaTime;
        c.y += velocity.y * deltaTime;
        rotation += 360.0f * deltaTime;

        // bobPhase climbs or falls at a third per second between about 0.05 and 0.5; from 0 it
        // rises for 1.5 s before turning down.
        if (bobPhase <= 0.05f) {
            bobDirection = 1;
        }
        if (bobPhase >= 0.5f) {
            bobDirection = -1;
        }
        bobPhase += (deltaTime / 3.0f) * bobDirection;




        // An edge crossing jumps to the opposite edge, e.g. c.x of -1 becomes screenWidth (480 by
        // default).
        if(c.x < 0)
            c.x = screenWidth;
        if(c.y < 0)
            c.y = screenHeight;
        if(c.x > screenWidth)
            c.x = 0;
        if(c.y > screenHeight)
            c.y = 0;
    }
    public void spawn(float vx, float vy, float velX, float velY, int layer){
    c.a(vx,vy);
    velocity.a(velX,velY);
    rotation = 0;
    this.layer  = layer;
    active = 1;
    }
}
