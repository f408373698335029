/*
 * Maps between world and screen both ways: setViewportAndMatrices loads an orthographic projection
 * centred on position, and touchToWorld inverts it for touches, so both read the same position and
 * zoom.
 */
package com.game.framework.core.gl;

import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/** A 2D camera: shows frustumWidth x frustumHeight world units around position, scaled by zoom. */
public class Camera {
    public final Vector2 position;
    public float zoom;
    private final float frustumWidth;
    private final float frustumHeight;
    private final GLSurface glSurface;

    public Camera(GLSurface glSurface, float frustumWidth, float frustumHeight) {
        this.glSurface = glSurface;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        // Starts centred, so the lower left of the view is world 0,0.
        this.position = new Vector2(frustumWidth / 2, frustumHeight / 2);
        this.zoom = 1;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glSurface.getGL();
        gl.glViewport(0, 0, glSurface.getWidth(), glSurface.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // A zoom above 1 widens the visible area, so everything looks smaller.
        gl.glOrthof(position.x - frustumWidth * zoom / 2, position.x + frustumWidth * zoom / 2,
                position.y - frustumHeight * zoom / 2, position.y + frustumHeight * zoom / 2, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /** Turns a touch in GL view pixels (y down) into world units, in place. */
    public void touchToWorld(Vector2 touch) {
        // With a 480 by 320 frustum, a 960 by 640 view, zoom 1 and position 240,160, a touch at
        // 480,160 gives x 480/960*480 = 240.
        touch.x = (touch.x / glSurface.getWidth()) * frustumWidth * zoom;
        // Flips y because touches count down from the top; the example gives (1 - 160/640) * 320 =
        // 240.
        touch.y = (1 - touch.y / glSurface.getHeight()) * frustumHeight * zoom;
        // Shifts from the view's lower left to world space; in the example position minus half the
        // frustum is 0,0, so the touch ends at 240,240.
        touch.add(position.x, position.y).sub(frustumWidth * zoom / 2, frustumHeight * zoom / 2);
    }

    // Other names the callers use for the same calls.
    public void apply() {
        setViewportAndMatrices();
    }

    public void a() {
        setViewportAndMatrices();
    }

    public void toWorld(Vector2 touch) {
        touchToWorld(touch);
    }

    public void unproject(Vector2 touch) {
        touchToWorld(touch);
    }

    public void a(Vector2 touch) {
        touchToWorld(touch);
    }
}
