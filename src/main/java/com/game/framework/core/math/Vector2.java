/*
 * A mutable 2D vector whose operations change it in place and return it, so calls can be chained.
 * The modifying methods all write through set(float, float); the one-letter and setFrom methods
 * forward to these.
 */
package com.game.framework.core.math;

public class Vector2 {
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        return set(other.x, other.y);
    }

    public Vector2 add(float x, float y) {
        return set(this.x + x, this.y + y);
    }

    public Vector2 sub(float x, float y) {
        return set(this.x - x, this.y - y);
    }

    /** Turns the vector counter-clockwise by the angle in degrees. */
    public Vector2 rotate(float angle) {
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // Both new components are computed from the old x and y before set assigns them, so no
        // temporary is needed; (1, 0) turned by 90 gives about (0, 1), as the float cos is not
        // exactly 0.
        return set(x * cos - y * sin, x * sin + y * cos);
    }

    public float len() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** The direction in degrees, 0 to 360. */
    public float angle() {
        // atan2 gives -180 to 180; negative results move up by 360, so (0, -1) gives -90 and then
        // 270.
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        return angle < 0 ? angle + 360 : angle;
    }

    // Other names the callers use for the same operations.
    public Vector2 setFrom(Vector2 other) {
        return set(other);
    }

    public Vector2 a(float x, float y) {
        return set(x, y);
    }

    public Vector2 a(Vector2 other) {
        return set(other);
    }

    public Vector2 b(float x, float y) {
        return add(x, y);
    }

    public Vector2 c(float x, float y) {
        return sub(x, y);
    }

    /** Distance from this point to other. */
    public float dist(Vector2 other) {
        // The order of subtraction does not matter, as both differences are squared.
        float dx = other.x - x, dy = other.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Alias of {@link #dist(Vector2)}. */
    public float c(Vector2 other) {
        return dist(other);
    }
}
