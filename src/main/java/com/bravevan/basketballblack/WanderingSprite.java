/*
 * Holds the starting state of a 0.8 by 0.8 sprite: upward velocity 4, jumpSpeed -5 and direction
 * 1. It has no update logic of its own.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class WanderingSprite extends DynamicGameObject {
    public final Random random = new Random();
    int direction;
    float elapsed;
    int bounceCount;
    int frame;
    float jumpSpeed;

    public WanderingSprite(float x, float y) {
        super(x, y, 0.8f, 0.8f);
        elapsed = 0;
        Velocity.y = 4;
        Velocity.x = 0;
        jumpSpeed = -5;
        frame = 0;
        bounceCount = 0;
        direction = 1;
    }
}
