/*
 * Two-phase blinker that flips phase between 1 and 0 every phaseLength seconds while running.
 * start begins in phase 1. Each 0-to-1 flip counts one cycle. When maxCycles is not -1 and that
 * many cycles are done, reset stops the timer in phase 0. With maxCycles at -1 it runs until reset
 * is called.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Timer extends DynamicGameObject{
    public float scale	=	0.2f;
    public float speed	=	0.2f;
    int phase	=	0;
    float phaseTime	=	0.0f;
    float phaseLength	=	1.0f;
    float totalTime	=	0.0f;
    int running	=	0;
    int maxCycles	=	-1;
    int cyclesDone	=	0;
    int flag	=	0;
    public Timer(float x,float y){
        super(x,y,1.0f,1.0f);
    }
    public void reset(){
        running	=	0;
        phase	=	0;
        totalTime	=	0.0f;
    }
    public void update(float delta){
        if(running==0)return;
        phaseTime	+=	delta;
        totalTime	+=	delta;
        if(phaseTime>=phaseLength){
            // Overshoot past phaseLength is dropped rather than carried over, so each phase lasts
            // at least phaseLength.
            phaseTime	=	0.0f;
            if(phase==0){
                phase	=	1;
                if(maxCycles!=-1){
                    cyclesDone++;
                    // Example: phaseLength 0.5 and maxCycles 2. Phase flips 1 to 0 at 0.5 s, to 1
                    // at 1.0 s (cycle 1), to 0 at 1.5 s and to 1 at 2.0 s (cycle 2), where reset
                    // stops it.
                    if(cyclesDone==maxCycles){
                        cyclesDone	=	0;
                        reset();
                    }
                }
            }
            else{
                phase	=	0;
            }
        }
    }
    public void start(float x,float y,float scale,float speed,float duration,int flag){
        running	=	1;
        phase	=	1;
        phaseTime	=	0.0f;
        cyclesDone	=	0;
        totalTime	=	0.0f;
        // A flag of 1 restarts the timing but keeps the previous scale, speed, position and
        // phaseLength.
        if(flag==1){
            return;
        }
        this.scale	=	scale;
        this.speed	=	speed;
        position.set(x,y);
        phaseLength	=	duration;
    }
    public boolean isRunning(){
        if(running==0){
            return false;
        }
        else{
            return true;
        }
    }
}
