/*
 * Moves a body back and forth between x 0.45 and 7.55, and vertically between y 7.6 and threshold,
 * only while active is nonzero. Each horizontal turn picks a new random speed that grows with the
 * current stage's score. After every step the bounds box is recentered on the position. launch and
 * reverse set direction and speed and switch the body back on; launch leaves facing at 0, and both
 * vertical turns act only on facing 1 or -1.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Bouncer extends DynamicGameObject {
    float unusedLimit;
    float boost;//extra speed taken from the world height, capped at 4
    float elapsed;//time spent active
    float unusedSpeed;
    int mode;//0 stops vertical travel once the threshold is reached
    float threshold;//y at which travel with facing 1 turns back
    int direction;//horizontal travel direction
    int active;//0 = update does nothing
    int facing;//vertical travel direction: 1, -1 or 0
    Random rng;
    public Bouncer(float x, float y) {
        super(x, y, 0.9f, 0.3f);
        elapsed = 0;
        Velocity.y = 0;
        Velocity.x = 0;
        rng = new Random();
        active = 1;
        direction = 0;
        facing = 0;
        threshold = 9;
        unusedLimit = 10;
        unusedSpeed = 30;
        mode=1;
        boost=0;
    }
    /**
     * Flips the horizontal direction and picks a new speed of 2.5 to 3.25, divided by 1.2, which
     * gives about 2.08 to 2.71.
     */
    public void reverse(){
        direction=-direction;
        Velocity.set(2.5f+(rng.nextFloat()*0.75f), Velocity.y);
        Velocity.x/=1.2f;
        active = 1;
    }
    public void update(float deltaTime) {
        if(active == 0){return;};
        listA.add(direction * Velocity.x * deltaTime, facing * Velocity.y * deltaTime);
        // Clamping x to the edge stops a large step from carrying the body past it. Example: a
        // boost of 2 gives a speed of 3 to 5.5; a score of 80 or more caps boost at 4, which gives
        // 4 to 7.5.
        if(listA.x >= 7.55f){
            direction=-direction;
            listA.x = 7.55f;
            boost = (GameScreen.currentStage.score/10) * 0.5f;
            if(boost > 4){boost = 4; }
            Velocity.x = rng.nextFloat() * (boost / 2 + 1.5f) + 2 + boost / 2;
        }else if(listA.x <= 0.45f){
            direction=-direction;
            listA.x = 0.45f;
            boost = (GameScreen.currentStage.score/10) * 0.5f;
            if(boost > 4){boost = 4;}
            Velocity.x = rng.nextFloat() * (boost / 2 + 1.5f) + 2 + boost / 2;
        }
        if(listA.y >= threshold && facing == 1){
            facing=-facing;
            if(mode == 0){
                facing = 0;
            }
            Velocity.y = 0.25f + rng.nextFloat() * 0.5f;
        }else if(listA.y <= 7.6f){
            if(facing == -1){
                facing=-facing;
                Velocity.y = 0.25f + rng.nextFloat() * 0.5f;
            }
        }
        // Sets lower-left to the position minus half the size, so the box stays centered on the
        // body.
        listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);
         elapsed+=deltaTime;
    }
    public void launch(float startx,float speedx,int directionx){
        direction = directionx;
        facing = direction;
        facing = 0;
        Velocity.set(startx, speedx);
        active = 1;
    }
}
