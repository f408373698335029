/*
 * Holds the game's textures, atlas regions, text renderers and sounds as static fields shared by
 * the screens, and loads them in three stages. loadGraphics stores the activity and loads the
 * small splash sheet. loadSounds constructs the item sheet without loading it, creates the music
 * and effects, and sets graphicsLoadPending. SplashScene then sees that flag and calls
 * loadItemGraphics, which loads the item sheet and cuts the remaining regions. reload restores
 * both sheets and may restart the music, so it relies on loadGraphics and loadSounds having run.
 */
package com.bravevan.footballblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.gl.GLGameActivity;

public class Assets {

	// Textures

	public static Texture itemSheet;
	/**
	 * Loaded in loadGraphics, ahead of the item sheet, so SplashScene has an image to draw while
	 * the later stages run.
	 */
	public static Texture splashSheet;

	/**
	 * Each regionXxY field is named after the two values passed right after itemSheet in
	 * loadItemGraphics; for example, region1148x22 is built from itemSheet, 1148, 22.
	 */
	public static TextureRegion splashIcon;

	public static TextureRegion itemPanel;
	public static TextureRegion region1148x22;
	public static TextureRegion region1470x350;
	public static TextureRegion region862x12;
	public static TextureRegion region780x12;
	public static TextureRegion region764x100;
	public static TextureRegion region1140x1300;
	public static TextureRegion region1256x1300;
	public static TextureRegion region1024x1420;
	public static TextureRegion buttonMenu;
	public static TextureRegion region1664x992;
	public static TextureRegion region1550x1386;
	public static TextureRegion region1660x1386;
	public static TextureRegion region1770x1386;
	public static TextureRegion region1880x1386;
	public static TextureRegion region810x1370;
	public static TextureRegion region1020x8;
	public static TextureRegion region1020x98;
	public static TextureRegion region1020x188;
	public static TextureRegion region1414x952;
	public static TextureRegion region1862x544;
	public static TextureRegion region984x814;
	public static TextureRegion region120x1886;
	public static TextureRegion region72x1730;
	public static TextureRegion toggleOn;
	public static TextureRegion region1432x350;
	public static TextureRegion region1500x580;
	public static TextureRegion region46x46;
	public static TextureRegion region1510x374;
	public static TextureRegion resultPanel;
	public static TextureRegion region700x650;
	public static TextureRegion region980x650;
	public static TextureRegion region1224x348;
	public static TextureRegion region1224x426;
	public static TextureRegion region1074x426;
	public static TextureRegion region680x4;
	public static TextureRegion region680x46;
	public static TextureRegion region680x90;
	public static TextureRegion region680x132;
	public static TextureRegion region170x1798;
	public static TextureRegion circleButton;
	public static TextureRegion trophyIcon;
	public static TextureRegion region510x1800;
	public static TextureRegion region46x270;
	public static TextureRegion region340x134;
	public static TextureRegion region390x134;
	public static TextureRegion region778x1290;
	public static TextureRegion region1214x560;
	public static TextureRegion region526x250;
	public static TextureRegion region528x378;
	public static TextureRegion region676x272;
	public static TextureRegion region676x350;
	public static TextureRegion region676x428;
	public static TextureRegion region676x504;
	public static TextureRegion region60x646;
	public static TextureRegion region240x646;
	public static TextureRegion region34x1182;
	public static TextureRegion region330x4;
	public static TextureRegion region366x844;
	public static TextureRegion region40x1546;
	public static TextureRegion playerIcon;
	public static TextureRegion region70x510;
	public static TextureRegion region868x580;
	// Drawn by the screens; cut from free space of the same sheet.
	public static TextureRegion checkbox;
	public static TextureRegion homeIcon;
	public static TextureRegion ballIcon;
	public static TextureRegion plusButton;
	public static TextureRegion actionIconOne;
	public static TextureRegion minusButton;
	public static TextureRegion teamCard;
	public static TextureRegion jerseyCard;
	public static TextureRegion sideTabOne;
	public static TextureRegion sideTabTwo;
	public static TextureRegion sideTabThree;
	public static TextureRegion statsPanel;
	public static TextureRegion cursorGlow;
	public static TextureRegion menuTitle;
    public static TextRenderer splashBackground;
	public static TextRenderer loadingSpinner;

    // Sounds

	public static Music backgroundMusic;
	public static Sound arrowSound;
	public static Sound arrowHitSound;
	public static Sound whistleOverSound;
	public static Sound whistleStartSound;
	public static Sound crowdCheerSound;
	public static Sound preTapSound;
	public static Sound ballTapSound;
	public static Sound baller2Sound;
	public static Sound clapsSound;
	public static Sound ohhCrowdSound;
	/**
	 * Set to true by loadSounds and reset to false by SplashScene after it calls loadItemGraphics.
	 * It is a boxed Boolean, and its non-null starting value keeps the == true checks from
	 * unboxing null.
	 */
	public static Boolean graphicsLoadPending = false;

	// Other

	public static GLGameActivity game;
	static String labelText = "";
	static float uiScaleX = 1f;
	static float uiScaleY = 1f;

	// Methods

	public static void loadGraphics(GLGameActivity game) {

		// Stored first because SplashScene passes this stored value to loadItemGraphics and
		// exitGame calls finish on it, so both depend on this method having run.
		Assets.game = game;
		splashSheet = new Texture(game, "lsitems.png", 1, 1);
		splashSheet.load();
        splashIcon = new TextureRegion(splashSheet, 100, 266, 40, 40);
		itemPanel = new TextureRegion(splashSheet, 48, 12, 400, 226);
	}

	// Sounds

    public static void playSound(Sound myEffect) {

        // Effects are gated on GameSave.musicEnabled. The music paths in reload and SplashScene check
        // GameSave.sfxEnabled instead.
        if (GameSave.musicEnabled == true) {
            // Plays at full volume 1.0, so playSound(s) behaves like playSoundAtVolume(s, 1f).
            myEffect.play(1.0f);
        }
    }

    public static void playSoundAtVolume(Sound myEffect, float vol) {

        if (GameSave.musicEnabled == true) {
            // vol is passed to play unchanged, under the same musicEnabled gate as playSound.
            myEffect.play(vol);
        }
    }

	public static void loadSounds(GLGameActivity game) {

		// Only constructs the item sheet; its pixels are loaded later by itemSheet.load() in
		// loadItemGraphics, so that method must not run before this line.
		itemSheet = new Texture(game, "myitemsf.png", 1, 1);

		// The music is set to loop at full volume once here; reload and SplashScene only call play
		// on it.
		backgroundMusic =  game.getAudio().newMusic("music.ogg");
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(1f);
		// Each effect is created once from the activity's audio service; the integer second
		// argument varies per file, from 1 to 4.
		arrowSound =  game.getAudio().newSound("arrow.ogg", 1);
		arrowHitSound =  game.getAudio().newSound("arrowhit.ogg", 1);
		whistleOverSound =  game.getAudio().newSound("whistleover.ogg", 3);
		whistleStartSound =  game.getAudio().newSound("whistlestart.ogg", 3);
		crowdCheerSound =  game.getAudio().newSound("crowdcheer.ogg", 2);
		preTapSound =  game.getAudio().newSound("pretap.ogg", 1);
		ballTapSound =  game.getAudio().newSound("balltap.ogg", 2);
		baller2Sound =  game.getAudio().newSound("baller2.ogg", 2);
		clapsSound =  game.getAudio().newSound("claps1.ogg", 2);
		ohhCrowdSound =  game.getAudio().newSound("ohhcrowd.ogg", 4);

		// Set last, after every sound exists, so SplashScene only begins the item graphics stage
		// once this method has finished creating them.
		graphicsLoadPending = true;
	}

	public static void loadItemGraphics(GLGameActivity game) {

		// Loads the sheet that loadSounds constructed; if loadSounds has not run, itemSheet is
		// still null at this point.
		itemSheet.load();
		region1148x22 = new TextureRegion(itemSheet, 1148, 22, 826, 318);
		region1470x350 = new TextureRegion(itemSheet, 1470, 350, 30, 30);
		region862x12 = new TextureRegion(itemSheet, 862, 12, 78, 78);
		region780x12 = new TextureRegion(itemSheet, 780, 12, 78, 78);
		region764x100 = new TextureRegion(itemSheet, 764, 100, 114, 114);
		region1140x1300 = new TextureRegion(itemSheet, 1140, 1300, 114, 114);
		region1256x1300 = new TextureRegion(itemSheet, 1256, 1300, 114, 114);
		region1024x1420 = new TextureRegion(itemSheet, 1024, 1420, 114, 114);
		buttonMenu = new TextureRegion(itemSheet, 1140, 1420, 114, 114);
		region1664x992 = new TextureRegion(itemSheet, 1664, 992, 332, 352);
		// The four regions whose last two arguments are 106, 106 start at x = 1550, 1660, 1770 and
		// 1880, each 110 apart, all at y = 1386.
		region1550x1386 = new TextureRegion(itemSheet, 1550, 1386, 106, 106);
		region1660x1386 = new TextureRegion(itemSheet, 1660, 1386, 106, 106);
		region1770x1386 = new TextureRegion(itemSheet, 1770, 1386, 106, 106);
		region1880x1386 = new TextureRegion(itemSheet, 1880, 1386, 106, 106);
		region810x1370 = new TextureRegion(itemSheet, 810, 1370, 186, 104);
		region1020x8 = new TextureRegion(itemSheet, 1020, 8, 52, 84);
		region1020x98 = new TextureRegion(itemSheet, 1020, 98, 52, 84);
		region1020x188 = new TextureRegion(itemSheet, 1020, 188, 52, 84);
		region1414x952 = new TextureRegion(itemSheet, 1414, 952, 168, 416);
		region1862x544 = new TextureRegion(itemSheet, 1862, 544, 168, 416);
		region984x814 = new TextureRegion(itemSheet, 984, 814, 62, 154);
		region120x1886 = new TextureRegion(itemSheet, 120, 1886, 14, 144);
		region72x1730 = new TextureRegion(itemSheet, 72, 1730, 33, 308);
		toggleOn = new TextureRegion(itemSheet, 1398, 350, 30, 30);
		region1432x350 = new TextureRegion(itemSheet, 1432, 350, 30, 30);
		region1500x580 = new TextureRegion(itemSheet, 1500, 580, 284, 80);
		region46x46 = new TextureRegion(itemSheet, 46, 46, 170, 192);
		region1510x374 = new TextureRegion(itemSheet, 1510, 374, 352, 150);
		resultPanel = new TextureRegion(itemSheet, 1430, 690, 360, 230);
		region700x650 = new TextureRegion(itemSheet, 700, 650, 270, 318);
		region980x650 = new TextureRegion(itemSheet, 980, 650, 100, 118);
		region1224x348 = new TextureRegion(itemSheet, 1224, 348, 148, 76);
		region1224x426 = new TextureRegion(itemSheet, 1224, 426, 148, 76);
		region1074x426 = new TextureRegion(itemSheet, 1074, 426, 148, 76);
		// The region680 fields form a column at x = 680, with y = 4, 46, 90 and 132, each taking
		// 76, 40 as its last two arguments.
		region680x4 = new TextureRegion(itemSheet, 680, 4, 76, 40);
		region680x46 = new TextureRegion(itemSheet, 680, 46, 76, 40);
		region680x90 = new TextureRegion(itemSheet, 680, 90, 76, 40);
		region680x132 = new TextureRegion(itemSheet, 680, 132, 76, 40);
		region170x1798 = new TextureRegion(itemSheet, 170, 1798, 150, 150);
		circleButton = new TextureRegion(itemSheet, 344, 816, 116, 116);
		trophyIcon = new TextureRegion(itemSheet, 336, 1800, 150, 120);
		region510x1800 = new TextureRegion(itemSheet, 510, 1800, 102, 146);
		region46x270 = new TextureRegion(itemSheet, 46, 270, 170, 192);
		region340x134 = new TextureRegion(itemSheet, 340, 134, 48, 34);
		region390x134 = new TextureRegion(itemSheet, 390, 134, 48, 34);
		region778x1290 = new TextureRegion(itemSheet, 778, 1290, 28, 28);
		region1214x560 = new TextureRegion(itemSheet, 1214, 560, 274, 120);
		region526x250 = new TextureRegion(itemSheet, 526, 250, 110, 110);
		region528x378 = new TextureRegion(itemSheet, 528, 378, 94, 120);
		// These four regions share 334, 62 as their last two arguments and step down the sheet at
		// y = 272, 350, 428 and 504.
		region676x272 = new TextureRegion(itemSheet, 676, 272, 334, 62);
		region676x350 = new TextureRegion(itemSheet, 676, 350, 334, 62);
		region676x428 = new TextureRegion(itemSheet, 676, 428, 334, 62);
		region676x504 = new TextureRegion(itemSheet, 676, 504, 334, 62);
		region60x646 = new TextureRegion(itemSheet, 60, 646, 150, 150);
		region240x646 = new TextureRegion(itemSheet, 240, 646, 150, 150);
		region34x1182 = new TextureRegion(itemSheet, 34, 1182, 436, 320);
		region330x4 = new TextureRegion(itemSheet, 330, 4, 330, 60);
		region366x844 = new TextureRegion(itemSheet, 366, 844, 40, 40);
		region40x1546 = new TextureRegion(itemSheet, 40, 1546, 400, 226);
		playerIcon = new TextureRegion(itemSheet, 252, 314, 60, 70);
		region70x510 = new TextureRegion(itemSheet, 70, 510, 40, 40);
		region868x580 = new TextureRegion(itemSheet, 868, 580, 60, 108);
		checkbox = new TextureRegion(itemSheet, 4, 4, 32, 32);
		homeIcon = new TextureRegion(itemSheet, 228, 4, 84, 100);
		ballIcon = new TextureRegion(itemSheet, 948, 4, 50, 56);
		plusButton = new TextureRegion(itemSheet, 44, 4, 24, 32);
		actionIconOne = new TextureRegion(itemSheet, 76, 4, 28, 34);
		minusButton = new TextureRegion(itemSheet, 116, 4, 24, 30);
		teamCard = new TextureRegion(itemSheet, 324, 180, 170, 200);
		jerseyCard = new TextureRegion(itemSheet, 1084, 4, 50, 60);
		sideTabOne = new TextureRegion(itemSheet, 1980, 4, 36, 60);
		sideTabTwo = new TextureRegion(itemSheet, 4, 44, 36, 60);
		sideTabThree = new TextureRegion(itemSheet, 948, 68, 36, 60);
		statsPanel = new TextureRegion(itemSheet, 508, 76, 38, 100);
		cursorGlow = new TextureRegion(itemSheet, 764, 4, 10, 90);
		menuTitle = new TextureRegion(itemSheet, 324, 76, 160, 54);
		// Both text renderers read from the same item sheet as the regions, so they are created
		// only after itemSheet.load() above.
		splashBackground = new TextRenderer(itemSheet, 772, 1552, 21, 60, 95);
		loadingSpinner = new TextRenderer(itemSheet, 780, 1050, 21, 30, 47);
	}

	public static void reload() {

		// Both sheets are reloaded with the same argument 1, so this needs loadGraphics and
		// loadSounds to have created them first.
		itemSheet.reload(1);
		splashSheet.reload(1);
		
		// Resume the music only when it is enabled and the game screen allows it
		if(GameSave.sfxEnabled == true) {
			
			// The null check comes first, so flag is read only when a GameScreen instance exists;
			// with no instance, the music plays whenever sfxEnabled is true.
			if (GameScreen.instance == null || GameScreen.instance.flag == 0) {
				// Only the looping backgroundMusic is resumed here; sound effects are not
				// replayed.
				backgroundMusic.play();
			}
		}
	}

	public static void exitGame() {
		// Calls finish on the activity that loadGraphics saved.
		game.finish();
	}
}
