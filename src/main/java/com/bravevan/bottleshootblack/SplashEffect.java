/*
 * Animates an object that travels while it grows and then bursts into 40 particles. launch places
 * c at origin, seeds each particle there with a velocity of (gravityX, gravityY) rotated by index
 * * 9, and sets state 1. Each advance grows spreadX and spreadY at a rate set by mode and moves c
 * until spreadX passes threshold. After that, the particles fly under a fixed downward pull of 8.4
 * per second for 2 seconds, and reset() returns state to 0 so launch is accepted again.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class SplashEffect extends DynamicGameObject {
    float gravityY;
    int state;
    float speed;
    /**
     * positions and velocities are parallel arrays of 40, filled in the constructor and rewritten
     * in place by launch.
     */
    public com.game.framework.core.math.Vector2[] positions;
    int mode;
    public com.game.framework.core.math.Vector2[] velocities;
    int active;
    /**
     * 0 until the burst starts, then 40; only the first activeCount particles are stepped.
     */
    public int activeCount;
    float gravityX;
    float threshold;
    public float spreadX;
    public float spreadY;
    float elapsed;
    public final Random rng;
    /**
     * Shared loop counter used by the constructor, advance and launch.
     */
    int index;

    public SplashEffect(float x, float y, int mode, float speed, float gravityX, float gravityY) {
        super(x, y, 1.0F, 1.0F);
        this.spreadX = 0.2F;
        this.spreadY = 0.2F;
        this.state = 0;
        this.elapsed = 0.0F;
        this.threshold = 0.0F;
        this.activeCount = 0;
        this.active = 0;
        this.speed = speed;
        this.mode = mode;
        this.rng = new Random();
        this.positions = new com.game.framework.core.math.Vector2[40];
        this.velocities = new com.game.framework.core.math.Vector2[40];
        this.gravityX = gravityX;
        this.gravityY = gravityY;
        this.index = 0;

        while (this.index < 40) {
            this.positions[this.index] = new com.game.framework.core.math.Vector2();
            this.velocities[this.index] = new com.game.framework.core.math.Vector2();
            this.positions[this.index].x = 0.0F;
            this.positions[this.index].y = 0.0F;
            this.velocities[this.index].x = this.gravityX;
            this.velocities[this.index].y = this.gravityY;
            this.velocities[this.index].rotate(this.index * 9);
            ++this.index;
        }

    }

    /**
     * Leaves activeCount, spreadX, the particles and c as they are; launch sets all of those up
     * again before the next run.
     */
    public void reset() {
        this.active = 1;
        this.velocity.a(0.0F, 0.0F);
        this.state = 0;
        this.elapsed = 0.0F;
    }

    public void advance(float deltaTime) {
        if (this.state != 0) {
            this.elapsed += deltaTime;
            // Reads the spreadX left by the previous advance, since the growth below comes later
            // in this call, so the burst begins one frame after spreadX passes threshold. At
            // exactly threshold, neither this branch nor the c movement below runs.
            if (this.spreadX > this.threshold) {
                if (this.activeCount == 0) {
                    // elapsed is zeroed here so the 2 second limit counts from the burst, not from
                    // launch.
                    this.activeCount = 40;
                    this.elapsed = 0.0F;
                }

                this.index = 0;

                while (this.index < this.activeCount) {
                    // Particles start from the launch spot, not from where c has moved to, because
                    // positions are set only in launch and the constructor.
                    this.velocities[this.index].y -= 8.4F * deltaTime;
                    this.positions[this.index].x += this.velocities[this.index].x * deltaTime;
                    this.positions[this.index].y += this.velocities[this.index].y * deltaTime;
                    ++this.index;
                }

                if (this.elapsed >= 2.0F) {
                    this.reset();
                }
            }

            // Modes 0 to 4 grow spreadX and spreadY with velocity.y. Any other mode leaves them at
            // 0.2, so the burst happens only if threshold is below 0.2.
            if (this.mode == 0) {
                // With this.velocity.d at 3, mode 0 adds 0.5 per second to spreadX. Starting from 0.2,
                // it passes a threshold of 1.2 after 2 seconds.
                this.spreadX += this.velocity.y / 6.0F * deltaTime;
                this.spreadY += this.velocity.y / 6.0F * deltaTime;
                if (this.spreadX < this.threshold) {
                    this.c.y += this.velocity.y * deltaTime;
                }
            } else if (this.mode == 1) {
                // Mode 1 example: speedY 3.2 grows spreadX by 0.2 per second, so from 0.2 it
                // reaches a threshold of 1.0 after 4 seconds, while c moves about 4.9 along +x and
                // about 4.6 down.
                this.spreadX += this.velocity.y / 16.0F * deltaTime;
                this.spreadY += this.velocity.y / 16.0F * deltaTime;
                if (!(this.spreadX < this.threshold)) {
                    return;
                }

                this.c.x += this.velocity.y / 2.6F * deltaTime;
                this.c.y -= deltaTime * (this.velocity.y / 2.8F);
            } else if (this.mode == 2) {
                this.spreadX += this.velocity.y / 16.0F * deltaTime;
                this.spreadY += this.velocity.y / 16.0F * deltaTime;
                if (!(this.spreadX < this.threshold)) {
                    return;
                }

                this.c.x -= this.velocity.y / 2.6F * deltaTime;
                this.c.y -= deltaTime * (this.velocity.y / 2.8F);
            } else {
                // Modes 3 and 4 move c.x the same way as modes 2 and 1, but share the upward c.y
                // step after this branch.
                if (this.mode == 3) {
                    this.spreadX += this.velocity.y / 16.0F * deltaTime;
                    this.spreadY += this.velocity.y / 16.0F * deltaTime;
                    if (!(this.spreadX < this.threshold)) {
                        return;
                    }

                    this.c.x -= this.velocity.y / 2.6F * deltaTime;
                } else {
                    if (this.mode != 4) {
                        return;
                    }

                    this.spreadX += this.velocity.y / 16.0F * deltaTime;
                    this.spreadY += this.velocity.y / 16.0F * deltaTime;
                    if (!(this.spreadX < this.threshold)) {
                        return;
                    }

                    this.c.x += this.velocity.y / 2.6F * deltaTime;
                }

                this.c.y += deltaTime * (this.velocity.y / 2.8F);
            }

        } else {
            return;
        }
    }

    public void launch(com.game.framework.core.math.Vector2 origin, float speedY, float threshold) {
        // Ignored while a run is in progress (state 1); reset() must bring state back to 0 first.
        if (this.state != 1) {
            this.c.a(origin.x, origin.y);
            this.velocity.a(0.0F, speedY);
            this.index = 0;

            while (this.index < 40) {
                this.positions[this.index].x = this.c.x;
                this.positions[this.index].y = this.c.y;
                this.velocities[this.index].x = this.gravityX;
                this.velocities[this.index].y = this.gravityY;
                this.velocities[this.index].rotate(this.index * 9);
                ++this.index;
            }

            this.spreadX = 0.2F;
            this.spreadY = 0.2F;
            this.threshold = threshold;
            this.elapsed = 0.0F;
            this.activeCount = 0;
            this.state = 1;
        }

    }
}
