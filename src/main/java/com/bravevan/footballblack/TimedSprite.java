/*
 * Plays a timed effect. spawn sets position, a signed speed, bounds for posX and a lifetime;
 * update bounces posX between baseX and targetX, moves posY by the same amounts, and turns spin by
 * duration per second. Late in the lifetime it fades alphaScale and shrinks sizeScale, and it
 * resets once the lifetime is reached.
 */
package com.bravevan.footballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class TimedSprite extends DynamicGameObject {
    public float posX = 0.2f;
    public float posY = 0.2f;
    int active = 0;
    float age = 0;
    float targetX = 0;
    float baseX =0;
    float spin=0;
    float lifetime = 0;
    float duration = 360;
    float alphaScale = 1;
    float sizeScale = 1;

    public TimedSprite(float x, float y) {
        super( x, y, 1, 1);
    }

    public void reset (){
        Velocity.set(0, 0);
        active = 0;
        age = 0;
    }

    public void update(float deltaTime){
        if (active == 0) return;

        age += deltaTime;

        // The speed flips when posX passes either bound. Since posY starts at baseX as well and
        // moves by the same step, it tracks posX.
        if (posX > targetX) Velocity.y = -Velocity.y;
        if (posX < baseX) Velocity.y = -Velocity.y;
        posX += Velocity.y * deltaTime;
        posY += Velocity.y * deltaTime;
        spin += duration * deltaTime;

        if (lifetime != 0 && age >= lifetime)  {
            reset();
        }
        // Example with lifetime 2: alphaScale falls after 0.4 seconds at 1/(2-0.909), about 0.917
        // per second; sizeScale falls at 1 per second after about 1.54 seconds; reset happens at 2
        // seconds. A lifetime of 0 disables all three.
        if (lifetime != 0 && age > lifetime / 5) {
            alphaScale -= deltaTime / (lifetime - lifetime / 2.2f);
        }
        if (lifetime != 0 && age > lifetime / 1.3f) {
            sizeScale -= deltaTime;
        }
    }

    /**
     * Ignored while active. direction is the signed posX speed and is stored in Velocity.y.
     */
    public void spawn(Vector2 pos, float direction, float targetX, float baseX, float duration, float lifetime) {
        if (active == 1) return;

        position.set(pos.x, pos.y);
        Velocity.set(0, direction);
        this.posX = baseX;
        this.posY = baseX;
        this.targetX = targetX;
        this.baseX = baseX;

        this.lifetime = lifetime;
        this.duration = duration;

        this.alphaScale = 1;
        this.sizeScale = 1;

        this.age = 0;
        active = 1;
    }
}
