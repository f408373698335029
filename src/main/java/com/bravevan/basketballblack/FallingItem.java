/*
 * A 32 by 40 item that launch throws with one of three starting velocities. Gravity then pulls it
 * down each frame until its timer runs out and reset makes it inactive. A second launch while the
 * item is active is ignored.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class FallingItem extends DynamicGameObject {
    int kind;
    float gravity;

    int active;
    float originY;
    float timer;
    int phase;
    float elapsed;

    public FallingItem(float x, float y) {
        super(x, y, 32, 40);
        active = 0;
        timer = 0;
        phase = 0;
        originY = 0;
        elapsed = 0;
        kind = 0;
        gravity = -7f;
    }

    public void reset() {
        Velocity.set(0, 0);
        active = 0;
    }

    public void update(float deltaTime) {
        if (active==0) {
            return;
        }

        // The gravity of -6 set by launch, times 40, gives a pull of 240 units per second squared.
        // The -7 set in the constructor is replaced on every launch.
        Velocity.add(0, gravity*40*deltaTime);
        listA.add(Velocity.x*deltaTime, Velocity.y*deltaTime);
        listB.lowerLeft.set(listA).sub(listB.width/2, listB.height/2);

        timer -= deltaTime;

        // kind 1 drains the timer twice as fast, so that throw lasts 0.5 s instead of 1 s.
        if (kind==1) {
            timer -= deltaTime;
        }

        if (timer<=0) {
            reset();
        }

        elapsed += deltaTime*0.5f;
    }

    public void launch(Vector2 origin, int mode) {
        if (active==1) {
            return;
        }

        timer = 1f;
        originY = origin.y;
        listA.set(origin.x, origin.y);
        kind = 0;

        if (mode==1) {
            Velocity.set(240, 600);
            kind = 1;
        } else if (mode==2) {
            Velocity.set(-120, 240);
        } else {
            Velocity.set(0, 40);
        }

        gravity = -6f;
        active = 1;
    }
}
