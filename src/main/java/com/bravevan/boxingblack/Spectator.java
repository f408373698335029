/*
 * Small 0.32 by 0.42 figure with its inherited velocity zeroed. Its own speedX of -3 and velocityY
 * of -10 are stored separately. Stance is 1 and reach is 1.29, and the other counters and weights
 * start at zero.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Spectator extends DynamicGameObject{
    float speedX;
    float velocityY;
    int blockState;
    int punchState	=	0;
    int stance	=	0;
    float stamina	=	0.0f;
    int round;
    int hitRecovery	=	0;
    float bodyWeight	=	0.0f;
    float reach	=	1.29f;
    int comboCount	=	0;
    float sway	=	0.0f;
    float drift	=	0.0f;
    public Spectator(float x,float y){
        super(x,y,0.32f,0.42f);
        velocity.y	=	0;
        velocity.x	=	0;
        speedX	=	-3.0f;
        velocityY	=	-10.0f;
        hitRecovery	=	0;
        punchState	=	0;
        blockState	=	0;
        stance	=	1;
        stamina	=	0.0f;
        bodyWeight	=	0.0f;
        comboCount	=	0;
        sway	=	0.0f;
        round	=	0;
        reach	=	1.29f;
    }
}
