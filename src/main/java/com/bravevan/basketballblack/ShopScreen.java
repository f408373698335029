/*
 * Runs the in-game shop. Each update animates the screen's timers and routes taps; present draws
 * the balance, an alternating hint, eight item tiles and any overlays. Buying an item subtracts
 * its price from GameSettings.comboCount, marks it in GameSettings.shopItems and selects it. Items
 * 0-3 share shopCoins and items 4-6 share shopBalls. Item 7 drives shopTokens and unlocks only
 * after items 0-6 are owned. Back presses only set pendingSwitch, and the screen change happens at
 * the start of the next update.
 */
package com.bravevan.basketballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ShopScreen extends GLScreen {
    
    /**
     * Per-frame touch list and loop counter. touchIndex is also reused as the counter of present's
     * particle loops.
     */
    int touchCount;
    int touchIndex;
    List<TouchEvent> touchEvents;
    TouchEvent currentTouch;
    Camera camera;
    SpriteBatch batch;
    Random random;
    /**
     * Drawn as a full-screen overlay while its active field is non-zero, using its level.
     */
    Fader spinner;
    /**
     * Swings between 0.4 and 1.0 at 0.2 per second; pulseDirection holds the current sign.
     */
    float pulse;
    float pulseDirection;
    Vector2 touchPoint;
    /**
     * Two particle effects whose positions are drawn as rotated sprites while each is active.
     */
    Splash sparksLeft;
    Splash sparksRight;
    /**
     * Crossfade level for the two hint lines. fadeDirection 1 means the first line is fading out;
     * 0 means fade is climbing back toward 1.
     */
    float fade;
    float fadeDirection;
    /**
     * Popup text, shown while messageTimer is above zero and faded by it.
     */
    String message;
    float messageTimer;
    /**
     * Set by backPressed and consumed at the start of the next update.
     */
    int pendingSwitch;
    GL10 gl;
    
    /**
     * Chooses where back leads: 1 starts a GameScreen, and any other value opens an OptionsScreen.
     */
    int mode;
    
    // constructor
    public ShopScreen(GameHost host, int mode) {
		super(host);
        this.mode = mode;
        // A 12 by 8 world; taps are mapped into this space before hit testing, so tile and hitbox
        // coordinates share units.
        camera = new Camera(graphics, 12, 8);
        touchPoint = new Vector2();
        batch = new SpriteBatch(graphics, 2000);
        random = new Random();
        spinner = new Fader(2.0f, 0.0f);
        spinner.start(0.5f, 0);
        pulse = 1.0f;
        pulseDirection = -1.0f;
        sparksLeft = new Splash(0.0f, 0.0f);
        sparksRight = new Splash(0.0f, 0.0f);
        // Starts with the first hint fully visible and counting down.
        fade = 1.0f;
        fadeDirection = 1.0f;
        messageTimer = 0.0f;
        message = "";
        pendingSwitch = 0;
	}
	@Override
	public void dispose() {
		
	}
	@Override
	public void pause()	{

	}
	@Override
	public void resume() {

	}
	@Override
	public void present(float deltaTime) {
        // Any exception raised while drawing is caught and discarded, so a frame that fails
        // partway leaves present without reaching the blend reset.
        try {
            gl = graphics.getGL();

            // Clears the screen and turns on texturing and alpha blending, so the faded text and
            // overlays blend over what is behind them.
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            camera.apply();

            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

            // Every element comes from the same sheet, so the whole screen is drawn in one batch
            // up to end().
            batch.begin(Assets.myItemsSheet);
            
            batch.draw(6, 4, 14, 9, Assets.inviteButton);

            batch.draw(6, 0.5f, 12, 1, Assets.backButton);
            batch.draw(6, 7.7f, 12, 0.6f, Assets.backButton);
            // The balance is centred on x 6 by shifting left 0.165 per digit, with the icon 0.35
            // further left. For 1234 the text starts at 5.34 and the icon at 4.99.
            batch.draw(6.0f - (""+GameSettings.comboCount).length() * 0.165f - 0.35f, 7.7f, 0.32f, 0.4f, Assets.toggleOff);
            Assets.lobbyPanel.drawText(batch, ""+GameSettings.comboCount, 6.0f - (""+GameSettings.comboCount).length() * 0.165f, 7.71f, 0.264f, 0.4f);
            
            // Only one hint shows at a time. The literals 29 and 32 are the lengths of the two
            // strings, centring each at 0.16 per character. The first line's alpha is fade; the
            // second's is 1 - fade, so it appears opaque just as the first vanishes.
            if(fadeDirection == 1.0f)
                Assets.lobbyPanel.drawText(batch, "EVERY 25 POINTS EARN 50 COINS", 6 - (29 * 0.16f), 0.5f, 0.32f, 0.5f, fade);
            else
                Assets.lobbyPanel.drawText(batch, "EVERY 50 POINTS EARN BONUS COINS", 6 - (32 * 0.16f), 0.5f, 0.32f, 0.5f, 1.0f - fade);
            
            // Every tile follows one pattern: artwork, price plate and small icon. An owned item
            // then shows optionLeft if selected or optionUp if not; an unowned one shows its
            // price. Coin items 0-3 compare shopCoins with 4, 1, 2 and 3 in that order.
            batch.draw(1.8f, 6.7f, 0.8f, 0.4f, Assets.levelTileThree);
            batch.draw(1.82f, 5.8f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(1.33f, 5.8f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[0] == 1)
            {
                if(GameSettings.shopCoins == 4)
                    batch.draw(1.92f, 5.8f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(1.92f, 5.8f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  500 ", 1.31f, 5.8f, 0.2f, 0.3f);
            
            
            batch.draw(3.8f, 6.7f, 0.8f, 0.4f, Assets.teamPanel);
            batch.draw(3.82f, 5.8f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(3.33f, 5.8f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[1] == 1)
            {
                if(GameSettings.shopCoins == 1)
                    batch.draw(3.92f, 5.8f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(3.92f, 5.8f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  1000", 3.31f, 5.8f, 0.2f, 0.3f);
            
            batch.draw(5.8f, 6.7f, 0.8f, 0.4f, Assets.teamPanelSide);
            batch.draw(5.82f, 5.8f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(5.33f, 5.8f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[2] == 1)
            {
                if(GameSettings.shopCoins == 2)
                    batch.draw(5.92f, 5.8f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(5.92f, 5.8f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  2000", 5.31f, 5.8f, 0.2f, 0.3f);
            
            batch.draw(7.8f, 6.7f, 0.8f, 0.4f, Assets.levelTileFour);
            batch.draw(7.82f, 5.8f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(7.33f, 5.8f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[3] == 1)
            {
                if(GameSettings.shopCoins == 3)
                    batch.draw(7.92f, 5.8f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(7.92f, 5.8f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  3000", 7.31f, 5.8f, 0.2f, 0.3f);
            
            // The three ball items compare shopBalls with 1, 2 and 3.
            batch.draw(9.82f, 6.65f, 0.5f, 0.565f, Assets.sliderDotMiddle);
            batch.draw(9.82f, 5.8f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(9.33f, 5.8f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[4] == 1)
            {
                if(GameSettings.shopBalls == 1)
                    batch.draw(9.92f, 5.8f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(9.92f, 5.8f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  4000", 9.31f, 5.8f, 0.2f, 0.3f);
            
            batch.draw(1.82f, 4.35f, 0.5f, 0.56f, Assets.sliderDotLeft);
            batch.draw(1.82f, 3.5f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(1.33f, 3.5f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[5] == 1)
            {
                if(GameSettings.shopBalls == 2)
                    batch.draw(1.92f, 3.5f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(1.92f, 3.5f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  5000", 1.31f, 3.5f, 0.2f, 0.3f);
            
            batch.draw(3.82f, 4.35f, 0.5f, 0.56f, Assets.tabFour);
            batch.draw(3.82f, 3.5f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(3.33f, 3.5f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[6] == 1)
            {
                if(GameSettings.shopBalls == 3)
                    batch.draw(3.92f, 3.5f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(3.92f, 3.5f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  6000", 3.31f, 3.5f, 0.2f, 0.3f);
            
            // The larger last tile shows its owned state through shopTokens.
            batch.draw(7.8f, 3.6f, 2.67f, 1.5f, Assets.flagAB);
            batch.draw(7.8f, 2.1f, 1.4f, 0.54f, Assets.backButton);
            batch.draw(7.31f, 2.1f, 0.2f, 0.25f, Assets.toggleOff);
            if(GameSettings.shopItems[7] == 1)
            {
                if(GameSettings.shopTokens == 1)
                    batch.draw(7.9f, 2.1f, 0.48f, 0.6f, Assets.optionLeft);
                else
                    batch.draw(7.9f, 2.1f, 0.48f, 0.6f, Assets.optionUp);
            }
            else
                Assets.lobbyPanel.drawText(batch, "  7000", 7.29f, 2.1f, 0.2f, 0.3f);
            
            // Each live particle is drawn at its current position, rotated 45, with the shared
            // touchIndex as the counter.
            if(sparksLeft.active != 0)
            {
                for(touchIndex = 0; touchIndex < sparksLeft.particleCount; touchIndex++)
                {
                    batch.drawSprite(sparksLeft.positions[touchIndex].x, sparksLeft.positions[touchIndex].y, 0.28f, 0.26f, 45, Assets.particleTexture);
                }
            }

            if(sparksRight.active != 0)
            {
                for(touchIndex = 0; touchIndex < sparksRight.particleCount; touchIndex++)
                {
                    batch.drawSprite(sparksRight.positions[touchIndex].x, sparksRight.positions[touchIndex].y, 0.28f, 0.26f, 45, Assets.particleTexture);
                }
            }
            
            // Overlays are drawn after the tiles so they cover them.
            if(GameSettings.musicVolume != 0)
                batch.drawSprite(6, 4, 13, 9, Assets.backButton, GameSettings.musicVolume);
            
            if(spinner.active != 0)
                batch.drawSprite(6, 4, 14, 9, Assets.backButton, spinner.level);
            
            // The popup fades out as update counts messageTimer down from 1.
            if(messageTimer > 0.0f)
            {
                batch.drawSprite(6, 4, 14, 9, Assets.inviteButton, messageTimer);
                // Centred near 6.25 at 0.375 per character; the eight letters of CONGRATS start at
                // 3.25.
                Assets.itemsFrame.drawText(batch, message, 6.25f - (message.length() * 0.375f), 4, 0.75f, 1.25f, messageTimer);
            }
            
            batch.end();
            GLES10.glDisable(GLES10.GL_BLEND);
        }
        catch(Exception ex) {}
	}
	@Override
	public void update(float deltaTime) {
        // The switch is done here rather than in backPressed, and the return skips all other work
        // for this frame.
        if(pendingSwitch == 1)
        {
            pendingSwitch = 0;
            if(mode == 1)
                host.setScreen(new GameScreen(host, 0, 1, true));
            else
                host.setScreen(new OptionsScreen(host, 0));
            return;
        }
        
        spinner.update(deltaTime);
        sparksLeft.update(deltaTime);
        sparksRight.update(deltaTime);
        
        if(messageTimer > 0.0f)
        {
            // Drops 0.3 per second, so a popup started at 1.0 lasts about 3.3 seconds before
            // clamping at zero.
            messageTimer -= deltaTime * 0.3f;
            if(messageTimer < 0.0f)
                messageTimer = 0.0f;
        }
        
        // Bounces at the ends: from 0.5 moving down at 0.2 per second, pulse reaches 0.4 after
        // half a second, is clamped, and turns upward.
        pulse += deltaTime * 0.2 * pulseDirection;
        if(pulse < 0.4f)
        {
            pulse = 0.4f;
            pulseDirection = 1.0f;
        }
        else if(pulse > 1.0f)
        {
            pulse = 1.0f;
            pulseDirection = -1.0f;
        }
        
        // The first hint fades out over about 3.3 seconds. The else branch then raises fade back
        // to 1 over the same time, fading the second hint out, and the cycle repeats.
        if(fade > 0.0f && fadeDirection == 1.0f)
        {
            fade -= deltaTime * 0.3f;
            if(fade <= 0.0f)
            {
                fade = 0.0f;
                fadeDirection = 0.0f;
            }
        }
        else
        {
            fade += deltaTime * 0.3f;
            if(fade >= 1.0f)
            {
                fade = 1.0f;
                fadeDirection = 1.0f;
            }
        }
        
        // The host's events are cleared right after the list is read. Only events whose type is 0
        // are mapped to world space and hit tested.
        touchEvents = host.getInput().getTouchEvents();
        host.getInput().clearEvents();
        touchCount = touchEvents.size();
        for(touchIndex = 0; touchIndex < touchCount; touchIndex++)
        {
            currentTouch = touchEvents.get(touchIndex);
            if(currentTouch.type == 0)
            {
                touchPoint.set(currentTouch.x, currentTouch.y);
                camera.toWorld(touchPoint);
                handleTouch(touchPoint.x, touchPoint.y);
            }
        }
	}
	
    // Buying an item deducts its price; tapping an owned item toggles it on or off.
    public void handleTouch(float x, float y)
    {
        // Hit areas are tested in a fixed order and the first containing the point wins. A tap
        // outside every area returns with no change.
        Rectangle hitbox;
        message = "CONGRATS";
        
        hitbox = new Rectangle(1, 5.6f, 1.8f, 1.8f);
        if(OverlapTester.pointInRectangle(hitbox, x, y))
        {
            // An owned item is toggled: selected, or cleared to 0 if it already was. The return
            // skips the popup, save and sound at the end.
            if(GameSettings.shopItems[0] != 0)
            {
                if(GameSettings.shopCoins != 4)
                    GameSettings.shopCoins = 4;
                else
                    GameSettings.shopCoins = 0;
                return;
            }
            // An unowned item is bought: its price comes out of comboCount, and it is marked owned
            // and selected at once.
            GameSettings.comboCount -= 500;
            GameSettings.shopItems[0] = 1;
            GameSettings.shopCoins = 4;
        }
        else
        {
            hitbox = new Rectangle(3, 5.6f, 1.8f, 1.8f);
            if(OverlapTester.pointInRectangle(hitbox, x, y))
            {
                if(GameSettings.shopItems[1] != 0)
                {
                    if(GameSettings.shopCoins != 1)
                        GameSettings.shopCoins = 1;
                    else
                        GameSettings.shopCoins = 0;
                    return;
                }
                GameSettings.comboCount -= 1000;
                GameSettings.shopItems[1] = 1;
                GameSettings.shopCoins = 1;
            }
            else
            {
                hitbox = new Rectangle(5, 5.6f, 1.8f, 1.8f);
                if(OverlapTester.pointInRectangle(hitbox, x, y))
                {
                    if(GameSettings.shopItems[2] != 0)
                    {
                        if(GameSettings.shopCoins != 2)
                            GameSettings.shopCoins = 2;
                        else
                            GameSettings.shopCoins = 0;
                        return;
                    }
                    GameSettings.comboCount -= 2000;
                    GameSettings.shopItems[2] = 1;
                    GameSettings.shopCoins = 2;
                }
                else
                {
                    hitbox = new Rectangle(7, 5.6f, 1.8f, 1.8f);
                    if(OverlapTester.pointInRectangle(hitbox, x, y))
                    {
                        if(GameSettings.shopItems[3] != 0)
                        {
                            if(GameSettings.shopCoins != 3)
                                GameSettings.shopCoins = 3;
                            else
                                GameSettings.shopCoins = 0;
                            return;
                        }
                        GameSettings.comboCount -= 3000;
                        GameSettings.shopItems[3] = 1;
                        GameSettings.shopCoins = 3;
                    }
                    else
                    {
                        hitbox = new Rectangle(9, 5.6f, 1.8f, 1.8f);
                        if(OverlapTester.pointInRectangle(hitbox, x, y))
                        {
                            // The ball items follow the same buy-or-toggle pattern against
                            // shopBalls, with prices 4000 to 6000.
                            if(GameSettings.shopItems[4] != 0)
                            {
                                if(GameSettings.shopBalls != 1)
                                    GameSettings.shopBalls = 1;
                                else
                                    GameSettings.shopBalls = 0;
                                return;
                            }
                            GameSettings.comboCount -= 4000;
                            GameSettings.shopItems[4] = 1;
                            GameSettings.shopBalls = 1;
                        }
                        else
                        {
                            hitbox = new Rectangle(1, 3.3f, 1.8f, 1.8f);
                            if(OverlapTester.pointInRectangle(hitbox, x, y))
                            {
                                if(GameSettings.shopItems[5] != 0)
                                {
                                    if(GameSettings.shopBalls != 2)
                                        GameSettings.shopBalls = 2;
                                    else
                                        GameSettings.shopBalls = 0;
                                    return;
                                }
                                GameSettings.comboCount -= 5000;
                                GameSettings.shopItems[5] = 1;
                                GameSettings.shopBalls = 2;
                            }
                            else
                            {
                                hitbox = new Rectangle(3, 3.3f, 1.8f, 1.8f);
                                if(OverlapTester.pointInRectangle(hitbox, x, y))
                                {
                                    if(GameSettings.shopItems[6] != 0)
                                    {
                                        if(GameSettings.shopBalls != 3)
                                            GameSettings.shopBalls = 3;
                                        else
                                            GameSettings.shopBalls = 0;
                                        return;
                                    }
                                    GameSettings.comboCount -= 6000;
                                    GameSettings.shopItems[6] = 1;
                                    GameSettings.shopBalls = 3;
                                }
                                else
                                {
                                    // The last item is gated on all seven earlier items being
                                    // owned. Otherwise a toast and an error sound play and nothing
                                    // changes.
                                    hitbox = new Rectangle(7, 1.9f, 3, 2);
                                    if(OverlapTester.pointInRectangle(hitbox, x, y))
                                    {
                                        if(GameSettings.shopItems[0] == 1 && GameSettings.shopItems[1] == 1 && GameSettings.shopItems[2] == 1 && GameSettings.shopItems[3] == 1 && GameSettings.shopItems[4] == 1 && GameSettings.shopItems[5] == 1 && GameSettings.shopItems[6] == 1)
                                        {
                                            // Once bought, shopTokens flips between 0 and 1.
                                            if(GameSettings.shopItems[7] != 0)
                                            {
                                                if(GameSettings.shopTokens == 1)
                                                    GameSettings.shopTokens = 0;
                                                else
                                                    GameSettings.shopTokens = 1;
                                                return;
                                            }
                                            GameSettings.comboCount -= 7000;
                                            GameSettings.shopItems[7] = 1;
                                            GameSettings.shopTokens = 1;
                                        }
                                        else
                                        {
                                            AppActions.showToast("You must buy other items first");
                                            Assets.playSound(Assets.errorSound);
                                            return;
                                        }
                                    }
                                    else
                                    {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a purchase: it starts the popup, stores the shop state through
        // saveShop and plays the coin sound.
        messageTimer = 1.0f;
        GameSettings.saveShop(Assets.game.getStorage());
        Assets.playSound(Assets.coinSound);
    }
    
    @Override
    public void backPressed() {
        // Only records the request; the screen change happens on the next update.
        pendingSwitch = 1;
    }

}
