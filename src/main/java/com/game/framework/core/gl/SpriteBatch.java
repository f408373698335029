/*
 * Collects sprites as quads in one float array, four vertices of eight floats each, then copies
 * them into a native-order direct buffer and draws them all with one indexed triangle call.
 * Callers bind a texture with beginBatch, queue sprites with drawSprite, and flush with endBatch.
 * drawSprite flushes on its own once maxSprites are queued, so a batch may hold more sprites than
 * the array does. The remaining public methods forward to beginBatch, endBatch or the
 * seven-argument drawSprite.
 */
package com.game.framework.core.gl;

import com.game.framework.core.impl.GLSurface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads of one texture between beginBatch and endBatch and draws them with
 * one glDrawElements. Positions are the centre of each sprite; angles are in degrees.
 */
public class SpriteBatch {
    // Per vertex: x, y, r, g, b, a, u, v.
    private static final int VERTEX_SIZE = 8;
    /**
     * Bytes from one vertex to the next: 8 floats of 4 bytes gives 32, the step GL takes within
     * each attribute array.
     */
    private static final int STRIDE = VERTEX_SIZE * 4;

    private final GLSurface glSurface;
    private final float[] vertices;
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer indexBuffer;
    private final int maxSprites;
    private int bufferIndex;
    private int numSprites;

    public SpriteBatch(GLSurface glSurface, int maxSprites) {
        this.glSurface = glSurface;
        this.maxSprites = maxSprites;
        // For maxSprites 100 this is 100 * 4 * 8 = 3200 floats.
        this.vertices = new float[maxSprites * 4 * VERTEX_SIZE];
        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six indices per sprite make two triangles over its four vertices, sharing corners 0 and
        // 2; for the second sprite j is 4, giving 4, 5, 6, 6, 7, 4.
        short[] indices = new short[maxSprites * 6];
        for (int i = 0, j = 0; i < indices.length; i += 6, j += 4) {
            // The cast wraps above 32767, but glDrawElements reads these as unsigned shorts, so
            // vertex numbers up to 65535, that is up to 16384 sprites, come out right.
            indices[i] = (short) j;
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = (short) j;
        }
        this.indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        // flip leaves position 0 and limit at the index count; the indices are built once and
        // never change.
        indexBuffer.put(indices).flip();
    }

    /**
     * Every sprite until the next flush uses this texture; drawSprite never looks at the region's
     * own texture.
     */
    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        // An empty batch returns before any GL call.
        if (numSprites == 0) {
            return;
        }
        GL10 gl = glSurface.getGL();
        vertexBuffer.clear();
        // Copies only the bufferIndex floats filled in this batch.
        vertexBuffer.put(vertices, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Each pointer call takes the buffer's current position as the attribute's start, so each
        // position must be set just before its call: floats 0, 2 and 6 of every vertex.
        vertexBuffer.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, STRIDE, vertexBuffer);
        vertexBuffer.position(2);
        gl.glColorPointer(4, GL10.GL_FLOAT, STRIDE, vertexBuffer);
        vertexBuffer.position(6);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, STRIDE, vertexBuffer);
        indexBuffer.position(0);
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        // Only the colour array is disabled; the vertex and texture coordinate arrays stay
        // enabled.
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        // Resetting here lets drawSprite keep queuing after its own mid-batch flush, with the
        // texture still bound.
        numSprites = 0;
        bufferIndex = 0;
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region, 1);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, 0, region, alpha);
    }

    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        drawSprite(x, y, width, height, angle, region, 1);
    }

    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region, float alpha) {
        // Flushes the full batch before adding; with maxSprites 1, each new sprite draws the one
        // before it.
        if (numSprites == maxSprites) {
            endBatch();
        }
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // cos and sin are computed once and reused for all four corners.
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // Corners counter-clockwise from the lower left, turned about the centre.
        vertex(x, y, -halfWidth, -halfHeight, cos, sin, alpha, region.u1, region.v2);
        vertex(x, y, halfWidth, -halfHeight, cos, sin, alpha, region.u2, region.v2);
        vertex(x, y, halfWidth, halfHeight, cos, sin, alpha, region.u2, region.v1);
        vertex(x, y, -halfWidth, halfHeight, cos, sin, alpha, region.u1, region.v1);
        numSprites++;
    }

    /**
     * Writes one vertex at bufferIndex and advances it by 8. The offset (dx, dy) from the centre
     * is turned counter-clockwise: at 90 degrees, cos 0 and sin 1, the corner (-w/2, -h/2) lands
     * at (x + h/2, y - w/2).
     */
    private void vertex(float x, float y, float dx, float dy, float cos, float sin, float alpha, float u, float v) {
        vertices[bufferIndex++] = x + dx * cos - dy * sin;
        vertices[bufferIndex++] = y + dx * sin + dy * cos;
        // Red, green and blue are fixed at 1; only alpha varies per sprite.
        vertices[bufferIndex++] = 1;
        vertices[bufferIndex++] = 1;
        vertices[bufferIndex++] = 1;
        vertices[bufferIndex++] = alpha;
        vertices[bufferIndex++] = u;
        vertices[bufferIndex++] = v;
    }

    // Other names the callers use for the same calls.
    public void begin(Texture texture) {
        beginBatch(texture);
    }

    public void a(Texture texture) {
        beginBatch(texture);
    }

    public void end() {
        endBatch();
    }

    public void a() {
        endBatch();
    }

    public void draw(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region, 1);
    }

    public void draw(float x, float y, float width, float height, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, 0, region, alpha);
    }

    public void draw(float x, float y, float width, float height, float angle, TextureRegion region) {
        drawSprite(x, y, width, height, angle, region, 1);
    }

    public void a(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region, 1);
    }

    public void a(float x, float y, float width, float height, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, 0, region, alpha);
    }

    public void a(float x, float y, float width, float height, float angle, TextureRegion region) {
        drawSprite(x, y, width, height, angle, region, 1);
    }

    public void a(float x, float y, float width, float height, float angle, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, angle, region, alpha);
    }

    public void drawSpriteAlpha(float x, float y, float width, float height, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, 0, region, alpha);
    }

    public void drawSpriteFaded(float x, float y, float width, float height, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, 0, region, alpha);
    }

    public void drawSpriteRotated(float x, float y, float width, float height, float angle, TextureRegion region) {
        drawSprite(x, y, width, height, angle, region, 1);
    }

    public void drawRotatedSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        drawSprite(x, y, width, height, angle, region, 1);
    }

    public void drawRotatedSprite(float x, float y, float width, float height, float angle, TextureRegion region, float alpha) {
        drawSprite(x, y, width, height, angle, region, alpha);
    }
}
