/*
 * Static holder for the hub's graphics and audio. Each loader builds a Texture from an asset file,
 * loads it, and cuts fixed pixel rectangles from it into public TextureRegion or TextRenderer
 * fields that drawing code reads directly. Every field stays null until its loader has run, so a
 * sheet must be loaded before anything draws from it. loadListItems also stores the activity that
 * exitGame later finishes, and playSound checks SaveManager.soundEnabled before it plays.
 */
package com.bravevan.allblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;

/**
 * The hub's textures, fonts, sounds and music. MainActivity loads the splash sheet and the sounds
 * on the first surface; SplashScreen then calls loadSprites for the hub and About sheets.
 */
public class Assets {
    /**
     * Set only by loadListItems, so exitGame depends on that loader having run first.
     */
    public static GLGameActivity gameContext;
    /**
     * Becomes true only at the end of loadSounds, after both audio objects exist, and nothing here
     * sets it back.
     */
    public static boolean soundsLoaded = false;

    public static Texture sheetListItems;
    public static TextureRegion listItemSlot;
    public static TextureRegion listItemPanel;

    public static Texture myItemsSheet;
    public static TextureRegion pin;
    public static TextureRegion tinyMark;
    public static TextureRegion footerBar;
    public static TextureRegion closeCross;
    public static TextureRegion optionMiddle;
    public static TextureRegion optionLeft;
    public static TextRenderer animFrames1;
    public static TextRenderer animFrames2;
    public static TextRenderer scoreBadge;

    public static Texture sheetIcons;
    public static TextureRegion iconCard1, iconCard2, iconCard3, iconCard4, iconCard5;
    public static TextureRegion iconCard6, iconCard7, iconCard8, iconCard9, iconCard10;
    public static TextureRegion flashOverlay;

    public static Music musicTrack;
    public static Sound clickSound;

    /** The splash sheet, drawn before loadSprites has run. */
    public static void loadListItems(GLGameActivity game) {
        gameContext = game;
        sheetListItems = new Texture(game, "lsitems.png", 1, 1);
        sheetListItems.load();
        listItemSlot = new TextureRegion(sheetListItems, 100, 266, 40, 40);
        listItemPanel = new TextureRegion(sheetListItems, 48, 12, 400, 226);
    }

    public static void loadSounds(GLGameActivity game) {
        musicTrack = game.getAudio().newMusic("music.ogg");
        // Looping makes the track repeat until something pauses it.
        musicTrack.setLooping(true);
        clickSound = game.getAudio().newSound("click.ogg", 1);
        // Set last, so a reader that sees true can rely on musicTrack and clickSound being
        // non-null.
        soundsLoaded = true;
    }

    public static void loadSprites(GLGameActivity game) {
        myItemsSheet = new Texture(game, "myitems.png", 1, 1);
        myItemsSheet.load();
        pin = new TextureRegion(myItemsSheet, 0, 0, 64, 64);
        tinyMark = new TextureRegion(myItemsSheet, 64, 0, 32, 32);
        footerBar = new TextureRegion(myItemsSheet, 96, 0, 128, 64);
        closeCross = new TextureRegion(myItemsSheet, 224, 0, 16, 16);
        optionMiddle = new TextureRegion(myItemsSheet, 256, 0, 64, 64);
        optionLeft = new TextureRegion(myItemsSheet, 320, 0, 128, 16);
        animFrames1 = new TextRenderer(myItemsSheet, 0, 64, 16, 16, 24);
        animFrames2 = new TextRenderer(myItemsSheet, 256, 64, 16, 16, 24);
        // Plain reference assignment: scoreBadge is the same object as animFrames1, not a second
        // renderer.
        scoreBadge = animFrames1;

        sheetIcons = new Texture(game, "icons.png", 1, 1);
        sheetIcons.load();
        // The ten cards form a grid of 90 by 100 cells, five per row: x steps 0, 90, 180, 270, 360
        // and rows sit at y 0 and 100. For example, iconCard7 is the second cell of the second
        // row, at (90, 100).
        iconCard1 = new TextureRegion(sheetIcons, 0, 0, 90, 100);
        iconCard2 = new TextureRegion(sheetIcons, 90, 0, 90, 100);
        iconCard3 = new TextureRegion(sheetIcons, 180, 0, 90, 100);
        iconCard4 = new TextureRegion(sheetIcons, 270, 0, 90, 100);
        iconCard5 = new TextureRegion(sheetIcons, 360, 0, 90, 100);
        iconCard6 = new TextureRegion(sheetIcons, 0, 100, 90, 100);
        iconCard7 = new TextureRegion(sheetIcons, 90, 100, 90, 100);
        iconCard8 = new TextureRegion(sheetIcons, 180, 100, 90, 100);
        iconCard9 = new TextureRegion(sheetIcons, 270, 100, 90, 100);
        iconCard10 = new TextureRegion(sheetIcons, 360, 100, 90, 100);
        // Starts at x 450, which is just right of the fifth card column (360 + 90).
        flashOverlay = new TextureRegion(sheetIcons, 450, 0, 32, 32);
    }

    /** Plays at full volume while sound is on. */
    public static void playSound(Sound sound) {
        // The 1 is the volume passed to the framework, and nothing plays while sound is switched
        // off.
        if (SaveManager.soundEnabled) sound.play(1);
    }

    public static void exitGame() {
        gameContext.finish();
    }
}
