/*
 * Confetti burst effect. An emitter first travels from an origin, and then 40 pieces fan out from
 * where it stopped and fall under gravity. start places the emitter, rebuilds each piece's
 * velocity from startX and startY, and marks the effect active. Each update advances the emitter's
 * clock elapsed according to mode until it passes lifetime. After that, every piece is moved until
 * two seconds have passed, and then stop clears active. Callers read the public positions array to
 * draw the pieces.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Confetti extends DynamicGameObject{
    public final Random rng;
    public Vector2[] positions;
    public Vector2[] velocities;
    int index;
    int active	=	0;
    float timer	=	0;
    public float elapsed	=	0.2f;
    float lifetime	=	0;
    public float age	=	0.2f;
    int mode;
    float speed;
    public int liveCount	=	0;
    int started	=	0;
    /**
     * Forty pieces, 9 apart, span a full 360 turn.
     */
    public static final int CONFETTI_COUNT	=	40;
    float startX;
    float startY;
    public Confetti(float x,float y,int mode,float speed,float startX,float startY){
        super(x,y,1.0f,1.0f);
        this.speed	=	speed;
        this.mode	=	mode;
        rng	=	new Random();
        positions	=	new Vector2[CONFETTI_COUNT];
        velocities	=	new Vector2[CONFETTI_COUNT];
        this.startX	=	startX;
        this.startY	=	startY;
        for(index=0;index<CONFETTI_COUNT;index++){
            positions[index]	=	new Vector2();
            velocities[index]	=	new Vector2();
            positions[index].x	=	0.0f;
            positions[index].y	=	0.0f;
            // startX and startY are kept in fields because update's gravity alters these vectors,
            // and start has to rebuild them for each burst.
            velocities[index].x	=	startX;
            velocities[index].y	=	startY;
            // fan the pieces out, 9 degrees apart
            velocities[index].rotate(index*9);
        }
    }

    public void stop(){
        started	=	1;
        velocity.set(0.0f,0.0f);
        active	=	0;
        timer	=	0;
    }

    /**
     * Does nothing while a burst is active, so a new burst can only begin after stop has run. The
     * speed set here into velocity.y also sets how fast elapsed grows.
     */
    public void start(Vector2 origin, float speed,float lifetime){
        if(active==1)return;
        position.set(origin.x,origin.y);
        velocity.set(0.0f,speed);
        for(index=0;index<CONFETTI_COUNT;index++){
            positions[index].x	=	position.x;
            positions[index].y	=	position.y;
            velocities[index].x	=	startX;
            velocities[index].y	=	startY;
            velocities[index].rotate(index*9);
        }
        // The clocks start at 0.2 rather than 0. For example, in mode 0 with speed 6 and lifetime
        // 1.2, elapsed gains 1 per second, so the burst comes after 1 second.
        elapsed	=	0.2f;
        age	=	0.2f;
        this.lifetime	=	lifetime;
        timer	=	0;
        liveCount	=	0;
        active	=	1;
    }

    public void update(float delta){
        if(active==0)return;
        timer	+=	delta;
        // once the rise is over, the pieces burst and fall for two seconds
        if(elapsed>lifetime){
            // A liveCount of 0 marks the first burst frame. The timer restarts there, so the two
            // seconds are counted from the burst, and every piece starts at the emitter's final
            // position.
            if(liveCount==0){
                liveCount	=	CONFETTI_COUNT;
                timer	=	0;
                for(index=0;index<CONFETTI_COUNT;index++){
                    positions[index].set(position.x,position.y);
                }
            }
            for(index=0;index<liveCount;index++){
                // Gravity of 9 units per second squared pulls each piece down.
                velocities[index].y	-=	9.0f*delta;
                positions[index].x	+=	velocities[index].x*delta;
                positions[index].y	+=	velocities[index].y*delta;
            }
            if(timer>=2.0f){stop();}
        }
        // Mode 0 climbs straight up at velocity.y, and its clock gains velocity.y/6 per second.
        // Modes 1 to 4 move diagonally at velocity.y/2.6 across and velocity.y/2.8 vertically:
        // mode 1 goes right and down, 2 left and down, 3 left and up, 4 right and up. Their clock
        // gains velocity.y/16 per second, so they take 16/6 times longer to reach lifetime.
        if(mode==0){
            elapsed += (velocity.y/6.0f*delta);
            age	+=	(velocity.y/6.0f*delta);
            if(elapsed<lifetime){
                position.y	+=	delta*velocity.y;
            }
        }
        else if(mode==1){
            elapsed += (velocity.y/16.0f*delta);
            age	+=	(velocity.y/16.0f*delta);
            if(elapsed<lifetime){
                position.x	=	position.x+(velocity.y/2.6f)*delta;
                position.y	=	position.y-delta*(velocity.y/2.8f);
            }
            else{
                return;
            }
        }
        else if(mode==2){
            elapsed += (velocity.y/16.0f*delta);
            age	+=	(velocity.y/16.0f*delta);
            if(elapsed<lifetime){
                position.x	=	position.x-(velocity.y/2.6f)*delta;
                position.y	=	position.y-delta*(velocity.y/2.8f);
            }
            else{
                return;
            }
        }
        else if(mode==3){
            elapsed += (velocity.y/16.0f*delta);
            age	+=	(velocity.y/16.0f*delta);
            if(elapsed<lifetime){
                position.x	=	position.x-(velocity.y/2.6f)*delta;
                position.y	=	position.y+delta*(velocity.y/2.8f);
            }
            else{
                return;
            }
        }
        else if(mode==4){
            elapsed += (velocity.y/16.0f*delta);
            age	+=	(velocity.y/16.0f*delta);
            if(elapsed<lifetime){
                position.x	=	position.x+(velocity.y/2.6f)*delta;
                position.y	=	position.y+delta*(velocity.y/2.8f);
            }
            else{
                return;
            }
        }
    }
}
