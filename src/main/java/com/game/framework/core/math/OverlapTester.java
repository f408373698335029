package com.game.framework.core.math;

public class OverlapTester {

    /** True when the rectangles share area; rectangles that only touch do not overlap. */
    public static boolean overlaps(Rectangle r1, Rectangle r2) {
        return r1.lowerLeft.x < r2.lowerLeft.x + r2.width
                && r1.lowerLeft.x + r1.width > r2.lowerLeft.x
                && r1.lowerLeft.y < r2.lowerLeft.y + r2.height
                && r1.lowerLeft.y + r1.height > r2.lowerLeft.y;
    }

    /** True when the point lies inside the rectangle or on its edge. */
    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.lowerLeft.x <= x && r.lowerLeft.x + r.width >= x
                && r.lowerLeft.y <= y && r.lowerLeft.y + r.height >= y;
    }

    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        return pointInRectangle(r, p.x, p.y);
    }

    // Other names the callers use for the point test.
    public static boolean contains(Rectangle r, Vector2 p) {
        return pointInRectangle(r, p.x, p.y);
    }

    public static boolean a(Rectangle r, Vector2 p) {
        return pointInRectangle(r, p.x, p.y);
    }

    public static boolean a(Rectangle r, float x, float y) {
        return pointInRectangle(r, x, y);
    }
}
