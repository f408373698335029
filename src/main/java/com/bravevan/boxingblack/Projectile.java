/*
 * Zero-size object created at (x, 0) with its inherited velocity zeroed. The speeds passed in are
 * stored in its own velocityX and velocityY fields instead.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Projectile extends DynamicGameObject{
    int kind;
    float velocityX;
    float velocityY;
    float timeAlive	=	0.0f;
    public Projectile(float x,float velocityX,float velocityY){
        super(x,0,0,0);
        velocity.set(0,0);
        timeAlive	=	0.0f;
        kind	=	0;
        this.velocityX	=	velocityX;
        this.velocityY	=	velocityY;
    }
}
