/*
 * Runs the online-play menu on a 12 × 8 world. Each update either leaves on a back press, or holds
 * still while waiting or the connection check says so. Otherwise it starts a game when quickStart
 * or onlineReady is set, or maps a touch-down on one of four rectangles to a mode number. A chosen
 * mode is written to SaveState.stars and handed to MainActivity.instance through
 * postProcessPendingAction. The public static fields carry state between this screen and other
 * classes: this class reads signedIn, waiting, quickStart and onlineReady, and writes chosenMode,
 * sideDraw and the two online fields. present draws either the buttons for the current signedIn
 * value or a pulsing "Please wait" badge.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.screen.Screen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MenuScreen extends GLScreen {
    /**
     * 0 or 1. At 1, present draws only the bottom label and update accepts only the sign button,
     * which then gives mode 0. At 0, all four buttons act and the sign button gives mode 1.
     */
    public static int signedIn = 0;
    /**
     * While 1, update resets timer and handles no input, and present replaces the buttons with the
     * pulsing "Please wait" badge.
     */
    public static int waiting = 0;
    public static int onlineStatus = 0;
    /**
     * At 1, update starts a game with SaveState.lastScore 2 ahead of any touch; cleared together
     * with onlineStatus on a back press.
     */
    public static int onlineReady = 0;
    /**
     * Last mode picked: 0 or 1 from the sign button, and 2, 4 or 3 from the first, second and
     * third mode buttons.
     */
    public static int chosenMode = 0;
    /**
     * Redrawn in 0 to 99999 each time a MenuScreen is built.
     */
    public static int sideDraw = 0;
    /**
     * At 1, once the wait and invite checks pass, update skips all input and starts a game with
     * SaveState.lastScore 0.
     */
    public static int quickStart = 0;
    public static Random random;
    public static Screen previousScreen;
    public static Boolean inviteFlag;
    List<TouchEvent> touches;
    TouchEvent touch;
    int touchCount;
    int touchIndex;
    GL10 gl;
    Camera background;
    Vector2 touchPoint;
    SpriteBatch spriteBatch;
    Rectangle signButton;
    Rectangle firstModeButton;
    Rectangle secondModeButton;
    Rectangle thirdModeButton;
    /**
     * Swings between 0.9 and 1.0; it scales and fades the logo and scales the "Please wait" badge.
     * wobbleSpeed is the direction, +1 or -1, flipped at each bound.
     */
    float wobbleScale;
    float wobbleSpeed;
    /**
     * Set by backPressed and acted on at the start of the next update.
     */
    int leaveRequested;
    /**
     * Together with timer, holds input back for up to five seconds; present treats a value other
     * than 0 like waiting.
     */
    int waitingFlag;
    /**
     * Seconds since waiting was last 1, built from the capped deltaTime.
     */
    float timer;
    /**
     * While it reports active, present lays a full-screen overlay at its alpha on top of the menu.
     */
    Fader wobble;

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        // The screen change happens here in update rather than in backPressed, and the online
        // fields are cleared before the room is left.
        if (this.leaveRequested == 1) {
            this.leaveRequested = 0;
            onlineStatus = 0;
            onlineReady = 0;
            MainActivity.instance.postLeaveRoom();
            this.game.setScreen(new GameRegistry(this.game, 0, 1, true));
        } else {
            // Caps a step at 0.017 s, about one frame at 60 Hz, so a stall does not jump the
            // animation or the five-second timer forward.
            if (deltaTime > 0.017F) {
                deltaTime = 0.017F;
            }

            this.wobble.update(deltaTime);
            // Moves 0.1 per second, so a sweep from 1.0 down to 0.9 takes one second; e.g. at 1.0
            // with speed -1 and a 0.017 s step it becomes 0.9983.
            this.wobbleScale = (float) (this.wobbleScale + deltaTime * 0.1D * this.wobbleSpeed);
            if (this.wobbleScale < 0.9F) {
                this.wobbleScale = 0.9F;
                this.wobbleSpeed = 1.0F;
            } else if (this.wobbleScale > 1.0F) {
                this.wobbleScale = 1.0F;
                this.wobbleSpeed = -1.0F;
            }

            if (waiting == 1) {
                this.timer = 0.0F;
            } else {
                this.timer += deltaTime;
                // while waiting, give the connection up to five seconds before handling input
                if (this.waitingFlag != 1 || !(this.timer < 5.0F) || com.bravevan.allblack.MainActivity.connection.connected || com.bravevan.allblack.MainActivity.connection.status == 0) {
                    this.waitingFlag = 0;
                    // Consumes inviteFlag. On the frame this branch runs nothing else happens, and
                    // only a later frame can start a game or read touches. Message 2 is sent only
                    // while SaveState.sfxEnabled is false.
                    if (com.bravevan.allblack.MainActivity.connection.connected && inviteFlag && onlineReady != 1) {
                        if (!SaveState.sfxEnabled) {
                            MainActivity.instance.sendRoomMessage(2);
                        }

                        inviteFlag = false;
                    } else {
                        GameHost host;
                        if (quickStart == 1) {
                            SaveState.lastScore = 0;
                            host = this.game;
                            host.setScreen(new GameRegistry(this.game, 0, 1, true));
                        } else {
                            // Checked before any touch, so a ready online match wins over a button
                            // press on the same frame; the event name depends on whether
                            // SaveState.maxLevel is still 0.
                            if (onlineReady == 1) {
                                SaveState.lastScore = 2;
                                if (SaveState.maxLevel == 0) {
                                    SocialHelper.firstEventName = "OnlineGameStartedFirst";
                                } else {
                                    SocialHelper.firstEventName = "OnlineGameStarted";
                                }

                                SocialHelper.logFirstEvent();
                                host = this.game;
                                host.setScreen(new GameRegistry(this.game, 0, 1, false));
                                return;
                            }

                            this.touches = this.game.getInput().getTouchEvents();
                            // Key events are read and not used; only touch-downs act on this
                            // screen.
                            this.game.getInput().getKeyEvents();
                            this.touchCount = this.touches.size();
                            this.touchIndex = 0;

                            while(true) {
                                if (this.touchIndex >= this.touchCount) {
                                    return;
                                }

                                this.touch = this.touches.get(this.touchIndex);
                                // Only type 0 events act, after the point is mapped into the
                                // camera's 12 × 8 world, the units the rectangles use.
                                if (this.touch.type == 0) {
                                    this.touchPoint.set(this.touch.x, this.touch.y);
                                    this.background.touchToWorld(this.touchPoint);
                                    // A touch outside all four rectangles moves on to the next
                                    // event. The first mode button spans x 4.375 to 7.625 under
                                    // the "vs Friend" badge at 6.0, the second 6.075 to 9.325
                                    // under "vs Random" at 7.7, the third 2.675 to 5.925 under
                                    // "See Invites" at 4.3. The sign button is the 12 × 1.2 bottom
                                    // strip.
                                    if (OverlapTester.contains(this.firstModeButton, this.touchPoint) || OverlapTester.contains(this.secondModeButton, this.touchPoint) || OverlapTester.contains(this.thirdModeButton, this.touchPoint) || OverlapTester.contains(this.signButton, this.touchPoint)) {
                                        if (OverlapTester.contains(this.firstModeButton, this.touchPoint)) {
                                            GameAssets.playSound(GameAssets.pretapSound);
                                            chosenMode = 2;
                                        } else if (OverlapTester.contains(this.secondModeButton, this.touchPoint)) {
                                            GameAssets.playSound(GameAssets.pretapSound);
                                            chosenMode = 4;
                                        } else if (OverlapTester.contains(this.thirdModeButton, this.touchPoint)) {
                                            GameAssets.playSound(GameAssets.pretapSound);
                                            chosenMode = 3;
                                        } else if (OverlapTester.contains(this.signButton, this.touchPoint)) {
                                            GameAssets.playSound(GameAssets.pretapSound);
                                            if (signedIn == 0) {
                                                chosenMode = 1;
                                            } else {
                                                chosenMode = 0;
                                            }
                                        }

                                        // only the sign button is active while signedIn is 1
                                        if (signedIn != 1 || chosenMode <= 1) {
                                            // The mode travels through SaveState.stars, so it is
                                            // stored before postProcessPendingAction; returning
                                            // leaves any later touches in this batch unhandled.
                                            SaveState.stars = chosenMode;
                                            MainActivity.instance.postProcessPendingAction();
                                            return;
                                        }
                                        // A mode button pressed while signedIn is 1 ends touch
                                        // handling for this frame without acting.
                                        break;
                                    }
                                }

                                ++this.touchIndex;
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void backPressed() {
        // Only flags the request; the next update call does the leaving.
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
            // Backdrop centred at (6, 4) fills the view; the strip below covers y 0 to 1.2, the
            // area of the sign button.
            this.spriteBatch.drawSprite(6.0F, 4.0F, 12.0F, 8.0F, GameAssets.courtMarker);
            this.spriteBatch.drawSprite(6.0F, 0.6F, 12.0F, 1.2F, GameAssets.ballMarker);
            // When idle, the logo grows, shrinks and fades with wobbleScale; while waiting it
            // stays at its fixed 4.1 × 2.81 size.
            if (waiting == 0 && this.waitingFlag == 0) {
                this.spriteBatch.drawSpriteFaded(6.0F, 6.15F, this.wobbleScale * 4.1F, this.wobbleScale * 2.81F, GameAssets.logoBig, this.wobbleScale);
            } else {
                this.spriteBatch.drawSprite(6.0F, 6.15F, 4.1F, 2.81F, GameAssets.logoBig);
            }

            if (waiting == 0 && this.waitingFlag == 0) {
                if (signedIn == 1) {
                    GameAssets.smallAnimation.drawTextFaded(this.spriteBatch, "Sign In", 6.0F - 0.225F * 3.0F, 0.6F, 0.225F, 0.3F, 0.9F);
                } else {
                    // Badge centres sit over the button rectangles: (4.3, 2.4) is the third, (6.0,
                    // 3.65) the first and (7.7, 2.4) the second, each 3.25 wide.
                    this.spriteBatch.drawSprite(4.3F, 2.4F, 3.25F, 0.7F, GameAssets.roundBadge);
                    this.spriteBatch.drawSprite(6.0F, 3.65F, 3.25F, 0.7F, GameAssets.roundBadge);
                    this.spriteBatch.drawSprite(7.7F, 2.4F, 3.25F, 0.7F, GameAssets.roundBadge);
                    // Each label's x is its badge centre minus about half its length in 0.225-wide
                    // glyphs: "See Invites" has 11 characters and is placed 5 × 0.225 = 1.125 left
                    // of 4.3.
                    GameAssets.smallAnimation.drawTextFaded(this.spriteBatch, "See Invites", 4.3F - 5 * 0.225F, 2.4F, 0.225F, 0.3F, 0.9F);
                    GameAssets.smallAnimation.drawTextFaded(this.spriteBatch, "vs Friend", 6.0F - 0.225F * 4.0F, 3.65F, 0.225F, 0.3F, 0.9F);
                    GameAssets.smallAnimation.drawTextFaded(this.spriteBatch, "vs Random", 7.7F - 0.225F * 4.0F, 2.4F, 0.225F, 0.3F, 0.9F);
                    GameAssets.smallAnimation.drawTextFaded(this.spriteBatch, "Sign Out", 6.0F - 0.225F * 4.0F, 0.6F, 0.225F, 0.3F, 0.9F);
                }
            } else {
                // While waiting, the badge and its text scale together with wobbleScale.
                this.spriteBatch.drawSprite(6.0F, 3.68F, this.wobbleScale * 3.25F, this.wobbleScale * 0.7F, GameAssets.roundBadge);
                GameAssets.smallAnimation.drawTextFaded(this.spriteBatch, "Please wait", 6.0F - 0.225F * this.wobbleScale * 5.0F, 3.68F, 0.225F * this.wobbleScale, 0.3F * this.wobbleScale, 0.7F);
            }

            if (this.wobble.active != 0) {
                this.spriteBatch.drawSpriteFaded(6.0F, 4.0F, 12.0F, 8.0F, GameAssets.ballMarker, this.wobble.alpha);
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

    /**
     * Leaves every instance field at its default, including the camera, batch, Fader and
     * rectangles that update and present read.
     */
    protected MenuScreen() {
        super(null);
    }

    /**
     * Draws a fresh number for the side exchange and shows the buttons for the current sign-in
     * state: the sign button is the bottom strip, the mode buttons are the three badges.
     */
    public MenuScreen(GameHost host, int variant) {
        super(host);
        // World is 12 × 8 units; every rectangle and sprite position on this screen uses these
        // units.
        this.background = new Camera(this.glGraphics, 12.0F, 8.0F);
        this.touchPoint = new Vector2();
        this.spriteBatch = new SpriteBatch(this.glGraphics, 2000);
        this.wobble = new Fader(2.0F, 0.0F);
        this.wobble.start(0.5F, 0);
        this.wobbleScale = 1.0F;
        // Starting at 1.0 and moving down keeps wobbleScale inside 0.9 to 1.0 from the first
        // update.
        this.wobbleSpeed = -1.0F;
        this.signButton = new Rectangle(0.0F, 0.0F, 12.0F, 1.2F);
        this.firstModeButton = new Rectangle(4.375F, 3.15F, 3.25F, 1.0F);
        this.secondModeButton = new Rectangle(6.075F, 1.9F, 3.25F, 1.0F);
        this.thirdModeButton = new Rectangle(2.675F, 1.9F, 3.25F, 1.0F);
        // The shared static Random is replaced on every construction, and sideDraw is redrawn from
        // it.
        random = new Random();
        sideDraw = random.nextInt(100000);
        MainActivity.instance.setSignedInState();
    }
}
