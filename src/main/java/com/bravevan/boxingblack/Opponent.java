/*
 * Opponent body whose size comes from static defaults (1 wide, 4 tall) read at construction time,
 * so changing them affects only later instances. It starts at rest, with side 1 and direction -1.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Opponent extends DynamicGameObject{
    public static float defaultWidth	=	1.0f;
    public static float defaultHeight	=	4.0f;
    public static float defaultMass	=	1.0f;
    float bounce	=	0.0f;
    public float direction;
    int side;
    public Opponent(float x,float y){
        super(x,y,defaultWidth,defaultHeight);
        velocity.y	=	0;
        velocity.x	=	0;
        side	=	1;
        direction	=	-1.0f;
    }
}
