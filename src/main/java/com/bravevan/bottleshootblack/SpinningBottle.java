/*
 * Throws a bottle along a falling arc. setVelocity launches it, and each advance turns angle by 10
 * and adds spinSpeed times deltaTime to the y velocity. Once the bottle drops below y 1.5 while
 * moving down, reset parks it at (11, 0) and stops it.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class SpinningBottle extends DynamicGameObject {
    float spinSpeed;
    int active;
    public float angle;
    float elapsed = 0.0F;
    public static float maxSpin = 0.2F;
    public static float damping = 0.6F;

    public SpinningBottle(float x, float y) {
        super(x, y, maxSpin, damping);
        this.velocity.y = 0.0F;
        this.velocity.x = 0.0F;
        this.active = 1;
        this.angle = 0.0F;
        this.spinSpeed = -10.0F;
    }

    public void reset() {
        this.velocity.a(0.0F, 0.0F);
        this.c.a(11.0F, 0.0F);
        this.active = 0;
    }

    public void advance(float deltaTime) {
        if (this.active != 0) {
            // Added per call, not scaled by deltaTime; 350 + 10 reaches 360 and wraps to 0.
            this.angle += 10.0F;
            if (this.angle >= 360.0F) {
                this.angle = 0.0F;
            }

            // With spinSpeed -10, a launch at y 1.5 with y velocity 10 peaks about 5 units up
            // after 1 second and falls back under 1.5 after about 2 seconds.
            this.velocity.y += this.spinSpeed * deltaTime;
            this.c.b(this.velocity.x * deltaTime, this.velocity.y * deltaTime);
            if (this.c.y < 1.5F && this.velocity.y < 0.0F) {
                this.reset();
            }

            this.d.a.a(this.c).c(this.d.width / 2.0F, this.d.height / 2.0F);
            this.elapsed += deltaTime;
        }
    }

    public void setVelocity(float velocityX, float velocityY) {
        this.velocity.a(velocityX, velocityY);
        this.active = 1;
    }

    /**
     * Leaves active and velocity unchanged.
     */
    public void setPosition(float x, float y) {
        this.c.x = x;
        this.c.y = y;
        this.d.a.a(this.c).c(this.d.width / 2.0F, this.d.height / 2.0F);
    }
}
