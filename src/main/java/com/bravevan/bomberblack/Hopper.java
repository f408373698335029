/*
 * Moves a body left and right past x -0.6 and 8.6, turning only when it is moving toward the edge
 * it has crossed, so it does not flip again while still beyond it. Each turn draws a new
 * score-based speed, and in about one pass in five it sets lucky, which uses a faster, narrower
 * speed range. checkTrigger reports at most once per pass, when the body crosses x 8.0 going right
 * or x 0.0 going left on a pass that is not lucky. Each turn clears done for the next pass.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Hopper extends DynamicGameObject {
    int active;//0 = update does nothing
    int direction;//horizontal travel direction
    int lucky;//1 = fast pass that sets off no trigger
    int done;//1 once the trigger fired on this pass
    float jumpHeight;//extra speed taken from the world height, capped at 4
    float elapsed;//time spent active
    Random rng;
    public Hopper(float x, float y) {
        super(x, y, 0.8f, 0.4f);
        elapsed = 0;
        Velocity.y = 0;
        Velocity.x = 0;
        active = 1;
        direction = 0;
        lucky = 0;
        done = 0;
        jumpHeight = 0;
        rng = new Random();
    }
    public void update(float deltaTime) {
        if(active == 0){return;}
        listA.add(Velocity.x * direction * deltaTime, Velocity.y * deltaTime);
        if(listA.x >= 8.6f && direction == 1){
            jumpHeight = (GameScreen.currentStage.score/10) * 0.5f;
            if(jumpHeight > 4){jumpHeight = 4; }
            direction=-direction;
            // Example: with jumpHeight 0, a normal speed is 0.5 to 2.0 and a lucky one 1.85 to
            // 2.0. With the cap of 4 (score 80 or more), they are 2.5 to 6.0 and 3.85 to 6.0.
            Velocity.x = rng.nextFloat() * (jumpHeight / 2 + 1.5f) + 0.5f + jumpHeight / 2;
            if(rng.nextFloat() > 0.8f){
                lucky = 1;
            }else{
                lucky = 0;
            }
            if(lucky == 1){
                Velocity.x = rng.nextFloat() * (jumpHeight / 2 + 0.15f) + 1.85f + jumpHeight / 2;
            }
            done = 0;
        }else if(listA.x <= -0.6f && direction == -1){
            jumpHeight = (GameScreen.currentStage.score/10) * 0.5f;
            if(jumpHeight > 4){jumpHeight = 4;}
            direction=-direction;
            Velocity.x = rng.nextFloat() * (jumpHeight / 2 + 1.5f) + 0.5f + jumpHeight / 2;
            if(rng.nextFloat()> 0.8f){
                lucky = 1;
            }else{
                lucky = 0;
            }
            if(lucky == 1){
                Velocity.x = rng.nextFloat() * (jumpHeight / 2 + 0.15f) + 1.85f + jumpHeight / 2;
            }
            done = 0;
        }
        listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);
        elapsed+=deltaTime;
    }
    /**
     * Recenters the bounds at once, so collision checks made before the next update see the new
     * place.
     */
    public void setPosition(float x,float y){
       listA.x = x;
       listA.y = y;
       listB.lowerLeft.set(listA).sub(listB.width / 2, listB.height / 2);
    }
    public void launch(float startx,float speedx,int directionx){
        direction = directionx;
        Velocity.set(startx, speedx);
        active = 1;
    }
    /**
     * && binds tighter than ||, so the test is either edge paired with its own direction. On a
     * lucky pass done stays 0 and every call returns false.
     */
    public boolean checkTrigger() {
        if(done == 1){
            return false;
        }
      if(listA.x >= 8.0f && direction == 1 || listA.x <= 0.0f && direction == -1){
     if(lucky == 0){
        done = 1;
        return true;
     }
    }
    return false;
}
}
