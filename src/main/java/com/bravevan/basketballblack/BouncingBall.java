/*
 * Simulates one ball's flight toward a hoop. launch sets the velocity and clears the per-shot
 * flags. Each updateBall call then adds gravity and horizontal acceleration, resolves floor,
 * back-wall and rim contacts, and detects a ball passing through the hoop. When the ball lands
 * short or falls away, it is parked at an idle spot. The int flags hold 0 or 1, and every hoop and
 * wall x-coordinate is shifted left by rimOffset. Each contact sets impactVolume, which scales the
 * bounce sound.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class BouncingBall extends DynamicGameObject {
    
    /**
     * Running total of the deltaTime values passed to updateBall while the ball is enabled.
     */
    float elapsedTime = 0.0f;
    float horizontalAccel;
    float gravity;
    /**
     * Set on scoring to a whole number from 7 to 24, because nextFloat()*18 truncates to 0..17
     * before 7 is added.
     */
    int hopTimer;
    Random random;
    int bounced;
    float rimOffset;
    int shotStartTick;
    /**
     * 1 while in flight. Only then do integration and collisions run. Every reset sets it back to
     * 0.
     */
    int active;
    /**
     * When 0, updateBall returns at once, so even the reset checks and the bounds update are
     * skipped.
     */
    int enabled;
    /**
     * Shot type from launch. A value of 1 keeps horizontal speed on floor bounces; any other value
     * scales it by sideDamping.
     */
    int shotType;
    float impactVolume;
    /**
     * 1 once the ball has passed through the hoop. This turns off both rim tests and zeroes
     * horizontal speed below y 2.
     */
    int scored;
    int sideHit;
    float minHeight;
    /**
     * Floor-bounce factor for horizontal speed. Only launch assigns it, so it holds the float
     * default 0 until the first launch.
     */
    float sideDamping;
    
    // constructor
    public BouncingBall(float i, float j) {
        // The 0.62 by 0.75 size matches the half-extents 0.31 and 0.375 used in every collision
        // test. The ball starts inactive but enabled.
        super(i, j, 0.62f, 0.75f);
        Velocity.y = 0;
        Velocity.x = 0;
        horizontalAccel = 0;
        gravity = -10.0f;  
        hopTimer = 0;
        random = new Random();
        bounced = 0;
        rimOffset = 0;
        shotStartTick = 0;
        active = 0;
        enabled = 1;
        shotType = 0;
        impactVolume = 0;
        scored = 0;
        sideHit = 0;
        minHeight = 1.29f;
    }
    
    public void updateBall(float deltaTime)
    {
        if(enabled == 0)
            return;
        
        if(active == 1)
        {
            // Vx/|Vx| is the sign of travel, so horizontalAccel acts along the current direction.
            // The zero case is split out to avoid dividing by zero.
            if(Velocity.x != 0)
                Velocity.add(horizontalAccel * deltaTime * (Velocity.x / Math.abs(Velocity.x)), gravity * deltaTime);
            else
                Velocity.add(0, gravity * deltaTime);
            
            // Velocity is updated first, so position advances with the new velocity.
            position.add(Velocity.x * deltaTime, Velocity.y * deltaTime);
            
            // Floor bounce: the ball is clamped to minHeight and its vertical speed is reversed
            // and halved. Landing at Vy = -4 gives Vy = 2 and impactVolume 0.4, which is above the
            // 0.1 threshold, so the sound plays.
            if(position.y < minHeight && shotType == 1)
            {
                position.y = minHeight;
                Velocity.y = Velocity.y * -1 / 2;
                impactVolume = Velocity.y / 5.0f;
                if(impactVolume < 0)
                    impactVolume = -impactVolume;
                if(impactVolume > 1)
                    impactVolume = 1;
                if(impactVolume > 0.1f)
                    Assets.playSound(Assets.bounceSound, impactVolume);
            }
            else if (position.y < minHeight)
            {
                position.y = minHeight;
                Velocity.y = Velocity.y * -1 / 2;
                // Only shots whose type is not 1 lose horizontal speed here, scaled by
                // sideDamping.
                Velocity.x *= sideDamping;
                impactVolume = Velocity.y / 5.0f;
                if(impactVolume < 0)
                    impactVolume = -impactVolume;
                if(impactVolume > 1)
                    impactVolume = 1;
                if(impactVolume > 0.1f)
                    Assets.playSound(Assets.bounceSound, impactVolume);
            }
            
            // Back wall at 10.85 - rimOffset minus the half-width. Horizontal speed is reversed
            // and divided by 1.5, so Vx = 3 becomes -2 and the volume is 0.4.
            if(position.x > (10.85f - rimOffset) - 0.62f * 0.5f)
            {
                position.x = (10.85f - rimOffset) - 0.62f * 0.5f;
                Velocity.x = Velocity.x * -1 / 1.5f;
                impactVolume = Velocity.x / 5.0f;
                if(impactVolume < 0)
                    impactVolume = -impactVolume;
                if(impactVolume > 1)
                    impactVolume = 1;
                if(impactVolume > 0.1f)
                    Assets.playSound(Assets.bounceSound, impactVolume);
            }
            
            //left rim
            if(position.x + (0.62f * 0.5f) > (9.45f - rimOffset) && 
               position.x - (0.62f * 0.5f) < (9.50f - rimOffset) && 
               position.y - (0.75f * 0.5f) < 4.60f && position.y > 4.67f &&
               scored != 1 && Velocity.y < 0)
            {
                // The centre is left of the rim, so the offset d is negative and Vx grows by 3|d|,
                // then is forced leftward. With d = -0.1, Vx = 2 becomes 2.6 and then -2.6.
                if(position.x < (9.45f - rimOffset))
                {
                    Velocity.x -= Velocity.x * (((position.x - (9.45f - rimOffset)) / 1.0f) * 3);
                    if(Velocity.x > 0)
                        Velocity.x = -Velocity.x;
                    Velocity.y = -Velocity.y / 1.5f;
                    sideHit = 1;
                }
                else if((position.x - (9.45f - rimOffset)) > (1.24f / 6.0f))
                {
                    // Moving right, Vx shrinks by d and Vy by 2d before Vy is reversed. Otherwise
                    // the ball is pushed to the rim's right side.
                    if(Velocity.x > (0))
                    {
                        Velocity.x -= Velocity.x * (((position.x - (9.45f - rimOffset)) / 1.0f) * 1);
                        Velocity.y -= Velocity.y * (((position.x - (9.45f - rimOffset)) / 1.0f) * 2);
                        Velocity.y = -Velocity.y;
                    }
                    else
                    {
                        Velocity.x = -Velocity.x / 1.5f;
                        position.x = (9.50f - rimOffset) + (0.62f * 0.5f);
                        Velocity.y -= 0.1f;
                    }
                }
                else if((position.x - (9.45f - rimOffset)) > (0.62f / 6.0f))
                {
                    if(Velocity.x > (0))
                    {
                        Velocity.x -= Velocity.x * (((position.x - (9.45f - rimOffset)) / 1.0f) * 2);
                        Velocity.y -= Velocity.y * (((position.x - (9.45f - rimOffset)) / 1.0f) * 1);
                        Velocity.y = -Velocity.y;
                    }
                    else
                    {
                        Velocity.x = -Velocity.x / 1.5f;
                        position.x = (9.50f - rimOffset) + (0.62f * 0.5f);
                        Velocity.y -= 0.1f;
                    }
                }
                else
                {
                    if(Velocity.x > (0))
                    {
                        Velocity.x -= Velocity.x * (((position.x - (9.45f - rimOffset)) / 1.0f) * 3);
                        Velocity.y -= Velocity.y * (((position.x - (9.45f - rimOffset)) / 2.0f) * 1);
                        Velocity.y = -Velocity.y;
                    }
                    else
                    {
                        Velocity.x = -Velocity.x / 1.5f;
                        position.x = (9.50f - rimOffset) + (0.62f * 0.5f);
                        Velocity.y -= 0.1f;
                    }
                }
                bounced = 1;
                impactVolume = Velocity.y / 2.0f;
                if(impactVolume < 0)
                    impactVolume = -impactVolume;
                if(impactVolume > 1)
                    impactVolume = 1;
                if(impactVolume > 0.1f)
                    Assets.playSound(Assets.bounceSound, impactVolume);
            }
            //right rim
            else if(position.x + (0.62f * 0.5f) > (10.60f - rimOffset) && 
                    position.x - (0.62f * 0.5f) < (10.80f - rimOffset) && 
                    position.y - (0.75f * 0.5f) < 4.67f && position.y > 4.52f &&
                    scored != 1 && Velocity.y < 0)
            {
                // At or below 4.67 the ball is parked on the rim at 4.52, with Vy set to zero and
                // Vx reversed and halved.
                if(position.y > 4.67f)
                {
                    if(position.x < (10.60f - rimOffset))
                    {
                        Velocity.x -= Velocity.x * ((10.6f - (position.x + rimOffset)) / (10.6f - rimOffset));
                        if(Velocity.x > 0)
                            Velocity.x = -Velocity.x;
                        Velocity.y = -Velocity.y;
                        sideHit = 1;
                    }
                    else
                    {
                        Velocity.y = -Velocity.y / 2;
                    }
                }
                else
                {
                    Velocity.x = -Velocity.x / 2;
                    Velocity.y = 0;
                    position.y = 4.52f;
                }
                bounced = 1;
                impactVolume = Velocity.x / 5.0f;
                if(impactVolume < 0)
                    impactVolume = -impactVolume;
                if(impactVolume > 1)
                    impactVolume = 1;
                if(impactVolume > 0.1f)
                    Assets.playSound(Assets.bounceSound, impactVolume);
            }
            //scored free passage
            else if(position.x + (0.62f * 0.5f) < (10.6f - rimOffset) && 
                    (position.x - (0.62f * 0.5f) > (9.45f - rimOffset) || 
                     (position.x - (0.62f * 0.5f) > (9.42f - rimOffset) && Velocity.x < 0)) &&
                    position.y < 4.72f && position.y > 3.80f && scored == 0)
            {
                    scored = 1;
                    Assets.playSound(Assets.clickSound);
                    // Nudges the ball toward the hoop's middle: leftward if right of 10.2,
                    // rightward if left of 9.8, otherwise straight down.
                    if(position.x > 10.2f - rimOffset)
                        Velocity.x = -0.5f;
                    else if(position.x < 9.8f - rimOffset)
                        Velocity.x = 0.5f;
                    else
                        Velocity.x = 0;
                    hopTimer = (int) (random.nextFloat() * 18) + 7;
            }
        }
        
        // ground
        if(position.y < 2 && scored == 1)
            Velocity.x = 0;
        // This check runs even when the ball is inactive. Landing near the floor left of 8 -
        // rimOffset, or going past x -0.5, parks the ball at (-0.5, 0).
        if(position.x < -0.5f || (position.x < 8 - rimOffset && position.y <= 1.6f))
        {
            position.x = -0.5f;
            Velocity.x = 0;
            Velocity.y = 0;
            position.y = 0;
            active = 0;
            shotType = 0;
            scored = 0;
            sideHit = 0;
        }
        // Speeds under 0.2 in either direction snap to zero, which lets the next test find a ball
        // with no horizontal motion.
        if(Velocity.x < 0.2f && Velocity.x > -0.2f)
            Velocity.x = 0;
        if((Velocity.x == 0 && position.y > 2 && position.y < 3 && Velocity.y > 0) ||
           (sideHit == 1 && position.x < 7 - rimOffset))
        {
            Velocity.x = 0;
            position.y = 0;
            active = 0;
            Velocity.y = 0;
            shotType = 0;
            scored = 0;
            sideHit = 0;
        }
        
        bounds.lowerLeft.setFrom(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);
        elapsedTime += deltaTime;
    }
    
    /**
     * Starts a shot: sets velocity and type, clears the per-shot flags, and re-enables the ball.
     * Motion begins only once this sets active to 1.
     */
    public void launch(float horizontalVelocity, float verticalVelocity, int type, float sideImpact)
    {
        Velocity.set(horizontalVelocity, verticalVelocity);
        active = 1;
        scored = 0;
        sideHit = 0;
        bounced = 0;
        shotType = type;
        sideDamping = sideImpact;
        enabled = 1;
    }
}
