/*
 * Holds the game's textures, font, sounds and music as statics that the screens read once
 * MainActivity has called load on the first surface. load stores the activity in game and loads
 * the single sheet. It cuts each region from that sheet as a pixel rectangle and builds one text
 * renderer shared under three names. It then creates the sounds and the looping music through the
 * activity's audio. playSound and exitGame both rely on load having run, since they use its sounds
 * and its stored game.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;

/**
 * The game's sheet, fonts, sounds and music, loaded by MainActivity on the first surface. Screens
 * reach the activity through it as game; AssetLoader is this holder under its other name.
 */
public class Assets {
	/**
	 * Set by load. exitGame calls through it, so exitGame needs load to have run first.
	 */
	public static GLGameActivity game;

	/**
	 * The one sheet every region below is cut from. Its load call runs before any region is built.
	 */
	public static Texture myItemsSheet;
	public static TextureRegion solidRect, darkRect, backButton, inviteButton, optionsBackground, courtBackdrop;
	public static TextureRegion logo, shopIcon, settingsIcon, leaderboardIcon, cornerIcon, newBestBadge;
	public static TextureRegion scorePanel, trophy, buttonBackground, menuPanel, moreGamesButton, soundButton;
	public static TextureRegion musicOnButton, musicOffButton, infoIcon, darkModeOffIcon, optionLeft, optionUp;
	public static TextureRegion toggleOff, coinIcon, ballIcon, ballIconDone, windArrow, arrow;
	public static TextureRegion cup, cap, blueCap, goldCap, trackPlayer, trackFlag;
	public static TextureRegion playIconLarge, itemsSheet, tabThree, sliderDotMiddle, sliderDotLeft, tabFour;
	public static TextureRegion teamPanel, teamPanelSide, teamPanelTop, levelTileThree, levelTileFour, levelTileOne;
	public static TextureRegion levelTileTwo, menuDividerSide, sliderDotRight, flagAB, trailDot, particleTexture;
	public static TextureRegion optionDown, tabOne, tabTwo;
	// The options screen's particle is the game's.
	public static TextureRegion particleSprite;
	/**
	 * One TextRenderer under three names: load points lobbyPanel and itemsFrame at the digits
	 * object, so all three share its state.
	 */
	public static TextRenderer digits, lobbyPanel, itemsFrame;

	/**
	 * Each sound is created with newSound(name, 1). Play goes through playSound so that the
	 * settings flag can mute it.
	 */
	public static Sound bounceSound, clickSound, coinSound, errorSound;
	public static Sound startSound, endSound, cheerSound, firstScoreSound, throwSound;
	public static Music music;

	/**
	 * MainActivity calls this after setGL, once per activity, because of its loaded flag. A second
	 * call would build every object again.
	 */
	public static void load(GLGameActivity activity) {
		game = activity;
		myItemsSheet = new Texture(activity, "myitemsbb.png", 1, 1);
		myItemsSheet.load();
		// Regions are (x, y, width, height) in sheet pixels, laid out in rows. Within a row each
		// one starts where the last ended: darkRect is at x 16 because solidRect is 16 wide, and
		// inviteButton is at 48 = 32 + 16.
		solidRect = new TextureRegion(myItemsSheet, 0, 0, 16, 16);
		darkRect = new TextureRegion(myItemsSheet, 16, 0, 16, 16);
		backButton = new TextureRegion(myItemsSheet, 32, 0, 16, 16);
		inviteButton = new TextureRegion(myItemsSheet, 48, 0, 48, 32);
		optionsBackground = new TextureRegion(myItemsSheet, 96, 0, 48, 32);
		courtBackdrop = new TextureRegion(myItemsSheet, 144, 0, 100, 54);
		logo = new TextureRegion(myItemsSheet, 244, 0, 140, 80);
		shopIcon = new TextureRegion(myItemsSheet, 384, 0, 42, 50);
		settingsIcon = new TextureRegion(myItemsSheet, 426, 0, 26, 28);
		leaderboardIcon = new TextureRegion(myItemsSheet, 452, 0, 34, 26);
		cornerIcon = new TextureRegion(myItemsSheet, 486, 0, 20, 21);
		// The second row starts at y 80 because logo, the tallest region in the first row, is 80
		// high from y 0.
		newBestBadge = new TextureRegion(myItemsSheet, 0, 80, 80, 27);
		scorePanel = new TextureRegion(myItemsSheet, 80, 80, 76, 80);
		trophy = new TextureRegion(myItemsSheet, 156, 80, 85, 100);
		buttonBackground = new TextureRegion(myItemsSheet, 241, 80, 82, 56);
		menuPanel = new TextureRegion(myItemsSheet, 323, 80, 65, 14);
		moreGamesButton = new TextureRegion(myItemsSheet, 388, 80, 24, 30);
		soundButton = new TextureRegion(myItemsSheet, 412, 80, 24, 30);
		musicOnButton = new TextureRegion(myItemsSheet, 436, 80, 24, 30);
		musicOffButton = new TextureRegion(myItemsSheet, 460, 80, 24, 30);
		infoIcon = new TextureRegion(myItemsSheet, 484, 80, 8, 10);
		darkModeOffIcon = new TextureRegion(myItemsSheet, 492, 80, 8, 10);
		// The third row starts at y 180: trophy begins at y 80 and is 100 high.
		optionLeft = new TextureRegion(myItemsSheet, 0, 180, 20, 24);
		optionUp = new TextureRegion(myItemsSheet, 20, 180, 20, 24);
		toggleOff = new TextureRegion(myItemsSheet, 40, 180, 16, 20);
		coinIcon = new TextureRegion(myItemsSheet, 56, 180, 22, 24);
		ballIcon = new TextureRegion(myItemsSheet, 78, 180, 20, 24);
		ballIconDone = new TextureRegion(myItemsSheet, 98, 180, 20, 24);
		windArrow = new TextureRegion(myItemsSheet, 118, 180, 24, 32);
		arrow = new TextureRegion(myItemsSheet, 142, 180, 24, 30);
		cup = new TextureRegion(myItemsSheet, 166, 180, 25, 30);
		cap = new TextureRegion(myItemsSheet, 191, 180, 40, 20);
		blueCap = new TextureRegion(myItemsSheet, 231, 180, 40, 20);
		goldCap = new TextureRegion(myItemsSheet, 271, 180, 40, 20);
		trackPlayer = new TextureRegion(myItemsSheet, 311, 180, 19, 50);
		trackFlag = new TextureRegion(myItemsSheet, 330, 180, 8, 45);
		playIconLarge = new TextureRegion(myItemsSheet, 338, 180, 24, 64);
		itemsSheet = new TextureRegion(myItemsSheet, 362, 180, 8, 44);
		tabThree = new TextureRegion(myItemsSheet, 370, 180, 30, 36);
		sliderDotMiddle = new TextureRegion(myItemsSheet, 400, 180, 30, 36);
		sliderDotLeft = new TextureRegion(myItemsSheet, 430, 180, 30, 36);
		tabFour = new TextureRegion(myItemsSheet, 460, 180, 30, 36);
		teamPanel = new TextureRegion(myItemsSheet, 490, 180, 22, 14);
		// teamPanel ends at x 512 (490 + 22), so the fourth row restarts at x 0. It sits at y 244,
		// which is 180 plus playIconLarge's height of 64.
		teamPanelSide = new TextureRegion(myItemsSheet, 0, 244, 22, 14);
		teamPanelTop = new TextureRegion(myItemsSheet, 22, 244, 22, 14);
		levelTileThree = new TextureRegion(myItemsSheet, 44, 244, 22, 14);
		levelTileFour = new TextureRegion(myItemsSheet, 66, 244, 22, 14);
		levelTileOne = new TextureRegion(myItemsSheet, 88, 244, 46, 24);
		levelTileTwo = new TextureRegion(myItemsSheet, 134, 244, 46, 24);
		menuDividerSide = new TextureRegion(myItemsSheet, 180, 244, 46, 24);
		sliderDotRight = new TextureRegion(myItemsSheet, 226, 244, 36, 20);
		flagAB = new TextureRegion(myItemsSheet, 262, 244, 54, 30);
		trailDot = new TextureRegion(myItemsSheet, 316, 244, 8, 8);
		particleTexture = new TextureRegion(myItemsSheet, 324, 244, 8, 8);
		optionDown = new TextureRegion(myItemsSheet, 332, 244, 16, 60);
		tabOne = new TextureRegion(myItemsSheet, 348, 244, 24, 20);
		tabTwo = new TextureRegion(myItemsSheet, 372, 244, 24, 20);
		// The glyphs start at y 304 because optionDown, 60 high from y 244, ends there.
		digits = new TextRenderer(myItemsSheet, 0, 304, 16, 16, 24);
		// particleSprite and particleTexture are the same region object, not two copies.
		particleSprite = particleTexture;
		lobbyPanel = digits;
		itemsFrame = digits;

		bounceSound = activity.getAudio().newSound("bbbounce.ogg", 1);
		clickSound = activity.getAudio().newSound("bbclick.ogg", 1);
		coinSound = activity.getAudio().newSound("bbcoins.ogg", 1);
		errorSound = activity.getAudio().newSound("bberror.ogg", 1);
		startSound = activity.getAudio().newSound("bbstart.ogg", 1);
		endSound = activity.getAudio().newSound("bbend.ogg", 1);
		cheerSound = activity.getAudio().newSound("bbcheer.ogg", 1);
		firstScoreSound = activity.getAudio().newSound("bbfirst.ogg", 1);
		throwSound = activity.getAudio().newSound("bbthrow.ogg", 1);
		// The music is only created and set to loop here. MainActivity starts it when soundOn is
		// set.
		music = activity.getAudio().newMusic("bbmusic.ogg");
		music.setLooping(true);
	}

	/** Sound effects follow the musicOn flag, which the hub keeps as its sound setting. */
	public static void playSound(Sound sound) {
		if (GameSettings.musicOn) sound.play(1);
	}

	/**
	 * Same gate as the other playSound, but the caller's volume is passed through.
	 */
	public static void playSound(Sound sound, float volume) {
		if (GameSettings.musicOn) sound.play(volume);
	}

	/** Ends the game loop and finishes the activity, which returns to the hub. */
	public static void exitGame() {
		game.prepareExit();
		game.finish();
	}
}
