/*
 * Shows a static how-to-play page and leaves it on the first touch-down or on back. variant picks
 * the target: 0 goes to GameRegistry, and any other value goes to a TitleScreen with attractMode
 * 0; TitleScreen's play button passes 1. backPressed only stores the request, and the next update
 * acts on it the same way as a touch.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class TutorialScreen extends GLScreen {
    List<TouchEvent> touches;
    TouchEvent touch;
    int touchCount;
    int touchIndex;
    GL10 gl;
    int variant;
    Camera background;
    Vector2 touchPoint;
    SpriteBatch spriteBatch;
    Random random;
    Fader wobble;
    int leaveRequested;

    public TutorialScreen(GameHost host, int variant) {
        super(host);
        this.variant = variant;
        this.background = new Camera(this.glGraphics, 12.0F, 8.0F);
        this.touchPoint = new Vector2();
        this.spriteBatch = new SpriteBatch(this.glGraphics, 2000);
        this.random = new Random();
        this.wobble = new Fader(2.0F, 0.0F);
        this.wobble.start(0.5F, 0);
        this.leaveRequested = 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        GameHost host;
        // Back is handled first, and the touch list is not read on that frame.
        if (this.leaveRequested == 1) {
            this.leaveRequested = 0;
            if (this.variant == 0) {
                host = this.game;
                host.setScreen(new GameRegistry(this.game, 0, 1, true));
            } else {
                host = this.game;
                host.setScreen(new TitleScreen(this.game, 0));
            }

        } else {
            this.wobble.update(deltaTime);
            this.touches = this.game.getInput().getTouchEvents();
            // Key events are read and not used.
            this.game.getInput().getKeyEvents();
            this.touchCount = this.touches.size();
            this.touchIndex = 0;

            // the first touch-down anywhere leaves the tutorial
            while(this.touchIndex < this.touchCount) {
                this.touch = this.touches.get(this.touchIndex);
                if (this.touch.type == 0) {
                    this.touchPoint.set(this.touch.x, this.touch.y);
                    this.background.touchToWorld(this.touchPoint);
                    if (this.variant == 0) {
                        host = this.game;
                        host.setScreen(new GameRegistry(this.game, 0, 1, true));
                    } else {
                        host = this.game;
                        host.setScreen(new TitleScreen(this.game, 0));
                    }

                    // Clearing the list and breaking stop later events in this batch from being
                    // handled here.
                    this.touches.clear();
                    break;
                }

                ++this.touchIndex;
            }

        }
    }

    @Override
    public void backPressed() {
        this.leaveRequested = 1;
    }

    @Override
    public void present(float deltaTime) {
        // The catch ignores every Exception, so a drawing failure leaves the frame partly drawn
        // instead of throwing to the caller.
        try {
            this.gl = this.glGraphics.getGL();
            this.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            this.gl.glEnable(GL10.GL_TEXTURE_2D);
            this.background.apply();
            this.gl.glEnable(GL10.GL_BLEND);
            this.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            this.spriteBatch.beginBatch(GameAssets.myItemsSheet);
            this.spriteBatch.drawSprite(6.0F, 4.0F, 14.0F, 9.0F, GameAssets.selectorIcon);
            this.spriteBatch.drawSprite(6.0F, 0.6F, 12.0F, 1.2F, GameAssets.ballMarker);
            // text is centred on x = 6 by shifting half a glyph width per character
            GameAssets.ballAnimation.drawText(this.spriteBatch, "TAP ONLY WHEN ARMS OPEN", 0.18F + (6.0F - 23 * 0.18F), 6.8F, 0.36F, 0.56F);
            // Two cards sit near x 3 and two near x 9, each pair one copy at width 1.5 and one at
            // −1.5; the "TAP" and "DONT TAP" labels below are centred on x 3 and 9.
            this.spriteBatch.drawSprite(3.0F, 4.7F, 1.5F, 1.8F, GameAssets.playerCardTopLeft);
            this.spriteBatch.drawSprite(3.32F, 3.8499997F, -1.5F, 1.8F, GameAssets.playerCardTopLeft);
            this.spriteBatch.drawSprite(8.68F, 4.7F, 1.5F, 1.8F, GameAssets.playerCardTopRight);
            this.spriteBatch.drawSprite(9.0F, 3.9999998F, -1.5F, 1.8F, GameAssets.playerCardTopRight);
            this.spriteBatch.drawSprite(4.0F, 2.6F, 0.5F, 0.7F, GameAssets.soundToggle);
            this.spriteBatch.drawSprite(8.05F, 3.2F, 0.45F, 0.62F, GameAssets.musicToggle);
            // Same centring rule with 0.32-wide glyphs: "TAP" gets x 3 − 3 × 0.16 + 0.16 = 2.68,
            // and "DONT TAP" gets 9 − 8 × 0.16 + 0.16 = 7.88.
            GameAssets.ballAnimation.drawText(this.spriteBatch, "TAP", 3.0F - 3 * 0.16F + 0.16F, 2.4F, 0.32F, 0.5F);
            GameAssets.ballAnimation.drawText(this.spriteBatch, "DONT TAP", 9.0F - 8 * 0.16F + 0.16F, 2.4F, 0.32F, 0.5F);
            GameAssets.smallAnimation.drawText(this.spriteBatch, "TAP FIRST TO PUNCH", 0.19F + (6.0F - 18 * 0.19F), 0.6F, 0.38F, 0.58F);
            // Same dark-mode overlay as TitleScreen, at alpha SaveState.volumeLevel and drawn
            // beneath the wobble overlay.
            if (SaveState.volumeLevel != 0.0F) {
                this.spriteBatch.drawSpriteFaded(6.0F, 4.0F, 13.0F, 9.0F, GameAssets.ballMarker, SaveState.volumeLevel);
            }

            if (this.wobble.active != 0) {
                this.spriteBatch.drawSpriteFaded(6.0F, 4.0F, 14.0F, 9.0F, GameAssets.ballMarker, this.wobble.alpha);
            }

            this.spriteBatch.endBatch();
            this.gl.glDisable(GL10.GL_BLEND);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
