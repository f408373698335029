package com.bravevan.archeryblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class ArrowSprite extends DynamicGameObject {

    float time = 0;
    int kind = 0;
    float gravity;
    float power = 0;
    float alpha = 0;
    int flightFrames = 0;
    int state = 0;

    public ArrowSprite(float x, float y) {
        super(x, y, 32, 40);
        flightFrames = 0;
        power = 0;
        kind = 0;
        gravity = -7;
    }

    public void deactivate() {
        velocity.a(0, 0);
        state = 0;
    }

    public void update(float deltaTime) {
        if (state == 0) {
            return;
        }

        // Worked number: with the gravity of -6 set by launch, the value passed here is -240 *
        // deltaTime.
        velocity.b(0, gravity * 40 * deltaTime);

        c.b(velocity.x * deltaTime, velocity.y * deltaTime);

        d.a.a(c).c(
                d.width / 2,
                d.height / 2);

        alpha -= deltaTime;

        // kind 1 loses alpha twice as fast. With the alpha of 1 from show, it deactivates
        // after 0.5 s instead of 1 s.
        if (kind == 1) {
            alpha -= deltaTime;
        }
        if (alpha <= 0) {
            deactivate();
        }
        time += deltaTime * 0.5f;
    }

    public void show(Vector2 position, int stroke_type) {

        alpha = 1;
        power = position.y;
        c.a(position.x,
                position.y);
        kind = 0;

        // stroke_type 1 and 2 pick their own pairs for velocity.a, and any other value uses (0, 480).
        // Only stroke_type 1 sets kind to 1.
        if (stroke_type == 1) {
            velocity.a(240, 600);
            kind = 1;
        } else if (stroke_type == 2) {
            velocity.a(-120, 240);
        } else {
            velocity.a(0, 480);
        }
        gravity = -6;
        state = 1;
    }

}
