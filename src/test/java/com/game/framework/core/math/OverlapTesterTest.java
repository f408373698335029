/*
 * Checks edge cases of OverlapTester on a rectangle spanning x 10 to 40 and y 20 to 60. Points on
 * its border count as inside, while rectangles that only share an edge do not overlap.
 */
package com.game.framework.core.math;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OverlapTesterTest {
    private final Rectangle button = new Rectangle(10, 20, 30, 40);

    @Test
    public void pointOnTheEdgeIsInsideAndJustOutsideIsNot() {
        assertTrue(OverlapTester.pointInRectangle(button, 10, 20));
        assertTrue(OverlapTester.pointInRectangle(button, new Vector2(40, 60)));
        assertFalse(OverlapTester.pointInRectangle(button, 40.01f, 30));
        assertFalse(OverlapTester.pointInRectangle(button, 20, 19.99f));
    }

    @Test
    public void rectanglesThatOnlyTouchDoNotOverlap() {
        assertFalse(OverlapTester.overlaps(button, new Rectangle(40, 20, 5, 5)));
        assertFalse(OverlapTester.overlaps(button, new Rectangle(10, 60, 5, 5)));
        // Moving in by 0.1 on both axes gives a 0.1 by 0.1 overlap, which is enough to count.
        assertTrue(OverlapTester.overlaps(button, new Rectangle(39.9f, 59.9f, 5, 5)));
        assertTrue(OverlapTester.overlaps(new Rectangle(0, 0, 100, 100), button));
    }
}
