/*
 * Zero-size object whose only setup is an upward velocity of 4.25 and an offset of 0.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Floor extends DynamicGameObject{
    float offset	=	0.0f;
    public Floor(float x,float y){
        super(x,y,0.0f,0.0f);
        velocity.y	=	4.25f;
        velocity.x	=	0;
    }
}
