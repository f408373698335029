/*
 * Drives an on/off blink at a fixed period. start() sets it running and on, each
 * advance(deltaTime) adds frame time and flips the flag once timer reaches period, and stop() or
 * the loop limit switch it off. timer is not cleared by start() or stop(), so the first flip after
 * a restart can come early.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.DynamicGameObject;

public class BlinkTimer extends DynamicGameObject {
    public float scaleX;
    public float scaleY;
    int on;
    float timer;
    int count;
    int loopLimit;
    int running;
    int flag;
    float period;
    float elapsed;

    public BlinkTimer(float x, float y) {
        super(x, y, 1.0F, 1.0F);
        this.scaleX = 0.2F;
        this.scaleY = 0.2F;
        this.on = 0;
        this.timer = 0.0F;
        this.period = 1.0F;
        this.running = 0;
        this.loopLimit = -1;
        this.count = 0;
        this.flag = 0;
        this.elapsed = 0.0F;
    }

    public void stop() {
        this.running = 0;
        this.on = 0;
        this.elapsed = 0.0F;
    }

    public void advance(float deltaTime) {
        if (this.running != 0) {
            this.timer += deltaTime;
            this.elapsed += deltaTime;
            // timer is zeroed, not reduced by period, so any overshoot is dropped. With loopLimit
            // 2 and period 1 after start: off at 1 s, on at 2 s (count 1), off at 3 s, then on at
            // 4 s reaches count 2 and stops, leaving on at 0.
            if (this.timer >= this.period) {
                this.timer = 0.0F;
                if (this.on == 0) {
                    this.on = 1;
                    if (this.loopLimit != -1) {
                        ++this.count;
                        if (this.count == this.loopLimit) {
                            this.count = 0;
                            this.stop();
                        }
                    }
                } else {
                    this.on = 0;
                }
            }

        }
    }

    /**
     * keepSettings 1 keeps the previous scale, c and period; any other value replaces them.
     */
    public void start(float x, float y, float scaleX, float scaleY, float period, int keepSettings) {
        this.running = 1;
        this.on = 1;
        this.elapsed = 0.0F;
        if (keepSettings != 1) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.c.a(x, y);
            this.period = period;
        }

    }

    public boolean isRunning() {
        return this.running != 0;
    }
}
