/*
 * update runs in a fixed order each frame: bound c.x and c.y, advance a dive arc, drift c.x toward
 * lastX, hold c.x at the side limit, advance a jump arc, then step the racket animation.
 * applyVelocity sets the drift target, jump and dive start the arcs, swing and finishServe start
 * the two animations, setServing gives the serve pose. Each arc ends once c.y falls below 2.63.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

/**
 * Player body with a racket angle. c.x is held inside per-side limits, c.y never drops below 2.63,
 * and swingState with phase drives the racket animation.
 */
public class Player2 extends DynamicGameObject {
    /**
     * update does nothing while this is 0; the constructor sets 1.
     */
    int active;
    float angle;
    /**
     * 0 while the racket moves toward the turning angle, 1 on the way back; shared by both swing
     * states.
     */
    int phase;
    float speed;
    float minSpeed;

    float elapsedTime;

    /**
     * Drift target for c.x; set to c.x whenever an arc lands or c.x is held at a limit, which
     * stops the drift.
     */
    float lastX;



    int returning;
    int hitting;
    /**
     * Scaled by 1.5 for the dive and 2 for the jump, giving -15 and -20 per second passed to
     * velocity.b.
     */
    float jumpForce;
    int serveCount;
    int serveMode;

    int hitCount;
    /**
     * Subtracted from velocity.x while drifting; applyVelocity raises it toward 1 and jump clears
     * it.
     */
    float curveOffset;
    int rallyCount;
    float targetAngle;
    /**
     * 1 or -1 in the limit checks; the swing code treats every value but 1 like -1.
     */
    int side;
    float gravity;
    int timeInState;
    /**
     * 0 idle, 1 a swing from swing(), 2 the animation from finishServe.
     */
    int swingState;
    float netState;

    public final Random random;
    public Player2(float posX, float posY, int side, int isLocal, int serveMode) {
        super(posX, posY, 1.21f, 3.25f);
        lastX = posX;
        elapsedTime = 0.0f;
        velocity.x = 0.0f;
        velocity.y = 0.0f;
        gravity = -5.0f;
        jumpForce = -10.0f;
        curveOffset = 0.0f;
        serveCount = 0;
        rallyCount = 0;
        active = 1;
        minSpeed = 3.0f;
        speed = minSpeed;
        swingState = 0;
        hitCount = 0;
        timeInState = 0;
        phase = 0;
        this.serveMode = serveMode;
        // swingState is still 0 here, so serveMode alone picks the pose: -60 for both angles when
        // serving, else angle 65 with target 150.
        if (this.serveMode==1 || swingState == 2)
            targetAngle = this.angle = -60.0f;
        else {
            targetAngle = 150.0f;
            this.angle=65.00f;
        }
        this.side = side;
        hitting = 0;
        returning = 0;
        random = new Random();

    }

    /**
     * A call during a running state 1 swing is ignored; phase is left as it is.
     */
    public void swing() {
        if (swingState == 1)
            return;

        swingState = 1;
        if (side == 1) {
            targetAngle = 30f;
            this.angle=115f;
        } else {
            targetAngle = 150f;
            this.angle=65f;
        }
    }

    public void update(float deltaTime) {
        if(active==0)
            return;
        // Leaving -7..27 puts c.x back at 5 for side 1 and 15 otherwise. lastX follows, so no
        // drift starts from the jump.
        if(c.x < -7f || c.x > 27f){
            c.x =side==1?5f:15f;
            lastX = c.x;
        }
        // c.y below 2.63 or above 8 goes to 2.63 before either arc runs.
        if(c.y<2.63f){
            c.y  = 2.63f;
        }
        if(c.y > 8f){
            c.y= 2.63f;
        }
        // Dive arc: each frame velocity.b gets jumpForce*1.5*deltaTime and c.b gets velocity times
        // deltaTime; below 2.63 it lands, lastX takes the landing c.x and both velocity parts
        // become 0.
        if(returning==1 ){

            velocity.b(0.0f, jumpForce * 1.5f * deltaTime);
            c.b(velocity.x * deltaTime,
                    velocity.y * deltaTime);
            if(c.y<2.63f){
                c.y = 2.63f;
                returning = 0;
                lastX = c.x;
                velocity.x = 0.0f;
                velocity.y = 0.0f;
            }
        }
        // Drifts c.x toward lastX, except while a hit arc is still rising (hitting 1 and velocity.y
        // above 0).
        if(lastX != c.x) {
            if ((hitting == 0 || velocity.y <= 0.0f)) {

                // The sign depends on which side lastX lies, so a positive velocity.x - curveOffset
                // always steps toward lastX.
                if (lastX < c.x) {
                    c.b(-(velocity.x - curveOffset) * deltaTime,
                            velocity.y * deltaTime);
                } else {
                    c.b((velocity.x - curveOffset) * deltaTime,
                            velocity.y * deltaTime);
                }

                // Ends the drift exactly on lastX within 0.12; at velocity.x 3 and deltaTime 1/60
                // a step is 0.05, well under that gap.
                if (Math.abs(c.x - lastX) <= .12f) {
                    c.x = lastX;
                }

                // Past the wide bounds or the side limit, lastX takes c.x so no further drift is
                // pulled that way.
                if(c.x < -6.195f || c.x > 26.195f)
                    lastX=c.x;

                if((side == 1 && c.x > 8.895f) ||
                        (side == -1 && c.x < 11.105f))
                {
                    lastX = c.x;
                }
            }

        }
        // Side 1 never ends the frame above 8.895 and side -1 never below 11.105.
        if((side == 1 && c.x > 8.895f) ||
                (side == -1 && c.x < 11.105f))
            if((side == 1 && c.x > 8.895f)){
                    c.x = 8.895f;
                lastX = c.x;
            }
            else {
                c.x = 11.105f;
                lastX = c.x;
            }





        // Jump arc, like the dive but with a factor of 2; the landing check comes first and its
        // return skips the swing step and the last two statements for that frame.
        if(hitting==1 ){
            if(c.y<2.63f){
                c.y = 2.63f;
                hitting = 0;
                lastX = c.x;
                velocity.y = 0;
                velocity.x = 0;
                return;
            }

            velocity.b(0.0f, jumpForce * 2.0f * deltaTime);
            c.b(velocity.x * deltaTime,
                    velocity.y * deltaTime);


        }

        // Side 1 goes from 115 down to 45 at 400 per second (0.175 s), then back to 115 at 300 per
        // second (about 0.23 s) and resetSwing; other sides mirror it from 65 to 135 and back.
        if(swingState==1) {

            if(phase == 0) {
                if (side == 1)
                {
                    angle -= 400 * deltaTime;
                    if (angle <= 45)
                    {
                        angle = 45;
                        phase = 1;
                    }
                }
                else
                {
                    angle += 400 * deltaTime;
                    if (angle >= 135)
                    {
                        angle = 135;
                        phase = 1;
                    }
                }
            }
            else
            {
                if (side == 1)
                {
                    angle += 300 * deltaTime;
                    if (angle >= 115)
                    {
                        angle = 115;
                        phase = 0;
                        resetSwing();
                    }
                }
                else
                {
                    angle -= 300 * deltaTime;
                    if (angle <= 65)
                    {
                        angle = 65;
                        phase = 0;
                        resetSwing();
                    }
                }
            }


        }
        // Side 1 rises from -60 to 10 at 400 per second and falls back to -60 at 300 per second;
        // other sides go 240 down to 170 and back. endSwing then gives the rest pose.
        if(swingState == 2){
            if (phase == 0) {

                if (side == 1) {
                   angle += 400 * deltaTime;
                   if (angle >= 10) {
                       angle = 10;
                       phase = 1;
                   }
                } else {
                    angle -= 400 * deltaTime;
                    if (angle <= 170) {
                        angle = 170;
                        phase = 1;
                    }
                }
            } else {
                if (side == 1) {
                    angle -= 300 * deltaTime;
                    if (angle <= -60) {
                        angle = -60;
                        phase = 0;
                        endSwing();
                    }
                } else {
                    angle += 300 * deltaTime;
                    if (angle >= 240) {
                        angle = 240;
                        phase = 0;
                        endSwing();
                    }

                }
            }
        }
        d.a.a(c).c(d.width / 2,d.height/2);
       elapsedTime+=deltaTime;
    }

    /**
     * Clearing curveOffset lets the next drift run at the full velocity.x.
     */
    public void jump(float velocityX, float velocityY) {
        hitting =  1;
        velocity.x = velocityX;
        velocity.y = velocityY;
        curveOffset = 0.0f;
    }

    public void setServing(int isServing) {
        // endSwing must come first because it writes the rest angles; the serve angle, -60 or 240,
        // then overwrites them, and c.y goes to the 2.63 floor.
        if(isServing ==1){
            endSwing();
            serveMode = 1;
            hitting = 0;
            velocity.x = 0.0f;
            velocity.y = 0.0f;
            c.y = 2.63f;
            targetAngle = (this.angle=side == 1 ? -60 : 240);
        }
        else
            serveMode = 0;
    }

    public void finishServe() {
        swingState = 2;
        targetAngle = (this.angle=side == 1 ? -60f : 240);
    }

    /**
     * lastX is updated even while a jump is rising, but velocity is then left alone. Otherwise
     * curveOffset grows by distance/50, e.g. c.x 5 toward 10 adds 0.1, up to 1.
     */
    public void applyVelocity(float previousX, float velocityX) {
        lastX = previousX;
        if(hitting == 1 && velocity.y > 0f)
            return;
        float distance = Math.abs(c.x - lastX);
        curveOffset += distance/50f;
        if(curveOffset>1f){
            curveOffset = 1;
        }

        velocity.x = velocityX;
        velocity.y = 0.0f;
    }

    /**
     * Same body as endSwing: state 0 and the side's rest angle, 115 for side 1, 65 otherwise.
     */
    public void resetSwing() {
        swingState = 0;
        if (side == 1) {
            targetAngle = 30f;
            this.angle = 115f;
        } else {
            targetAngle = 150f;
            this.angle = 65f;
        }
    }

    /**
     * Ignored during either arc, so a dive never restarts one mid-air.
     */
    public void dive(float velocityX, float velocityY) {
        if(hitting == 1 || returning ==1)
            return;
        velocity.x = velocityX;
        velocity.y = velocityY;
        returning =  1;
    }

    public void endSwing() {
        swingState = 0;
        if (side == 1) {
            targetAngle = 30f;
            this.angle = 115f;
        } else {
            targetAngle = 150f;
            this.angle = 65f;
        }
    }

    /**
     * lastX follows x so update does not drift back toward the old target.
     */
    public void setPosition(float x, float y) {
        c.x = x;
        c.y = y;
        lastX = x;
        d.a.a(c).c(d.width / 2,d.height/2);
    }
}
