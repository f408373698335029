package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;

/**
 * The kicked ball. It flies under gravity, bounces on the ground and stops there, or stops once it
 * has left the pitch. GameWorld reads a stop as velocity exactly 0 away from the kick spot.
 */
public class Ballist extends DynamicGameObject {
    static final float GRAVITY = -30.0f;
    static final float GROUND = 1.3f; // centre height of a ball resting on the grass
    int state;    // 1 while the ball is in play
    int stuck;    // 1 once it has dropped off a post
    int grounded; // 1 once it has touched the ground
    float spin;

    public Ballist(float x, float y) {
        super(x, y, 0.62f, 0.75f);
    }

    public void launch(float vx, float vy, int state, float scale) {
        velocity.set(vx * scale, vy * scale);
        this.state = state;
        stuck = 0;
        grounded = 0;
    }

    public void update(float deltaTime) {
        if (state == 0) {
            return;
        }
        velocity.add(0, GRAVITY * deltaTime);
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        spin -= velocity.x * 40 * deltaTime;
        if (position.y < GROUND) {
            position.y = GROUND;
            grounded = 1;
            // Each bounce keeps 40% of the fall speed; a slow one leaves the ball rolling.
            velocity.y = -velocity.y * 0.4f;
            if (velocity.y < 1.5f) {
                velocity.y = 0;
            }
        }
        if (grounded == 1 && velocity.y == 0) {
            velocity.x -= velocity.x * 3 * deltaTime;
            if (velocity.x < 0.3f && velocity.x > -0.3f) {
                stop();
            }
        }
        if (position.x > 12.5f || position.x < -0.5f) {
            stop();
        }
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }

    void stop() {
        velocity.set(0, 0);
        state = 0;
    }

    // Hit the outside of the posts: the ball drops straight down in front of them.
    public void landLeft(float x) {
        position.x = x;
        velocity.set(0, -Math.abs(velocity.y) * 0.3f - 0.1f);
        stuck = 1;
    }

    // Clipped the upper post: the ball is pushed down but keeps going.
    public void landCenter(float x) {
        velocity.y = -Math.abs(velocity.y) * 0.5f;
    }

    // Hit the lower post: the ball drops in front of it.
    public void landRight(float x) {
        landLeft(x);
    }
}
