/*
 * Screen fade that moves alpha linearly at 1/duration per second. Direction 0 fades out from 1 to
 * 0, and any other direction fades in from 0 up to 0.80. When the limit is reached, reset stops
 * the fade and pins alpha at that end value.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Fader extends DynamicGameObject {
    float elapsed	=	0.0f;
    float duration	=	0.0f;
    float alpha	=	0.0f;
    int active	=	0;
    float fadeDirection;
    public Fader(float x,float y){
        super(x,y,1.0f,1.0f);
    }
    public void reset(){
        active	=	0;
        if(fadeDirection==0.0f){
            alpha	=	0.0f;
        }else{
            alpha	=	0.80f;
        }
        elapsed	=	0.0f;
    }
    public void update(float delta){
        if(active==0){return;}
        elapsed	+=	delta;
        if(fadeDirection==0.0f){
            // Example: a fade-out with duration 0.5 loses 2 alpha per second and ends after 0.5 s.
            // A fade-in with the same duration reaches 0.80 after 0.4 s.
            alpha	-=	((1.0f/duration)*delta);
            if(alpha<=0.0f){
                reset();
            }
        }
        else{
            alpha	+=	((1.0f/duration)*delta);
            if(alpha>=0.80f){
                reset();
            }
        }
    }
    public void start(float duration,int fadeDirection){
        this.duration	=	duration;
        this.fadeDirection	=	fadeDirection;
        elapsed	=	0.0f;
        if(fadeDirection==0){
            alpha	=	1.0f;
        }else{
            alpha	=	0.0f;
        }
        active	=	1;
    }
}
