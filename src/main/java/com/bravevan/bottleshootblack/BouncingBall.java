package com.bravevan.bottleshootblack;

import com.a.a.a.b_2;

public class BouncingBall extends b_2 {
    float elapsed;
    public float targetY;
    public static float gravityScale = 4.0F;

    public static float maxSpeed = 1.0F;
    public static float bounceScale = 1.0F;
    int active;

    public BouncingBall(float x, float y) {
        super(x, y, maxSpeed, gravityScale);
        this.elapsed = 0.0F;
        this.a_4.d = 0.0F;
        this.a_4.c = 0.0F;
        this.active = 1;
        this.targetY = -1.0F;
    }

    public void advance(float deltaTime) {
        if (this.active != 0) {
            // eases the vertical position towards targetY when one is set
            if (this.targetY != -1.0F && this.c.d != this.targetY) {
                if (this.c.d - this.targetY > 0.0F) {
                    this.c.d -= 5.0F * deltaTime;
                    if (this.c.d < this.targetY) {
                        this.c.d = this.targetY;
                    }
                } else {
                    this.c.d += 5.0F * deltaTime;
                    if (this.c.d > this.targetY) {
                        this.c.d = this.targetY;
                    }
                }
            }

            this.c.b(this.a_4.c * deltaTime, this.a_4.d * deltaTime);
            // Horizontal position stays within 9.5 to 11.5, and the sign of this.a_4.c flips at
            // each edge.
            if (this.c.c > 11.5F) {
                this.a_4.c = -this.a_4.c;
                this.c.c = 11.5F;
            } else if (this.c.c < 9.5F) {
                this.a_4.c = -this.a_4.c;
                this.c.c = 9.5F;
            }

            // With gravityScale 4, the vertical range is 3.5 to 6. Changing the static value moves
            // these bounds for every ball, and a targetY outside them is clamped each frame.
            if (this.c.d > 8.0F - gravityScale / 2.0F) {
                this.c.d = 8.0F - gravityScale / 2.0F;
                this.a_4.d = -this.a_4.d;
            } else if (this.c.d < 1.5F + gravityScale / 2.0F) {
                this.c.d = 1.5F + gravityScale / 2.0F;
                this.a_4.d = -this.a_4.d;
            }

            // Runs after clamping, so it uses the final this.c for this frame.
            this.d.a.a(this.c).c(this.d.b / 2.0F, this.d.c / 2.0F);
            this.elapsed += deltaTime;
        }
    }

    public void setVelocity(float velocityX, float velocityY) {
        this.a_4.a(velocityX, velocityY);
        this.active = 1;
    }
}
