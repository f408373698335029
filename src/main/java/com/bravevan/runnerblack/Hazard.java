/*
 * Simulates a short-lived projectile. start places it, picks one of three launch velocities from
 * special and gives it one unit of lifetime. Each update adds a downward acceleration, moves it,
 * centres its bounds and stops it when the lifetime runs out. Code 1 spends its lifetime twice as
 * fast.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Hazard extends DynamicGameObject {

    int unusedCounter = 0;
    float age;
    float timeLeft = 0f;
    int active;
    float velocity;
    float speed = 0f;
    //Set for the fast variant, which uses up its lifetime twice as quickly
    int fastFlag;


    public Hazard(float x, float y) {
        super(x, y, 32, 40);

        unusedCounter = 0;
        speed = 0f;

        fastFlag = 0;
        velocity = -7f;
    }

    public void reset() {

        Velocity.set(0f, 0f);

        active = 0;

    }

    public void start(Vector2 pos, int special) {

        timeLeft = 1f;
        speed = pos.y;

        position.set(pos.x, pos.y);

        fastFlag = 0;

        if (special == 1) {

            Velocity.set(240f, 600f);
            fastFlag = 1;

        } else if (special == 2) {

            Velocity.set(-120f, 240f);

        } else {

            Velocity.set(0, 480f);
        }

        velocity = -6f;

        active = 1;

    }

    public void update(float delta) {

        if (active == 0) return;

        // -6 * 40 gives -240 per unit of delta. Example: the default upward speed of 480 would
        // stop rising after 2 units, but the lifetime of 1 ends the projectile first.
        Velocity.add(0f, velocity * 40f * delta);

        position.add(Velocity.x * delta, Velocity.y * delta);

        // Centres the bounds on position, since position is the middle of the box.
        bounds.lowerLeft.setFrom(position).sub(bounds.width / 2, bounds.height / 2);

        timeLeft -= delta;

        // With fastFlag set, the lifetime of 1 lasts 0.5.
        if (fastFlag == 1) timeLeft -= delta;

        if (timeLeft <= 0f) {

            reset();
        }

        age += delta * 0.5f;
    }

}
