package com.bravevan.bomberblack;

import com.game.framework.core.GameObject;

public class Fadeout extends GameObject {
    public float scaleX;
    public float scaleY;
    int state;//0 = hidden, update does nothing
    float elapsed;//time spent active
    String label;
    float alpha;//opacity, raised and lowered by 4 per second
    float fadingOut;//1 once the countdown has run out
    float timeLeft;//countdown before fading out starts
    int count;
    public Fadeout(){
    super(0,0,1,1);
    scaleX=0.2f;
    scaleY=0.2f;
    state = 0;
    elapsed = 0;
    label = "";
    alpha = 1;
    fadingOut=0;
    count=0;
    }//end constructor
    /**
     * While active, timeLeft counts down; at 0 fading out begins, otherwise alpha fades in. At 4
     * per second a full fade takes 0.25 seconds, after which state goes back to 0.
     */
    public void update(float deltaTime) {
        if(state == 0){return;};
        elapsed+=deltaTime;
        // timeLeft starts at 0, so unless it is set before activation, fading out begins on the
        // first update.
        timeLeft-=deltaTime;
        if(timeLeft <= 0){
            timeLeft = 0;
            fadingOut = 1;
        }
        if(fadingOut == 1){
            alpha-=deltaTime*4f;
            if(alpha <= 0){
                state = 0;
                alpha = 0;
            }
        }else{
            if(alpha<1){
                alpha+=deltaTime*4f;
                if(alpha>1){
                    alpha = 1;
                }
            }
        }
    }
}
