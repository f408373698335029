/*
 * Holds a 0.8 by 0.8 pickup that starts with an upward y velocity of 4 and no x velocity, plus its
 * own random source and starting state values.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Pickup extends DynamicGameObject {
    int phase;
    int lane;
    float speed;
    public final Random random;
    float angle = 0;
    int state;

    public Pickup(float x, float y) {
        super(x, y, 0.8f, 0.8f);

        Velocity.y = (float) 1 + 3;
        Velocity.x = 0;
        speed = -5;
        lane = 0;
        state = 0;
        phase = 1;
        random = new Random();
    }
}
