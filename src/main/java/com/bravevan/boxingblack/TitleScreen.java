/*
 * Runs the title menu on a 12 × 8 world. Each update advances the sprays, particles and wobble,
 * then handles at most one touch-down by testing it against the button areas in a fixed order and
 * acting on the first hit. Buttons toggle SaveState flags, open other screens, or hand work to
 * MainActivity and SocialHelper; present reads the same flags back to pick icons. attractMode 1
 * turns off back, the help and music buttons and both bottom corners, and lets the logo update.
 */
package com.bravevan.boxingblack;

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

public class TitleScreen extends GLScreen {
    List<TouchEvent> touches;
    TouchEvent touch;
    int touchCount;
    GL10 gl;
    float particleX;
    float particleY;
    float particleVx;
    float particleVy;
    int attractMode;
    Camera background;
    Vector2 touchPoint;
    SpriteBatch spriteBatch;
    Rectangle helpButton;
    Rectangle soundButton;
    Rectangle musicButton;
    Rectangle moreGamesButton;
    Rectangle aboutButton;
    Rectangle playButton;
    Rectangle darkModeButton;
    Rectangle exitButton;
    BouncingBall logo;
    int transitioning;
    /**
     * Forty Spinners, seeded by the first update while spawnPending is 1 and animated on every
     * update after.
     */
    Spinner[] particles;
    int index;
    int spawnPending;
    Random random;
    Fader wobble;
    float wobbleScale;
    float wobbleSpeed;
    Spray leftSpinner;
    Spray rightSpinner;
    /**
     * Set by backPressed outside attractMode 1; the next update acts on it.
     */
    int leaveRequested;

    public TitleScreen(GameHost host, int attractMode) {
        super(host);
        this.attractMode = attractMode;
        this.background = new Camera(this.glGraphics, 12.0F, 8.0F);
        this.touchPoint = new Vector2();
        this.spriteBatch = new SpriteBatch(this.glGraphics, 2000);
        // Each rectangle sits under the sprite present draws for it. Help is centred at (3.75,
        // 2.5), sound at (6.0, 2.5), music at (8.25, 2.5) and play at (5.95, 6.95). darkMode and
        // exit sit under the corner sprites at x 2 and 10.
        this.helpButton = new Rectangle(3.15F, 1.75F, 1.2F, 1.5F);
        this.soundButton = new Rectangle(5.4F, 1.75F, 1.2F, 1.5F);
        this.musicButton = new Rectangle(7.65F, 1.75F, 1.2F, 1.5F);
        this.moreGamesButton = new Rectangle(3.9F, 5.15F, 4.3F, 0.6F);
        // This area, x 2.9 to 9.6 and y 4.0 to 4.8, lies over the "CHECK OTHER GAMES" strip drawn
        // at (5.85, 4.5).
        this.aboutButton = new Rectangle(2.9F, 4.0F, 6.7F, 0.8F);
        this.playButton = new Rectangle(5.45F, 6.35F, 1.0F, 1.2F);
        this.darkModeButton = new Rectangle(1.5F, 5.72F, 1.0F, 1.15F);
        this.exitButton = new Rectangle(9.5F, 5.62F, 1.0F, 1.35F);
        this.logo = new BouncingBall(8.5F, 0.6F, 8.5F, 2.5F, 0.65F, 1.15F, 0.0F, 1.0F, 0);
        this.transitioning = 0;
        this.particles = new Spinner[40];
        this.index = 0;

        while(this.index < 40) {
            this.particles[this.index] = new Spinner(0.0F, 0.0F);
            ++this.index;
        }

        // Makes the first update seed the particles.
        this.spawnPending = 1;
        this.random = new Random();
        this.wobble = new Fader(2.0F, 0.0F);
        this.wobble.start(0.5F, 0);
        this.wobbleScale = 1.0F;
        this.wobbleSpeed = -1.0F;
        this.leftSpinner = new Spray(0.0F, 0.0F);
        this.rightSpinner = new Spray(0.0F, 0.0F);
        // Both sprays start on the bottom strip at y 0.6, one near each side; update reuses the
        // same arguments when it restarts them.
        this.leftSpinner.start(new Vector2(1.0F, 0.6F), 5.0F, 12.0F, 26, 45.0F);
        this.rightSpinner.start(new Vector2(11.0F, 0.6F), 5.0F, 12.0F, 26, 90.0F);
        this.leaveRequested = 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        // A stored back press is handled before any animation or input.
        if (this.leaveRequested == 1) {
            this.leaveRequested = 0;
            GameHost host = this.game;
            host.setScreen(new GameRegistry(this.game, 0, 1, true));
        } else {
            this.wobble.update(deltaTime);
            this.leftSpinner.update(deltaTime);
            this.rightSpinner.update(deltaTime);
            // The logo moves only in attractMode 1.
            if (this.attractMode == 1) {
                this.logo.update(deltaTime);
            }

            // restart each spray once it has finished
            if (this.leftSpinner.state == 0) {
                this.leftSpinner.start(new Vector2(1.0F, 0.6F), 5.0F, 12.0F, 26, 45.0F);
            }

            if (this.rightSpinner.state == 0) {
                this.rightSpinner.start(new Vector2(11.0F, 0.6F), 5.0F, 12.0F, 26, 90.0F);
            }

            // At 0.2 per second, one sweep between 1.0 and 0.4 takes 3 s; e.g. 1.0 with speed -1
            // and a 0.016 s step gives 0.9968.
            this.wobbleScale = (float) (this.wobbleScale + deltaTime * 0.2D * this.wobbleSpeed);
            if (this.wobbleScale < 0.4F) {
                this.wobbleScale = 0.4F;
                this.wobbleSpeed = 1.0F;
            } else if (this.wobbleScale > 1.0F) {
                this.wobbleScale = 1.0F;
                this.wobbleSpeed = -1.0F;
            }

            // Seeding runs once: spawnPending drops to 0 after all 40 particles have started.
            if (this.spawnPending == 1) {
                this.index = 0;

                while(true) {
                    if (this.index >= 40) {
                        this.spawnPending = 0;
                        break;
                    }

                    // Positions are drawn over 480 × 320, not the 12 × 8 world. Each speed
                    // component is 10 to just under 60 (nextFloat 0.2 gives 20), and each has its
                    // own 50% chance of being negated. The last argument passed to start is 0 to
                    // 4.
                    this.particleX = this.random.nextFloat() * 480.0F;
                    this.particleY = this.random.nextFloat() * 320.0F;
                    this.particleVx = this.random.nextFloat() * 50.0F + 10.0F;
                    this.particleVy = this.random.nextFloat() * 50.0F + 10.0F;
                    if (this.random.nextFloat() > 0.5F) {
                        this.particleVx = -this.particleVx;
                    }

                    if (this.random.nextFloat() < 0.5F) {
                        this.particleVy = -this.particleVy;
                    }

                    this.particles[this.index].start(this.particleX, this.particleY, this.particleVx, this.particleVy, this.random.nextInt(5));
                    ++this.index;
                }
            }

            this.index = 0;

            while(this.index < 40) {
                this.particles[this.index].animate(deltaTime);
                ++this.index;
            }

            this.touches = this.game.getInput().getTouchEvents();
            // Key events are read and not used.
            this.game.getInput().getKeyEvents();
            this.touchCount = this.touches.size();
            this.index = 0;

            while(this.index < this.touchCount) {
                this.touch = this.touches.get(this.index);
                // Only type 0 events act, after mapping to world units.
                if (this.touch.type == 0) {
                    this.touchPoint.set(this.touch.x, this.touch.y);
                    this.background.touchToWorld(this.touchPoint);
                    GameHost host;
                    // Play is tested first. It opens the tutorial with variant 1, so leaving the
                    // tutorial returns here, and it sets SaveState.sfxEnabled to true. Clearing
                    // the list and breaking end touch handling for this frame.
                    if (OverlapTester.contains(this.playButton, this.touchPoint)) {
                        this.game.setScreen(new TutorialScreen(this.game, 1));
                        GameAssets.playSound(GameAssets.pretapSound);
                        SocialHelper.firstEventName = "helpClicked";
                        SocialHelper.logFirstEvent();
                        SaveState.sfxEnabled = true;
                        this.touches.clear();
                        break;
                    }

                    // Every branch from here returns, so one touch at most acts per update; a
                    // touch that misses every test moves on to the next event.
                    if (OverlapTester.contains(this.helpButton, this.touchPoint) && this.attractMode == 0) {
                        GameAssets.playSound(GameAssets.arrowHitSound);
                        SocialHelper.shareApp();
                        return;
                    }

                    // The music area flips SaveState.soundOn, shown by the icon at (8.25, 2.5).
                    // The sound area flips SaveState.musicEnabled and starts or stops the music,
                    // shown by fading the icon at (6.0, 2.5) to 0.3. Only the music area is gated
                    // by attractMode.
                    if (OverlapTester.contains(this.musicButton, this.touchPoint) && this.attractMode == 0) {
                        GameAssets.playSound(GameAssets.arrowHitSound);
                        if (SaveState.soundOn) {
                            SaveState.soundOn = false;
                        } else {
                            SaveState.soundOn = true;
                        }
                        return;
                    } else if (OverlapTester.contains(this.soundButton, this.touchPoint)) {
                        GameAssets.playSound(GameAssets.arrowHitSound);
                        if (SaveState.musicEnabled) {
                            SaveState.musicEnabled = false;
                            GameAssets.music.stop();
                        } else {
                            SaveState.musicEnabled = true;
                            GameAssets.music.play();
                        }
                        return;
                    } else {
                        if (OverlapTester.contains(this.aboutButton, this.touchPoint)) {
                            GameAssets.playSound(GameAssets.arrowHitSound);

                            // Any exception from opening the page is swallowed; both paths return.
                            try {
                                ShareActions.openDeveloperPageNow();
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }

                        // This button posts pending action 7 (the leaderboard) for MainActivity to
                        // process; the exit button opens the online menu.
                        if (OverlapTester.contains(this.darkModeButton, this.touchPoint)) {
                            GameAssets.playSound(GameAssets.arrowHitSound);
                            SaveState.stars = 7;
                            MainActivity.instance.postProcessPendingAction();
                            return;
                        }

                        if (OverlapTester.contains(this.exitButton, this.touchPoint)) {
                            GameAssets.playSound(GameAssets.arrowHitSound);
                            // A new MenuScreen is built on each press, which redraws its sideDraw.
                            this.game.setScreen(new MenuScreen(this.game, 0));
                            return;
                        }

                        // bottom-right corner opens the credits
                        if (this.touchPoint.x > 11.0F && this.touchPoint.y < 1.2F && this.attractMode == 0) {
                            GameAssets.playSound(GameAssets.arrowHitSound);
                            host = this.game;
                            host.setScreen(new CreditsScreen(this.game));
                            SocialHelper.firstEventName = "aboutClicked";
                            SocialHelper.logFirstEvent();
                            return;
                        }

                        // bottom-left corner toggles the dark overlay
                        if (this.touchPoint.x < 2.5F && this.touchPoint.y < 1.2F && this.attractMode == 0) {
                            GameAssets.playSound(GameAssets.pretapSound);
                            // volumeLevel serves as the opacity of a full-screen overlay in
                            // present here and in TutorialScreen: 0 hides it and 0.5 draws it at
                            // half alpha.
                            if (SaveState.volumeLevel == 0.0F) {
                                SaveState.volumeLevel = 0.5F;
                            } else {
                                SaveState.volumeLevel = 0.0F;
                            }

                            SocialHelper.firstEventName = "DarkModeClicked";
                            SocialHelper.logFirstEvent();
                            return;
                        }
                    }
                }

                ++this.index;
            }

        }
    }

    @Override
    public void backPressed() {
        // In attractMode 1 back does nothing.
        if (this.attractMode != 1) {
            this.leaveRequested = 1;
        }
    }

    @Override
    public void present(float deltaTime) {
        // The catch ignores every Exception, so a drawing failure leaves the frame partly drawn
        // instead of throwing to the caller.
        try {
            this.gl = this.glGraphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            this.background.apply();
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            this.spriteBatch.beginBatch(GameAssets.myItemsSheet);
            // The 14 × 9 backdrop overhangs the 12 × 8 view by one unit left and right and half a
            // unit top and bottom.
            this.spriteBatch.drawSprite(6.0F, 4.0F, 14.0F, 9.0F, GameAssets.selectorIcon);
            this.spriteBatch.drawSprite(6.0F, 0.6F, 12.0F, 1.2F, GameAssets.ballMarker);
            this.spriteBatch.drawSprite(5.95F, 6.95F, 1.0F, 1.2F, GameAssets.playerSlotBottomRight);
            this.spriteBatch.drawSprite(5.85F, 4.5F, 6.5F, 0.7F, GameAssets.ballMarker);
            GameAssets.smallAnimation.drawText(this.spriteBatch, "CHECK OTHER GAMES", 3.6000001F, 4.5F, 0.3F, 0.45F);
            this.spriteBatch.drawSprite(3.75F, 2.5F, 1.2F, 1.5F, GameAssets.playerSlotTopMid);
            // Icons read the flags the buttons toggle, so a toggle shows on the next frame.
            if (SaveState.soundOn) {
                this.spriteBatch.drawSprite(8.25F, 2.5F, 1.2F, 1.5F, GameAssets.playerSlotTopRight);
            } else {
                this.spriteBatch.drawSprite(8.25F, 2.5F, 1.2F, 1.5F, GameAssets.playerSlotBottomLeft);
            }

            if (SaveState.musicEnabled) {
                this.spriteBatch.drawSprite(6.0F, 2.5F, 1.2F, 1.5F, GameAssets.playerSlotBottomMid);
            } else {
                this.spriteBatch.drawSpriteFaded(6.0F, 2.5F, 1.2F, 1.5F, GameAssets.playerSlotBottomMid, 0.3F);
            }

            this.spriteBatch.drawSprite(2.0F, 6.25F, 1.0F, 1.05F, GameAssets.cornerSprite);
            this.spriteBatch.drawSprite(10.0F, 6.25F, 1.0F, 1.05F, GameAssets.cornerSprite);
            this.spriteBatch.drawSpriteFaded(11.4F, 0.6F, 0.384F, 0.48F, GameAssets.avatarRight, 0.6F);
            // The icon at (0.5, 0.6), inside the bottom-left dark-mode corner, shows whether
            // volumeLevel is 0.
            if (SaveState.volumeLevel == 0.0F) {
                this.spriteBatch.drawSpriteFaded(0.5F, 0.6F, 0.384F, 0.48F, GameAssets.timeoutIconB, 0.5F);
            } else {
                this.spriteBatch.drawSpriteFaded(0.5F, 0.6F, 0.384F, 0.48F, GameAssets.timeoutIconA, 0.5F);
            }

            GameAssets.smallAnimation.drawTextFaded(this.spriteBatch, "DARK MODE", 0.94F, 0.61F, 0.2F, 0.264F, 0.4F);
            // Each spray is drawn only while its state is non-zero, one rotated sprite per
            // particle up to particleCount.
            if (this.leftSpinner.state != 0) {
                this.index = 0;

                while(this.index < this.leftSpinner.particleCount) {
                    this.spriteBatch.drawSpriteRotated(this.leftSpinner.positions[this.index].x, this.leftSpinner.positions[this.index].y, 0.28F, 0.26F, 45.0F, GameAssets.hudIconA);
                    ++this.index;
                }
            }

            if (this.rightSpinner.state != 0) {
                this.index = 0;

                while(this.index < this.rightSpinner.particleCount) {
                    this.spriteBatch.drawSpriteRotated(this.rightSpinner.positions[this.index].x, this.rightSpinner.positions[this.index].y, 0.28F, 0.26F, 45.0F, GameAssets.hudIconA);
                    ++this.index;
                }
            }

            // The dark-mode overlay is drawn after the menu, so it dims all of it; the wobble
            // overlay goes on top of both.
            if (SaveState.volumeLevel != 0.0F) {
                this.spriteBatch.drawSpriteFaded(6.0F, 4.0F, 13.0F, 9.0F, GameAssets.ballMarker, SaveState.volumeLevel);
            }

            if (this.wobble.active != 0) {
                this.spriteBatch.drawSpriteFaded(6.0F, 4.0F, 14.0F, 9.0F, GameAssets.ballMarker, this.wobble.alpha);
            }

            this.spriteBatch.endBatch();
            GLES10.glDisable(GLES10.GL_BLEND);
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
