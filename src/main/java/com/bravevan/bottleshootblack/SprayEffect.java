/*
 * Throws up to 40 particles from one point and lets them fall until none is left in range. spray
 * seeds count particles at origin with randomized velocities fanned out by angle and sets state 1.
 * Each advance applies a gravity of -15 per second, moves the particles, and calls reset to set
 * state 0 once no particle is both strictly between x 0 and 12 and at or above the spray's
 * starting y.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class SprayEffect extends DynamicGameObject {
    float spreadDelta;
    float groundY;
    int state;
    float timer;
    public int count;
    public com.game.framework.core.math.Vector2[] positions;
    public com.game.framework.core.math.Vector2[] velocities;
    int alive;
    float gravity;
    Random rng;
    float originX;
    float originY;
    int index;

    public SprayEffect(float x, float y) {
        super(x, y, 0.8F, 1.0F);
        this.state = 0;
        this.timer = 0.0F;
        this.groundY = 0.0F;
        this.spreadDelta = 0.0F;
        this.alive = 1;
        this.gravity = -15.0F;
        this.positions = new com.game.framework.core.math.Vector2[40];
        this.velocities = new com.game.framework.core.math.Vector2[40];
        this.index = 0;

        while (this.index < 40) {
            this.positions[this.index] = new com.game.framework.core.math.Vector2();
            this.velocities[this.index] = new com.game.framework.core.math.Vector2();
            ++this.index;
        }

        this.rng = new Random();
    }

    public void reset() {
        this.velocity.a(0.0F, 0.0F);
        this.state = 0;
    }

    public void advance(float deltaTime) {
        if (this.state != 0) {
            // stays alive while any particle is inside 0..12 and not below the start height
            this.alive = 0;
            this.index = 0;

            while (this.index < this.count) {
                this.velocities[this.index].y += this.gravity * deltaTime;
                this.positions[this.index].x += this.velocities[this.index].x * deltaTime;
                this.positions[this.index].y += this.velocities[this.index].y * deltaTime;
                // groundY is the spray's starting y, so if every particle dips below it on the
                // first step, the effect resets on that first advance.
                if (this.positions[this.index].x > 0.0F && this.positions[this.index].x < 12.0F && this.positions[this.index].y >= this.groundY) {
                    this.alive = 1;
                }

                ++this.index;
            }

            if (this.alive == 0) {
                this.reset();
            }

            this.timer += 0.5F * deltaTime;
        }
    }

    public void spray(com.game.framework.core.math.Vector2 origin, float originX, float originY, int count, float angle) {
        // count must be at most 40, the array length. With count 0 the loop never runs, so 90 /
        // count is not evaluated, and the first advance finds nothing alive and resets.
        this.count = count;
        this.originX = originX;
        this.originY = originY;
        this.spreadDelta = 1.0F;
        this.groundY = origin.y;
        this.c.a(origin.x, origin.y);
        this.index = 0;

        while (this.index < this.count) {
            this.positions[this.index].x = origin.x;
            this.positions[this.index].y = origin.y;
            // Each particle picks, with equal odds, originX and originY plus or minus a fresh
            // random value in [0, 1) for each axis.
            if (this.rng.nextFloat() > 0.5F) {
                this.velocities[this.index].x = this.originX + this.rng.nextFloat();
                this.velocities[this.index].y = this.originY + this.rng.nextFloat();
            } else {
                this.velocities[this.index].x = this.originX - this.rng.nextFloat();
                this.velocities[this.index].y = this.originY - this.rng.nextFloat();
            }

            // 90 / count is integer division. With count 40 each step is 2, so the fan runs from
            // angle down to angle - 78; with count 7 the step is 12, down to angle - 72.
            this.velocities[this.index].rotate(angle - this.index * (90 / this.count));
            ++this.index;
        }

        this.state = 1;
    }
}
