package com.game.framework.core.math;

public class Rectangle {
    /** The lower left corner; {@code a} is the same vector. */
    public final Vector2 lowerLeft;
    public final Vector2 a;
    public float width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.lowerLeft = new Vector2(x, y);
        this.a = lowerLeft;
        this.width = width;
        this.height = height;
    }
}
