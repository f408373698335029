package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

/**
 * Stationary 0.8 by 0.8 object with facing set to 1 and shake starting at zero.
 */
public class Referee extends DynamicGameObject{
    float shake	=	0.0f;
    int facing;
    public Referee(float x,float y){
        super(x,y,0.8f,0.8f);
        velocity.y	=	0;
        velocity.x	=	0;
        facing	=	1;
    }
}
