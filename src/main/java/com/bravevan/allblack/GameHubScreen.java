/*
 * Runs a hub screen that shows ten game tiles in two rows of five on a 12 by 8 world, a top
 * banner, and a bottom bar whose label switches between consent, rate and share. Each update frame
 * first handles a pending exit, then advances the fade timer and the two Fountain effects,
 * relaunching each one when its state returns to 0. It then converts touch-down events to world
 * coordinates and tests them against the rectangles in a fixed order; the first hit acts and
 * returns. The bar in present and the tap handling in update read the same SaveManager checks, so
 * the bar's label always matches what a tap does.
 */
package com.bravevan.allblack;

import android.content.Intent;
import android.opengl.GLES10;
import android.util.Log;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Hub with two rows of five tiles, each opening another activity.
 */
public class GameHubScreen extends GLScreen {
    /**
     * Set to the newest screen in the constructor and cleared to null just before the activity is
     * finished on exit.
     */
    static GameHubScreen instance;

    List<TouchEvent> touches;
    TouchEvent touch;
    /**
     * Loop cursors kept as fields and overwritten on every update call.
     */
    int touchCount, touchIndex;

    GL10 gl;
    Camera renderer;
    SpriteBatch batch;
    Vector2 touchPoint;
    Rectangle cricketButton;
    Rectangle archeryButton;
    Rectangle footballButton;
    Rectangle basketballButton;
    Rectangle stoneThrowButton;
    Rectangle bottleShootButton;
    Rectangle badmintonButton;
    Rectangle bomberButton;
    Rectangle boxingButton;
    Rectangle runnerButton;
    Rectangle rateButton;
    Rectangle aboutButton;
    FadeSprite timer;
    Fountain leftArrow;
    Fountain rightArrow;
    /**
     * Either 0 or 1; backPressed sets 1 and the next update performs the exit and resets it to 0.
     */
    int exitState;

    public GameHubScreen(GameHost host) {
        super(host);
        instance = this;

        // All rectangles and sprite positions below are in this camera's 12 by 8 world units, not
        // in pixels.
        renderer = new Camera(this.glGraphics, 12f, 8f);
        touchPoint = new Vector2();
        batch = new SpriteBatch(this.glGraphics, 2000);

        // Tiles are 1.5 by 1.5 and step 2.2 along x per column, so the fifth column sits at 0.7 +
        // 8.8 = 9.5. The rows step 2.4 along y (4.1 and 1.7), which matches the 2.2 and 2.4
        // spacing of the icons drawn in present.
        archeryButton = new Rectangle(0.7f, 4.1f, 1.5f, 1.5f);
        cricketButton = new Rectangle(0.7f + 2.2f, 4.1f, 1.5f, 1.5f);
        footballButton = new Rectangle(0.7f + 2.2f * 2, 4.1f, 1.5f, 1.5f);
        basketballButton = new Rectangle(0.7f + 2.2f * 3, 4.1f, 1.5f, 1.5f);
        stoneThrowButton = new Rectangle(0.7f + 2.2f * 4, 4.1f, 1.5f, 1.5f);
        bottleShootButton = new Rectangle(0.7f, 1.7f, 1.5f, 1.5f);
        badmintonButton = new Rectangle(0.7f + 2.2f, 1.7f, 1.5f, 1.5f);
        bomberButton = new Rectangle(0.7f + 2.2f * 2, 1.7f, 1.5f, 1.5f);
        boxingButton = new Rectangle(0.7f + 2.2f * 3, 1.7f, 1.5f, 1.5f);
        runnerButton = new Rectangle(0.7f + 2.2f * 4, 1.7f, 1.5f, 1.5f);

        // The rate rectangle lies in the bottom bar and the about rectangle lies in the top
        // banner, where present draws those two bars.
        rateButton = new Rectangle(5, 0.01f, 2f, 1.2f);
        aboutButton = new Rectangle(4.5f, 6.8f, 3f, 1.2f);
        // The timer is started here, and present draws the full-screen flash overlay at
        // timer.value while timer.active is nonzero.
        timer = new FadeSprite(2f, 0f);
        timer.start(0.5f, 0);
        leftArrow = new Fountain(0f, 0f);
        rightArrow = new Fountain(0f, 0f);
        // The two effects start near the bottom corners (x 1 and x 11, y 0.6) with identical
        // arguments except the last one, 45 versus 90. update relaunches them with the same
        // values.
        leftArrow.launch(new Vector2(1f, 0.6f), 5f, 8f, 26, 45f);
        rightArrow.launch(new Vector2(11f, 0.6f), 5f, 8f, 26, 90f);
        exitState = 0;
    }

    @Override
    public void pause() {

    }

    @Override
    public void update(float deltaTime) {
        // The exit runs here, one frame after backPressed. It saves the settings, clears instance
        // and then finishes the activity; the return means no timers or touches are processed on
        // that frame.
        if (exitState == 1) {
            SaveManager.saveSettings(Assets.gameContext.getFileIO(), 0);
            exitState = 0;
            instance = null;
            MainActivity.instance.finish();
            return;
        }
        timer.update(deltaTime);

        leftArrow.update(deltaTime);
        rightArrow.update(deltaTime);
        // Relaunching whenever state is 0 keeps both effects looping for as long as the screen is
        // shown.
        if (leftArrow.state == 0)
            leftArrow.launch(new Vector2(1f, 0.6f), 5f, 8f, 26, 45f);
        if (rightArrow.state == 0)
            rightArrow.launch(new Vector2(11f, 0.6f), 5f, 8f, 26, 90f);
        this.touches = this.game.getInput().getTouchEvents();
        this.game.getInput().getKeyEvents();
        this.touchCount = this.touches.size();
        for (this.touchIndex = 0; this.touchIndex < this.touchCount; this.touchIndex++) {
            this.touch = this.touches.get(this.touchIndex);
            // Only type 1 events act. Every branch returns, so at most one tap is handled per
            // frame and any later events in the list are ignored.
            if (this.touch.type == 1) {
                this.touchPoint.set(this.touch.x, this.touch.y);
                this.renderer.touchToWorld(this.touchPoint);
                // The test order matters: about, then rate, then the consent area, then the ten
                // tiles.
                if (OverlapTester.pointInRectangle(aboutButton, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    this.game.setScreen(new TitleScreen(this.game));
                    ShareActions.eventNameStart = "aboutClicked";
                    ShareActions.startEventLog();
                    return;
                } else if (OverlapTester.pointInRectangle(rateButton, touchPoint) && !SaveManager.pendingSave) {
                    Assets.playSound(Assets.clickSound);
                    // This is the same test present uses for the label. For example, launchCount 2
                    // shares, 5 opens the rate dialog, and 78 (13 * 6) shares again.
                    if (SaveManager.launchCount >= 3 && SaveManager.launchCount != 13 * 6) {
                        ShareActions.showRateDialog();
                    } else {
                        ShareActions.shareApp();
                    }
                    return;
                } else if (SaveManager.pendingSave && touchPoint.y < 1.2f && touchPoint.x < 3.0f) {
                    // Bottom-left "ADS CONSENT" area
                    Assets.playSound(Assets.clickSound);
                    // Any exception from the consent form is discarded, and the tap is still
                    // consumed.
                    try {
                        MainActivity.instance.showConsentForm();
                    } catch (Exception e) {
                    }
                    return;
                } else if (OverlapTester.pointInRectangle(archeryButton, touchPoint)) {
                    // Each tile builds an explicit Intent with MainActivity.instance as the
                    // context and starts a separate activity; the click sound plays after the
                    // start call.
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.archeryblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(cricketButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.cricketblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(footballButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.footballblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(basketballButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.basketballblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(stoneThrowButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.stonethrowblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(bottleShootButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.bottleshootblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(badmintonButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.badmintonblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(bomberButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.bomberblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(boxingButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.boxingblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                } else if (OverlapTester.pointInRectangle(runnerButton, touchPoint)) {
                    MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.runnerblack.MainActivity.class));
                    Assets.playSound(Assets.clickSound);
                    return;
                }
            }
        }
    }

    @Override
    public void backPressed() {
        // No exit happens here; update performs it on its next call.
        exitState = 1;
    }

    @Override
    public void present(float deltaTime) {
        // If any drawing call throws, blending is disabled in the catch and the error is logged,
        // so the next frame starts with blend off as it does on success.
        try {
            this.gl = this.glGraphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            this.renderer.setViewportAndMatrices();
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            // A batch draws from one texture at a time, so the items-sheet batch must be ended
            // before the icons sheet is begun.
            this.batch.beginBatch(Assets.myItemsSheet);
            this.batch.drawSprite(6f, 4f, 14f, 9f, Assets.optionMiddle);
            float yPos = 0.6f;
            this.batch.drawSprite(6f, yPos, 12f, 1.2f, Assets.optionLeft);
            this.batch.drawSprite(6f, 7.4f, 12f, 1.2f, Assets.optionLeft);
            Assets.scoreBadge.drawText(this.batch, "ALL BLACK", 4.8f, 7.4f, 0.3f, 0.45f, 0.7f);
            // This uses the same precedence as update: the consent label when pendingSave is set,
            // then the rate label, otherwise the share label.
            if (SaveManager.pendingSave) {
                Assets.scoreBadge.drawText(this.batch, "ADS CONSENT", 0.2f, yPos, 0.2f, 0.3f, 0.6f);
            } else if (SaveManager.launchCount >= 3 && SaveManager.launchCount != 13 * 6)
                Assets.scoreBadge.drawText(this.batch, "RATE ME", 5.1f, yPos, 0.3f, 0.45f, 0.7f);
            else {
                Assets.scoreBadge.drawText(this.batch, "SHARE", 5.4f, yPos, 0.3f, 0.45f, 0.7f);
            }

            this.batch.endBatch();
            this.batch.beginBatch(Assets.sheetIcons);
            // The icon centers step 2.2 along x and sit at y 5.1 and 2.7, which puts them over the
            // hit rectangles built in the constructor.
            this.batch.drawSprite(1.6f, 5.1f, 1.8f, 2f, Assets.iconCard1);
            this.batch.drawSprite(3.8f, 5.1f, 1.8f, 2f, Assets.iconCard2);
            this.batch.drawSprite(6.0f, 5.1f, 1.8f, 2f, Assets.iconCard3);
            this.batch.drawSprite(8.2f, 5.1f, 1.8f, 2f, Assets.iconCard4);
            this.batch.drawSprite(10.4f, 5.1f, 1.8f, 2f, Assets.iconCard5);
            this.batch.drawSprite(1.6f, 2.7f, 1.8f, 2f, Assets.iconCard6);
            this.batch.drawSprite(3.8f, 2.7f, 1.8f, 2f, Assets.iconCard7);
            this.batch.drawSprite(6.0f, 2.7f, 1.8f, 2f, Assets.iconCard8);
            this.batch.drawSprite(8.2f, 2.7f, 1.8f, 2f, Assets.iconCard9);
            this.batch.drawSprite(10.4f, 2.7f, 1.8f, 2f, Assets.iconCard10);

            // Both overlays are drawn last so they cover the tiles. They are independent, so both
            // can draw in the same frame.
            if (timer.active != 0) {
                this.batch.drawSprite(6, 4f, 14f, 9f, Assets.flashOverlay, timer.value);
            }
            if (SaveManager.overlayAlpha != 0) {
                this.batch.drawSprite(6, 4f, 14f, 9f, Assets.flashOverlay, SaveManager.overlayAlpha);
            }
            this.batch.endBatch();
            GLES10.glDisable(GLES10.GL_BLEND);
        } catch (Exception e) {
            GLES10.glDisable(GLES10.GL_BLEND);
            Log.e("GameHubScreen", "Rendering failed", e);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
