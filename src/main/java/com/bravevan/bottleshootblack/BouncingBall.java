/*
 * Moves a ball inside a fixed box each frame. advance first eases c.y toward targetY if one is
 * set, then adds velocity times deltaTime and reflects off the box edges, and finally updates d
 * from the clamped c. setVelocity sets the velocity and marks the ball active.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class BouncingBall extends DynamicGameObject {
    float elapsed;
    public float targetY;
    /**
     * gravityScale also sets the vertical box. With 4, the ball stays between y 3.5 (1.5 + 4/2)
     * and 6.0 (8 - 4/2).
     */
    public static float gravityScale = 4.0F;

    public static float maxSpeed = 1.0F;
    public static float bounceScale = 1.0F;
    int active;

    public BouncingBall(float x, float y) {
        super(x, y, maxSpeed, gravityScale);
        this.elapsed = 0.0F;
        this.velocity.y = 0.0F;
        this.velocity.x = 0.0F;
        this.active = 1;
        // -1 marks no target; any other value pulls c.y toward it.
        this.targetY = -1.0F;
    }

    public void advance(float deltaTime) {
        if (this.active != 0) {
            // eases the vertical position towards targetY when one is set
            if (this.targetY != -1.0F && this.c.y != this.targetY) {
                // Moves 5 units per second and snaps to targetY on overshoot. With deltaTime 0.1
                // and c.y at 4.2 above a target of 4.0, it steps 0.5 down to 3.7 and snaps to 4.0.
                if (this.c.y - this.targetY > 0.0F) {
                    this.c.y -= 5.0F * deltaTime;
                    if (this.c.y < this.targetY) {
                        this.c.y = this.targetY;
                    }
                } else {
                    this.c.y += 5.0F * deltaTime;
                    if (this.c.y > this.targetY) {
                        this.c.y = this.targetY;
                    }
                }
            }

            this.c.b(this.velocity.x * deltaTime, this.velocity.y * deltaTime);
            // Horizontal position stays within 9.5 to 11.5, and the sign of this.velocity.c flips at
            // each edge.
            if (this.c.x > 11.5F) {
                this.velocity.x = -this.velocity.x;
                this.c.x = 11.5F;
            } else if (this.c.x < 9.5F) {
                this.velocity.x = -this.velocity.x;
                this.c.x = 9.5F;
            }

            // Runs after the easing, so a targetY outside 3.5 to 6.0 is pulled back here, and the
            // y velocity flips on every frame the easing pushes past the edge.
            if (this.c.y > 8.0F - gravityScale / 2.0F) {
                this.c.y = 8.0F - gravityScale / 2.0F;
                this.velocity.y = -this.velocity.y;
            } else if (this.c.y < 1.5F + gravityScale / 2.0F) {
                this.c.y = 1.5F + gravityScale / 2.0F;
                this.velocity.y = -this.velocity.y;
            }

            // Placed after the clamps so it reads the clamped c.
            this.d.a.a(this.c).c(this.d.width / 2.0F, this.d.height / 2.0F);
            this.elapsed += deltaTime;
        }
    }

    public void setVelocity(float velocityX, float velocityY) {
        this.velocity.a(velocityX, velocityY);
        this.active = 1;
    }
}
