/*
 * Holds the game's images, sounds and music as static fields. The loaders fill them by cutting
 * fixed rectangles from two sprite sheets and by opening audio files through the activity's audio
 * object. The order of calls matters: loadSounds creates myItemsSheet without loading it, so it
 * must run before loadSprites, which loads that sheet and slices it. loadListItems creates and
 * loads the second sheet and records the activity that exitGame later finishes. startMusic
 * dereferences both sheets, and the play helpers check SaveData flags on every call.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.gl.GLGameActivity;

public class BadmintonAssets {
	public static TextureRegion cursorIcon;
	public static TextureRegion scoreboardPanel;
	public static TextureRegion serveIndicator;
	public static TextureRegion dotMarker;
	public static TextureRegion tabButton1;
	public static TextureRegion tabButton2;
	public static TextureRegion tabButton3;
	public static TextureRegion toggleOn;
	public static TextureRegion resultPanel;
	public static TextureRegion startButton;

	public static TextureRegion pauseButton;
	public static TextureRegion courtPanel;
	public static TextureRegion playerPortrait;
	public static TextureRegion menuOptionTop;
	public static TextureRegion menuOptionMiddle;
	public static TextureRegion menuOptionLeft;
	public static TextureRegion hudIcon1;
	public static TextureRegion hudIcon2;
	public static TextureRegion hudIcon3;
	public static TextureRegion levelButton1;
	public static TextureRegion levelButton2;
	public static TextureRegion levelButton3;
	public static TextureRegion levelButton4;
	public static TextureRegion muteIcon;
	public static TextureRegion leftArrowButton;
	public static TextureRegion rightArrowButton ;
	/**
	 * Created in loadSounds but loaded in loadSprites, so between those two calls it exists
	 * unloaded. Nearly every region below is cut from it.
	 */
	public static Texture myItemsSheet;

	public static TextureRegion playerCardRight;
	public static TextureRegion netPost;
	public static TextureRegion lineMarker;
	public static TextureRegion poleImage;
	/**
	 * Both TextRenderer fields are built on myItemsSheet in loadSprites, so they stay null until
	 * that method has run.
	 */
	public static TextRenderer shuttleAnimation;
	public static TextRenderer playerAnimation;
	public static Music backgroundMusic;
	public static Sound preTapSound;
	public static Sound arrowSound;
	public static Sound arrowHitSound;
	public static Sound whistleOverSound;
	public static Sound whistleStartSound;
	public static Sound crowdCheerSound;
	public static Sound ballTapSound;
	public static Sound knockSound;
	public static Sound ballerSound;
	/**
	 * Assigned only by loadListItems; loadSounds and loadSprites receive an activity too but do
	 * not store it, so exitGame depends on loadListItems having run.
	 */
	public static GLGameActivity game;
	/**
	 * Set to true as the last step of loadSounds, so it stays false if any earlier audio call in
	 * that method throws.
	 */
	public static Boolean soundsLoaded = false;
	static String statusText = "";

	static float uiScaleX = 1.0f;
	static float uiScaleY = 1.0f;

	public static TextureRegion shopItem1;
	public static TextureRegion shopItem6;
	public static TextureRegion shopItem2;
	public static TextureRegion shopItem5;
	public static TextureRegion shopItem3;
	public static TextureRegion shopItem4;
	public static TextureRegion sliderTrack;
	public static TextureRegion sliderKnobTop;
	public static TextureRegion sliderKnobBottom;
	public static TextureRegion powerButton1;
	public static TextureRegion powerButton2;
	public static TextureRegion powerButton3;
	public static TextureRegion powerButton4;
	public static TextureRegion playButton;
	public static TextureRegion titleLogo;
	public static TextureRegion mascotImage;
	public static TextureRegion optionNext;
	public static TextureRegion optionNextAlt;
	public static TextureRegion optionPrev;
	public static TextureRegion courtMarker;
	/**
	 * Created and loaded in one step by loadListItems, unlike myItemsSheet, whose creation and
	 * loading are split across two methods.
	 */
	public static Texture listItemsSheet;
	public static TextureRegion listItemSelector;
	public static TextureRegion listPanel;
	public static TextureRegion sidePanelLeft;
	public static TextureRegion sidePanelRight;
	public static TextureRegion playerCardLeft;
	public static TextureRegion playerOne;
	public static TextureRegion playerTwo;
	public static TextureRegion netPole;
	public static TextureRegion scorePanel;
	public static TextureRegion serveTarget;
	public static TextureRegion scoreboardBackground;
	public static TextureRegion toggleOnSmall;
	public static TextureRegion toggleOff;
	public static TextureRegion resultBanner;
	public static TextureRegion pauseMenuButtonA;
	public static TextureRegion pauseMenuButtonB;
	public static TextureRegion hintIcon;

	public static TextureRegion ballImage;
	public static TextureRegion racketImage;
	public static TextureRegion shuttlecockImage;
	public static TextureRegion playerHero;
	public static TextureRegion coachPortrait;
	public static TextureRegion menuBarTop;
	public static TextureRegion menuBarMiddle;
	public static TextureRegion menuBarBottom;
	public static TextureRegion menuBarLast;
	public static TextureRegion characterIconA;
	public static TextureRegion characterIconB;
	public static TextureRegion instructionsPanel;
	public static TextureRegion titleBanner;
	// Results, shop hint and shadow images that MatchScene and GameRenderer draw.
	public static TextureRegion scoreFrame, cupIcon, seriesBadge, leaderboardIcon, bronzeMedal, silverMedal, goldMedal, progressMarker,
			progressShadow, stageDotFilled, stageDotEmpty, newBestBadge, shopHintOverlay, shadowMark;


	/**
	 * Calls reload on both sheets and then may resume the looping background track.
	 */
	public static void startMusic() {
		// Both sheets are dereferenced without a null check, so calling this before loadSounds and
		// loadListItems have both run throws a NullPointerException.
		myItemsSheet.reload(1);
		listItemsSheet.reload(1);

		// Music only resumes while a match scene exists in its default option
		if (SaveData.musicEnabled && MatchScene.instance != null && MatchScene.instance.selectedOption == 0){
			// The track's looping and volume were fixed in loadSounds, so play here needs no
			// further setup.
			backgroundMusic.play();
		}
	}

	/**
	 * Besides building the list sheet, this is the only place the activity reference is stored for
	 * later use by exitGame.
	 */
	public static void loadListItems(GLGameActivity game){
		BadmintonAssets.game = game;
		listItemsSheet = new Texture(game, "lsitems.png", 1, 1 );
		listItemsSheet.load();
		// Each region is a rectangle on the list sheet; the selector is a 40 by 40 square and the
		// panel is 400 by 226.
		listItemSelector = new TextureRegion(listItemsSheet, 100, 266, 40, 40);
		listPanel = new TextureRegion(listItemsSheet, 48, 12, 400, 226);
	}

	/**
	 * The flag is read on every call, so turning sound off in SaveData silences later effects
	 * right away; when it is off the call does nothing.
	 */
	public static void playSound(Sound sound) {
		if (SaveData.soundEnabled) sound.play(1.0f);
	}

	/**
	 * The volume is passed through unchanged, with no clamping here.
	 */
	public static void playSoundAtVolume(Sound sound, float volume) {
		if (SaveData.soundEnabled) sound.play(volume);
	}
	
	/**
	 * Relies on the game field, which is still null unless loadListItems ran first.
	 */
	public static void exitGame(){
		game.finish();
	}

	/**
	 * The activity parameter is used for audio access and for creating the sheet but is not saved
	 * in the game field.
	 */
	public static void loadSounds(GLGameActivity game){

		// Only the Texture object is built here; load is deferred to loadSprites, which must
		// therefore come later.
		myItemsSheet = new Texture(game, "myitemsb.png", 1, 1);
		backgroundMusic = game.getAudio().newMusic("music.ogg");
		// Looping is set once here, so each later play in startMusic continues the same endless
		// track.
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(1.0f);

		arrowSound = game.getAudio().newSound("arrow.ogg", 1);
		arrowHitSound = game.getAudio().newSound("arrowhit.ogg", 1);

		//Sound Effects
		whistleOverSound = game.getAudio().newSound("whistleover.ogg", 3);
		whistleStartSound = game.getAudio().newSound("whistlestart.ogg", 3);
		crowdCheerSound = game.getAudio().newSound("crowdcheer.ogg", 2);
		preTapSound = game.getAudio().newSound("pretap.ogg", 1);
		ballTapSound = game.getAudio().newSound("balltap.ogg", 2);
		knockSound = game.getAudio().newSound("knock.ogg", 2);
		ballerSound = game.getAudio().newSound("baller.ogg", 2);


		// Placed after every audio handle is created, so a true value means all of them exist.
		soundsLoaded = true;

	}
	
	/**
	 * The activity parameter is not read; all regions come from myItemsSheet, whose load call
	 * comes first.
	 */
	public static void loadSprites(GLGameActivity game){

		myItemsSheet.load();
		// serveTarget and serveIndicator, set further down, use the identical rectangle at 262,324
		// with size 40 by 40.
		netPole = new TextureRegion(myItemsSheet, 832, 100, 50, 188);
		serveTarget = new TextureRegion(myItemsSheet, 262, 324, 40, 40);

		scoreboardBackground = new TextureRegion(myItemsSheet, 1260, 0, 558, 314);
		muteIcon = new TextureRegion(myItemsSheet, 1470, 350, 30, 30);

		leftArrowButton = new TextureRegion(myItemsSheet, 862, 12, 78, 78);
		rightArrowButton = new TextureRegion(myItemsSheet, 780, 12, 78, 78);

		// The six shop items form a 3 by 2 grid. Columns start at x 1024, 1140 and 1256, each 116
		// apart, and rows start at y 1300 and 1420, 120 apart. Since every item is 114 pixels
		// square, this leaves gaps of 2 pixels between columns and 6 between rows.
		shopItem1 = new TextureRegion(myItemsSheet, 1024, 1300, 114, 114);
		shopItem2 = new TextureRegion(myItemsSheet, 1140, 1300, 114, 114);
		shopItem3 = new TextureRegion(myItemsSheet, 1256, 1300, 114, 114);
		shopItem4 = new TextureRegion(myItemsSheet, 1024, 1420, 114, 114);
		shopItem5 = new TextureRegion(myItemsSheet, 1140, 1420, 114, 114);
		shopItem6 = new TextureRegion(myItemsSheet, 1256, 1420, 114, 114);

		// The slider track is a thin 16 by 338 strip. Its two knob images sit just to its right
		// and are stacked 62 pixels apart vertically.
		sliderTrack = new TextureRegion(myItemsSheet, 1800, 1000, 16, 338);
		sliderKnobTop = new TextureRegion(myItemsSheet, 1820, 1000, 86, 58);
		sliderKnobBottom = new TextureRegion(myItemsSheet, 1820, 1062, 86, 58);


		// The four power buttons lie in one row at a 110 pixel step with width 106. The last one
		// starts at x 1880 and ends at 1986.
		powerButton1 = new TextureRegion(myItemsSheet, 1550, 1386, 106, 106);
		powerButton2 = new TextureRegion(myItemsSheet, 1660, 1386, 106, 106);
		powerButton3 = new TextureRegion(myItemsSheet, 1770, 1386, 106, 106);
		powerButton4 = new TextureRegion(myItemsSheet, 1880, 1386, 106, 106);

		playButton = new TextureRegion(myItemsSheet, 810, 1370, 186, 104);

		titleLogo = new TextureRegion(myItemsSheet, 1090, 820, 290, 162);
		mascotImage = new TextureRegion(myItemsSheet, 0, 938, 460, 460);

		// The three option arrows are packed edge to edge at a 54 pixel step: x 1196, 1250 and
		// 1304, for a combined span up to 1358.
		optionNextAlt = new TextureRegion(myItemsSheet, 1304, 750, 54, 54);
		optionNext = new TextureRegion(myItemsSheet, 1250, 750, 54, 54);
		optionPrev = new TextureRegion(myItemsSheet, 1196, 750, 54, 54);

		sidePanelLeft = new TextureRegion(myItemsSheet, 1884, 544, 130, 396);
		sidePanelRight = new TextureRegion(myItemsSheet, 1862, 544, 168, 416);
		playerCardLeft = new TextureRegion(myItemsSheet, 1414, 950, 168, 416);
		playerCardRight = new TextureRegion(myItemsSheet, 1570, 950, 168, 416);

		netPost = new TextureRegion(myItemsSheet, 984, 814, 62, 154);


		lineMarker = new TextureRegion(myItemsSheet, 120, 1886, 14, 144);

		poleImage = new TextureRegion(myItemsSheet, 72, 1730, 33, 308);
		toggleOnSmall = new TextureRegion(myItemsSheet, 1398, 350, 30, 30);
		toggleOff = new TextureRegion(myItemsSheet, 1432, 350, 30, 30);
		resultBanner = new TextureRegion(myItemsSheet, 1500, 580, 284, 80);
		playerOne = new TextureRegion(myItemsSheet, 46, 46, 170, 192);

		scorePanel = new TextureRegion(myItemsSheet, 1510, 374, 352, 150);
		resultPanel = new TextureRegion(myItemsSheet, 1430, 690, 360, 230);

		courtPanel = new TextureRegion(myItemsSheet, 700, 650, 270, 318);
		playerPortrait = new TextureRegion(myItemsSheet, 980, 650, 100, 118);
		menuOptionTop = new TextureRegion(myItemsSheet, 1224, 348, 148, 76);
		menuOptionMiddle = new TextureRegion(myItemsSheet, 1224, 426, 148, 76);
		menuOptionLeft = new TextureRegion(myItemsSheet, 1074, 426, 148, 76);
		// The level buttons share x 680 and a 76 by 40 size. They are stacked at y 4, 46, 90 and
		// 132, so the vertical step is 42 or 44 pixels.
		levelButton1 = new TextureRegion(myItemsSheet, 680, 4, 76, 40);
		levelButton2 = new TextureRegion(myItemsSheet, 680, 46, 76, 40);
		levelButton3 = new TextureRegion(myItemsSheet, 680, 90, 76, 40);
		levelButton4 = new TextureRegion(myItemsSheet, 680, 132, 76, 40);

		ballImage = new TextureRegion(myItemsSheet, 170, 1798, 150, 150);
		startButton = new TextureRegion(myItemsSheet, 344, 816, 116, 116);
		racketImage = new TextureRegion(myItemsSheet, 336, 1800, 150, 120);
		shuttlecockImage = new TextureRegion(myItemsSheet, 510, 1800, 102, 146);

		playerTwo = new TextureRegion(myItemsSheet, 46, 270, 170, 192);
		pauseMenuButtonA = new TextureRegion(myItemsSheet, 340, 134, 48, 34);
		pauseMenuButtonB = new TextureRegion(myItemsSheet, 390, 134, 48, 34);
		hintIcon = new TextureRegion(myItemsSheet, 778, 1290, 28, 28);



		pauseButton = new TextureRegion(myItemsSheet, 540, 170, 40, 40);

		toggleOn = new TextureRegion(myItemsSheet, 1214, 560, 274, 120);
		coachPortrait = new TextureRegion(myItemsSheet, 526, 250, 110, 110);
		playerHero = new TextureRegion(myItemsSheet, 528, 378, 94, 120);
		// The four menu bars share x 676 and a 334 by 62 size. Their y offsets 272, 350, 428 and
		// 504 step by 78, 78 and 76.
		menuBarTop = new TextureRegion(myItemsSheet, 676, 272, 334, 62);
		menuBarMiddle = new TextureRegion(myItemsSheet, 676, 350, 334, 62);
		menuBarBottom = new TextureRegion(myItemsSheet, 676, 428, 334, 62);
		menuBarLast = new TextureRegion(myItemsSheet, 676, 504, 334, 62);

		characterIconA = new TextureRegion(myItemsSheet, 60, 646, 150, 150);
		characterIconB = new TextureRegion(myItemsSheet, 240, 646, 150, 150);

		instructionsPanel = new TextureRegion(myItemsSheet, 34, 1182, 436, 320);
		titleBanner = new TextureRegion(myItemsSheet, 330, 4, 330, 60);

		cursorIcon = new TextureRegion(myItemsSheet, 366, 844, 40, 40);

		scoreboardPanel = new TextureRegion(myItemsSheet, 40, 1546, 400, 226);


		serveIndicator = new TextureRegion(myItemsSheet, 262, 324, 40, 40);
		dotMarker = new TextureRegion(myItemsSheet, 70, 510, 20, 20);

		// The tabs are stacked 90 pixels apart with height 84, leaving a 6 pixel gap between
		// neighbours.
		tabButton1 = new TextureRegion(myItemsSheet, 970, 8, 52, 84);
		tabButton2 = new TextureRegion(myItemsSheet, 970, 98, 52, 84);
		tabButton3 = new TextureRegion(myItemsSheet, 970, 188, 52, 84);

		// The three HUD icons sit side by side at a 30 pixel step with width 28.
		hudIcon1 = new TextureRegion(myItemsSheet, 1630, 1480, 28, 38);
		hudIcon2 = new TextureRegion(myItemsSheet, 1660, 1480, 28, 38);
		hudIcon3 = new TextureRegion(myItemsSheet, 1690, 1480, 28, 38);

		courtMarker = new TextureRegion(myItemsSheet, 868, 580, 60, 108);
		// The five numbers after the sheet are passed to TextRenderer as given; both renderers use
		// the same sheet as the regions.
		shuttleAnimation = new TextRenderer(myItemsSheet,772, 1552, 21, 60, 95);
		playerAnimation = new TextRenderer(myItemsSheet,780, 1050, 21, 30, 47);

		// Fills the results, shop hint and shadow images declared together near the top of the
		// class. Most of these sit along the sheet's top edge at y 0.
		scoreFrame = new TextureRegion(myItemsSheet, 1024, 0, 152, 160);
		cupIcon = new TextureRegion(myItemsSheet, 216, 0, 50, 60);
		seriesBadge = new TextureRegion(myItemsSheet, 1820, 0, 170, 200);
		leaderboardIcon = new TextureRegion(myItemsSheet, 1180, 0, 68, 52);
		bronzeMedal = new TextureRegion(myItemsSheet, 0, 0, 36, 60);
		silverMedal = new TextureRegion(myItemsSheet, 268, 0, 36, 60);
		goldMedal = new TextureRegion(myItemsSheet, 1992, 0, 36, 60);
		progressMarker = new TextureRegion(myItemsSheet, 1180, 56, 38, 100);
		progressShadow = new TextureRegion(myItemsSheet, 308, 0, 10, 90);
		stageDotFilled = new TextureRegion(myItemsSheet, 40, 0, 22, 20);
		stageDotEmpty = new TextureRegion(myItemsSheet, 64, 0, 22, 20);
		newBestBadge = new TextureRegion(myItemsSheet, 320, 64, 160, 54);
		shopHintOverlay = new TextureRegion(myItemsSheet, 216, 168, 240, 140);
		shadowMark = new TextureRegion(myItemsSheet, 88, 0, 60, 20);


	}

}
