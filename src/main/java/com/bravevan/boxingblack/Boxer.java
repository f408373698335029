/*
 * Data holder for one boxer, with a fixed 0.62 by 0.75 body, and no behaviour of its own. The
 * constructor zeroes the counters and the inherited velocity, and sets stance to 1, reach to 1.29
 * and its own velocityY to -10.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Boxer extends DynamicGameObject{
    int hitCount	=	0;
    int comboCount	=	0;
    int stance	=	0;
    int blockState;
    int dodgeState;
    int punchState	=	0;
    float stamina	=	0.0f;
    float reach	=	1.29f;
    float recoil;
    float velocityX;
    float velocityY;
    float stateTime	=	0.0f;
    int knockdowns;
    int round;
    public Boxer(float x,float y){
        super(x,y,0.62f,0.75f);
        velocity.y	=	0;
        velocity.x	=	0;
        velocityX	=	0;
        // These velocityX and velocityY fields are separate from the inherited velocity vector,
        // which stays at zero.
        velocityY	=	-10;
        hitCount	=	0;
        recoil	=	0.0f;
        punchState	=	0;
        blockState	=	0;
        dodgeState	=	0;
        stance	=	1;
        comboCount	=	0;
        stamina	=	0.0f;
        knockdowns	=	0;
        round	=	0;
        reach	=	1.29f;
    }
}
