/*
 * Moves the runner under gravity. update integrates velocity and position, snaps the runner to
 * baseY (the constructor's y) while landed is 0, caps falling speed, derives a column index from x
 * and centres the bounds. jump sets an upward speed and plays a sound, and boost adds lift during
 * a jump until jumpTime reaches 17.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;

public class Player extends DynamicGameObject {

    int   column;
    float jumpTime;
    int   jumping;
    int   landed;
    int   hitCount;
    float time = 0f;
    float baseY;
    float gravity;
    int   active;

    public Player(float x, float y) {
        super(x, y, 1.12f, 1.6f);

        Velocity.y = 0.0f;
        Velocity.x = 0.0f;

        column = 0;

        jumping = 0;
        landed = 0;

        hitCount = 0;

        jumpTime = 0f;
        baseY = y;
        gravity = -30f;
        active = 1;
    }

    public void update(float delta) {

        if (active == 0) return;

        Velocity.y = Velocity.y + (gravity * delta);

        position.add(Velocity.x * delta, Velocity.y * delta);

        // Landing clears jumping and jumpTime, so boost stops and the next jump gets its full
        // boost again.
        if (position.y <= baseY && landed == 0) {

            position.y = baseY;
            Velocity.y = 0;
            jumping = 0;

            jumpTime = 0.0f;

        }

        if (Velocity.y < -30f) Velocity.y = -30f;

        // Example: x = 7 gives 42 % 30 = 12. The cast truncates toward zero, so a negative x gives
        // values down to -29.
        column = (int) (position.x * 6f) % 30;

        bounds.lowerLeft.setFrom(position).sub(bounds.width / 2, bounds.height / 2);

        time += delta;

    }

    public void reset(float x, float y) {

        Velocity.set(x, y);

        landed = 0;
        active = 1;

    }

    public void jump(float vely) {

        Velocity.y = vely;

        landed = 0;
        jumping = 1;

        Audio.playSoundWithVolume(Audio.jumpSound, 0.7f);

        active = 1;

    }

    public void setPosition(float x, float y) {

        position.x = x;
        position.y = y;

        bounds.lowerLeft.setFrom(position).sub(bounds.width / 2, bounds.height / 2);

    }

    public void boost(float delta) {

        if (jumping == 0) return;
        // Velocity.y and jumpTime grow by the same 45 * delta, so one jump gains about 17 of extra
        // upward speed, plus at most one step past that.
        if (jumpTime >= 17) return;

        Velocity.y += 45.0f * delta;

        jumpTime += 45.0f * delta;

    }

}
