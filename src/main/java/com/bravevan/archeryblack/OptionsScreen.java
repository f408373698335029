/*
 * Runs an options screen with music, sound and dim-overlay toggles, a share button, a developer
 * link, an about corner and back controls, over an animated backdrop of 40 wrapping particles and
 * two ropes that relaunch whenever they finish. Each frame, update handles a deferred back press,
 * advances the fade, ropes and pulse, spawns the particles on its first pass, then hit-tests
 * released touches in a fixed order; the first match acts and returns. present draws from the same
 * fields and SaveData flags that update changes. Share, sound, about and dark-mode taps only work
 * when mode is 0, and in mode 1 the back key does nothing.
 */
package com.bravevan.archeryblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.bravevan.allblack.ShareActions;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * OptionsScreen - music, sound and dark mode toggles, plus links to other screens.
 */
public class OptionsScreen extends GLScreen {
    List<TouchEvent> touchEvents;
    TouchEvent touch;
    int touchCount;
    GL10 gl;
    /**
     * Scratch values for the particle spawn loop in update, overwritten for each particle before
     * it is launched.
     */
    float particleX;
    float particleY;
    float particleVx;
    float particleVy;
    /**
     * Chosen by the caller. Only 0 enables the share, sound, about and dark-mode taps, and 1 also
     * makes backPressed return early.
     */
    int mode;
    Camera camera;
    Vector2 touchPoint;
    SpriteBatch spriteBatch;
    Rectangle gamesRect;
    Rectangle musicRect;
    Rectangle sfxRect;
    Rectangle titleRect;
    Rectangle linkRect;
    Rectangle backRect;
    Rectangle menuRect;
    int spare;
    /**
     * All 40 slots are filled in the constructor, so the loops in update and present never meet a
     * null.
     */
    WrapSprite[] particles;
    /**
     * A loop counter shared by the constructor, update and present, so each loop resets it to 0
     * before use.
     */
    int index;
    /**
     * Starts at 1; the first update launches every particle and clears it, so the spawn happens
     * only once.
     */
    int spawnPending;
    Random random;
    FadeSprite animator;
    float pulse;
    float pulseSpeed;
    /**
     * A rope whose state of 0 means it has finished; update relaunches it then, and present skips
     * drawing it while it is 0.
     */
    Rope leftLauncher;
    Rope rightLauncher;
    /**
     * Set by backPressed and read at the start of the next update, so the screen change happens
     * inside update rather than in the key callback.
     */
    int backPressed;

    public OptionsScreen(GameHost host, int mode) {
        super(host);
        this.mode = mode;
        this.camera = new Camera(this.glGraphics, 12.0f, 8.0f);
        this.touchPoint = new Vector2();
        this.spriteBatch = new SpriteBatch(this.glGraphics, 2000);
        
        // Setting up touch regions
        this.gamesRect = new Rectangle(3.0f, 1.75f, 1.2f, 1.5f);
        this.musicRect = new Rectangle(5.25f, 1.75f, 1.2f, 1.5f);
        this.sfxRect = new Rectangle(7.5f, 1.75f, 1.2f, 1.5f);
        this.titleRect = new Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
        this.linkRect = new Rectangle(2.75f, 4.0f, 6.7f, 0.8f);
        // backRect and menuRect lead to the same action; they differ only in where they sit on
        // screen.
        this.backRect = new Rectangle(1.5f, 5.72f, 1.0f, 1.15f);
        this.menuRect = new Rectangle(9.5f, 5.62f, 1.0f, 1.35f);
        
        this.spare = 0;
        this.particles = new WrapSprite[40];
        this.index = 0;
        while (this.index < 40) {
            this.particles[this.index] = new WrapSprite(0.0f, 0.0f);
            this.index++;
        }
        
        this.spawnPending = 1;
        this.random = new Random();
        this.animator = new FadeSprite(2.0f, 0.0f);
        // Starts the transition overlay, which present draws on top of everything while
        // animator.active is nonzero.
        this.animator.start(0.5f, 0);
        
        this.pulse = 1.0f;
        this.pulseSpeed = -1.0f;
        
        // Both ropes start with the same arguments that update uses to relaunch them: the left
        // from x 1 at 45, the right from x 11 at 90.
        this.leftLauncher = new Rope(0.0f, 0.0f);
        this.rightLauncher = new Rope(0.0f, 0.0f);
        
        // Initial launch for both sides
        this.leftLauncher.launch(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
        this.rightLauncher.launch(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
        this.backPressed = 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        // Clears the flag before switching, so a second update on this screen does not switch
        // again.
        if (this.backPressed == 1) {
            this.backPressed = 0;
            this.game.setScreen(new ArcheryGameScreen(this.game, 0, 1, true));
            return;
        }
        
        this.animator.update(deltaTime);
        this.leftLauncher.update(deltaTime);
        this.rightLauncher.update(deltaTime);
        
        // Relaunch a side once it has finished.
        if (this.leftLauncher.state == 0) {
            // A finished rope is relaunched in the same frame, so there is at most one frame
            // without it.
            this.leftLauncher.launch(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
        }
        if (this.rightLauncher.state == 0) {
            this.rightLauncher.launch(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
        }
        
        // The pulse moves 0.2 units per second and reverses at the bounds. Starting at 1.0 and
        // falling, it reaches 0.4 after 3 seconds and then climbs back.
        this.pulse = (float) (this.pulse + deltaTime * 0.2d * this.pulseSpeed);
        
        if (this.pulse < 0.4f) {
            this.pulse = 0.4f;
            this.pulseSpeed = 1.0f;
        } else if (this.pulse > 1.0f) {
            this.pulse = 1.0f;
            this.pulseSpeed = -1.0f;
        }
        
        if (this.spawnPending == 1) {
            this.index = 0;
            while (this.index < 40) {
                // Initialize particles across the visible virtual area
                this.particleX = this.random.nextFloat() * 480.0f;
                this.particleY = this.random.nextFloat() * 320.0f;
                // Each speed component is 10 to 60 before its sign is picked, so no particle
                // starts still on either axis.
                this.particleVx = (this.random.nextFloat() * 50.0f) + 10.0f;
                this.particleVy = (this.random.nextFloat() * 50.0f) + 10.0f;
                // Each axis gets an independent 50% chance of a negative direction.
                if (this.random.nextFloat() > 0.5f) {
                    this.particleVx = -this.particleVx;
                }
                if (this.random.nextFloat() < 0.5f) {
                    this.particleVy = -this.particleVy;
                }
                // The last argument is a random int from 0 to 4 inclusive.
                this.particles[this.index].launch(this.particleX, this.particleY, this.particleVx, this.particleVy, this.random.nextInt(5));
                this.index++;
            }
            this.spawnPending = 0;
        }
        
        this.index = 0;
        while (this.index < 40) {
            this.particles[this.index].update(deltaTime);
            this.index++;
        }
        
        this.touchEvents = this.game.getInput().getTouchEvents();
        // Key events are fetched and not used here.
        this.game.getInput().getKeyEvents();
        this.touchCount = this.touchEvents.size();
        
        // Handles the first released touch that hits a control.
        this.index = 0;
        while (this.index < this.touchCount) {
            this.touch = this.touchEvents.get(this.index);
            if (this.touch.type == 1) {
                this.touchPoint.set(this.touch.x, this.touch.y);
                this.camera.touchToWorld(this.touchPoint);
                
                // The share icon is drawn in every mode, but tapping it only shares the score when
                // mode is 0.
                if (OverlapTester.pointInRectangle(this.gamesRect, this.touchPoint) && this.mode == 0) {
                    GameAssets.playEffect(GameAssets.arrowHitSound);
                    SocialHelper.shareScore();
                    return;
                } else if (OverlapTester.pointInRectangle(this.sfxRect, this.touchPoint) && this.mode == 0) {
                    GameAssets.playEffect(GameAssets.arrowHitSound);
                    if (SaveData.soundEnabled) { SaveData.soundEnabled = false; }
                    else { SaveData.soundEnabled = true; }
                    return;
                } else if (OverlapTester.pointInRectangle(this.musicRect, this.touchPoint)) {
                    GameAssets.playEffect(GameAssets.arrowHitSound);
                    // The music flag and playback change together, so the saved setting matches
                    // what is heard. This toggle works in any mode.
                    if (SaveData.musicEnabled) { SaveData.musicEnabled = false; GameAssets.bgMusic.stop(); }
                    else { SaveData.musicEnabled = true; GameAssets.bgMusic.play(); }
                    return;
                } else if (OverlapTester.pointInRectangle(this.linkRect, this.touchPoint)) {
                    GameAssets.playEffect(GameAssets.arrowHitSound);
                    // Any exception from opening the link is swallowed, so touch handling still
                    // returns normally.
                    try { ShareActions.openDeveloperPageNow(); } catch (Exception e) {}
                    return;
                } else if (OverlapTester.pointInRectangle(this.backRect, this.touchPoint)) {
                    GameAssets.playEffect(GameAssets.arrowHitSound);
                    // Sets action 7 and leaves the screen change to screenChange; this screen does
                    // not call setScreen here.
                    SaveData.selectedAction = 7;
                    MainActivity.screenChange.runSelectedAction();
                    return;
                } else if (OverlapTester.pointInRectangle(this.menuRect, this.touchPoint)) {
                    GameAssets.playEffect(GameAssets.arrowHitSound);
                    SaveData.selectedAction = 7;
                    MainActivity.screenChange.runSelectedAction();
                    return;
                } else if (this.touchPoint.x > 11.0f && this.touchPoint.y < 1.2f && this.mode == 0) {
                    GameAssets.playEffect(GameAssets.arrowHitSound);
                    this.game.setScreen(new IntroScreen(this.game));
                    SocialHelper.eventKey = "aboutClicked";
                    SocialHelper.reportEventKey();
                    return;
                } else if (this.touchPoint.x < 2.5f && this.touchPoint.y < 1.2f && this.mode == 0) {
                    GameAssets.playEffect(GameAssets.preTapSound);
                    if (SaveData.fadeAlpha == 0.0f) { SaveData.fadeAlpha = 0.5f; }
                    else { SaveData.fadeAlpha = 0.0f; }
                    SocialHelper.eventKey = "DarkModeClicked";
                    SocialHelper.reportEventKey();
                    return;
                }
            }
            // The index only advances when no control was hit, because every hit returns.
            this.index++;
        }
    }

    @Override
    public void backPressed() {
        if (this.mode == 1) {
            return;
        }
        this.backPressed = 1;
    }

    @Override
    public void present(float deltaTime) {
        try {
            this.gl = this.glGraphics.getGL();
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            this.camera.setViewportAndMatrices();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            
            this.spriteBatch.beginBatch(GameAssets.myItemsSheet);
            // The 14x9 background is larger than the 12x8 camera view, so it covers the edges.
            this.spriteBatch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, GameAssets.sliderKnob);
            this.spriteBatch.drawSprite(6.0f, 0.6f, 12.0f, 1.2f, GameAssets.arrowRight);
            this.spriteBatch.drawSprite(5.85f, 4.5f, 6.5f, 0.7f, GameAssets.arrowRight);
            GameAssets.timerDigits.drawText(this.spriteBatch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);
            this.spriteBatch.drawSprite(3.6f, 2.5f, 1.2f, 1.5f, GameAssets.shopSlotA);
            
            // The effects icon shows shopSlotC when sound is on and shopSlotD when it is off.
            if (SaveData.soundEnabled) {
                this.spriteBatch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, GameAssets.shopSlotC);
            } else {
                this.spriteBatch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, GameAssets.shopSlotD);
            }
            
            if (SaveData.musicEnabled) {
                this.spriteBatch.drawSprite(5.85f, 2.5f, 1.2f, 1.5f, GameAssets.shopSlotB);
            } else {
                // Music off reuses the same icon, drawn at 0.3 alpha instead of swapping the
                // sprite.
                this.spriteBatch.drawSprite(5.85f, 2.5f, 1.2f, 1.5f, GameAssets.shopSlotB, 0.3f);
            }
            
            this.spriteBatch.drawSprite(2.0f, 6.25f, 1.0f, 1.05f, GameAssets.gemBox);
            this.spriteBatch.drawSprite(10.0f, 6.25f, 1.0f, 1.05f, GameAssets.gemBox);
            this.spriteBatch.drawSprite(11.4f, 0.6f, 0.384f, 0.48f, GameAssets.roundButtonB, 0.6f);
            
            // The dark-mode icon shows soundOffIcon while there is no dim (fadeAlpha 0) and
            // soundOnIcon while dimming, both at half alpha.
            if (SaveData.fadeAlpha == 0.0f) {
                this.spriteBatch.drawSprite(0.5f, 0.6f, 0.384f, 0.48f, GameAssets.soundOffIcon, 0.5f);
            } else {
                this.spriteBatch.drawSprite(0.5f, 0.6f, 0.384f, 0.48f, GameAssets.soundOnIcon, 0.5f);
            }
            
            GameAssets.timerDigits.drawText(this.spriteBatch, "DARK MODE", 0.94f, 0.61f, 0.2f, 0.264f, 0.4f);
            
            // Each of the rope's count points gets a small sprite rotated 45 degrees.
            if (this.leftLauncher.state != 0) {
                this.index = 0;
                while (this.index < this.leftLauncher.count) {
                    this.spriteBatch.drawSprite(this.leftLauncher.pos[this.index].x, this.leftLauncher.pos[this.index].y, 0.28f, 0.26f, 45.0f, GameAssets.checkboxOn);
                    this.index++;
                }
            }
            
            if (this.rightLauncher.state != 0) {
                this.index = 0;
                while (this.index < this.rightLauncher.count) {
                    this.spriteBatch.drawSprite(this.rightLauncher.pos[this.index].x, this.rightLauncher.pos[this.index].y, 0.28f, 0.26f, 45.0f, GameAssets.checkboxOn);
                    this.index++;
                }
            }
            
            // The dim layer is drawn after all controls, so it darkens them too.
            if (SaveData.fadeAlpha != 0.0f) {
                this.spriteBatch.drawSprite(6.0f, 4.0f, 13.0f, 9.0f, GameAssets.arrowRight, SaveData.fadeAlpha);
            }
            
            // The transition overlay comes after the dim layer, so it sits on top of everything
            // else.
            if (this.animator.active != 0) {
                this.spriteBatch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, GameAssets.arrowRight, this.animator.alpha);
            }
            
            this.spriteBatch.endBatch();
            GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
