/*
 * Data holder for a 32 by 40 game object with zeroed animation, timer, speed and angle fields, and
 * a starting vertical velocity of -7.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.GameObject;

public class Walker extends GameObject {
    int animFrame;
    float timer;
    float speedX;
    int phase;
    int stepCount;
    float angle;
    float velocityY;
    
    public Walker(float x, float y) {
        super(x, y, 32, 40);
        animFrame = 0;
        timer = 0;
        speedX = 0;
        phase = 0;
        stepCount = 0;
        angle = 0;
        velocityY = -7;
    }

}
