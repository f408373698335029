package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

/**
 * A mover launched by Stage.launchByMode: it travels at its velocity and bounces inside the box
 * x 1 to 3, y 3 to 7. A velocity.y of 0 means it is not launched.
 */
public class RightBolt extends DynamicGameObject {
    public RightBolt(float x, float y) {
        super(x, y, 0.8f, 0.8f);
    }

    public void launch(float speedX, float speedY) {
        velocity.set(speedX, speedY);
    }

    public void update(float deltaTime) {
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        if (position.x > 3 || position.x < 1) {
            position.x = position.x > 3 ? 3 : 1;
            velocity.x = -velocity.x;
        }
        if (position.y > 7 || position.y < 3) {
            position.y = position.y > 7 ? 7 : 3;
            velocity.y = -velocity.y;
        }
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }
}
