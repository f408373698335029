/*
 * Runs the ball shop. One slot is shown for each entry of PRICES. The constructor builds a touch
 * rectangle per slot from slotX, and update maps the first tap that lands in a slot to pick. pick
 * spends coins, marks the ball bought, selects it and saves through GameSave.saveShop. present
 * redraws the coins, the slots and their labels from GameSave every frame, so a purchase shows on
 * the next frame.
 */
package com.bravevan.footballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The ball shop, where the coins of GameSave.shopCoins are spent. Ball 0 is free; the others are
 * bought once (upgradeLevels[i] 1) and the one in use is GameSave.shopLevels. Back returns to the
 * title.
 */
public class LevelScreen extends GLScreen {
    /**
     * The index is the ball number, used alike for the slot, the upgradeLevels entry, the texture
     * in present and the value stored in shopLevels.
     */
    static final int[] PRICES = {0, 50, 100, 200};
    Camera camera;
    SpriteBatch batch;
    Vector2 touchPoint;
    Rectangle[] slots;
    int mode;
    int page;
    int leave;
    String message = "";
    List<TouchEvent> touches;

    public LevelScreen(GameHost game, int mode, int page) {
        super(game);
        this.mode = mode;
        this.page = page;
        camera = new Camera(glGraphics, 12f, 8f);
        batch = new SpriteBatch(glGraphics, 200);
        touchPoint = new Vector2();
        slots = new Rectangle[PRICES.length];
        for (int i = 0; i < slots.length; i++) {
            // Each rectangle is 2 by 2, centred on slotX(i), and spans y 3.2 to 5.2 around the
            // sprites drawn at y 4.2. For slot 0 that is x 1.25 to 3.25.
            slots[i] = new Rectangle(slotX(i) - 1f, 3.2f, 2f, 2f);
        }
    }

    static float slotX(int i) {
        // The centres are 2.5 apart: 2.25, 4.75, 7.25 and 9.75 for the four balls.
        return 2.25f + i * 2.5f;
    }

    static boolean owned(int i) {
        // Ball 0 counts as owned whatever its upgradeLevels entry holds.
        return i == 0 || GameSave.upgradeLevels[i] != 0;
    }

    /**
     * Uses ball i when it is owned, else buys it when the coins suffice. Returns false when they
     * do not.
     */
    static boolean pick(int i) {
        // Coins are taken and the flag set only on a purchase. With 120 coins, ball 2 costs 100
        // and leaves 20, while ball 3 (200) returns false and changes nothing.
        if (!owned(i)) {
            if (GameSave.shopCoins < PRICES[i]) {
                return false;
            }
            GameSave.shopCoins -= PRICES[i];
            GameSave.upgradeLevels[i] = 1;
        }
        // Both the buy path and the plain select reach this point, so every successful pick saves.
        GameSave.shopLevels = i;
        GameSave.saveShop(Assets.game.getFileIO());
        return true;
    }

    @Override
    public void update(float deltaTime) {
        if (leave == 1) {
            game.setScreen(new GameScreen(game, 0, 1, true));
            return;
        }
        touches = game.getInput().getTouchEvents();
        for (int t = 0; t < touches.size(); t++) {
            TouchEvent touch = touches.get(t);
            // Only events of type 1 are handled; every other touch type is skipped.
            if (touch.type != 1) {
                continue;
            }
            touchPoint.set(touch.x, touch.y);
            camera.touchToWorld(touchPoint);
            for (int i = 0; i < slots.length; i++) {
                if (OverlapTester.pointInRectangle(slots[i], touchPoint)) {
                    Assets.playSound(Assets.arrowHitSound);
                    // A failed buy shows, for ball 1, "NEED 50 COINS", and any success clears the
                    // message.
                    message = pick(i) ? "" : "NEED " + PRICES[i] + " COINS";
                    // The return ends the frame after one slot hit, so later touches in the same
                    // list are dropped.
                    return;
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        try {
            glGraphics.getGL();
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            camera.setViewportAndMatrices();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            batch.beginBatch(Assets.itemSheet);
            batch.drawSprite(6f, 4f, 14f, 9f, Assets.playerIcon);
            Assets.splashBackground.drawText(batch, "BALLS", 5.2f, 7f, 0.4f, 0.6f);
            Assets.loadingSpinner.drawText(batch, "COINS " + GameSave.shopCoins, 4.6f, 6.1f, 0.3f, 0.45f);
            // The order of these regions follows the ball numbers used by PRICES and slots.
            TextureRegion[] balls = {Assets.region1550x1386, Assets.region1660x1386, Assets.region1770x1386, Assets.region1880x1386};
            for (int i = 0; i < slots.length; i++) {
                // The ring of the ball in use is full strength and the others are at half. Below,
                // unowned balls are dimmed the same way.
                batch.drawSprite(slotX(i), 4.2f, 2f, 2f, Assets.circleButton, GameSave.shopLevels == i ? 1f : 0.5f);
                batch.drawSprite(slotX(i), 4.2f, 1.2f, 1.2f, balls[i], owned(i) ? 1f : 0.5f);
                // "IN USE" wins over "OWNED", and an unowned ball shows its price.
                String label = GameSave.shopLevels == i ? "IN USE" : owned(i) ? "OWNED" : "" + PRICES[i];
                // The offset of 0.1 per character is half the 0.2 glyph width, which centres the
                // label. "IN USE" (6 characters) starts 0.6 left of the slot centre.
                Assets.loadingSpinner.drawText(batch, label, slotX(i) - label.length() * 0.1f, 2.8f, 0.2f, 0.3f);
            }
            // The line is centred on x 6 in the same way, with a glyph width of 0.25: "NEED 50
            // COINS" (13 characters) starts at 6 − 1.625 = 4.375.
            Assets.loadingSpinner.drawText(batch, message, 6f - message.length() * 0.125f, 1.6f, 0.25f, 0.35f);
            if (GameSave.volumeLevel != 0.0f) {
                batch.drawSprite(6f, 4f, 13f, 9f, Assets.checkbox, GameSave.volumeLevel);
            }
            batch.endBatch();
            GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void backPressed() {
        leave = 1;
    }
}
