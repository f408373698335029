/*
 * Draws the options screen on a 12 by 8 camera and acts on its taps: sharing, toggling
 * GameSettings.musicOn and soundOn, opening the developer page, a dispatch with tutorialStep 7
 * from either top icon, switching to MatchState, and toggling GameSettings.musicVolume between 0
 * and 0.5 for dark mode. When mode is not 0, only the sound, about-bar and top-icon areas react,
 * and when mode is 1 the back key is ignored. update also restarts two Splash effects whenever
 * they finish and moves a pulse value and 40 WrappingSprite objects seeded on the first update.
 * present draws the splashes and picks its icons from the same GameSettings flags.
 */
package com.bravevan.basketballblack;

import android.opengl.GLES10;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class OptionsScreen extends com.game.framework.core.screen.GLScreen {
    /**
     * With 0, every button works. Any other value restricts which taps react, and 1 also blocks
     * the back key.
     */
    int mode;
    /**
     * backPressed sets this, and update handles it at its start before any other work.
     */
    int leaveRequested;
    com.game.framework.core.gl.Camera spriteBatch;
    com.game.framework.core.gl.SpriteBatch sprites;
    GL10 gl;
    com.game.framework.core.math.Vector2 touchPoint;
    com.game.framework.core.input.TouchEvent touchEvent;
    List<com.game.framework.core.input.TouchEvent> touchEvents;
    com.game.framework.core.math.Rectangle soundButtonBounds;
    com.game.framework.core.math.Rectangle playButtonBounds;
    com.game.framework.core.math.Rectangle darkModeBounds;
    com.game.framework.core.math.Rectangle backButtonBounds;
    com.game.framework.core.math.Rectangle aboutBounds;
    com.game.framework.core.math.Rectangle shopBounds;
    com.game.framework.core.math.Rectangle otherGamesBounds;
    Fader ballMover;
    float pulse;
    float pulseDirection;
    Splash ballA;
    Splash ballB;
    WrappingSprite[] particles;
    /**
     * Stays 1 until the first update seeds the particles, then becomes 0 so seeding happens once.
     */
    int initParticles;
    int Flasher;
    float particleX;
    float particleVelX;
    float particleVelY;
    float particleY;
    Random random;
    int loopIndex;
    int touchCount;

    public OptionsScreen(com.game.framework.core.GameHost host, int mode) {
        super(host);
        this.mode = mode;
        this.spriteBatch = new com.game.framework.core.gl.Camera(this.b, 12f, 8f);
        this.touchPoint = new com.game.framework.core.math.Vector2();
        this.sprites = new com.game.framework.core.gl.SpriteBatch(this.b, 2000);
        // Each bound is centred on its icon. playButtonBounds centres on the moreGamesButton
        // sprite at (3.6, 2.5), and a tap there calls AppActions.shareText. The sound area centres
        // on (5.85, 2.5), and darkModeBounds on the music icon at (8.1, 2.5).
        this.playButtonBounds = new com.game.framework.core.math.Rectangle(3f, 1.75f, 1.2f, 1.5f);
        this.soundButtonBounds = new com.game.framework.core.math.Rectangle(5.25f, 1.75f, 1.2f, 1.5f);
        this.darkModeBounds = new com.game.framework.core.math.Rectangle(7.5f, 1.75f, 1.2f, 1.5f);
        this.backButtonBounds = new com.game.framework.core.math.Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
        // Spans x 2.75 to 9.45 and y 4 to 4.8, which roughly covers the bar drawn at (5.85, 4.5)
        // with "CHECK OTHER GAMES".
        this.aboutBounds = new com.game.framework.core.math.Rectangle(2.75f, 4f, 6.7f, 0.8f);
        // Both corner areas centre on x 2 and x 10 near y 6.3, where the two cornerIcon sprites
        // are drawn. A tap on either does the same dispatch.
        this.shopBounds = new com.game.framework.core.math.Rectangle(1.5f, 5.72f, 1f, 1.15f);
        this.otherGamesBounds = new com.game.framework.core.math.Rectangle(9.5f, 5.62f, 1.0f, 1.35f);
        this.Flasher = 0;
        // Allocated here at zero positions; the real values are set on the first update.
        this.particles = new WrappingSprite[40];
        this.loopIndex = 0;
        while(this.loopIndex < 40) {
            this.particles[this.loopIndex] = new WrappingSprite(0f, 0f);
            ++this.loopIndex;
        }

        this.initParticles = 1;
        this.random = new Random();
        this.ballMover = new Fader(2f, 0f);
        this.ballMover.start(0.5f, 0);
        this.pulse = 1f;
        this.pulseDirection = -1f;
        this.ballA = new Splash(0f, 0f);
        this.ballB = new Splash(0f, 0f);
        // Both splashes take the same arguments apart from their origin near each bottom corner
        // and the last value, 45 or 90. update restarts them with these same values.
        this.ballA.start(new com.game.framework.core.math.Vector2(1f, 0.6f), 5f, 12f, 26, 45f);
        this.ballB.start(new com.game.framework.core.math.Vector2(11f, 0.6f), 5f, 12f, 26, 90f);
        this.leaveRequested = 0;
    }

    @Override
    public void present(float deltaTime) {
        try {
            this.gl = this.b.a();
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            this.spriteBatch.a();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            this.sprites.a(AssetLoader.myItemsSheet);
            // The background is drawn at 14 by 9, larger than the 12 by 8 view, so its edges fall
            // outside the screen.
            this.sprites.a(6f, 4f, 14f, 9f, AssetLoader.optionsBackground);
            this.sprites.a(6f, 0.6f, 12f, 1.2f, AssetLoader.backButton);
            this.sprites.a(5.85f, 4.5f, 6.5f, 0.7f, AssetLoader.backButton);
            AssetLoader.lobbyPanel.a(this.sprites, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);
            this.sprites.a(3.6f, 2.5f, 1.2f, 1.5f, AssetLoader.moreGamesButton);

            // The music icon follows GameSettings.musicOn. The sound icon is always the same
            // sprite and is passed 0.3 as an extra argument when soundOn is false.
            if(GameSettings.musicOn) {
                this.sprites.a(8.1f, 2.5f, 1.2f, 1.5f, AssetLoader.musicOnButton);
            }
            else {
                this.sprites.a(8.1f, 2.5f, 1.2f, 1.5f, AssetLoader.musicOffButton);
            }

            if(GameSettings.soundOn) {
                this.sprites.a(5.85f, 2.5f, 1.2f, 1.5f, AssetLoader.soundButton);
            }
            else {
                this.sprites.a(5.85f, 2.5f, 1.2f, 1.5f, AssetLoader.soundButton, 0.3f);
            }

            this.sprites.a(2f, 6.25f, 1f, 1.05f, AssetLoader.cornerIcon);
            this.sprites.a(10f, 6.25f, 1f, 1.05f, AssetLoader.cornerIcon);
            this.sprites.a(11.4f, 0.6f, 0.384f, 0.48f, AssetLoader.infoIcon, 0.6f);

            // The bottom-left icon follows the same musicVolume value that a tap in the
            // bottom-left corner toggles.
            if(GameSettings.musicVolume == 0f) {
                this.sprites.a(0.5f, 0.6f, 0.384f, 0.48f, AssetLoader.darkModeOffIcon, 0.5f);
            }
            else {
                this.sprites.a(0.5f, 0.6f, 0.384f, 0.48f, AssetLoader.optionLeft, 0.5f);
            }

            AssetLoader.lobbyPanel.a(this.sprites, "DARK MODE", 0.94f, 0.61f, 0.2f, 0.264f, 0.4f);

            // Each active splash draws one sprite at every position up to its particleCount, all
            // with the same size and the same 45 argument.
            if(this.ballA.active != 0) {
                for(this.loopIndex = 0; this.loopIndex < this.ballA.particleCount; ++this.loopIndex) {
                    this.sprites.a(this.ballA.positions[this.loopIndex].x, this.ballA.positions[this.loopIndex].y, 0.28f, 0.26f, 45f, AssetLoader.particleSprite);
                }
            }

            if(this.ballB.active != 0) {
                for(this.loopIndex = 0; this.loopIndex < this.ballB.particleCount; ++this.loopIndex) {
                    this.sprites.a(this.ballB.positions[this.loopIndex].x, this.ballB.positions[this.loopIndex].y, 0.28f, 0.26f, 45f, AssetLoader.particleSprite);
                }
            }


            // With dark mode on, musicVolume 0.5 is passed as the last argument of a full-screen
            // sprite drawn after the icons, so it covers all of them. The fader sprite is drawn
            // after that.
            if(GameSettings.musicVolume != 0f) {
                this.sprites.a(6f, 4f, 13f, 9f, AssetLoader.backButton, GameSettings.musicVolume);
            }

            if(this.ballMover.active != 0) {
                this.sprites.a(6f, 4f, 14f, 9f, AssetLoader.backButton, this.ballMover.level);
            }

            // Ends the batch. Any exception before this point is caught below, and the frame's
            // drawing stops silently.
            this.sprites.a();
            GLES10.glDisable(GL10.GL_BLEND);
        }
        catch(Exception e) {
        }

    }

    @Override
    public void pause() {
    }

    @Override
    public void backPressed() {
        if(this.mode != 1) {
            this.leaveRequested = 1;
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {

        // Leaving hands a fresh GameScreen to the host and skips the rest of the frame, including
        // animation and input.
        if (this.leaveRequested == 1) {
            this.leaveRequested = 0;
            this.gameHost.a(new GameScreen(this.gameHost, 0, 1, true));
            return;
        }

        // Unlike the main menu, this screen uses deltaTime unclamped.
        this.ballMover.update(deltaTime);
        this.ballA.update(deltaTime);
        this.ballB.update(deltaTime);
        // A finished splash is started again at once, so both effects loop for as long as the
        // screen updates.
        if(this.ballA.active == 0) {
            this.ballA.start(new com.game.framework.core.math.Vector2(1f, 0.6f), 5f, 12f, 26, 45f);
        }

        if(this.ballB.active == 0) {
            this.ballB.start(new com.game.framework.core.math.Vector2(11f, 0.6f), 5f, 12f, 26, 90f);
        }

        // pulse moves 0.2 per second between 0.4 and 1, so each sweep takes (1 - 0.4) / 0.2 = 3
        // seconds. At a bound it is clamped and its direction reversed.
        this.pulse = ((float)(((double)this.pulse) + (0.2 * ((double)deltaTime) * ((double)this.pulseDirection))));
        if(this.pulse < 0.4f) {
            this.pulse = 0.4f;
            this.pulseDirection = 1f;
        }
        else if(this.pulse > 1f) {
            this.pulse = 1f;
            this.pulseDirection = -1f;
        }

        if(this.initParticles == 1) {
            this.loopIndex = 0;
            while(this.loopIndex < 40) {
                // Example: draws of 0.25 give x = 120 and a speed of 0.25 * 50 + 10 = 22.5. Speeds
                // lie in [10, 60) before the two sign draws flip each axis about half the time,
                // and nextInt(5) adds a value from 0 to 4.
                this.particleX = this.random.nextFloat() * 480f;
                this.particleY = this.random.nextFloat() * 320f;
                this.particleVelX = (this.random.nextFloat() * 50f) + 10f;
                this.particleVelY = (this.random.nextFloat() * 50f) + 10f;
                if(this.random.nextFloat() > 0.5f) {
                    this.particleVelX = -this.particleVelX;
                }

                if(this.random.nextFloat() < 0.5f) {
                    this.particleVelY = -this.particleVelY;
                }

                this.particles[this.loopIndex].spawn(this.particleX, this.particleY, this.particleVelX, this.particleVelY, this.random.nextInt(5));
                ++this.loopIndex;
            }

            this.initParticles = 0;
        }

        this.loopIndex = 0;
        while(this.loopIndex < 40) {
            this.particles[this.loopIndex].update(deltaTime);
            ++this.loopIndex;
        }

        // Only events whose a field is 1 are hit-tested, after mapping through the camera into
        // world units. The first event that hits an area is handled and the method returns, so the
        // rest of the batch is not examined.
        this.touchEvents = this.gameHost.a().c();
        this.gameHost.a().b();
        this.touchCount = this.touchEvents.size();
        this.loopIndex = 0;
        while(true) {
            if(this.loopIndex < this.touchCount) {
                this.touchEvent = this.touchEvents.get(this.loopIndex);
                if(this.touchEvent.a == 1) {
                    // Convert the touch to world coordinates
                    this.touchPoint.a(this.touchEvent.b, this.touchEvent.c);
                    this.spriteBatch.a(this.touchPoint);
                    // Areas are tested in a fixed order, so where two overlap the earlier branch
                    // wins. The share and musicOn areas work only in mode 0.
                    if(com.game.framework.core.math.OverlapTester.a(this.playButtonBounds, this.touchPoint) && this.mode == 0) {
                        AssetLoader.playSound(AssetLoader.clickSound);
                        AppActions.shareText();
                        return;
                    }
                    else if(com.game.framework.core.math.OverlapTester.a(this.darkModeBounds, this.touchPoint) && this.mode == 0) {
                        AssetLoader.playSound(AssetLoader.clickSound);
                        if(GameSettings.musicOn) {
                            GameSettings.musicOn = false;
                        }
                        else {
                            GameSettings.musicOn = true;
                        }
                        return;
                    }
                    else if(com.game.framework.core.math.OverlapTester.a(this.soundButtonBounds, this.touchPoint)) {
                        AssetLoader.playSound(AssetLoader.clickSound);
                        if(GameSettings.soundOn) {
                            GameSettings.soundOn = false;
                            // Besides flipping soundOn, the toggle calls the music object's b when
                            // turning off and its a when turning on.
                            AssetLoader.music.b();
                        }
                        else {
                            GameSettings.soundOn = true;
                            AssetLoader.music.a();
                        }
                        return;
                    }
                    else if(com.game.framework.core.math.OverlapTester.a(this.aboutBounds, this.touchPoint)) {
                        AssetLoader.playSound(AssetLoader.clickSound);
                        try {
                            // Any exception from opening the developer page is swallowed, so the
                            // tap still returns normally.
                            com.bravevan.allblack.ShareActions.openDeveloperPageNow();
                        }
                        catch(Exception ex) {
                        }
                        return;
                    }
                    else if(com.game.framework.core.math.OverlapTester.a(this.shopBounds, this.touchPoint)) {
                        AssetLoader.playSound(AssetLoader.clickSound);
                        // Both top icons set tutorialStep 7 and ask MainActivity to dispatch it,
                        // the same path the main menu uses for its mode numbers.
                        GameSettings.tutorialStep = 7;
                        MainActivity.instance.postDispatchAction();
                        return;
                    }
                    else if(com.game.framework.core.math.OverlapTester.a(this.otherGamesBounds, this.touchPoint)) {
                        AssetLoader.playSound(AssetLoader.clickSound);
                        GameSettings.tutorialStep = 7;
                        MainActivity.instance.postDispatchAction();
                        return;
                    }
                    else if(this.touchPoint.x > 11f && this.touchPoint.y < 1.2f && this.mode == 0) {
                        AssetLoader.playSound(AssetLoader.clickSound);
                        this.gameHost.a(new MatchState(this.gameHost));
                        AppActions.startEventName = "aboutClicked";
                        AppActions.logStartEvent();
                        return;
                    }
                    else if(this.touchPoint.x < 2.5f && this.touchPoint.y < 1.2f && this.mode == 0) {
                        AssetLoader.playSound(AssetLoader.errorSound);
                        if(GameSettings.musicVolume == 0f) {
                            GameSettings.musicVolume = 0.5f;
                        }
                        else {
                            GameSettings.musicVolume = 0f;
                        }

                        AppActions.startEventName = "DarkModeClicked";
                        AppActions.logStartEvent();
                        return;
                    }
                }
            }
            else {
                // After the last event with no hit, update ends here.
                return;
            }

            ++this.loopIndex;
        }
    }
}
