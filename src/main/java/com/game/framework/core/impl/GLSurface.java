package com.game.framework.core.impl;

import android.opengl.GLSurfaceView;

import com.game.framework.core.gl.Texture;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** The GL graphics of the game: the GL of the current surface and its size in pixels. */
public class GLSurface {
    private final GLSurfaceView view;
    private final List<Texture> textures = new ArrayList<>();
    private GL10 gl;
    private int width, height;

    public GLSurface(GLSurfaceView view) {
        this.view = view;
    }

    public GL10 getGL() {
        return gl;
    }

    public GL10 a() {
        return gl;
    }

    public void setGL(GL10 gl) {
        this.gl = gl;
    }

    /** The size the surface reported last; the view's own size before that. */
    public int getWidth() {
        return width > 0 ? width : view.getWidth();
    }

    public int getHeight() {
        return height > 0 ? height : view.getHeight();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Called by a texture once it is loaded, so that it comes back with a new surface. */
    public void addTexture(Texture texture) {
        if (!textures.contains(texture)) {
            textures.add(texture);
        }
    }

    public void removeTexture(Texture texture) {
        textures.remove(texture);
    }

    /** A new surface has lost every texture: uploads each loaded one again. */
    public void reloadTextures() {
        for (Texture texture : new ArrayList<>(textures)) {
            texture.reload();
        }
    }
}
