/*
 * While state is 1, the x speed falls by gravity each second, never below zero, and the body
 * moves; y speed stays as set. x is capped at 15. Because state starts at 0, the body stays put
 * until state is set elsewhere.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Faller extends DynamicGameObject {
    float elapsed;//time spent active
    float gravity;//change of the x velocity per second
    int active;//0 = update does nothing
    int phase;
    int state;//1 = moving
    public final Random rng;
    public Faller(float x, float y) {
        super(x, y, 0.8f, 0.8f);
        elapsed = 0;
        Velocity.y = 4;
        Velocity.x = 0;
        gravity = -5;
        phase = 0;
        state = 0;
        active = 1;
        rng = new Random();
    }//end constructor
    public void update(float deltaTime) {
        if(active == 0){return;}
        if(state == 1){
            // Example: an x speed of 2 with gravity -5 reaches 0 after 0.4 s, and the clamp below
            // then holds it there.
            Velocity.add(gravity * deltaTime, 0);
            if(Velocity.x < 0){
                Velocity.x = 0;
            }
            listA.add(Velocity.x * deltaTime, Velocity.y * deltaTime);
        }
        if(listA.x > 15){
            listA.x = 15;
            Velocity.x = 0;
        }
         listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);
         elapsed+=deltaTime;
    }

}
