/*
 * Runs the main menu on a 12 by 8 world-unit camera. Each update first carries out a screen switch
 * that backPressed queued. It then advances a fade, two spray emitters that relaunch whenever they
 * finish, a pulsing scale and 40 wrapping particles seeded once, and tests touch-up points against
 * the button rectangles. present draws the background and buttons from the shared Audio atlas,
 * with the icons reflecting GameSettings flags, then the emitter sprites, then the full-screen
 * overlays. When variant is 0, the share, effects, credits and dark-mode controls are active. When
 * variant is 1, the back button is ignored.
 */
package com.bravevan.runnerblack;

import android.opengl.GLES10;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.bravevan.allblack.ShareActions;

public class MainMenuScreen extends GLScreen {
    GL10 gl;
    Camera renderer;
    Vector2 touchPoint;
    SpriteBatch spriteBatch;

    Rectangle moreGamesBounds;
    Rectangle retryBounds;
    Rectangle playBounds;

    Rectangle levelBounds;

    Rectangle musicBounds;
    Rectangle effectsBounds;
    Rectangle quitBounds;

    /**
     * Refilled from the input each update; the input queue is cleared right after.
     */
    List<TouchEvent> hitBoxes;
    TouchEvent currentHit;
    int hitCount;
    /**
     * 0 enables the variant-only controls in update; 1 makes backPressed do nothing.
     */
    int variant;

    /**
     * 40 preallocated sprites that are reused rather than recreated.
     */
    WrappingSprite particles[];
    int particleCount;
    /**
     * Loop counter kept as a field and shared by the constructor, update and present, so each loop
     * overwrites it.
     */
    int im;

    float particleX,particleY,particleVelX,particleVelY;
    /**
     * Its active flag and alpha drive the full-screen fade drawn at the end of present.
     */
    Fader bouncingBall;
    SprayEmitter leftSpinner;
    SprayEmitter rightSpinner;

    /**
     * Moves between 0.4 and 1 at 0.2 per second in the direction held by dir. Going from 1 down to
     * 0.4 takes 3 seconds.
     */
    float scale;
    float dir;

    Random random;
    /**
     * While it is 1, the next update seeds every particle once and then clears it.
     */
    int needsParticleReset;
    /**
     * Set by backPressed and consumed at the start of update.
     */
    int pendingScreen; // 0=none, 1=start game

    public MainMenuScreen(GameHost game, int type) {
        super(game);
        variant = type;

        // Bounds and draw coordinates below are in these 12 by 8 world units.
        this.renderer = new Camera(graphics, 12, 8);
        touchPoint = new Vector2();
        spriteBatch = new SpriteBatch(graphics, 2000);

        // Each rectangle is placed so its center matches the drawn icon. For example, musicBounds
        // has its corner at 5.25, 1.75 and a size of 1.2 by 1.5, which gives a center of 5.85,
        // 2.5, where musicOn is drawn.
        musicBounds = new Rectangle(5.25f, 1.75f, 1.2f, 1.5f);
        effectsBounds = new Rectangle(7.5f, 1.75f, 1.2f, 1.5f);

        retryBounds = new Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
        // Its center, 3.6, 2.5, matches where infoButton is drawn.
        quitBounds = new Rectangle(3, 1.75f, 1.2f, 1.5f);

        moreGamesBounds = new Rectangle(2.75f, 4f, 6.7f, 0.8f);
        // The centers at x=2.0 and x=10.0 line up with the two banner sprites in present.
        playBounds = new Rectangle(1.5f, 5.72f, 1f, 1.15f);
        levelBounds = new Rectangle(9.5f, 5.62f, 1f, 1.35f);

        particleCount = 0;

        particles = new WrappingSprite[40];

        // The sprites start at the origin; update gives them real positions on the first frame.
        for (im = 0; im < 40; im++) {
            particles[im] = new WrappingSprite(0, 0);
        }

        needsParticleReset = 1;
        random = new Random();
        bouncingBall = new Fader(2f, 0);
        bouncingBall.start(0.5f, 0);

        scale = 1f;
        dir = -1f;

        leftSpinner = new SprayEmitter(0, 0);
        rightSpinner = new SprayEmitter(0, 0);

        // The emitters sit near the bottom-left and bottom-right corners with the same settings
        // except the last argument.
        leftSpinner.launch(new Vector2(1, 0.6f), 5.0f, 12, 26, 45.0f);
        rightSpinner.launch(new Vector2(11, 0.6f), 5.0f, 12, 26, 90.0f);

        pendingScreen = 0;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
        // Returns right after the switch, so the rest of this update never runs for the old
        // screen.
        if (pendingScreen == 1) {
            pendingScreen = 0;
            game.setScreen(new GameScreen(game, 0, 1, true));
            return;
        }

        bouncingBall.update(deltaTime);
        leftSpinner.update(deltaTime);
        rightSpinner.update(deltaTime);

        // Relaunching whenever state drops back to 0 makes the spray repeat without end.
        if (leftSpinner.state == 0) {
            leftSpinner.launch(new Vector2(1, 0.6f), 5.0f, 12, 26, 45.0f);
        }

        if (rightSpinner.state == 0) {
            rightSpinner.launch(new Vector2(11, 0.6f), 5.0f, 12, 26, 90.0f);
        }

        // The product is computed as a double and narrowed back to float by the compound
        // assignment.
        scale += deltaTime * 0.2 * dir;

        // Clamps at the bound and reverses dir, so the value bounces instead of overshooting.
        if (scale < 0.4f) {
            scale = 0.4f;
            dir = 1f;
        } else if (scale > 1f) {

            scale = 1f;
            dir = -1f;
        }

        if (needsParticleReset == 1) {
            for (im = 0; im < 40; im++) {
                particleX = random.nextFloat() * 480f;
                particleY = random.nextFloat() * 320f;
                // Each speed is 10 to 60, and each axis has about an even chance of being negated.
                particleVelX = (random.nextFloat() * 50) + 10;
                particleVelY = (random.nextFloat() * 50) + 10;

                if (random.nextFloat() > 0.5f) {
                    particleVelX = -particleVelX;
                }

                if (random.nextFloat() < 0.5f) {
                    particleVelY = -particleVelY;
                }

                particles[im].start(particleX, particleY, particleVelX, particleVelY, random.nextInt(5));
            }

            needsParticleReset = 0;
        }

        for (im = 0; im < 40; im++) {
            particles[im].update(deltaTime);
        }

        // The events are cleared right after they are read, so each event is handled in exactly
        // one update.
        hitBoxes = game.getInput().getTouchEvents();
        game.getInput().clearEvents();
        hitCount = hitBoxes.size();

        for (im = 0; im < hitCount; im++) {
            currentHit = hitBoxes.get(im);

            // Only events of type 1 act on the buttons; all other types are skipped.
            if (currentHit.type == 1) {
                touchPoint.set(currentHit.x, currentHit.y);
                // Turns the screen pixels into camera units so the point can be compared with the
                // world-unit bounds.
                renderer.touchToWorld(touchPoint);

                // The buttons are tested in order and the first hit returns from update. Any later
                // events from the same batch are then dropped, because the queue was already
                // cleared.
                if (OverlapTester.pointInRectangle(quitBounds, touchPoint) && variant == 0) {
                    Audio.playSound(Audio.arrowHitSound);
                    SocialActions.shareScore();
                    return;
                }

                // The click plays before the toggle: turning sound off still clicks, while turning
                // it on is silent.
                if (OverlapTester.pointInRectangle(effectsBounds, touchPoint) && variant == 0) {
                    Audio.playSound(Audio.arrowHitSound);

                    if (GameSettings.soundEnabled) {
                        GameSettings.soundEnabled = false;
                    } else {
                        GameSettings.soundEnabled = true;
                    }

                    return;
                }

                // Works in either variant and pauses or resumes the shared music track directly.
                if (OverlapTester.pointInRectangle(musicBounds, touchPoint)) {
                    Audio.playSound(Audio.arrowHitSound);

                    if (GameSettings.musicEnabled) {

                        GameSettings.musicEnabled = false;
                        Audio.music.pause();
                    } else {
                        GameSettings.musicEnabled = true;
                        Audio.music.play();
                    }

                    return;
                }

                if (OverlapTester.pointInRectangle(moreGamesBounds, touchPoint)) {
                    Audio.playSound(Audio.arrowHitSound);

                    // Any exception from opening the page is discarded so the menu keeps running.
                    try {
                        ShareActions.openDeveloperPageNow();
                    } catch (Exception e) {
                    }

                    return;
                }

                if (OverlapTester.pointInRectangle(playBounds, touchPoint)) {
                    Audio.playSound(Audio.arrowHitSound);
                    // The play and level buttons behave the same: they set pendingAction to 7 and queue a
                    // dispatch through MainActivity.
                    GameSettings.pendingAction = 7;
                    MainActivity.self.queueDispatch();
                    return;
                }

                if (OverlapTester.pointInRectangle(levelBounds, touchPoint)) {
                    Audio.playSound(Audio.arrowHitSound);
                    GameSettings.pendingAction = 7;
                    MainActivity.self.queueDispatch();
                    return;
                }

                // The top-right corner, where moreGameButtonr is drawn at 11.4, 0.6.
                if (touchPoint.x > 11f && touchPoint.y < 1.2f && variant == 0) {

                    Audio.playSound(Audio.arrowHitSound);
                    game.setScreen(new CreditsScreen(game));
                    SocialActions.eventNameStart = "aboutClicked";
                    SocialActions.logStartEvent();
                    return;
                }

                // The bottom-left corner, where the dark-mode icon and its label are drawn.
                if (touchPoint.x < 2.5f && touchPoint.y < 1.2f && variant == 0) {
                    Audio.playSound(Audio.preTapSound);

                    // overlayAlpha toggles between 0 and 0.5 here and is drawn as the alpha of a
                    // full-screen overlay in present.
                    if (GameSettings.overlayAlpha == 0f) {
                        GameSettings.overlayAlpha = 0.5f;
                    } else {
                        GameSettings.overlayAlpha = 0f;
                    }

                    SocialActions.eventNameStart = "DarkModeClicked";
                    SocialActions.logStartEvent();
                    return;
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        try {
            // Any exception aborts the rest of the frame, including endBatch and glDisable, and is
            // then discarded.
            this.gl = graphics.getGL();

            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            renderer.setViewportAndMatrices();

            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            // One batch bound to mainTexture, so every region and the small font drawn below must
            // come from that atlas, as the loadSprites regions do.
            spriteBatch.beginBatch(Audio.mainTexture);

            // Background
            spriteBatch.drawSprite(6, 4, 14, 9, Audio.characterFrame);

            spriteBatch.drawSprite(6, 0.6f, 12, 1.2f, Audio.chevronIcon);

            spriteBatch.drawSprite(5.85f, 4.5f, 6.5f, 0.7f, Audio.chevronIcon);

            Audio.smallFont.drawText(spriteBatch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);

            spriteBatch.drawSprite(3.6f, 2.5f, 1.2f, 1.5f, Audio.infoButton);

            // Sound shows a separate off icon, while music reuses musicOn at alpha 0.3 when
            // disabled.
            if (GameSettings.soundEnabled) {
                spriteBatch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, Audio.effectsOn);
            } else {
                spriteBatch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, Audio.effectsOff);
            }

            if (GameSettings.musicEnabled) {
                spriteBatch.drawSprite(5.85f, 2.5f, 1.2f, 1.5f, Audio.musicOn);
            } else {
                spriteBatch.drawSprite(5.85f, 2.5f, 1.2f, 1.5f, Audio.musicOn, 0.3f);
            }

            spriteBatch.drawSprite(2.0f, 6.25f, 1.0f, 1.05f, Audio.banner);
            spriteBatch.drawSprite(10.0f, 6.25f, 1.0f, 1.05f, Audio.banner);

            // Half of 0.768 by 0.96, which is 0.384 by 0.48.
            spriteBatch.drawSprite(11.4f, 0.6f, 0.768f / 2, 0.96f / 2, Audio.moreGameButtonr, 0.6f);

            if (GameSettings.overlayAlpha == 0f) {
                spriteBatch.drawSprite(0.5f, 0.6f, 0.768f / 2, 0.96f / 2, Audio.darkModeOff, 0.5f);
            } else {
                spriteBatch.drawSprite(0.5f, 0.6f, 0.768f / 2, 0.96f / 2, Audio.darkModeOn, 0.5f);
            }

            Audio.smallFont.drawText(spriteBatch, "DARK MODE", 0.94f, 0.61f, 0.4f * 0.5f, 0.264f,
                    0.4f);

            // Emitter sprites are drawn only while it is running, one per live position up to
            // count.
            if (leftSpinner.state != 0) {
                for (im = 0; im < leftSpinner.count; im++) {
                    spriteBatch.drawRotatedSprite(leftSpinner.positions[im].x, leftSpinner.positions[im].y, 0.28f,
                            0.26f, 45.0f, Audio.particleSprite);
                }
            }

            if (rightSpinner.state != 0) {
                for (im = 0; im < rightSpinner.count; im++) {
                    spriteBatch.drawRotatedSprite(rightSpinner.positions[im].x, rightSpinner.positions[im].y, 0.28f,
                            0.26f, 45.0f, Audio.particleSprite);
                }
            }

            // Overlays are drawn last so they cover everything before them. The dark-mode overlay
            // is skipped when overlayAlpha is 0.
            if (GameSettings.overlayAlpha != 0f) {
                spriteBatch.drawSprite(6f, 4f, 13f, 9f, Audio.chevronIcon,GameSettings.overlayAlpha);
            }

            // Drawn at 14 by 9, larger than the 12 by 8 view, so the fade covers the whole screen
            // at the fader's alpha.
            if (bouncingBall.active != 0) {
                spriteBatch.drawSprite(6f, 4f, 14f, 9f, Audio.chevronIcon,bouncingBall.alpha);
            }

            // The batch is flushed before blending is turned off, so the sprites above are still
            // drawn with alpha blending.
            spriteBatch.endBatch();
            GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    @Override
    public void backPressed() {
        // When variant is 0, the switch to GameScreen is only queued here and happens at the start
        // of the next update.
        if (variant == 1) {
            return;
        }

        pendingScreen = 1;
    }
}
