package com.bravevan.bomberblack;

import com.game.framework.core.DynamicGameObject;

/**
 * The bomb. dropTarget launches it below the crane; it falls under Stage.gravity until it reaches
 * the walkers' line, where it stops, frees its slot and raises hitFlag for processTargetQueue.
 */
public class Target extends DynamicGameObject {
    static final float GROUND_Y = 3.3f;//the walkers' y (Stage.spawnHoppers)
    int state;//0 = free, 1 = falling
    int hitFlag;//1 = landed and not yet handled

    public Target(float x, float y) {
        super(x, y, 0.25f, 0.09f);
    }

    public void launch(float speedX, float speedY, float x, float y) {
        position.set(x, y);
        velocity.set(speedX, speedY);
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
        hitFlag = 0;
        state = 1;
    }

    public void update(float deltaTime) {
        if (state == 0) return;
        velocity.add(Stage.gravity.x * deltaTime, Stage.gravity.y * deltaTime);
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        if (position.y <= GROUND_Y) {
            position.y = GROUND_Y;
            velocity.set(0, 0);
            state = 0;
            hitFlag = 1;
        }
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }
}
