/*
 * A spinning particle that spawn starts and reset retires once life seconds have passed. On each
 * active frame it moves positionX and positionY by Velocity.y, turns angle at spinSpeed degrees
 * per second, and shrinks scaleX and scaleY once time passes set fractions of life.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class FadingSprite extends DynamicGameObject {
    public float positionX;
    public float positionY;
    float scaleX;
    float scaleY;

    int active;
    float spinSpeed;
    float time;
    float minX;
    float maxX;
    float life;
    float angle;

    public FadingSprite(float x, float y) {
        super(x, y, 1, 1);
        positionX = 0.2f;
        positionY = 0.2f;
        active = 0;
        time = 0;
        minX = 0;
        maxX = 0;
        angle = 0;
        life = 0;
        spinSpeed = 360;
        scaleX = 1;
        scaleY = 1;
    }

    public void reset() {
        Velocity.set(0, 0);
        active = 0;
        time = 0;
    }

    public void update(float deltaTime) {
        if (active==0) {
            return;
        }

        time += deltaTime;

        if (positionX>minX) {
            Velocity.y = -Velocity.y;
        }
        if (positionX<maxX) {
            Velocity.y = -Velocity.y;
        }

        positionX += Velocity.y*deltaTime;
        positionY += Velocity.y*deltaTime;
        angle += spinSpeed*deltaTime;

        if (life!=0 && time>=life) {
            reset();
        }

        if (life!=0 && time>life/5f) {
            // Example: life 2.2 starts this after 0.44 s and takes 1/1.2 off scaleX per second,
            // since life - life/2.2 is 1.2.
            scaleX -= deltaTime/(life - life/2.2f);
        }
        // This test has no life!=0 guard, so with life 0 scaleY shrinks on every active frame and
        // the sprite is never reset.
        if (time>life/1.3f) {
            scaleY -= deltaTime;
        }
    }

    public void spawn(Vector2 position, float vy, float xMin, float xMax, float spin, float duration) {
        // Calls made while the particle is active are ignored, so a running particle keeps its
        // state. positionX and positionY both begin at xMax.
        if (active==1) {
            return;
        }

        listA.set(position.x, position.y);
        Velocity.set(0, vy);
        positionX = xMax;
        positionY = xMax;
        minX = xMin;
        maxX = xMax;
        life = duration;
        spinSpeed = spin;
        scaleX = 1;
        scaleY = 1;
        time = 0;
        active = 1;
    }
}
