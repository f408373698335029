/*
 * One-shot particle spray of up to 40 pieces. start places the pieces at an origin and gives each
 * a jittered base velocity rotated into a fan. Each update then applies gravity of -15 and moves
 * them. The spray resets itself once no piece is inside the 0 to 12 horizontal band at or above
 * its starting height.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Spray extends DynamicGameObject{
    int state	=	0;
    float elapsed	=	0.0f;
    public int particleCount;
    float originX;
    float originY;
    public Vector2[] positions;
    public Vector2[] velocities;
    float gravity;
    int index;
    Random rng;
    int anyAlive	=	1;
    float floorY	=	0.0f;
    float scale	=	0.0f;
    public Spray(float x,float y){
        super(x,y,0.8f,1.0f);
        gravity	=	-15.0f;
        // Arrays are fixed at 40, so particleCount passed to start must not exceed 40.
        positions	=	new Vector2[40];
        velocities	=	new Vector2[40];
        for(index=0;index<40;index++){
            positions[index]	=	new Vector2();
            velocities[index]	=	new Vector2();
        }
        rng	=	new Random();
    }

    public void reset(){
        velocity.set(0.0f,0.0f);
        state	=	0;
    }

    public void start(Vector2 origin,float originX,float originY,int particleCount,float rotation){
        // Ignored while a spray is running. It can only restart after reset clears state.
        if(state==1)return;
        this.particleCount	=	particleCount;
        this.originX	=	originX;
        this.originY	=	originY;
        scale	=	1.0f;
        floorY	=	origin.y;
        position.set(origin.x,origin.y);
        for(index=0;index<particleCount;index++){
            positions[index].x	=	origin.x;
            positions[index].y	=	origin.y;
            // jitter each particle's base velocity up or down at random
            if(rng.nextFloat()>0.5f){
                velocities[index].x	=	(this.originX+rng.nextFloat());
                velocities[index].y	=	(this.originY+rng.nextFloat());
            }
            else{
                velocities[index].x	=	(this.originX-rng.nextFloat());
                velocities[index].y	=	(this.originY-rng.nextFloat());
            }
            // 90/particleCount is integer division: 10 particles step 9 apart, and 3 step 30
            // apart. Above 90 particles the step is 0, so all share one rotation. With 0 particles
            // the loop never runs.
            velocities[index].rotate(rotation-index*(90/particleCount));
        }
        state	=	1;
    }

    public void update(float delta){
        if(state==0)return;
        anyAlive	=	0;
        for(index=0;index<particleCount;index++){
            velocities[index].y	+=	gravity*delta;
            positions[index].x	+=	velocities[index].x*delta;
            positions[index].y	+=	velocities[index].y*delta;
            // floorY is the origin's y, so a piece counts as live only while it is inside x 0 to
            // 12 and has not dropped below its start height.
            if(positions[index].x>0&&positions[index].x<(12)){
                if(positions[index].y>=floorY){
                    anyAlive	=	1;
                }
            }
        }
        if(anyAlive==0){reset();}
        // elapsed grows at half real time and is never cleared by reset or start.
        elapsed	+=	0.5f*delta;
    }
}
