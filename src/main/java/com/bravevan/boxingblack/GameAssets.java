/*
 * Holds every texture, sprite region, text renderer, music track and sound of the game in static
 * fields, so any screen can read them without passing objects around. Loading happens in three
 * steps that must run in order: loadSpriteSheets stores the activity and loads the list sheet,
 * loadSounds creates the main sheet and all audio, and loadGameSprites loads the main sheet and
 * cuts its regions. playMenuMusic, playSound and playSoundAtVolume check the flags in SaveState
 * before any audio plays. exitGame ends the activity that loadSpriteSheets stored.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.gl.GLGameActivity;

/**
 * Loads and stores all the sprite sheets and sprites
 */

public class GameAssets {

	// General UI
	public static TextureRegion ballMarker;
	/**
	 * Every TextureRegion field here stays null until loadGameSprites assigns it, except
	 * listItemSlot and listPanel, which loadSpriteSheets sets.
	 */
	public static TextureRegion helpPanel;
	public static TextureRegion selectorIcon;
	public static TextureRegion tinyDot;
	public static TextureRegion sideMenuTop;
	public static TextureRegion sideMenuMid;
	public static TextureRegion sideMenuBottom;
	public static TextureRegion playerCardTopLeft;
	public static TextureRegion playerCardTopRight;
	public static TextureRegion playerCardBottomLeft;
	public static TextureRegion playerCardMidTop;
	public static TextureRegion playerCardMidBottom;
	public static TextureRegion pauseButton;
	public static TextureRegion menuButton;
	public static TextureRegion soundToggle;
	public static TextureRegion musicToggle;
	public static TextureRegion bottomBanner;
	public static TextureRegion sideBanner;
	public static TextureRegion roundBadge;
	public static TextureRegion tapHint;
	public static TextureRegion coachFigure;
	public static TextureRegion coachFigureSmall;
	public static TextureRegion tabUpper;
	public static TextureRegion tabLower;
	public static TextureRegion tabMiddle;
	public static TextureRegion counterA;
	/**
	 * Created in loadSounds but not loaded there. It is loaded in loadGameSprites and reloaded in
	 * playMenuMusic, so both of those need loadSounds to have run first or they hit a null
	 * reference.
	 */
	public static Texture myItemsSheet;
	public static TextureRegion dotMid;
	public static TextureRegion dotRight;
	public static TextureRegion dotLeft;
	public static TextureRegion paddleSprite;
	/**
	 * Created and loaded in loadSpriteSheets, which is the only place that assigns it.
	 */
	public static Texture listItemsSheet;
	public static TextureRegion listItemSlot;
	public static TextureRegion listPanel;
	public static TextureRegion rightPlayerFigure;
	public static TextureRegion rightPlayerFigureWide;
	public static TextureRegion leftPlayerFigure;
	public static TextureRegion midPlayerFigure;
	public static TextureRegion refereeFigure;
	public static TextureRegion netPostLeft;
	public static TextureRegion netPostRight;
	/**
	 * Built from myItemsSheet at the very end of loadGameSprites, as is smallAnimation, so code
	 * that draws either one needs that method to have finished.
	 */
	public static TextRenderer ballAnimation;
	public static TextRenderer smallAnimation;
	/**
	 * Set to loop at full volume in loadSounds. playMenuMusic starts it.
	 */
	public static Music music;
	public static Sound pretapSound;
	public static Sound arrowSound;
	public static Sound arrowHitSound;
	public static Sound whistleOverSound;
	public static Sound whistleStartSound;
	public static Sound crowdCheerSound;
	public static Sound ballTapSound;
	public static Sound knockSound;
	public static Sound ballerSound;
	public static TextureRegion counterB;
	public static TextureRegion counterC;
	public static TextureRegion menuItem1;
	public static TextureRegion menuItem2;
	public static TextureRegion menuItem3;
	public static TextureRegion menuItem4;
	public static TextureRegion leftLight;
	public static TextureRegion rightLight;
	public static TextureRegion timeoutIconA;
	public static TextureRegion timeoutIconB;
	public static TextureRegion playerSlotTopLeft;
	public static TextureRegion playerSlotBottomRight;
	public static TextureRegion playerSlotTopMid;
	public static TextureRegion playerSlotBottomMid;
	public static TextureRegion playerSlotTopRight;
	public static TextureRegion playerSlotBottomLeft;
	public static TextureRegion sideBar;
	public static TextureRegion sideButtonTop;
	public static TextureRegion sideButtonBottom;
	public static TextureRegion actionButton1;
	public static TextureRegion actionButton2;
	public static TextureRegion actionButton3;
	public static TextureRegion actionButton4;
	public static TextureRegion quitPrompt;
	public static TextureRegion resultPanel;
	public static TextureRegion courtBackdrop;
	public static TextureRegion logoBig;
	/**
	 * All of these are cut from myItemsSheet in loadGameSprites, so they are null until it runs,
	 * like the single-line fields.
	 */
	public static TextureRegion roundPanel, statsPanel, nullCheck, sideRailShort, toggleOff, cupIcon, bronzeMedal, silverMedal, goldMedal, progressFighter, progressGlove, dotFilled, dotEmpty, optionUp, playIconLarge;
	/**
	 * Set by loadSpriteSheets. exitGame calls finish on it, so exitGame before loadSpriteSheets
	 * throws a NullPointerException.
	 */
	public static GLGameActivity game;
	/**
	 * Becomes true at the end of loadSounds, which runs before loadGameSprites. A true value
	 * therefore shows that the audio and the main sheet object exist, not that the sprite regions
	 * have been cut.
	 */
	public static Boolean loaded = false;
	static String text = "";
	static float scaleX = 1.0f;
	static float scaleY = 1.0f;
	public static TextureRegion logoSmall;
	public static TextureRegion scoreboardPanel;
	public static TextureRegion scoreBanner;
	public static TextureRegion courtMarker;
	public static TextureRegion crowdBanner;
	public static TextureRegion hudIconA;
	public static TextureRegion hudIconB;
	public static TextureRegion titleBanner;
	public static TextureRegion checkOff;
	public static TextureRegion checkOn;
	public static TextureRegion badge;
	public static TextureRegion buttonRound;
	public static TextureRegion cornerSprite;
	public static TextureRegion cornerSpriteSmall;
	public static TextureRegion ballHolder;
	public static TextureRegion ballIcon;
	public static TextureRegion menuRowA;
	public static TextureRegion menuRowB;
	public static TextureRegion menuRowC;
	public static TextureRegion menuRowD;
	public static TextureRegion avatarLeft;
	public static TextureRegion avatarRight;
	public static TextureRegion infoPanel;
	public static TextureRegion headerBanner;

	/**
	 * Reloads both sheets every time it is called, even when music is off. Both sheets must
	 * already exist, so loadSpriteSheets and loadSounds must have run before this.
	 */
	public static void playMenuMusic() {
		myItemsSheet.reload(1);
		listItemsSheet.reload(1);
		// Music has its own flag, SaveState.musicEnabled, separate from the soundOn flag that
		// gates sound effects. Turning off one does not silence the other.
		if (SaveState.musicEnabled) {
			// The music plays with no match screen yet, or with one whose state is 0.
			if (GameRegistry.instance == null || GameRegistry.instance.state == 0) {
				music.play();
			}
		}
	}

	/**
	 * Unlike myItemsSheet, this sheet is loaded right away, before its regions are cut. The GLGameActivity
	 * is kept here for exitGame.
	 */
	public static void loadSpriteSheets(GLGameActivity g) {
		// The activity is stored before anything else, so exitGame works once this method has run,
		// even if loading the sheet later fails.
		game = g;
		listItemsSheet = new Texture(g, "lsitems.png", 1, 1);
		listItemsSheet.load();
		// The regions are created only after load() on the line above, so they refer to a sheet
		// that is already loaded.
		listItemSlot = new TextureRegion(listItemsSheet, 100, 266, 40, 40);
		listPanel = new TextureRegion(listItemsSheet, 48, 12, 400, 226);
	}

	/**
	 * With soundOn false the call does nothing and the sound is never touched. Otherwise it plays
	 * at level 1.0f, the same as playSoundAtVolume(_sound, 1.0f).
	 */
	public static void playSound(Sound _sound) {
		if (SaveState.soundOn) {
			_sound.play(1.0f);
		}
	}

	/**
	 * The level is passed through unchanged. For example, 0.5f plays the sound at 0.5 when soundOn
	 * is true and does nothing when it is false. A null _sound throws only when sound is on.
	 */
	public static void playSoundAtVolume(Sound _sound, float level) {
		if (SaveState.soundOn) {
			_sound.play(level);
		}
	}

	public static void exitGame() {
		game.finish();
	}

	public static void loadSounds(GLGameActivity g) {
		// The main sheet object is created here without load(). loadGameSprites loads it before
		// cutting regions.
		myItemsSheet = new Texture(g, "myitemsbo.png", 1, 1);
		music = g.getAudio().newMusic("music.ogg");

		// Looping is set here, once. Every later play() from playMenuMusic repeats the track until
		// something stops it.
		music.setLooping(true);
		music.setVolume(1.0f);
		// Each sound is created with a second numeric argument of 1, 2 or 3, depending on the
		// sound. That argument is passed to newSound as it stands.
		arrowSound = g.getAudio().newSound("arrow.ogg", 1);
		arrowHitSound = g.getAudio().newSound("arrowhit.ogg", 1);
		whistleOverSound = g.getAudio().newSound("whistleover.ogg", 3);
		whistleStartSound = g.getAudio().newSound("whistlestart.ogg", 3);
		crowdCheerSound = g.getAudio().newSound("crowdcheer.ogg", 2);
		pretapSound = g.getAudio().newSound("pretap.ogg", 1);
		ballTapSound = g.getAudio().newSound("balltap.ogg", 2);
		knockSound = g.getAudio().newSound("knock.ogg", 2);
		ballerSound = g.getAudio().newSound("baller.ogg", 2);
		// Set only after every sound above has been created. If any newSound call throws, loaded
		// stays false.
		loaded = true;

	}

	public static void loadGameSprites(GLGameActivity g) {
		// Depends on loadSounds having created myItemsSheet. Called before it, this line throws a
		// NullPointerException and no region is cut.
		myItemsSheet.load();
		scoreboardPanel = new TextureRegion(myItemsSheet, 832, 100, 50, 188);
		courtMarker = new TextureRegion(myItemsSheet, 262, 324, 40, 40);
		crowdBanner = new TextureRegion(myItemsSheet, 1260, 0, 558, 314);
		leftLight = new TextureRegion(myItemsSheet, 1470, 350, 30, 30);
		rightLight = new TextureRegion(myItemsSheet, 1470, 382, 30, 30);
		timeoutIconA = new TextureRegion(myItemsSheet, 862, 12, 78, 78);
		timeoutIconB = new TextureRegion(myItemsSheet, 780, 12, 78, 78);
		// The six player slots share the last two values, 114 and 114. Their first values are
		// 1024, 1140 and 1256, and their second value is 1300 for the top three and 1420 for the
		// bottom three, which forms a three-by-two grid.
		playerSlotTopLeft = new TextureRegion(myItemsSheet, 1024, 1300, 114, 114);
		playerSlotTopMid = new TextureRegion(myItemsSheet, 1140, 1300, 114, 114);
		playerSlotTopRight = new TextureRegion(myItemsSheet, 1256, 1300, 114, 114);
		playerSlotBottomLeft = new TextureRegion(myItemsSheet, 1024, 1420, 114, 114);
		playerSlotBottomMid = new TextureRegion(myItemsSheet, 1140, 1420, 114, 114);
		playerSlotBottomRight = new TextureRegion(myItemsSheet, 1256, 1420, 114, 114);
		// The five player cards share the last two values, 310 and 246. Only their first two
		// values differ.
		playerCardTopLeft = new TextureRegion(myItemsSheet, 32, 1122, 310, 246);
		playerCardTopRight = new TextureRegion(myItemsSheet, 740, 360, 310, 246);
		playerCardBottomLeft = new TextureRegion(myItemsSheet, 32, 1380, 310, 246);
		playerCardMidTop = new TextureRegion(myItemsSheet, 344, 1122, 310, 246);
		playerCardMidBottom = new TextureRegion(myItemsSheet, 344, 1380, 310, 246);
		sideBar = new TextureRegion(myItemsSheet, 1800, 1000, 16, 338);
		sideButtonTop = new TextureRegion(myItemsSheet, 1820, 1000, 86, 58);
		sideButtonBottom = new TextureRegion(myItemsSheet, 1820, 1062, 86, 58);
		// The four action buttons share every value except the first, which steps by 110: 1550,
		// 1660, 1770 and 1880.
		actionButton1 = new TextureRegion(myItemsSheet, 1550, 1386, 106, 106);
		actionButton2 = new TextureRegion(myItemsSheet, 1660, 1386, 106, 106);
		actionButton3 = new TextureRegion(myItemsSheet, 1770, 1386, 106, 106);
		actionButton4 = new TextureRegion(myItemsSheet, 1880, 1386, 106, 106);
		quitPrompt = new TextureRegion(myItemsSheet, 810, 1370, 186, 104);
		resultPanel = new TextureRegion(myItemsSheet, 1090, 820, 290, 162);
		pauseButton = new TextureRegion(myItemsSheet, 1068, 14, 64, 88);
		menuButton = new TextureRegion(myItemsSheet, 1140, 14, 64, 88);
		soundToggle = new TextureRegion(myItemsSheet, 600, 56, 52, 52);
		musicToggle = new TextureRegion(myItemsSheet, 656, 56, 52, 52);
		courtBackdrop = new TextureRegion(myItemsSheet, 0, 938, 460, 460);
		// dotLeft, dotMid and dotRight share the second value, 750. Their first values are 1196,
		// 1250 and 1304, so each steps by 54.
		dotRight = new TextureRegion(myItemsSheet, 1304, 750, 54, 54);
		dotMid = new TextureRegion(myItemsSheet, 1250, 750, 54, 54);
		dotLeft = new TextureRegion(myItemsSheet, 1196, 750, 54, 54);
		rightPlayerFigure = new TextureRegion(myItemsSheet, 1884, 544, 130, 396);
		rightPlayerFigureWide = new TextureRegion(myItemsSheet, 1862, 544, 168, 416);
		leftPlayerFigure = new TextureRegion(myItemsSheet, 1414, 950, 168, 416);
		midPlayerFigure = new TextureRegion(myItemsSheet, 1570, 950, 168, 416);
		refereeFigure = new TextureRegion(myItemsSheet, 984, 814, 62, 154);
		netPostLeft = new TextureRegion(myItemsSheet, 120, 1886, 14, 144);
		netPostRight = new TextureRegion(myItemsSheet, 72, 1730, 33, 308);
		hudIconA = new TextureRegion(myItemsSheet, 1398, 350, 30, 30);
		hudIconB = new TextureRegion(myItemsSheet, 1432, 350, 30, 30);
		titleBanner = new TextureRegion(myItemsSheet, 1500, 580, 284, 80);
		logoBig = new TextureRegion(myItemsSheet, 46, 46, 170, 192);
		scoreBanner = new TextureRegion(myItemsSheet, 1510, 374, 352, 150);
		sideBanner = new TextureRegion(myItemsSheet, 1430, 690, 360, 230);
		coachFigure = new TextureRegion(myItemsSheet, 700, 650, 270, 318);
		coachFigureSmall = new TextureRegion(myItemsSheet, 980, 650, 100, 118);
		tabUpper = new TextureRegion(myItemsSheet, 1224, 348, 148, 76);
		tabLower = new TextureRegion(myItemsSheet, 1224, 426, 148, 76);
		tabMiddle = new TextureRegion(myItemsSheet, 1074, 426, 148, 76);
		// The four menu items share the first value, 680, and the size 76 by 40. Only the second
		// value changes: 4, 46, 90 and 132.
		menuItem1 = new TextureRegion(myItemsSheet, 680, 4, 76, 40);
		menuItem2 = new TextureRegion(myItemsSheet, 680, 46, 76, 40);
		menuItem3 = new TextureRegion(myItemsSheet, 680, 90, 76, 40);
		menuItem4 = new TextureRegion(myItemsSheet, 680, 132, 76, 40);
		buttonRound = new TextureRegion(myItemsSheet, 170, 1798, 150, 150);
		roundBadge = new TextureRegion(myItemsSheet, 344, 816, 116, 116);
		cornerSprite = new TextureRegion(myItemsSheet, 336, 1800, 150, 120);
		cornerSpriteSmall = new TextureRegion(myItemsSheet, 510, 1800, 102, 146);
		logoSmall = new TextureRegion(myItemsSheet, 46, 270, 170, 192);
		checkOff = new TextureRegion(myItemsSheet, 340, 134, 48, 34);
		checkOn = new TextureRegion(myItemsSheet, 390, 134, 48, 34);
		badge = new TextureRegion(myItemsSheet, 778, 1290, 28, 28);
		tapHint = new TextureRegion(myItemsSheet, 540, 170, 40, 40);
		bottomBanner = new TextureRegion(myItemsSheet, 1214, 560, 274, 120);
		ballIcon = new TextureRegion(myItemsSheet, 526, 250, 110, 110);
		ballHolder = new TextureRegion(myItemsSheet, 528, 378, 94, 120);
		// The four menu rows share the first value and the size 334 by 62. Their second values are
		// 272, 350, 428 and 504.
		menuRowA = new TextureRegion(myItemsSheet, 676, 272, 334, 62);
		menuRowB = new TextureRegion(myItemsSheet, 676, 350, 334, 62);
		menuRowC = new TextureRegion(myItemsSheet, 676, 428, 334, 62);
		menuRowD = new TextureRegion(myItemsSheet, 676, 504, 334, 62);
		avatarLeft = new TextureRegion(myItemsSheet, 60, 646, 150, 150);
		avatarRight = new TextureRegion(myItemsSheet, 240, 646, 150, 150);
		infoPanel = new TextureRegion(myItemsSheet, 34, 1182, 436, 320);
		headerBanner = new TextureRegion(myItemsSheet, 330, 4, 330, 60);
		ballMarker = new TextureRegion(myItemsSheet, 366, 844, 40, 40);
		helpPanel = new TextureRegion(myItemsSheet, 40, 1546, 400, 226);
		// Uses the same four numbers as courtMarker. The two fields hold separate but equal
		// regions, so changing the numbers of one does not change the other.
		selectorIcon = new TextureRegion(myItemsSheet, 262, 324, 40, 40);
		tinyDot = new TextureRegion(myItemsSheet, 70, 510, 20, 20);
		sideMenuTop = new TextureRegion(myItemsSheet, 970, 8, 52, 84);
		sideMenuMid = new TextureRegion(myItemsSheet, 970, 98, 52, 84);
		sideMenuBottom = new TextureRegion(myItemsSheet, 970, 188, 52, 84);
		// counterA, counterB and counterC differ only in their first value, which steps by 30:
		// 1630, 1660 and 1690.
		counterA = new TextureRegion(myItemsSheet, 1630, 1480, 28, 38);
		counterB = new TextureRegion(myItemsSheet, 1660, 1480, 28, 38);
		counterC = new TextureRegion(myItemsSheet, 1690, 1480, 28, 38);
		paddleSprite = new TextureRegion(myItemsSheet, 868, 580, 60, 108);
		roundPanel = new TextureRegion(myItemsSheet, 1820, 0, 146, 100);
		statsPanel = new TextureRegion(myItemsSheet, 0, 0, 40, 48);
		nullCheck = new TextureRegion(myItemsSheet, 44, 0, 40, 40);
		sideRailShort = new TextureRegion(myItemsSheet, 88, 0, 48, 32);
		toggleOff = new TextureRegion(myItemsSheet, 220, 0, 76, 80);
		cupIcon = new TextureRegion(myItemsSheet, 140, 0, 25, 30);
		bronzeMedal = new TextureRegion(myItemsSheet, 168, 0, 18, 30);
		silverMedal = new TextureRegion(myItemsSheet, 188, 0, 18, 30);
		goldMedal = new TextureRegion(myItemsSheet, 300, 0, 18, 30);
		progressFighter = new TextureRegion(myItemsSheet, 944, 0, 19, 50);
		progressGlove = new TextureRegion(myItemsSheet, 664, 0, 10, 45);
		dotFilled = new TextureRegion(myItemsSheet, 760, 0, 11, 10);
		dotEmpty = new TextureRegion(myItemsSheet, 776, 0, 11, 10);
		optionUp = new TextureRegion(myItemsSheet, 440, 68, 85, 100);
		playIconLarge = new TextureRegion(myItemsSheet, 1024, 0, 29, 34);

		// Both renderers are built from myItemsSheet with six numeric arguments each, and they are
		// the last fields this method assigns.
		ballAnimation = new TextRenderer(myItemsSheet, 772, 1552, 21, 60, 95);
		smallAnimation = new TextRenderer(myItemsSheet, 780, 1050, 21, 30, 47);

	}
}
