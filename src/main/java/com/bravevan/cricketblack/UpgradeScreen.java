/*
 * Runs a shop screen of fifteen purchasable items laid out as three rows of five. update advances
 * the fade, spark and text timers, reads the pending touch events and passes each qualifying point
 * to handleTap. present draws the grid, the coin balance and the overlays from the same static
 * SaveData fields that handleTap writes. Each item selects a value in one of five SaveData fields
 * (powerC, powerD, countB, lastB, countA), so items in the same field exclude each other. A back
 * press only records a request, and the next update call carries it out.
 */
package com.bravevan.cricketblack;

import android.opengl.GLES10;
import android.util.Log;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class UpgradeScreen extends com.game.framework.core.screen.GLScreen {

    /**
     * Per-frame touch scratch kept as fields and refilled on every update; index is also the loop
     * counter of the spark loops in present, so its value after either loop means nothing to the
     * other.
     */
    List<com.game.framework.core.input.TouchEvent> items;
    com.game.framework.core.input.TouchEvent item;
    int itemCount;
    int index;

    GL10 gl;

    com.game.framework.core.gl.Camera camera = new com.game.framework.core.gl.Camera(b, 12, 8);
    /**
     * One vector is refilled for each touch event and then read back as the x and y passed to
     * handleTap.
     */
    com.game.framework.core.math.Vector2 position = new com.game.framework.core.math.Vector2();
    com.game.framework.core.gl.SpriteBatch renderer = new com.game.framework.core.gl.SpriteBatch(b, 2000);

    Random random = new Random();
    /**
     * While fade.state is nonzero, present draws a full-screen quad with fade.position as its last
     * argument.
     */
    Flipper fade = new Flipper(2f, 0f);

    /**
     * pulse moves between 0.4 and 1.0 at 0.2 per second and reverses at each end, so one
     * half-swing takes 0.6 / 0.2 = 3 seconds; pulseDirection holds the sign of the current swing.
     */
    float pulse, pulseDirection;
    /**
     * present walks positions[0..count) of each sparkler and draws a spark at each point, but only
     * while that sparkler's state is nonzero.
     */
    Sparkler sparksLeft;
    Sparkler sparksRight;

    /**
     * textAlpha and textPhase drive the alternating hint line at the bottom; flashAlpha is the
     * opacity of the purchase overlay, set to 1 by a purchase and decayed to 0 by update.
     */
    float textAlpha, textPhase , flashAlpha;
    /**
     * Text for the purchase overlay; handleTap sets it on every tap, but it only shows while
     * flashAlpha is above 0.
     */
    String message;
    /**
     * 0 means nothing is pending; backPressed sets 1 and the next update clears it and leaves the
     * screen.
     */
    int pendingAction;

    /**
     * Starts the hint cycle at full alpha in phase 1, so the first message shows first, and keeps
     * the purchase overlay hidden with flashAlpha at 0 until a buy happens.
     */
    public UpgradeScreen(com.game.framework.core.GameHost host2) {

        super(host2);

        fade.start(0.5f,0);
        pulse = 1f; pulseDirection = -1f;
        sparksLeft = new Sparkler(0f, 0f);
        sparksRight = new Sparkler(0f, 0f);
        textAlpha = 1f;
        textPhase = 1f;
        flashAlpha = 0f;
        message = "";
        pendingAction = 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float delta) {

        // The switch happens at the top of update instead of inside backPressed; the early return
        // skips this frame's timers and touch handling, so no tap can buy anything after back was
        // pressed.
        if (pendingAction == 1) {
            pendingAction = 0;
            gameHost.a(new GameScreen(gameHost, 0, 1, true));
            return;
        }

        fade.update(delta);
        sparksLeft.update(delta);
        sparksRight.update(delta);

        // Fades the purchase overlay at 0.3 per second, so a flash that starts at 1 is gone after
        // about 3.3 seconds; the clamp keeps it at exactly 0 so that present's greater-than-zero
        // test stops drawing it.
        if (flashAlpha > 0f) {
            flashAlpha -= delta * 0.3f;
            if (flashAlpha < 0f) flashAlpha = 0f;
        }

        // The product is computed in double and narrowed back to float by the compound assignment;
        // at 60 frames per second each step is about 0.0033.
        pulse += delta * 0.2 * pulseDirection;
        if (pulse < 0.4f) {
            pulse = 0.4f; pulseDirection = 1f;
        } else if (pulse > 1f) {
            pulse = 1f; pulseDirection = -1f;
        }

        // Phase 1 lowers textAlpha from 1 to 0 and then switches to phase 0; phase 0 raises it
        // back to 1 and then switches to phase 1. With delta 0.016 each frame moves alpha by
        // 0.0048, so each leg lasts about 3.3 seconds. The phase flag, and not the alpha alone,
        // picks the direction, so alpha does not bounce at 0 before the phase flips.
        if (textAlpha > 0f && textPhase == 1f) {
            textAlpha -= delta * 0.3f;
            if (textAlpha <= 0f) {
                textAlpha = 0f;
                textPhase = 0f;
            }
        } else {
            textAlpha += delta * 0.3f;
            if (textAlpha >= 1f) {
                textAlpha = 1f;
                textPhase = 1f;
            }
        }

        // The list is read first and gameHost.a().b() is called only after that; the loop below
        // then works only on this local reference.
        items = gameHost.a().c();
        gameHost.a().b();
        itemCount = items.size();

        // Taps inside no tile reach handleTap too and return from there without changing anything.
        for(index = 0; index < itemCount; index++){
            item = items.get(index);
            // Only events whose a field is 0 are hit-tested; every other event in the list is
            // skipped.
            if (item.a == 0) {

                position.a(item.b, item.c);
                camera.a(position);
                handleTap(position.x, position.y);
            }
        }
    }

    /**
     * Walks the fifteen tile rectangles in a fixed order and acts on the first one that contains
     * the point, so overlapping rectangles would favour the earlier tile. Columns start at x 1, 3,
     * 5, 7 and 9 and rows at y 5.6, 3.6 and 1.6, each rectangle built with 1.8 for both size
     * arguments. A selection toggle returns at once and does not reach the save below; only a
     * purchase flows on to the flash, saveShop and the sound.
     */
    public void handleTap(float xPos, float yPos) {

        com.game.framework.core.math.Rectangle rect;
        // Set on every tap, hits or misses alike; it only matters once a purchase has set
        // flashAlpha.
        message = "CONGRATS";

        // Tapping an owned item only toggles its selection; buying one also flashes, saves and plays a sound
        rect = new com.game.framework.core.math.Rectangle(1f, 5.6f, 1.8f, 1.8f);
        // Tiles 0 to 3 form the powerC group with values 4, 1, 2 and 3. Example: tile 0 selected
        // (powerC 4), tapping owned tile 1 sets powerC to 1, which deselects tile 0; tapping tile
        // 1 again sets powerC to 0, which leaves the group with nothing selected.
        if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
            if (SaveData.owned[0] != 0) {
                if (SaveData.powerC != 4) SaveData.powerC = 4;
                else SaveData.powerC = 0;
                return;
            } else {
                // A purchase lowers upgradeLevel by the tile's price, here 50 (a balance of 600
                // becomes 550), marks the slot owned with 1 and selects it at once. The price
                // labels drawn in present are fixed strings, so a price changed here must also be
                // changed there.
                int tmp = SaveData.upgradeLevel;
                SaveData.upgradeLevel -= 50;
                SaveData.owned[0] = 1;
                SaveData.powerC = 4;
            }
        } else {
            rect = new com.game.framework.core.math.Rectangle(3f, 5.6f, 1.8f, 1.8f);
            if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                if (SaveData.owned[1] != 0) {
                    if (SaveData.powerC != 1) SaveData.powerC = 1;
                    else SaveData.powerC = 0;
                    return;
                } else {
                    int tmp = SaveData.upgradeLevel;
                    // Tile 1 costs 500 and selects powerC value 1.
                    SaveData.upgradeLevel -= 500;
                    SaveData.owned[1] = 1;
                    SaveData.powerC = 1;
                }
            } else {
                rect = new com.game.framework.core.math.Rectangle(5f, 5.6f, 1.8f, 1.8f);
                if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                    if (SaveData.owned[2] != 0) {
                        if (SaveData.powerC != 2) SaveData.powerC = 2;
                        else SaveData.powerC = 0;
                        return;
                    } else {
                        int tmp = SaveData.upgradeLevel;
                        SaveData.upgradeLevel -= 700;
                        SaveData.owned[2] = 1;
                        SaveData.powerC = 2;
                    }
                } else {
                    rect = new com.game.framework.core.math.Rectangle(7f, 5.6f, 1.8f, 1.8f);
                    if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                        if (SaveData.owned[3] != 0) {
                            if (SaveData.powerC != 3) SaveData.powerC = 3;
                            else SaveData.powerC = 0;
                            return;
                        } else {
                            int tmp = SaveData.upgradeLevel;
                            SaveData.upgradeLevel -= 1000;
                            SaveData.owned[3] = 1;
                            SaveData.powerC = 3;
                        }
                    } else {
                        rect = new com.game.framework.core.math.Rectangle(9f, 5.6f, 1.8f, 1.8f);
                        // Tiles 4 to 6 (prices 1200, 1500 and 2000) form the powerD group with
                        // values 1, 2 and 3, and toggle the same way as the powerC tiles.
                        if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                            if (SaveData.owned[4] != 0) {
                                if (SaveData.powerD != 1) SaveData.powerD = 1;
                                else SaveData.powerD = 0;
                                return;
                            } else {
                                int tmp = SaveData.upgradeLevel;
                                SaveData.upgradeLevel -= 1200;
                                SaveData.owned[4] = 1;
                                SaveData.powerD = 1;
                            }
                        } else {
                            rect = new com.game.framework.core.math.Rectangle(1f, 3.6f, 1.8f, 1.8f);
                            if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                if (SaveData.owned[5] != 0) {
                                    if (SaveData.powerD != 2) SaveData.powerD = 2;
                                    else SaveData.powerD = 0;
                                    return;
                                } else {
                                    int tmp = SaveData.upgradeLevel;
                                    SaveData.upgradeLevel -= 1500;
                                    SaveData.owned[5] = 1;
                                    SaveData.powerD = 2;
                                }
                            } else {
                                rect = new com.game.framework.core.math.Rectangle(3f, 3.6f, 1.8f, 1.8f);
                                if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                    if (SaveData.owned[6] != 0) {
                                        if (SaveData.powerD != 3) SaveData.powerD = 3;
                                        else SaveData.powerD = 0;
                                        return;
                                    } else {
                                        int tmp = SaveData.upgradeLevel;
                                        SaveData.upgradeLevel -= 2000;
                                        SaveData.owned[6] = 1;
                                        SaveData.powerD = 3;
                                    }
                                } else {
                                    rect = new com.game.framework.core.math.Rectangle(5f, 3.6f, 1.8f, 1.8f);
                                    // Tiles 7 to 10 (prices 200, 500, 700 and 1000) form the
                                    // countB group with values 4, 1, 2 and 3.
                                    if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                        if (SaveData.owned[7] != 0) {
                                            if (SaveData.countB != 4) SaveData.countB = 4;
                                            else SaveData.countB = 0;
                                            return;
                                        } else {
                                            int tmp = SaveData.upgradeLevel;
                                            SaveData.upgradeLevel -= 200;
                                            SaveData.owned[7] = 1;
                                            SaveData.countB = 4;
                                        }
                                    } else {
                                        rect = new com.game.framework.core.math.Rectangle(7f, 3.6f, 1.8f, 1.8f);
                                        if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                            if (SaveData.owned[8] != 0) {
                                                if (SaveData.countB != 1) SaveData.countB = 1;
                                                else SaveData.countB = 0;
                                                return;
                                            } else {
                                                int tmp = SaveData.upgradeLevel;
                                                SaveData.upgradeLevel -= 500;
                                                SaveData.owned[8] = 1;
                                                SaveData.countB = 1;
                                            }
                                        } else {
                                            rect = new com.game.framework.core.math.Rectangle(9f, 3.6f, 1.8f, 1.8f);
                                            if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                                if (SaveData.owned[9] != 0) {
                                                    if (SaveData.countB != 2) SaveData.countB = 2;
                                                    else SaveData.countB = 0;
                                                    return;
                                                } else {
                                                    int tmp = SaveData.upgradeLevel;
                                                    SaveData.upgradeLevel -= 700;
                                                    SaveData.owned[9] = 1;
                                                    SaveData.countB = 2;
                                                }
                                            } else {
                                                rect = new com.game.framework.core.math.Rectangle(1f, 1.6f, 1.8f, 1.8f);
                                                if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                                    if (SaveData.owned[10] != 0) {
                                                        if (SaveData.countB != 3) SaveData.countB = 3;
                                                        else SaveData.countB = 0;
                                                        return;
                                                    } else {
                                                        int tmp = SaveData.upgradeLevel;
                                                        SaveData.upgradeLevel -= 1000;
                                                        SaveData.owned[10] = 1;
                                                        SaveData.countB = 3;
                                                    }
                                                } else {
                                                    rect = new com.game.framework.core.math.Rectangle(3f, 1.6f, 1.8f, 1.8f);
                                                    // Tiles 11 to 13 (prices 1200, 1500 and 2000) form
                                                    // the lastB group with values 1, 2 and 3.
                                                    if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                                        if (SaveData.owned[11] != 0) {
                                                            if (SaveData.lastB != 1) SaveData.lastB = 1;
                                                            else SaveData.lastB = 0;
                                                            return;
                                                        } else {
                                                            int tmp = SaveData.upgradeLevel;
                                                            SaveData.upgradeLevel -= 1200;
                                                            SaveData.owned[11] = 1;
                                                            SaveData.lastB = 1;
                                                        }
                                                    } else {
                                                        rect = new com.game.framework.core.math.Rectangle(5f, 1.6f, 1.8f, 1.8f);
                                                        if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                                            if (SaveData.owned[12] != 0) {
                                                                if (SaveData.lastB != 2) SaveData.lastB = 2;
                                                                else SaveData.lastB = 0;
                                                                return;
                                                            } else {
                                                                int tmp = SaveData.upgradeLevel;
                                                                SaveData.upgradeLevel -= 1500;
                                                                SaveData.owned[12] = 1;
                                                                SaveData.lastB = 2;
                                                            }
                                                        } else {
                                                            rect = new com.game.framework.core.math.Rectangle(7f, 1.6f, 1.8f, 1.8f);
                                                            if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                                                if (SaveData.owned[13] != 0) {
                                                                    if (SaveData.lastB != 3) SaveData.lastB = 3;
                                                                    else SaveData.lastB = 0;
                                                                    return;
                                                                } else {
                                                                    int tmp = SaveData.upgradeLevel;
                                                                    SaveData.upgradeLevel -= 2000;
                                                                    SaveData.owned[13] = 1;
                                                                    SaveData.lastB = 3;
                                                                }
                                                            } else {
                                                                rect = new com.game.framework.core.math.Rectangle(9f, 1.6f, 1.8f, 1.8f);
                                                                // Tile 14 (price 3000) is alone in its group: countA
                                                                // flips between 1 and 0. The test is written the
                                                                // other way round from the other tiles, but the
                                                                // outcome is the same, because a value of 1 goes to
                                                                // 0 and any other value goes to 1.
                                                                if (com.game.framework.core.math.OverlapTester.a(rect, xPos, yPos)) {
                                                                    if (SaveData.owned[14] != 0) {
                                                                        if (SaveData.countA == 1) SaveData.countA = 0;
                                                                        else SaveData.countA = 1;
                                                                        return;
                                                                    } else {
                                                                        int tmp = SaveData.upgradeLevel;
                                                                        SaveData.upgradeLevel -= 3000;
                                                                        SaveData.owned[14] = 1;
                                                                        SaveData.countA = 1;
                                                                    }
                                                                } else return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a purchase, since every toggle and a miss return earlier. The flash
        // starts at full opacity and then decays in update. The save runs after owned and the
        // selection are set, so both are written by the same call.
        flashAlpha = 1f;
        SaveData.saveShop(AssetLoader.game.d());
        AssetLoader.playSound(AssetLoader.clapsSound);
    }

    @Override
    public void backPressed() {
        // Only the request is recorded; update performs the screen change on its next call.
        pendingAction = 1;
    }

    @Override
    public void present(float delta) {

        // Draws in painter's order: the background, the balance, the hint line, the fifteen tiles,
        // the sparks, then up to three full-screen overlays. Each later quad is blended over the
        // earlier ones.
        try {
            gl = b.a();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            camera.a();
            // Standard alpha blending, which lets the quads drawn with an alpha argument below
            // (hint text, overlays, flash) show through by that amount.
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            renderer.a(AssetLoader.myItemsSheet);

            renderer.a(6f, 4f, 14f, 9f, AssetLoader.backButton);

            renderer.a(6f, 0.5f, 12f, 1f, AssetLoader.arrowIcon);
            renderer.a(6f, 7.7f, 12f, 0.6f, AssetLoader.arrowIcon);
            // Centres the balance on x 6 from its digit count. Example: 1250 has 4 digits, so the
            // text starts at 6 - 4 * 0.165 = 5.34 and the icon sits 0.35 to its left at 4.99.
            renderer.a(6f - ("" + SaveData.upgradeLevel).length() * 0.165f - 0.35f, 7.7f,
                    0.32f, 0.4f, AssetLoader.radioOn);
            AssetLoader.textFont.a(renderer, "" + SaveData.upgradeLevel,
                    6f - ("" + SaveData.upgradeLevel).length() * 0.165f, 7.71f, 0.264f, 0.4f);

            // The two hints alternate: in phase 1 the first is drawn at textAlpha, which falls
            // from 1 to 0; in phase 0 the second is drawn at 1 - textAlpha, which also falls from
            // 1 to 0 as textAlpha rises. Each hint therefore appears at full opacity and fades
            // out. Both are centred on x 6.05 with 0.33-wide glyphs: 27 characters start at 6.05 -
            // 4.455 = 1.595, and 31 characters start at 0.935.
            if (textPhase == 1f) {
                String text = "EVERY 50 RUNS EARN 50 COINS";
                AssetLoader.textFont.a(renderer, text, 6.05f - text.length() * 0.165f, 0.5f, 0.33f, 0.5f, textAlpha);
            } else {
                String text = "EVERY 100 RUNS EARN BONUS COINS";
                AssetLoader.textFont.a(renderer, text, 6.05f - text.length() * 0.165f, 0.5f, 0.33f, 0.5f, 1f - textAlpha);
            }

            // Every tile repeats one pattern: a header picture, a frame, a small marker, then
            // either a selected or an unselected icon if the tile is owned, or its price text if
            // it is not. The draw positions match the rectangles in handleTap column for column (x
            // 1, 3, 5, 7, 9) and row for row, so moving a tile means editing both methods.
            renderer.a(1.8f, 6.7f, 0.8f, 0.4f, AssetLoader.tabOne);
            renderer.a(1.82f, 5.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(1.33f, 5.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            // handleTap only ever stores 1 into owned, so this == 1 test agrees with its != 0 test
            // for the values this class writes. The homeIcon marks the tile whose value the group
            // field currently holds.
            if (SaveData.owned[0] == 1) {
                if (SaveData.powerC == 4)
                    renderer.a(1.92f, 5.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(1.92f, 5.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  50 ", 1.31f, 5.8f, 0.2f, 0.3f);

            renderer.a(3.8f, 6.7f, 0.8f, 0.4f, AssetLoader.tabTwo);
            renderer.a(3.82f, 5.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(3.33f, 5.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[1] == 1) {
                if (SaveData.powerC == 1)
                    renderer.a(3.92f, 5.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(3.92f, 5.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  500", 3.31f, 5.8f, 0.2f, 0.3f);

            renderer.a(5.8f, 6.7f, 0.8f, 0.4f, AssetLoader.tabThree);
            renderer.a(5.82f, 5.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(5.33f, 5.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[2] == 1) {
                if (SaveData.powerC == 2)
                    renderer.a(5.92f, 5.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(5.92f, 5.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  700", 5.31f, 5.8f, 0.2f, 0.3f);

            renderer.a(7.8f, 6.7f, 0.8f, 0.4f, AssetLoader.tabFour);
            renderer.a(7.82f, 5.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(7.33f, 5.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[3] == 1) {
                if (SaveData.powerC == 3)
                    renderer.a(7.92f, 5.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(7.92f, 5.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  1000", 7.31f, 5.8f, 0.2f, 0.3f);

            // This header uses the overload with an extra 45 argument, as do the next two tile
            // headers; the lastB tiles further down pass -10 instead.
            renderer.a(9.4f, 7.0f, 0.22f, 2.0f, 45f, AssetLoader.sliderTrackLeft);
            renderer.a(9.82f, 5.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(9.33f, 5.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[4] == 1) {
                if (SaveData.powerD == 1)
                    renderer.a(9.92f, 5.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(9.92f, 5.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  1200", 9.31f, 5.8f, 0.2f, 0.3f);

            renderer.a(1.4f, 5.0f, 0.22f, 2.0f, 45f, AssetLoader.sliderTrackMiddle);
            renderer.a(1.82f, 3.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(1.33f, 3.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[5] == 1) {
                if (SaveData.powerD == 2)
                    renderer.a(1.92f, 3.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(1.92f, 3.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  1500", 1.31f, 3.8f, 0.2f, 0.3f);

            renderer.a(3.4f, 5.0f, 0.22f, 2.0f, 45f, AssetLoader.sliderTrackRight);
            renderer.a(3.82f, 3.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(3.33f, 3.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[6] == 1) {
                if (SaveData.powerD == 3)
                    renderer.a(3.92f, 3.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(3.92f, 3.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  2000", 3.31f, 3.8f, 0.2f, 0.3f);

            // The countB tiles add a small coinIcon beside their header; the tile positions
            // otherwise follow the same column and row steps as above.
            renderer.a(5.8f, 4.7f, 0.8f, 0.4f, AssetLoader.tabOne);
            renderer.a(6.1f, 4.36f, 0.15f, 0.16f, AssetLoader.coinIcon);
            renderer.a(5.82f, 3.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(5.33f, 3.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[7] == 1) {
                if (SaveData.countB == 4)
                    renderer.a(5.92f, 3.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(5.92f, 3.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  200 ", 5.31f, 3.8f, 0.2f, 0.3f);

            renderer.a(7.8f, 4.7f, 0.8f, 0.4f, AssetLoader.tabTwo);
            renderer.a(8.1f, 4.36f, 0.15f, 0.16f, AssetLoader.coinIcon);
            renderer.a(7.82f, 3.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(7.33f, 3.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[8] == 1) {
                if (SaveData.countB == 1)
                    renderer.a(7.92f, 3.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(7.92f, 3.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  500", 7.31f, 3.8f, 0.2f, 0.3f);

            renderer.a(9.8f, 4.7f, 0.8f, 0.4f, AssetLoader.tabThree);
            renderer.a(10.1f, 4.36f, 0.15f, 0.16f, AssetLoader.coinIcon);
            renderer.a(9.82f, 3.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(9.33f, 3.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[9] == 1) {
                if (SaveData.countB == 2)
                    renderer.a(9.92f, 3.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(9.92f, 3.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  700", 9.31f, 3.8f, 0.2f, 0.3f);

            renderer.a(1.8f, 2.7f, 0.8f, 0.4f, AssetLoader.tabFour);
            renderer.a(2.1f, 2.36f, 0.15f, 0.16f, AssetLoader.coinIcon);
            renderer.a(1.82f, 1.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(1.33f, 1.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[10] == 1) {
                if (SaveData.countB == 3)
                    renderer.a(1.92f, 1.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(1.92f, 1.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  1000", 1.31f, 1.8f, 0.2f, 0.3f);

            renderer.a(3.8f, 2.7f, 0.8f, 0.4f, -10f, AssetLoader.optionRight);
            renderer.a(4.1f, 2.32f, 0.15f, 0.16f, AssetLoader.coinIcon);
            renderer.a(3.82f, 1.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(3.33f, 1.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[11] == 1) {
                if (SaveData.lastB == 1)
                    renderer.a(3.92f, 1.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(3.92f, 1.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  1200", 3.31f, 1.8f, 0.2f, 0.3f);

            renderer.a(5.8f, 2.7f, 0.8f, 0.4f, -10f, AssetLoader.toggleOff);
            renderer.a(6.1f, 2.32f, 0.15f, 0.16f, AssetLoader.coinIcon);
            renderer.a(5.82f, 1.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(5.33f, 1.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[12] == 1) {
                if (SaveData.lastB == 2)
                    renderer.a(5.92f, 1.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(5.92f, 1.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  1500", 5.31f, 1.8f, 0.2f, 0.3f);

            renderer.a(7.8f, 2.7f, 0.8f, 0.4f, -10f, AssetLoader.optionLeft);
            renderer.a(8.1f, 2.32f, 0.15f, 0.16f, AssetLoader.coinIcon);
            renderer.a(7.82f, 1.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(7.33f, 1.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[13] == 1) {
                if (SaveData.lastB == 3)
                    renderer.a(7.92f, 1.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(7.92f, 1.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  2000", 7.31f, 1.8f, 0.2f, 0.3f);

            // The last tile has only a larger coinIcon as its header, and its owned state is read
            // from countA.
            renderer.a(9.8f, 2.65f, 0.4f, 0.5f, AssetLoader.coinIcon);
            renderer.a(9.82f, 1.8f, 1.4f, 0.54f, AssetLoader.arrowIcon);
            renderer.a(9.33f, 1.8f, 0.2f, 0.25f, AssetLoader.radioOn);
            if (SaveData.owned[14] == 1) {
                if (SaveData.countA == 1)
                    renderer.a(9.92f, 1.8f, 0.48f, 0.6f, AssetLoader.homeIcon);
                else renderer.a(9.92f, 1.8f, 0.48f, 0.6f, AssetLoader.settingsIcon);
            } else AssetLoader.textFont.a(renderer, "  3000", 9.31f, 1.8f, 0.2f, 0.3f);

            // Sparks are drawn only while a sparkler's state is nonzero, with one quad for each of
            // its first count positions.
            if (sparksLeft.state != 0) {
                for (index = 0; index < sparksLeft.count; index++)
                    renderer.a(sparksLeft.positions[index].x, sparksLeft.positions[index].y,
                            0.28f, 0.26f, 45f, AssetLoader.sparkIcon);
            }

            if (sparksRight.state != 0) {
                for (index = 0; index < sparksRight.count; index++)
                    renderer.a(sparksRight.positions[index].x, sparksRight.positions[index].y,
                            0.28f, 0.26f, 45f, AssetLoader.sparkIcon);
            }

            // A nonzero SaveData.scoreMultiplier is passed as the last argument of a 13 by 9 quad
            // centred on (6, 4); a value of 0 skips the quad entirely.
            if (SaveData.scoreMultiplier != 0f) {
                renderer.a(6f, 4f, 13f, 9f, AssetLoader.arrowIcon, SaveData.scoreMultiplier);
            }

            // Drawn after the tiles and sparks so that it covers them.
            if (fade.state != 0) {
                renderer.a(6f, 4f, 14f, 9f, AssetLoader.arrowIcon, fade.position);
            }

            // The flash panel and its message share flashAlpha, so both fade together over about
            // 3.3 seconds after a purchase.
            if (flashAlpha > 0f) {
                renderer.a(6f, 4f, 14f, 9f, AssetLoader.backButton, flashAlpha);
                // Centres the message on x 6.25 with 0.75-wide glyphs: "CONGRATS" has 8
                // characters, giving 8 * 0.375 = 3 and a start at x 3.25.
                float length = message.length() * 0.375f;
                AssetLoader.digitFont.a(renderer, message, 6.25f - length, 4f, 0.75f, 1.25f, flashAlpha);
            }

            renderer.a();
            GLES10.glDisable(GLES10.GL_BLEND);
        } catch (Exception exc) {
            // Blending is turned off on the error path as well, and the exception is logged under
            // the screen's tag instead of being thrown out of present.
            GLES10.glDisable(GLES10.GL_BLEND);
            Log.e("UpgradeScreen", "Rendering failed", exc);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
