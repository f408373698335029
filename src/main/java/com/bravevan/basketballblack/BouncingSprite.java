/*
 * Moves offsetY, and baseY by the same steps, upward by Velocity.y until offsetY passes limit,
 * then downward until it reaches 0.05 or less, after which reset stops the sprite. time counts
 * even while the sprite is inactive.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class BouncingSprite extends DynamicGameObject {
    public float offsetY;
    public float baseY;

    int active;
    float limit;
    float time;
    int phase;
    int increase;
    int pad;

    public BouncingSprite(float x, float y) {
        super(x, y, 1, 1);
        offsetY = 0.2f;
        baseY = 0.2f;
        active = 0;
        time = 0;
        limit = 0;
        phase = 0;
        pad = 0;
    }

    public void reset() {
        Velocity.set(0, 0);
        active = 0;
    }

    public void update(float deltaTime) {
        time += deltaTime;

        if (active==0) {
            return;
        }

        // reset leaves phase at 2. If the sprite is made active again without phase going back to
        // 0, it only falls.
        if (offsetY>limit && phase==0) {
            phase = 1;
            offsetY = limit;
        } else if (offsetY<=0.05f && phase==1) {
            phase = 2;
            reset();
        }

        if (phase==0) {
            offsetY += Velocity.y*deltaTime;
            baseY += Velocity.y*deltaTime;
        } else {
            offsetY -= Velocity.y*deltaTime;
            baseY -= Velocity.y*deltaTime;
        }
    }
}
