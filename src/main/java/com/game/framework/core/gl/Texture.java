package com.game.framework.core.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.game.framework.core.FileIO;
import com.game.framework.core.GameHost;
import com.game.framework.core.impl.GLSurface;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/** A PNG from the assets, uploaded to GL by load(); it is uploaded again with each new surface. */
public class Texture {
    private final GLSurface glSurface;
    private final FileIO fileIO;
    private final String fileName;
    private int minFilter, magFilter;
    private int textureId;
    private GL10 uploadedWith;
    public int width, height;

    /** Filters: 1 is GL_LINEAR, any other value GL_NEAREST. The pixels load with load(). */
    public Texture(GameHost game, String fileName, int minFilter, int magFilter) {
        this.glSurface = game.getGLSurface();
        this.fileIO = game.getFileIO();
        this.fileName = fileName;
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public void load() {
        GL10 gl = glSurface.getGL();
        // Loaded again on the same surface, the old upload goes; one of an earlier surface went with it.
        if (uploadedWith == gl) {
            gl.glDeleteTextures(1, new int[] {textureId}, 0);
        }
        uploadedWith = gl;
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        InputStream in = null;
        try {
            in = fileIO.readAsset(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            setFilters(gl);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        glSurface.addTexture(this);
    }

    /** Uploads the pixels again, as a new surface needs. */
    public void reload() {
        load();
    }

    /** Reloads with the given filter (as in the constructor) for both directions. */
    public void reload(int filter) {
        minFilter = filter;
        magFilter = filter;
        reload();
    }

    private void setFilters(GL10 gl) {
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
    }

    public void bind() {
        glSurface.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        glSurface.getGL().glDeleteTextures(1, new int[] {textureId}, 0);
        glSurface.removeTexture(this);
    }

    // Other names the callers use for the same calls.
    public void a() {
        load();
    }

    public void a(int filter) {
        reload(filter);
    }
}
