package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

public class Slider extends DynamicGameObject {
    public float travel;//grows up to limit, then shrinks back
    float elapsed;//time since creation
    public float travelBase;//moves along with travel
    float limit;//largest value of travel
    int moving;//0 = travel does not change
    int phase;//0 = growing, 1 = shrinking, 2 = done
    int pauseCount;
    int active, direction;//never set: GameRenderer draws the ripple text only while active
    float size, alpha;
    public Slider(float x, float y) {
        super(x, y, 1, 1);
        travel = 0.2f;//start offset
        travelBase = 0.2f;
        elapsed = 0;
        moving = 0;
        limit = 0;
        phase = 0;
        pauseCount = 0;
    }
    public void halt(){
        Velocity.set(0,0);
        moving = 0;
    }
    /**
     * elapsed counts even while still. The limit and end checks run before the step, so travel can
     * pass limit by one step before the clamp. travelBase moves by the same steps but is never
     * clamped.
     */
    public void update(float deltaTime) {
        elapsed+=deltaTime;
        if(moving == 0){return;}
        if(travel > limit && phase == 0){
            phase = 1;
            travel = limit;
        }else if(travel <= 0.05f && phase == 1){//ended traveling back, be still now
            phase = 2;
            // halt sets moving to 0, so every later update returns early and phase 2 is final.
            halt();
        }
        if(phase == 0){
            travel += Velocity.y * deltaTime;
            travelBase = travelBase + Velocity.y * deltaTime;
        }else{
            travel -= Velocity.y * deltaTime;
            travelBase = travelBase - Velocity.y * deltaTime;
        }
    }

}
