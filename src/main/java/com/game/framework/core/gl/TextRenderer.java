package com.game.framework.core.gl;

/** A font cut from a texture: glyphs for ASCII 32 to 127, glyphsPerRow to a row. */
public class TextRenderer {
    private final TextureRegion[] glyphs = new TextureRegion[96];

    public TextRenderer(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new TextureRegion(texture, offsetX + (i % glyphsPerRow) * glyphWidth,
                    offsetY + (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
        }
    }

    /** x, y is the centre of the first glyph; each glyph is width x height, the next one width further right. */
    public void drawText(SpriteBatch batch, String text, float x, float y, float width, float height) {
        drawText(batch, text, x, y, width, height, 1);
    }

    public void drawText(SpriteBatch batch, String text, float x, float y, float width, float height, float alpha) {
        for (int i = 0; i < text.length(); i++) {
            int index = text.charAt(i) - ' ';
            if (index >= 0 && index < glyphs.length) {
                batch.drawSprite(x, y, width, height, glyphs[index], alpha);
            }
            x += width;
        }
    }

    // The other names the callers use.
    public void drawTextFaded(SpriteBatch batch, String text, float x, float y, float width, float height, float alpha) {
        drawText(batch, text, x, y, width, height, alpha);
    }

    public void a(SpriteBatch batch, String text, float x, float y, float width, float height) {
        drawText(batch, text, x, y, width, height, 1);
    }

    public void a(SpriteBatch batch, String text, float x, float y, float width, float height, float alpha) {
        drawText(batch, text, x, y, width, height, alpha);
    }
}
