/*
 * Runs the title menu in a 12 by 8 world, the space used by every rectangle and sprite position
 * here. Each update advances a fade, two rope effects that are relaunched whenever they finish, a
 * pulse value and a particle set. It then hit-tests touches against fixed button rectangles and
 * acts on the first match. present draws the menu from the same state, reading the sound, music
 * and overlay settings straight from SaveManager, so a tap's toggle shows on the next frame. The
 * back key only raises a flag, and the screen switch happens at the start of the next update.
 */
package com.bravevan.stonethrowblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;
import com.bravevan.allblack.ShareActions;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
    GL10 gl;
    Camera camera;
    Vector2 touchPoint;
    SpriteBatch spriteBatch;
    Rectangle playButton, musicButton, soundButton;
    Rectangle titleBounds;
    Rectangle otherGamesButton;
    Rectangle leftCornerButton, rightCornerButton;
    int particleState;
    ScreenWrapper[] particles;
    /**
     * Shared loop counter: it indexes particles, touch events and spinner segments in turn, so no
     * loop may rely on a value left by another.
     */
    int particleIndex;
    /**
     * 1 makes the next update reseed every particle, after which it drops to 0.
     */
    int needsReset;
    Random random;
    Fader glow;
    float pulseScale, pulseDirection;
    Rope leftSpinner, rightSpinner;
    /**
     * 0 enables the play, sound, credits and dark-mode taps and back handling; 1 disables them,
     * leaving only the music, other-games and corner buttons.
     */
    int variant;
    /**
     * Set by backPressed and consumed by update, so the screen change runs inside update rather
     * than in the key callback.
     */
    int backPending;
    float spawnX, spawnY, velX, velY;
    List<TouchEvent> touchEvents;
    TouchEvent touchEvent;
    int touchCount;

    /**
     * Lays out the buttons, allocates 40 particles and starts the fade. It launches both spinners
     * from the bottom corners with the same arguments update uses when it relaunches them.
     */
    public MainMenuScreen(GameHost game, int variant) {
        super(game);
        this.variant = variant;
        camera = new Camera(glGraphics, 12.0f, 8.0f);
        touchPoint = new Vector2();
        spriteBatch = new SpriteBatch(glGraphics, 2000);
        playButton = new Rectangle(3.0f, 1.75f, 1.2f, 1.5f);
        musicButton = new Rectangle(5.25f, 1.75f, 1.2f, 1.5f);
        soundButton = new Rectangle(7.5f, 1.75f, 1.2f, 1.5f);
        titleBounds = new Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
        otherGamesButton = new Rectangle(2.75f, 4.0f, 6.7f, 0.8f);
        leftCornerButton = new Rectangle(1.5f, 5.72f, 1.0f, 1.15f);
        rightCornerButton = new Rectangle(9.5f, 5.62f, 1.0f, 1.35f);
        particleState = 0;
        particles = new ScreenWrapper[40];
        for (particleIndex = 0; particleIndex < particles.length; particleIndex++) {
            particles[particleIndex] = new ScreenWrapper(0.0f, 0.0f);
        }
        // Makes the first update seed the particles with random motion.
        needsReset = 1;
        random = new Random();
        glow = new Fader(2.0f, 0.0f);
        glow.start(0.5f, 0);
        pulseScale = 1.0f;
        pulseDirection = -1.0f;
        leftSpinner = new Rope(0.0f, 0.0f);
        rightSpinner = new Rope(0.0f, 0.0f);
        leftSpinner.launch(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
        rightSpinner.launch(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
        backPending = 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        // A pending back press is handled here and ends the frame, so nothing else updates on that
        // frame.
        if (backPending == 1) {
            backPending = 0;
            game.setScreen(new StoneThrowGameScreen(game, 0, 1, true));
            return;
        }
        glow.update(deltaTime);
        leftSpinner.update(deltaTime);
        rightSpinner.update(deltaTime);
        // A spinner whose state returns to 0 is relaunched at once, so each effect plays in a
        // loop.
        if (leftSpinner.state == 0) {
            leftSpinner.launch(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
        }
        if (rightSpinner.state == 0) {
            rightSpinner.launch(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
        }
        // pulseScale bounces between 0.4 and 1.0 at 0.2 per second. Falling from 1.0, it needs 0.6
        // / 0.2 = 3 seconds to reach 0.4, then it climbs back.
        pulseScale += deltaTime * 0.2 * pulseDirection;
        if (pulseScale < 0.4f) {
            pulseScale = 0.4f;
            pulseDirection = 1.0f;
        } else if (pulseScale > 1.0f) {
            pulseScale = 1.0f;
            pulseDirection = -1.0f;
        }

        if (needsReset == 1) {
            for (particleIndex = 0; particleIndex < particles.length; particleIndex++) {
                // Each particle starts anywhere in a 480 by 320 area with a speed of 10 to 60 on
                // each axis, each sign flipped on a coin toss, and a random kind from 0 to 4. For
                // example, a draw of 0.5 gives velX 0.5 * 50 + 10 = 35, or -35 after the flip.
                spawnX = random.nextFloat() * 480.0f;
                spawnY = random.nextFloat() * 320.0f;
                velX = random.nextFloat() * 50.0f + 10.0f;
                velY = random.nextFloat() * 50.0f + 10.0f;
                if (random.nextFloat() > 0.5f) {
                    velX = -velX;
                }
                if (random.nextFloat() < 0.5f) {
                    velY = -velY;
                }
                particles[particleIndex].start(spawnX, spawnY, velX, velY, random.nextInt(5));
            }
            needsReset = 0;
        }

        for (particleIndex = 0; particleIndex < particles.length; particleIndex++) {
            particles[particleIndex].update(deltaTime);
        }

        // Key events are read and discarded; only touch events of type 1 act on the menu.
        touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        touchCount = touchEvents.size();
        for (particleIndex = 0; particleIndex < touchCount; particleIndex++) {
            touchEvent = touchEvents.get(particleIndex);
            if (touchEvent.type == 1) {
                touchPoint.set(touchEvent.x, touchEvent.y);
                camera.touchToWorld(touchPoint);
                // The checks run in this order and each match returns. So a touch triggers at most
                // one action, and any later touches in the same batch are skipped.
                if (OverlapTester.pointInRectangle(playButton, touchPoint) && variant == 0) {
                    AssetLoader.playSound(AssetLoader.clickSound);
                    AppHelper.shareScore();
                    return;
                }
                if (OverlapTester.pointInRectangle(soundButton, touchPoint) && variant == 0) {
                    AssetLoader.playSound(AssetLoader.clickSound);
                    if (SaveManager.soundEnabled) {
                        SaveManager.soundEnabled = false;
                    } else {
                        SaveManager.soundEnabled = true;
                    }
                    return;
                }
                // Toggling music also pauses or resumes the music so playback matches the flag.
                if (OverlapTester.pointInRectangle(musicButton, touchPoint)) {
                    AssetLoader.playSound(AssetLoader.clickSound);
                    if (SaveManager.musicEnabled) {
                        SaveManager.musicEnabled = false;
                        AssetLoader.music.pause();
                    } else {
                        SaveManager.musicEnabled = true;
                        AssetLoader.music.play();
                    }
                    return;
                }
                if (OverlapTester.pointInRectangle(otherGamesButton, touchPoint)) {
                    AssetLoader.playSound(AssetLoader.clickSound);
                    // An exception while opening the developer page is swallowed, and the tap
                    // still returns.
                    try {
                        ShareActions.openDeveloperPageNow();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                // The left corner button sets stageIndex to 7 (the leaderboard) and runs the flow;
                // the right one opens the online menu.
                if (OverlapTester.pointInRectangle(leftCornerButton, touchPoint)) {
                    AssetLoader.playSound(AssetLoader.clickSound);
                    SaveManager.stageIndex = 7;
                    MainActivity.instance.runFlowOnUiThread();
                    return;
                }
                if (OverlapTester.pointInRectangle(rightCornerButton, touchPoint)) {
                    AssetLoader.playSound(AssetLoader.clickSound);
                    game.setScreen(new OnlineMenuScreen(game));
                    return;
                }
                // Bottom-right corner outside the rectangles: x above 11 and y below 1.2 opens the
                // credits and logs the event.
                if (touchPoint.x > 11.0f && touchPoint.y < 1.2f && variant == 0) {
                    AssetLoader.playSound(AssetLoader.clickSound);
                    game.setScreen(new CreditsScene(game));
                    AppHelper.startEventName = "aboutClicked";
                    AppHelper.logStartEvent();
                    return;
                }
                // Bottom-left strip toggles musicVolume between 0 and 0.5. present uses that value
                // as the alpha of a full-screen overlay, so 0.5 draws a half-opaque panel over the
                // menu and 0 removes it.
                if (touchPoint.x < 2.5f && touchPoint.y < 1.2f && variant == 0) {
                    AssetLoader.playSound(AssetLoader.pretapSound);
                    if (SaveManager.musicVolume == 0.0f) {
                        SaveManager.musicVolume = 0.5f;
                    } else {
                        SaveManager.musicVolume = 0.0f;
                    }
                    AppHelper.startEventName = "DarkModeClicked";
                    AppHelper.logStartEvent();
                    return;
                }
            }
        }
    }

    @Override
    public void backPressed() {
        // With variant 1 the back key does nothing; otherwise update switches to the game screen
        // on its next call.
        if (variant == 1) {
            return;
        } else {
            backPending = 1;
        }
    }

    @Override
    public void present(float deltaTime) {
        try {
            gl = glGraphics.getGL();
            // Draw order sets the layering: background, buttons and labels first, then the
            // spinners, then the dark-mode overlay, and last the fade panel that covers everything
            // while glow runs.
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            camera.apply();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            spriteBatch.beginBatch(AssetLoader.myItemsSheet);
            spriteBatch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, AssetLoader.soundToggle);
            spriteBatch.drawSprite(6.0f, 0.6f, 12.0f, 1.2f, AssetLoader.scorePanel);
            spriteBatch.drawSprite(5.85f, 4.5f, 6.5f, 0.7f, AssetLoader.scorePanel);
            AssetLoader.scoreFont.drawText(spriteBatch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);
            spriteBatch.drawSprite(3.6f, 2.5f, 1.2f, 1.5f, AssetLoader.optionUp);
            // Sound and music sprites follow the SaveManager flags each frame; muted music draws
            // the same icon at 30% alpha.
            if (SaveManager.soundEnabled) {
                spriteBatch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, AssetLoader.optionDown);
            } else {
                spriteBatch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, AssetLoader.tabOne);
            }
            if (SaveManager.musicEnabled) {
                spriteBatch.drawSprite(5.85f, 2.5f, 1.2f, 1.5f, AssetLoader.optionMiddle);
            } else {
                spriteBatch.drawSpriteAlpha(5.85f, 2.5f, 1.2f, 1.5f, AssetLoader.optionMiddle, 0.3f);
            }
            spriteBatch.drawSprite(2.0f, 6.25f, 1.0f, 1.05f, AssetLoader.cornerPlate);
            spriteBatch.drawSprite(10.0f, 6.25f, 1.0f, 1.05f, AssetLoader.onlinePlate);
            spriteBatch.drawSpriteAlpha(11.4f, 0.6f, 0.384f, 0.48f, AssetLoader.cornerIcon, 0.6f);
            if (SaveManager.musicVolume == 0.0f) {
                spriteBatch.drawSpriteAlpha(0.5f, 0.6f, 0.384f, 0.48f, AssetLoader.tabFour, 0.5f);
            } else {
                spriteBatch.drawSpriteAlpha(0.5f, 0.6f, 0.384f, 0.48f, AssetLoader.tabThree, 0.5f);
            }
            AssetLoader.scoreFont.drawText(spriteBatch, "DARK MODE", 0.94f, 0.61f, 0.2f, 0.264f, 0.4f);
            // Segments are drawn only while a spinner is active, one rotated sprite per entry up
            // to its segments count.
            if (leftSpinner.state != 0) {
                for (particleIndex = 0; particleIndex < leftSpinner.segments; particleIndex++) {
                    spriteBatch.drawSpriteRotated(leftSpinner.positions[particleIndex].x, leftSpinner.positions[particleIndex].y, 0.28f, 0.26f, 45.0f, AssetLoader.particleSprite);
                }
            }
            if (rightSpinner.state != 0) {
                for (particleIndex = 0; particleIndex < rightSpinner.segments; particleIndex++) {
                    spriteBatch.drawSpriteRotated(rightSpinner.positions[particleIndex].x, rightSpinner.positions[particleIndex].y, 0.28f, 0.26f, 45.0f, AssetLoader.particleSprite);
                }
            }
            if (SaveManager.musicVolume != 0.0f) {
                spriteBatch.drawSpriteAlpha(6.0f, 4.0f, 13.0f, 9.0f, AssetLoader.scorePanel, SaveManager.musicVolume);
            }
            // A non-zero fade duration draws the full-screen panel at the fader's current alpha
            // over the whole frame.
            if (glow.duration != 0) {
                spriteBatch.drawSpriteAlpha(6.0f, 4.0f, 14.0f, 9.0f, AssetLoader.scorePanel, glow.alpha);
            }
            spriteBatch.endBatch();
            GLES10.glDisable(GL10.GL_BLEND);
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
