/*
 * Checks how Camera maps touch pixels to world points on a 480 by 320 surface.
 */
package com.game.framework.core.gl;

import static org.junit.Assert.assertEquals;

import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

import org.junit.Test;

public class CameraTest {

    private static GLSurface surface(int width, int height) {
        GLSurface surface = new GLSurface(null);
        surface.setSize(width, height);
        return surface;
    }

    @Test
    public void touchToWorldFollowsZoomAndPosition() {
        // Worked: a 10 by 8 view at zoom 2 covers 20 by 16 around (100, 50), so the top-left touch
        // maps to (100 − 10, 50 + 8) = (90, 58) and the bottom-right touch to (110, 42).
        Camera camera = new Camera(surface(480, 320), 10, 8);
        camera.position.set(100, 50);
        camera.zoom = 2;
        Vector2 topLeft = new Vector2(0, 0);
        camera.touchToWorld(topLeft);
        assertEquals(90, topLeft.x, 1e-4f);
        assertEquals(58, topLeft.y, 1e-4f);
        Vector2 bottomRight = new Vector2(480, 320);
        camera.a(bottomRight);
        assertEquals(110, bottomRight.x, 1e-4f);
        assertEquals(42, bottomRight.y, 1e-4f);
    }
}
