/*
 * Holds every texture, sprite region, text renderer, sound and music track of the game as static
 * fields, filled by three loaders whose order matters. loadItemSheets stores the activity and
 * loads the lsitems sheet. loadAudio creates the myitemsa texture and all audio, then sets loaded.
 * loadMenuSprites then loads that texture, cuts the regions from it, and points a set of
 * second-name fields at regions it has already cut. The play helpers check the saved sound switch,
 * and startBackgroundMusic reloads both sheets before starting the music.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.gl.Texture;

public class GameAssets {
	/**
	 * These regions are cut from myItemsSheet by loadMenuSprites, and each stays null until that
	 * method runs.
	 */
	public static TextureRegion menuRowThree;
	public static TextureRegion menuRowFour;
	public static TextureRegion roundButtonA;
	public static TextureRegion roundButtonB;
	public static TextureRegion bigPanel;
	public static TextureRegion titleBar;
	public static TextureRegion arrowRight;
	public static TextureRegion helpPanel;
	public static TextureRegion sliderKnob;
	public static TextureRegion closeIcon;
	public static TextureRegion wideButtonTop;
	public static TextureRegion wideButtonBottom;
	public static TextureRegion signBoard;
	public static TextureRegion coinIcon;
	public static TextureRegion quiverPanel;
	public static TextureRegion quiverStrap;
	public static TextureRegion bottomBar;
	public static TextureRegion sideBar;
	public static TextureRegion slotLeft;
	public static TextureRegion slotRight;
	public static TextureRegion dotBig;
	public static TextureRegion tableTop;
	public static TextureRegion barPanel;
	/**
	 * Created and loaded in loadItemSheets. startBackgroundMusic reloads it, so that loader must
	 * run first.
	 */
	public static Texture lsItemsSheet;
	/**
	 * Both regions are cut from lsItemsSheet right after it is loaded.
	 */
	public static TextureRegion itemIconLeft;
	public static TextureRegion itemPanel;
	/**
	 * Constructed in loadAudio but only loaded in loadMenuSprites, so loadAudio must come first or
	 * loadMenuSprites fails on a null texture.
	 */
	public static Texture myItemsSheet;
	public static TextureRegion shopSlotA;
	public static TextureRegion shopSlotB;
	public static TextureRegion shopSlotC;
	public static TextureRegion shopSlotD;
	public static TextureRegion soundOnIcon;
	public static TextureRegion soundOffIcon;
	/**
	 * Text renderers built over myItemsSheet in loadMenuSprites. titleFont and textFont below are
	 * these same two objects.
	 */
	public static TextRenderer scoreDigits;
	public static TextRenderer timerDigits;
	// The game screen, its renderer and the About screen name these; some are the menu regions
	// above under a second name.
	public static Texture atlas;
	public static TextRenderer titleFont;
	public static TextRenderer textFont;
	/**
	 * Every region from here to windArrowRegion is either an alias set in loadMenuSprites or a
	 * region cut at the end of that method.
	 */
	public static TextureRegion aimRegion;
	public static TextureRegion archerRegion;
	public static TextureRegion arrowIconRegion;
	public static TextureRegion arrowRegion;
	public static TextureRegion arrowShaftRegion;
	public static TextureRegion background;
	public static TextureRegion backgroundAlt;
	public static TextureRegion blueFlagRegion;
	public static TextureRegion bowDrawnRegion;
	public static TextureRegion bowRegion;
	public static TextureRegion counterBoxRegion;
	public static TextureRegion cupRegion;
	public static TextureRegion emptyMarkerRegion;
	public static TextureRegion fillRegion;
	public static TextureRegion filledMarkerRegion;
	public static TextureRegion flagRegion;
	public static TextureRegion goldFlagRegion;
	public static TextureRegion laurelRegion;
	public static TextureRegion limbRegion1;
	public static TextureRegion limbRegion2;
	public static TextureRegion limbRegion3;
	public static TextureRegion logo;
	public static TextureRegion menuBackground;
	public static TextureRegion modeIconRegion;
	public static TextureRegion newBestRegion;
	public static TextureRegion panelRegion;
	public static TextureRegion rankArrowRegion;
	public static TextureRegion shadeRegion;
	public static TextureRegion targetRegion;
	public static TextureRegion trophyRegion;
	public static TextureRegion windArrowRegion;
	/**
	 * Looping music at full volume, created in loadAudio and started by startBackgroundMusic.
	 */
	public static Music bgMusic;
	/**
	 * Sound effects created in loadAudio. Play them through playEffect or playEffectAt so the
	 * sound switch in SaveData is honoured.
	 */
	public static Sound bellSound;
	public static Sound preTapSound;
	public static Sound arrowSound;
	public static Sound arrowHitSound;
	public static Sound whistleEndSound;
	public static Sound whistleStartSound;
	public static Sound crowdCheerSound;
	/**
	 * Set by loadItemSheets. exitGame dereferences it, so calling exitGame before that loader
	 * throws a NullPointerException.
	 */
	public static GLGameActivity game;
	/**
	 * More regions cut in loadMenuSprites. Several of them also back the second-name fields above.
	 */
	public static TextureRegion archerSprite;
	public static TextureRegion archerIdle;
	public static TextureRegion tallPanel;
	public static TextureRegion banner;
	public static TextureRegion scorePanel;
	public static TextureRegion playButton;
	public static TextureRegion checkboxOn;
	public static TextureRegion menuButton;
	public static TextureRegion switchLeft;
	public static TextureRegion switchRight;
	public static TextureRegion starIcon;
	public static TextureRegion cloudSprite;
	public static TextureRegion pageDotOne;
	public static TextureRegion pageDotTwo;
	public static TextureRegion pageDotThree;
	public static TextureRegion bowLimb;
	public static TextureRegion arrowShaft;
	public static TextureRegion checkboxOff;
	public static TextureRegion dialButton;
	public static TextureRegion gemBox;
	public static TextureRegion gemSmall;
	public static TextureRegion flagPole;
	public static TextureRegion levelBadge;
	public static TextureRegion menuRowOne;
	public static TextureRegion menuRowTwo;
	/**
	 * Set to true at the end of loadAudio only, so it reports that the audio exists, not that the
	 * sprite regions have been cut.
	 */
	public static Boolean loaded;
	static String pendingTag;
	/**
	 * Both scales start at 1, and no method of this class changes them.
	 */
	static float textScaleX;
	static float textScaleY;

	static  {
		// Code that checks loaded sees false until loadAudio finishes.
		loaded = false;
		pendingTag = "";
		textScaleX = 1.0f;
		textScaleY = 1.0f;
	}
	
	/**
	 * Reloads both sheets first, so loadItemSheets and loadAudio must both have run. The music
	 * then starts only when music is enabled in SaveData, a game screen instance exists, and its
	 * hitStreak is 0.
	 */
	public static void startBackgroundMusic()
	{
		myItemsSheet.reload(1);
		lsItemsSheet.reload(1);
		if (SaveData.musicEnabled && ArcheryGameScreen.instance != null) {
			if (ArcheryGameScreen.instance == null || ArcheryGameScreen.instance.hitStreak == 0) {
				bgMusic.play();
			}
		}
	}

	/**
	 * Stores the activity for exitGame, then creates, loads and cuts the lsitems sheet. It must
	 * run before startBackgroundMusic, which reloads this sheet.
	 */
	public static void loadItemSheets(final GLGameActivity game) {
		GameAssets.game = game;
		lsItemsSheet = new Texture(game, "lsitems.png", 1, 1);
		lsItemsSheet.load();
		itemIconLeft = new TextureRegion(lsItemsSheet, 100, 266, 40, 40);
		itemPanel = new TextureRegion(lsItemsSheet, 48, 12, 400, 226);
	}

	/**
	 * Passes 1.0 to play when SaveData.soundEnabled is true, and skips the sound otherwise.
	 */
	public static void playEffect(final Sound sound) {
		if (SaveData.soundEnabled) {
			sound.play(1.0f);
		}
	}

	/**
	 * Uses the same switch as playEffect, but forwards the caller's value to play unchanged.
	 */
	public static void playEffectAt(final Sound sound, final float value) {
		if (SaveData.soundEnabled) {
			sound.play(value);
		}
	}

	public static void exitGame() {
		game.finish();
	}

	/**
	 * Only constructs myItemsSheet here; loadMenuSprites loads it. Audio files are opened through
	 * the activity's audio object, and loaded is set last, so an exception part-way through leaves
	 * it false.
	 */
	public static void loadAudio(final GLGameActivity game) {
		myItemsSheet = new Texture(game, "myitemsa.png", 1, 1);
		bellSound = game.getAudio().newSound("bell.ogg", 1);
		(bgMusic = game.getAudio().newMusic("music.ogg")).setLooping(true);
		bgMusic.setVolume(1.0f);
		arrowSound = game.getAudio().newSound("arrow.ogg", 1);
		arrowHitSound = game.getAudio().newSound("arrowhit.ogg", 1);
		whistleEndSound = game.getAudio().newSound("whistleover.ogg", 3);
		whistleStartSound = game.getAudio().newSound("whistlestart.ogg", 3);
		crowdCheerSound = game.getAudio().newSound("crowdcheer.ogg", 2);
		preTapSound = game.getAudio().newSound("pretap.ogg", 1);
		GameAssets.loaded = true;
	}

	/**
	 * Loads myItemsSheet, which loadAudio must already have created, then cuts every menu and game
	 * region and both text renderers from it.
	 */
	public static void loadMenuSprites(final GLGameActivity game) {
		myItemsSheet.load();
		quiverPanel = new TextureRegion(myItemsSheet, 1410, 1238, 140, 254);
		quiverStrap = new TextureRegion(myItemsSheet, 1550, 1238, 74, 254);
		bottomBar = new TextureRegion(myItemsSheet, 1440, 1498, 136, 18);
		sideBar = new TextureRegion(myItemsSheet, 1634, 1294, 18, 136);
		scorePanel = new TextureRegion(myItemsSheet, 1148, 22, 826, 318);
		playButton = new TextureRegion(myItemsSheet, 160, 476, 160, 160);
		checkboxOn = new TextureRegion(myItemsSheet, 1398, 350, 30, 30);
		tallPanel = new TextureRegion(myItemsSheet, 1932, 1088, 114, 286);
		menuButton = new TextureRegion(myItemsSheet, 1500, 580, 284, 80);
		archerSprite = new TextureRegion(myItemsSheet, 46, 46, 170, 192);
		banner = new TextureRegion(myItemsSheet, 1510, 374, 352, 150);
		signBoard = new TextureRegion(myItemsSheet, 1430, 690, 360, 230);
		tableTop = new TextureRegion(myItemsSheet, 700, 650, 270, 318);
		bowLimb = new TextureRegion(myItemsSheet, 984, 814, 62, 154);
		arrowShaft = new TextureRegion(myItemsSheet, 120, 1886, 14, 144);
		checkboxOff = new TextureRegion(myItemsSheet, 1432, 350, 30, 30);
		cloudSprite = new TextureRegion(myItemsSheet, 980, 650, 100, 118);
		pageDotOne = new TextureRegion(myItemsSheet, 1630, 1480, 28, 38);
		pageDotTwo = new TextureRegion(myItemsSheet, 1660, 1480, 28, 38);
		pageDotThree = new TextureRegion(myItemsSheet, 1690, 1480, 28, 38);
		soundOnIcon = new TextureRegion(myItemsSheet, 862, 12, 78, 78);
		soundOffIcon = new TextureRegion(myItemsSheet, 780, 12, 78, 78);
		shopSlotA = new TextureRegion(myItemsSheet, 1140, 1300, 114, 114);
		shopSlotC = new TextureRegion(myItemsSheet, 1256, 1300, 114, 114);
		shopSlotD = new TextureRegion(myItemsSheet, 1024, 1420, 114, 114);
		shopSlotB = new TextureRegion(myItemsSheet, 1140, 1420, 114, 114);
		levelBadge = new TextureRegion(myItemsSheet, 170, 1798, 150, 150);
		coinIcon = new TextureRegion(myItemsSheet, 344, 816, 116, 116);
		gemBox = new TextureRegion(myItemsSheet, 336, 1800, 150, 120);
		flagPole = new TextureRegion(myItemsSheet, 510, 1800, 102, 146);
		archerIdle = new TextureRegion(myItemsSheet, 46, 270, 170, 192);
		switchLeft = new TextureRegion(myItemsSheet, 340, 134, 48, 34);
		switchRight = new TextureRegion(myItemsSheet, 390, 134, 48, 34);
		starIcon = new TextureRegion(myItemsSheet, 778, 1290, 28, 28);
		slotLeft = new TextureRegion(myItemsSheet, 240, 200, 100, 100);
		slotRight = new TextureRegion(myItemsSheet, 350, 200, 100, 100);
		dotBig = new TextureRegion(myItemsSheet, 530, 164, 60, 60);
		wideButtonTop = new TextureRegion(myItemsSheet, 1214, 560, 274, 120);
		wideButtonBottom = new TextureRegion(myItemsSheet, 1214, 434, 274, 120);
		gemSmall = new TextureRegion(myItemsSheet, 526, 250, 110, 110);
		dialButton = new TextureRegion(myItemsSheet, 528, 378, 94, 120);
		menuRowOne = new TextureRegion(myItemsSheet, 676, 272, 334, 62);
		menuRowTwo = new TextureRegion(myItemsSheet, 676, 350, 334, 62);
		menuRowThree = new TextureRegion(myItemsSheet, 676, 428, 334, 62);
		menuRowFour = new TextureRegion(myItemsSheet, 676, 504, 334, 62);
		roundButtonA = new TextureRegion(myItemsSheet, 60, 646, 150, 150);
		roundButtonB = new TextureRegion(myItemsSheet, 240, 646, 150, 150);
		bigPanel = new TextureRegion(myItemsSheet, 34, 1182, 436, 320);
		titleBar = new TextureRegion(myItemsSheet, 330, 4, 330, 60);
		arrowRight = new TextureRegion(myItemsSheet, 1762, 1290, 40, 56);
		helpPanel = new TextureRegion(myItemsSheet, 40, 1546, 400, 226);
		sliderKnob = new TextureRegion(myItemsSheet, 252, 314, 60, 70);
		closeIcon = new TextureRegion(myItemsSheet, 70, 510, 40, 40);
		barPanel = new TextureRegion(myItemsSheet, 868, 580, 60, 108);
		scoreDigits = new TextRenderer(myItemsSheet, 772, 1552, 21, 60, 95);
		timerDigits = new TextRenderer(myItemsSheet, 780, 1050, 21, 30,
				47);
		// The second-name fields are assigned after their sources, so each refers to the same
		// object. Reassigning a source later does not change its alias.
		atlas = myItemsSheet;
		titleFont = scoreDigits;
		textFont = timerDigits;
		panelRegion = signBoard;
		logo = signBoard;
		fillRegion = arrowRight;
		shadeRegion = arrowRight;
		menuBackground = sliderKnob;
		counterBoxRegion = coinIcon;
		laurelRegion = gemBox;
		filledMarkerRegion = checkboxOff;
		emptyMarkerRegion = checkboxOn;
		archerRegion = archerSprite;
		arrowShaftRegion = arrowShaft;
		flagRegion = flagPole;
		// Regions that have no menu counterpart get their own cuts from the same sheet.
		background = new TextureRegion(myItemsSheet, 592, 92, 240, 136);
		backgroundAlt = new TextureRegion(myItemsSheet, 834, 92, 240, 136);
		trophyRegion = new TextureRegion(myItemsSheet, 218, 0, 86, 100);
		newBestRegion = new TextureRegion(myItemsSheet, 942, 0, 160, 54);
		targetRegion = new TextureRegion(myItemsSheet, 0, 0, 40, 160);
		bowRegion = new TextureRegion(myItemsSheet, 662, 0, 50, 90);
		bowDrawnRegion = new TextureRegion(myItemsSheet, 714, 0, 26, 90);
		blueFlagRegion = new TextureRegion(myItemsSheet, 1104, 0, 40, 60);
		goldFlagRegion = new TextureRegion(myItemsSheet, 1976, 0, 40, 60);
		cupRegion = new TextureRegion(myItemsSheet, 1076, 62, 50, 60);
		modeIconRegion = new TextureRegion(myItemsSheet, 1976, 62, 50, 56);
		arrowIconRegion = new TextureRegion(myItemsSheet, 42, 0, 44, 12);
		windArrowRegion = new TextureRegion(myItemsSheet, 88, 0, 24, 32);
		rankArrowRegion = new TextureRegion(myItemsSheet, 114, 0, 24, 30);
		limbRegion1 = new TextureRegion(myItemsSheet, 140, 0, 20, 30);
		limbRegion2 = new TextureRegion(myItemsSheet, 162, 0, 20, 30);
		limbRegion3 = new TextureRegion(myItemsSheet, 184, 0, 20, 30);
		aimRegion = new TextureRegion(myItemsSheet, 306, 0, 20, 34);
		arrowRegion = new TextureRegion(myItemsSheet, 742, 0, 28, 26);
	}

}
