package com.bravevan.stonethrowblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;

/**
 * The game's textures, fonts, sounds and music, and the activity that loaded them. The menus
 * read the same objects under the names of AssetLoader (the sheet as myItemsSheet, the dark
 * panel as scorePanel).
 */
public class Assets {
	public static GLGameActivity activity;
	public static boolean soundsLoaded = false;

	public static Texture lsItems;
	public static TextureRegion splashLogo;
	public static Texture atlas, myItemsSheet;
	public static TextRenderer textFont, scoreFont;
	public static Music music, gameMusic, menuMusic;
	public static Sound clickSound, recordSound, pretapSound, throwSound, hitSound;

	public static TextureRegion titleImage, panel, scorePanel, overlay, menuIcon, basicCap, blueCap, goldCap;
	public static TextureRegion dot, filledDot, rightIcon, leftIcon, trendArrow, trophy, scoreBox, cupIcon;
	public static TextureRegion progressRunner, progressMarker, newBestBadge, soundToggle, optionUp, optionDown;
	public static TextureRegion tabOne, optionMiddle, cornerPlate, onlinePlate, cornerIcon, tabThree, tabFour;
	public static TextureRegion particleSprite, backdrop, menuPanel, menuPanelSide;
	public static TextureRegion stoneSprite, targetSprite, ground, sky;

	/** First surface, on the GL thread: the splash sheet. */
	public static void load(GLGameActivity game) {
		activity = game;
		lsItems = new Texture(game, "lsitems.png", 1, 1);
		lsItems.load();
		splashLogo = new TextureRegion(lsItems, 100, 266, 40, 40);
	}

	/** Sounds and music, on a background thread; the splash waits for soundsLoaded. */
	public static void loadRemaining(GLGameActivity game) {
		music = game.getAudio().newMusic("music.ogg");
		music.setLooping(true);
		gameMusic = music;
		menuMusic = music;
		clickSound = game.getAudio().newSound("click.ogg", 1);
		recordSound = game.getAudio().newSound("crowdcheer.ogg", 2);
		pretapSound = game.getAudio().newSound("pretap.ogg", 1);
		throwSound = game.getAudio().newSound("stone.ogg", 1);
		hitSound = game.getAudio().newSound("knock.ogg", 2);
		soundsLoaded = true;
	}

	/** The sprite sheet, on the GL thread, once the sounds are in. */
	public static void loadSprites() {
		atlas = new Texture(activity, "myitemss.png", 1, 1);
		atlas.load();
		myItemsSheet = atlas;
		textFont = new TextRenderer(atlas, 256, 256, 16, 16, 24);
		scoreFont = new TextRenderer(atlas, 0, 256, 16, 16, 24);
		titleImage = new TextureRegion(atlas, 0, 0, 256, 128);
		panel = new TextureRegion(atlas, 256, 0, 16, 16);
		overlay = new TextureRegion(atlas, 272, 0, 16, 16);
		menuIcon = new TextureRegion(atlas, 288, 0, 32, 32);
		basicCap = new TextureRegion(atlas, 320, 0, 32, 16);
		blueCap = new TextureRegion(atlas, 352, 0, 32, 16);
		goldCap = new TextureRegion(atlas, 384, 0, 32, 16);
		dot = new TextureRegion(atlas, 416, 0, 16, 16);
		filledDot = new TextureRegion(atlas, 432, 0, 16, 16);
		rightIcon = new TextureRegion(atlas, 448, 0, 32, 32);
		leftIcon = new TextureRegion(atlas, 480, 0, 32, 32);
		trendArrow = new TextureRegion(atlas, 256, 16, 16, 16);
		trophy = new TextureRegion(atlas, 320, 16, 64, 80);
		scoreBox = new TextureRegion(atlas, 384, 16, 64, 64);
		cupIcon = new TextureRegion(atlas, 448, 32, 32, 48);
		progressRunner = new TextureRegion(atlas, 480, 32, 16, 48);
		progressMarker = new TextureRegion(atlas, 496, 32, 8, 48);
		newBestBadge = new TextureRegion(atlas, 0, 128, 96, 32);
		soundToggle = new TextureRegion(atlas, 96, 128, 64, 48);
		optionUp = new TextureRegion(atlas, 160, 128, 48, 64);
		optionDown = new TextureRegion(atlas, 208, 128, 48, 64);
		tabOne = new TextureRegion(atlas, 256, 128, 48, 64);
		optionMiddle = new TextureRegion(atlas, 304, 128, 48, 64);
		cornerPlate = new TextureRegion(atlas, 352, 128, 48, 48);
		onlinePlate = new TextureRegion(atlas, 400, 128, 48, 48);
		cornerIcon = new TextureRegion(atlas, 448, 128, 32, 40);
		tabThree = new TextureRegion(atlas, 480, 128, 32, 40);
		tabFour = new TextureRegion(atlas, 0, 160, 32, 40);
		particleSprite = new TextureRegion(atlas, 32, 160, 16, 16);
		backdrop = new TextureRegion(atlas, 48, 160, 64, 48);
		menuPanel = new TextureRegion(atlas, 112, 176, 128, 64);
		menuPanelSide = new TextureRegion(atlas, 240, 192, 128, 32);
		stoneSprite = new TextureRegion(atlas, 368, 192, 32, 32);
		targetSprite = new TextureRegion(atlas, 400, 176, 48, 48);
		ground = new TextureRegion(atlas, 448, 176, 32, 32);
		sky = new TextureRegion(atlas, 480, 176, 32, 32);
		scorePanel = panel;
	}

	/** A surface made again: the textures come back by themselves, the music goes on. */
	public static void reload() {
		if (SaveManager.musicEnabled && music != null)
			music.play();
	}

	/** Plays at full volume while sound is on. */
	public static void playSound(Sound sound) {
		if (SaveManager.soundEnabled)
			sound.play(1);
	}

	public static void release() {
		if (music != null)
			music.stop();
		exitGame();
	}

	/** Back to the hub, which is still below this activity. */
	public static void exitGame() {
		activity.finish();
	}
}
