/*
 * Runs the multiplayer lobby menu. update moves a pulse animation and a fader, then either waits
 * out a connection state, starts a GameScreen, or turns the first tap on one of four areas into a
 * mode number that it hands to MainActivity.instance.postDispatchAction through
 * GameSettings.tutorialStep. present reads the same state to choose what to draw: a "Please wait"
 * panel while busy or waitingForInput is nonzero, only the bottom "Sign In" label when signedIn is
 * 1, and otherwise three mode buttons plus "Sign Out". The static flags are shared with other
 * classes, and sharedScreen holds the latest instance. A back press only sets a flag, and the next
 * update acts on it.
 */
package com.bravevan.basketballblack;

import android.opengl.GLES10;
import android.util.Log;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends com.game.framework.core.screen.GLScreen {
    public static int selectedMode;
    public static int signedIn;
    public static Random random;
    public static com.game.framework.core.screen.GLScreen sharedScreen;
    /**
     * A boxed Boolean with no value given here. update unboxes it only after connection.connected
     * is true, so it must be assigned before a connection completes.
     */
    public static Boolean signInPending;
    public static int busy;
    public static int pendingOverlay;
    public static int onlineRequested;
    public static int offlineRequested;
    public static int offlineStartRequested;

    /**
     * backPressed sets this and update clears it, so leaving the screen happens inside the update
     * step.
     */
    int exitRequested;
    int waitingForInput;
    /**
     * Seconds since busy last read 1. It gives the wait branch in update its 5 second limit.
     */
    float waitTimer;
    com.game.framework.core.gl.Camera spriteBatch;
    com.game.framework.core.gl.SpriteBatch sprites;
    GL10 gl;
    com.game.framework.core.math.Vector2 touchPoint;
    com.game.framework.core.input.TouchEvent touchEvent;
    List<com.game.framework.core.input.TouchEvent> touchEvents;
    com.game.framework.core.math.Rectangle randomBounds;
    com.game.framework.core.math.Rectangle friendBounds;
    com.game.framework.core.math.Rectangle invitesBounds;
    com.game.framework.core.math.Rectangle signInBounds;
    Fader fader;
    /**
     * pulse swings between 0.9 and 1 and scales the badge and the "Please wait" sprites.
     * pulseDirection is its sign: -1 while shrinking and 1 while growing.
     */
    float pulse;
    float pulseDirection;
    int touchIndex;
    int touchCount;

    public MainMenuScreen(com.game.framework.core.GameHost game) {
        super(game);
        // The buttons' bounds are their drawn centres less half their sizes.
        this.spriteBatch = new com.game.framework.core.gl.Camera(this.b, 12f, 8f);
        this.sprites = new com.game.framework.core.gl.SpriteBatch(this.b, 2000);
        this.touchPoint = new com.game.framework.core.math.Vector2();
        // Example: the invites button is drawn centred at (4.3, 2.4) with size 3.25 by 0.7, which
        // gives left 4.3 - 1.625 = 2.675 and bottom 2.4 - 0.35 = 2.05.
        this.invitesBounds = new com.game.framework.core.math.Rectangle(4.3f - 1.625f, 2.05f, 3.25f, 0.7f);
        this.friendBounds = new com.game.framework.core.math.Rectangle(6f - 1.625f, 3.3f, 3.25f, 0.7f);
        this.randomBounds = new com.game.framework.core.math.Rectangle(7.7f - 1.625f, 2.05f, 3.25f, 0.7f);
        // The sign-in area is the whole 12 by 1.2 strip along the bottom, the same rectangle the
        // strip sprite drawn at (6, 0.6) covers.
        this.signInBounds = new com.game.framework.core.math.Rectangle(0f, 0f, 12f, 1.2f);
        this.fader = new Fader(2f, 0f);
        this.fader.start(0.5f, 0);
        this.pulse = 1f;
        this.pulseDirection = -1f;
        random = new Random();
        // Each construction replaces the shared Random and sharedScreen, so both always refer to
        // the newest menu.
        sharedScreen = this;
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
            this.sprites.a(6f, 4f, 12f, 8f, AssetLoader.inviteButton);
            this.sprites.a(6f, 0.6f, 12f, 1.2f, AssetLoader.backButton);
            // The badge breathes with pulse only when idle. While waiting it stays at full size,
            // and the pulse moves to the "Please wait" panel instead.
            if(MainMenuScreen.busy == 0 && this.waitingForInput == 0) {
                this.sprites.a(6f, 6.15f, 4.1f * this.pulse, 2.81f * this.pulse, AssetLoader.buttonBackground, this.pulse);
            }
            else {
                this.sprites.a(6f, 6.15f, 4.1f, 2.81f, AssetLoader.buttonBackground);
            }

            if(MainMenuScreen.busy != 0 || this.waitingForInput != 0) {
                this.sprites.a(6f, 3.68f, 3.25f * this.pulse, 0.7f * this.pulse, AssetLoader.menuPanel);
                // The x argument subtracts five times the same pulse-scaled 0.225 that is passed
                // next, so the label's start shifts with its size around x = 6.
                AssetLoader.lobbyPanel.a(this.sprites, "Please wait", 6f - (5f * (0.225f * this.pulse)), 3.68f, 0.225f * this.pulse, 0.3f * this.pulse, 0.7f);
            }
            else if(MainMenuScreen.signedIn == 1) {
                AssetLoader.lobbyPanel.a(this.sprites, "Sign In", 6f - (3f * 0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
            }
            else {
                this.sprites.a(4.3f, 2.4f, 3.25f, 0.7f, AssetLoader.menuPanel);
                this.sprites.a(6f, 3.65f, 3.25f, 0.7f, AssetLoader.menuPanel);
                this.sprites.a(7.7f, 2.4f, 3.25f, 0.7f, AssetLoader.menuPanel);
                AssetLoader.lobbyPanel.a(this.sprites, "See Invites", 4.3f - (5f * 0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                AssetLoader.lobbyPanel.a(this.sprites, "vs Friend", 6f - (4f * 0.225f), 3.65f, 0.225f, 0.3f, 0.9f);
                AssetLoader.lobbyPanel.a(this.sprites, "vs Random", 7.7f - (4f * 0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                AssetLoader.lobbyPanel.a(this.sprites, "Sign Out", 6f - (4f * 0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
            }


            // The options screen's bottom-left corner toggles GameSettings.musicVolume between 0
            // and 0.5. When it is nonzero, a slightly oversized full-screen sprite is drawn over
            // everything with that value as its last argument.
            if(GameSettings.musicVolume != 0f) {
                this.sprites.a(6f, 4f, 13f, 9f, AssetLoader.backButton, GameSettings.musicVolume);
            }

            if(this.fader.active != 0) {
                this.sprites.a(6f, 4f, 12f, 8f, AssetLoader.backButton, this.fader.level);
            }

            // Sprites are drawn in call order, so the overlay and fader land on top of the
            // buttons. This call ends the batch begun by binding the sheet.
            this.sprites.a();
            GLES10.glDisable(GL10.GL_BLEND);
        }
        catch(Exception e) {
            // Blending is disabled here too, so a failed frame does not leave GL_BLEND on for the
            // next one.
            GLES10.glDisable(GL10.GL_BLEND);
            Log.e("MainMenuScreen", "Error while drawing the menu", e);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void backPressed() {
        this.exitRequested = 1;
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
       // Leaving first clears the online and offline requests, so these static flags do not carry
       // into a later menu. It then asks MainActivity to leave the room before a GameScreen is
       // created.
       if (this.exitRequested == 1) {
           this.exitRequested = 0;
           onlineRequested = 0;
           offlineRequested = 0;
           MainActivity.instance.postLeaveRoom();
           this.gameHost.a(new GameScreen(this.gameHost, 0, 1, true));
           return;
       }
       // Clamp the frame time
       float frameTime = deltaTime > 0.017f ? 0.017f : deltaTime;
       this.fader.update(frameTime);
       this.pulse = ((float)(((double)this.pulse) + (0.1 * ((double)frameTime) * ((double)this.pulseDirection))));
       // On crossing a bound, pulse is clamped and reversed. For example, 0.8995 becomes 0.9 with
       // direction 1.
       if(this.pulse < 0.9f) {
           this.pulse = 0.9f;
           this.pulseDirection = 1f;
       }
       else {
           if(this.pulse > 1f) {
               this.pulse = 1f;
               this.pulseDirection = -1f;
           }
       }
       if(MainMenuScreen.busy == 1) {
           this.waitTimer = 0f;
       }
       else {
           this.waitTimer += frameTime;
           // Still waiting: stay here until 5 seconds have passed, the connection connects, or its
           // status becomes 0. Input is not read during this time.
           if(this.waitingForInput == 1 && this.waitTimer < 5f && (!com.bravevan.allblack.MainActivity.connection.connected) && com.bravevan.allblack.MainActivity.connection.status != 0) {
               return;
           }

           this.waitingForInput = 0;
           // A completed connection with a pending sign-in and no online request calls
           // showAdSlot(2), but only when GameSettings.vibrationOn is false. It then clears the
           // flag so this branch runs once per sign-in.
           if(com.bravevan.allblack.MainActivity.connection.connected && MainMenuScreen.signInPending.booleanValue() && MainMenuScreen.onlineRequested != 1) {
               if(!GameSettings.vibrationOn) {
                   MainActivity.shareHelper.showAdSlot(2);
               }

               MainMenuScreen.signInPending = false;
           }
           else if(MainMenuScreen.offlineStartRequested == 1) {
               GameSettings.missCount = 0;
               this.gameHost.a(new GameScreen(this.gameHost, 0, 1, true));
           }
           else {
               if(MainMenuScreen.onlineRequested != 1) {
                   // The event list is read before the second host call. Each event whose a field
                   // is 0 is mapped through the camera into the 12 by 8 world before hit-testing.
                   this.touchEvents = this.gameHost.a().c();
                   this.gameHost.a().b();
                   this.touchCount = this.touchEvents.size();
                   this.touchIndex = 0;
                   while(this.touchIndex < this.touchCount) {
                       this.touchEvent = this.touchEvents.get(this.touchIndex);
                       if(this.touchEvent.a == 0) {
                           // Convert the touch to world coordinates
                           this.touchPoint.a(this.touchEvent.b, this.touchEvent.c);
                           this.spriteBatch.a(this.touchPoint);
                           // The outer test only confirms a hit. The inner chain then picks one
                           // area in fixed priority: friend gives 2, random 4, invites 3, and the
                           // bottom strip gives 1 when signedIn is 0 and 0 otherwise.
                           if(com.game.framework.core.math.OverlapTester.a(this.friendBounds, this.touchPoint) || (com.game.framework.core.math.OverlapTester.a(this.randomBounds, this.touchPoint)) || (com.game.framework.core.math.OverlapTester.a(this.invitesBounds, this.touchPoint)) || (com.game.framework.core.math.OverlapTester.a(this.signInBounds, this.touchPoint))) {
                               if(com.game.framework.core.math.OverlapTester.a(this.friendBounds, this.touchPoint)) {
                                   AssetLoader.playSound(AssetLoader.errorSound);
                                   MainMenuScreen.selectedMode = 2;
                               }
                               else if(com.game.framework.core.math.OverlapTester.a(this.randomBounds, this.touchPoint)) {
                                   AssetLoader.playSound(AssetLoader.errorSound);
                                   MainMenuScreen.selectedMode = 4;
                               }
                               else if(com.game.framework.core.math.OverlapTester.a(this.invitesBounds, this.touchPoint)) {
                                   AssetLoader.playSound(AssetLoader.errorSound);
                                   MainMenuScreen.selectedMode = 3;
                               }
                               else if(com.game.framework.core.math.OverlapTester.a(this.signInBounds, this.touchPoint)) {
                                   AssetLoader.playSound(AssetLoader.errorSound);
                                   int signInMode = MainMenuScreen.signedIn == 0 ? 1 : 0;
                                   MainMenuScreen.selectedMode = signInMode;
                               }

                               // Example: with signedIn 1, a vs Friend tap sets selectedMode to 2
                               // and returns without dispatching, while a bottom-strip tap sets 0
                               // and is dispatched. The first hit ends the loop, so later events
                               // in the same batch are dropped.
                               if(MainMenuScreen.signedIn == 1 && MainMenuScreen.selectedMode > 1) {
                                   return;
                               }

                               GameSettings.tutorialStep = MainMenuScreen.selectedMode;
                               MainActivity.instance.postDispatchAction();
                               return;
                           }
                       }

                       ++this.touchIndex;
                   }
               }
               else {
                   // With onlineRequested set, input is skipped. missCount is set to 2 and a start
                   // event is logged, named by whether bestLevel is 0, before a GameScreen is
                   // created with false as its last argument.
                   GameSettings.missCount = 2;
                   AppActions.startEventName = (GameSettings.bestLevel == 0 ? "OnlineGameStartedFirst" : "OnlineGameStarted");
                   AppActions.logStartEvent();
                   this.gameHost.a(new GameScreen(this.gameHost, 0, 1, false));
               }
           }
       }
    }
}
