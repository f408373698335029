/*
 * Moves offsetY and baseY together by velocity.y per second while active: up while direction is 0,
 * down once offsetY passes limit (direction 1, offsetY pinned to limit), and at 0.05 or less
 * direction becomes 2 and reset clears active. age keeps counting while inactive.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Bobber extends DynamicGameObject {

    int active =0;
    float age=  0;
    int direction  = 0;
    int bounces = 0;
    public float baseY, offsetY;
    float limit;
    public Bobber(float x, float y) {
        super(x,y,1f,1f);
        baseY=offsetY=.2f;
        age=limit=  0;
        active  = 0;
        direction  = 0;
        bounces = 0;
    }
    public void reset(){
        velocity.a(0,0);
        active  = 0;
    }
    public void update(float dt){
        age  += dt;
        if(active==0)
            return;
        if(offsetY> limit && direction == 0){
            direction  = 1;
            offsetY = limit;

        }
        else if(offsetY<= 0.05f && direction == 1){
            direction = 2;
            reset();
        }
        if(direction ==0) {
            offsetY += velocity.y * dt;
            baseY+=velocity.y*dt;
        }
        else{
            offsetY -= velocity.y * dt;
           baseY-=velocity.y*dt;
        }

    }

}
