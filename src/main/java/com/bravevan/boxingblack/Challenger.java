/*
 * Sets up an opponent's starting state: its position, a zero velocity, a guard limit of 3, the hit
 * count and its own random generator. It also picks a range pair from its kind.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Challenger extends DynamicGameObject
{
    float slide;
    float timer;
    float speedX, speedY;
    float angle; int phase, dir, active; float guardLimit;
    int hits;float minRange, maxRange;
    int guard;
    int kind;
    int round;
    int misses;
    int cooldown;
    public final Random rng;
    int countA,countB;
    float maxGuardLimit;

    public Challenger(float x, float y, int hits_,int round_, int kind_)
    {
        super(x, y, 1.21f, 3.25f);
        slide = x;
        timer = 0;
        Velocity.y = 0; Velocity.x = 0;
        speedX = -5; speedY = -10;
        angle = 0;
        phase = 0;
        dir = 0;

        active = 1;
        guardLimit = 3f;
        maxGuardLimit = guardLimit;

        round = 0;
        misses = 0;
        guard = 0;
        cooldown = 0;
        kind = kind_;

        // round is set to 0 just above, so kind 1 alone gives the fixed pair -60 and -60, and any
        // other kind gets 65 to 150.
        if(kind == 1 || round == 2)
        {
           minRange = -60; maxRange = -60f;
        }
        else
        {
           minRange = 65; maxRange = 150f;
        }
        this.hits = hits_;
          countA = 0;
          countB = 0;
          rng = new Random();
    }

}
