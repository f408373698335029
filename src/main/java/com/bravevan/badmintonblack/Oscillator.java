/*
 * While active, position and anchorY move together by velocity.y, which flips sign whenever
 * position leaves minPosition to maxPosition, and angle grows by spinSpeed per second. spawn is
 * ignored unless inactive and starts position at minPos. With a nonzero duration, scaleX shrinks
 * after duration/5, scaleY after duration/1.3, and reset stops it at duration.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

public class Oscillator extends DynamicGameObject {
    public float anchorY,position;
    float angle,elapsed,spinSpeed,scaleX, maxPosition, minPosition;
    float scaleY,duration;
    int active=0;//oscillating

    public Oscillator(float x, float y){
        super(x,y,1f, 1f);
        anchorY=position=.2f;
        angle=elapsed=maxPosition=minPosition= 0;
        spinSpeed=360f;
        scaleX=scaleY=1f;
        active=0;//not oscillating
    }
    public void reset(){
        velocity.a(0,0);
        active=0;
        elapsed=0;
    }

    public void update(float dt){
        if(active==0)
            return;
        elapsed+=dt;
        if(position>maxPosition)
            velocity.y=-velocity.y;
        if(position<minPosition)
            velocity.y=-velocity.y;
        position+=velocity.y*dt;
        anchorY+=velocity.y*dt;


        angle  =  angle+spinSpeed*dt;

        if(duration!=0f && elapsed>=duration)
            reset();
        // The scaleX rate is 1/(duration - duration/2.2): with duration 2.2 it drops 1/1.2 per
        // second.
        if(duration!=0f && elapsed>duration/5f)scaleX-=dt/(duration-duration/2.2f);
        if(duration!=0f && elapsed>(duration/1.3f))scaleY-=dt;

    }
    public void spawn(com.game.framework.core.math.Vector2 pos,float velY,float maxPos,
                      float minPos,float spinSpeed,float duration){
        if(active==1)
            return;
        active = 1;
        c.a(pos.x,pos.y);
        velocity.a(0,velY);
        position=anchorY=minPos;
        maxPosition=maxPos;
        minPosition=minPos;
        this.duration=duration;
        this.spinSpeed=spinSpeed;
        scaleX=scaleY=1f;
        elapsed=0;
    }
}
