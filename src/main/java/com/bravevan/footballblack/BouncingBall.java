/*
 * Moves an object inside a box whose walls are the min and max of left/right and bottom/top,
 * reversing the velocity at each wall so the object stays fully inside. step adds Velocity times
 * the frame time to the position, pulls the centre back to half a size inside any wall it crossed,
 * and keeps bounds aligned with the position. When bounces is 1, reaching the far side starts a
 * 0.5 second pause, after which the object jumps back to the start side and sets off again.
 * Setting removed to 1 stops all movement and sets active to 0.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

public class BouncingBall extends DynamicGameObject {

    /**
     * (left, bottom) is the start side; right or top may be smaller than it, so every wall test
     * goes through Math.min and Math.max.
     */
    float left;
    float bottom;
    float right;
    float top;
    float age;
    float cooldown;
    int bounces;
    public float width;
    public float height;
    public float speedX;
    public float speedY;
    int bouncing;
    int active;
    int removed;
    int kind;

    public BouncingBall(float left, float bottom, float right, float top, float width, float height, float speedX,
                        float speedY, int bounces) {
        super(left, bottom, width, height);
        this.age = 0.0f;
        this.cooldown = 0.0f;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
        this.bounces = bounces;
        this.width = width;
        this.height = height;
        this.speedX = speedX;
        this.speedY = speedY;
        this.Velocity.set(this.speedX, this.speedY);
        this.age = 0.0f;
        this.bouncing = 0;
        this.active = 1;
        this.removed = 0;
        this.kind = 0;
    }

    public void step(float deltaTime) {
        if (this.removed == 1) {
            this.active = 0;
            return;
        }

        // cooldown keeps falling on every moving frame and is usually negative; only the 0.5 set
        // by a far-side hit makes the early return hold.
        this.cooldown -= deltaTime;
        if (this.cooldown > 0.0f) {
            return;
        }

        // After a pause at an edge, snap back to the start side
        if (this.bouncing == 1) {
            this.bouncing = 0;

            // The position is set to the start coordinate itself, not half a width inside it. The
            // move and wall clamp below then pull it to left + width/2 and set Velocity.x to
            // speedX; with left 0 and width 1 the centre restarts at 0.5.
            if (this.right > this.left && this.Velocity.x == -this.speedX) {
                this.position.x = this.left;
            }
            if (this.right < this.left && this.Velocity.x == this.speedX) {
                this.position.x = this.left;
            }
            if (this.top > this.bottom && this.Velocity.y == -this.speedY) {
                this.position.y = this.bottom;
            }
            if (this.top < this.bottom && this.Velocity.y == this.speedY) {
                this.position.y = this.bottom;
            }
        }

        this.position.add(this.Velocity.x * deltaTime, this.Velocity.y * deltaTime);

        // Velocity components are only ever assigned exactly plus or minus speedX and speedY,
        // which lets the float == tests in this method match reliably.
        if (this.position.x < Math.min(this.left, this.right) + this.width / 2.0f) {
            this.position.x = Math.min(this.left, this.right) + this.width / 2.0f;
            this.Velocity.x = this.speedX;
        }
        if (this.position.x > Math.max(this.left, this.right) - this.width / 2.0f) {
            this.position.x = Math.max(this.left, this.right) - this.width / 2.0f;
            this.Velocity.x = -this.speedX;
        }
        if (this.position.y > Math.max(this.top, this.bottom) - this.height / 2.0f) {
            this.position.y = Math.max(this.top, this.bottom) - this.height / 2.0f;
            this.Velocity.y = -this.speedY;
        }
        if (this.position.y < Math.min(this.top, this.bottom) + this.height / 2.0f) {
            this.position.y = Math.min(this.top, this.bottom) + this.height / 2.0f;
            this.Velocity.y = this.speedY;
        }
        this.bounds.lowerLeft.set(this.position).sub(this.width / 2.0f, this.height / 2.0f);

        // A velocity pointing back toward the start means the far wall was just hit. The speedY !=
        // 0 guard matters because with speedY 0, Velocity.y == -speedY compares 0 with -0 and
        // holds on every frame.
        if (this.bounces == 1) {
            if (this.right > this.left && this.Velocity.x == -this.speedX) {
                this.cooldown = 0.5f;
                this.bouncing = 1;
            }
            if (this.right < this.left && this.Velocity.x == this.speedX) {
                this.cooldown = 0.5f;
                this.bouncing = 1;
            }
            if (this.speedY != 0.0f && this.top > this.bottom && this.Velocity.y == -this.speedY) {
                this.cooldown = 0.5f;
                this.bouncing = 1;
            }
            if (this.speedY != 0.0f && this.top < this.bottom && this.Velocity.y == this.speedY) {
                this.cooldown = 0.5f;
                this.bouncing = 1;
            }
        }

        // age grows only on frames that moved, not during removal or a pause.
        this.age += deltaTime;
    }
}
