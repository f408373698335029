package com.game.framework.core;

import com.game.framework.core.math.Vector2;

/** A game object that moves: it adds a velocity, read under two names. */
public class DynamicGameObject extends GameObject {
    public final Vector2 velocity;
    public final Vector2 Velocity;

    public DynamicGameObject(float x, float y, float width, float height) {
        super(x, y, width, height);
        velocity = new Vector2();
        Velocity = velocity;
    }
}
