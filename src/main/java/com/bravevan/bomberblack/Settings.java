/*
 * Holds every texture, sprite region, animation, font and sound of the game in static fields. The
 * loader methods fill these fields, and renderers such as GameRenderer then read them directly.
 * The calls have an order: loadSounds creates itemsTexture and the audio objects, then
 * loadSpriteRegions loads that texture and cuts regions, fonts and explosion frames from it.
 * loadSpriteSheet creates the second sheet and stores the activity. startMusic reloads both
 * textures and may start the music, so it needs the objects made by loadSounds and
 * loadSpriteSheet.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.Animation;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.gl.GLGameActivity;

public class Settings {

	/**
	 * The main sheet, created by loadSounds and loaded by loadSpriteRegions; every region, font
	 * and explosion frame below is cut from it, except the two itemSheet regions.
	 */
	public static Texture itemsTexture;
	/**
	 * GameRenderer draws replayButton for each hopper, playButton for the crane, and leftArrow,
	 * rightArrow and playerIcon as background layers.
	 */
	public static TextureRegion playButton, replayButton, jumpButton;
	public static TextureRegion leftArrow, rightArrow;
	
	public static TextureRegion gameOverPanel, titleLogo;
	public static TextureRegion heartIcon, lifeIcon, gearIcon, tokenIcon, ribbon;
	/**
	 * soundToggle and gearIcon are the pair GameRenderer switches between for the stun bar and the
	 * sparks; the shots use soundToggle alone.
	 */
	public static TextureRegion soundToggle, muteToggle, soundOffIcon, soundOnIcon, dotIcon;
	
	public static TextureRegion wheel, heartLeft, heartRight;
	
	public static TextureRegion starSmall1, starSmall2, starSmall3;
	public static TextureRegion topButtonLeft, topButtonRight, crateIcon, crossIcon, pauseButton;
	
	public static TextureRegion actionButtonA, actionButtonB, actionButtonC, actionButtonD;
	public static TextureRegion startButton, settingsIcon, backButton, menuLabel;
	
	public static TextureRegion bonusPanelLeft, bonusPanelRight, bonusBarHorizontal, bonusBarVertical;
	public static TextureRegion playerAvatarLeft, playerAvatarRight, playerIcon, tipPanel;
	public static TextureRegion scorePanel, upgradePanelTop, upgradePanelBottom, sliderKnob, shopBuyButton;
	public static TextureRegion menuRowTop, menuRowMid, menuRowLow, menuRowBottom;
	public static TextureRegion characterIconLeft, characterIconRight, logoBanner, titleBanner;
	/**
	 * GameRenderer draws coinIconBig as the 8 by 3.2 strip at the bottom of the view and
	 * coinIconMid for each visible target.
	 */
	public static TextureRegion coinIconBig, coinIconMid, coinIconTop, helpIcon, infoIcon, bottomPanel;
	public static TextureRegion itemSheetRegion, itemSheetPanel, doorIcon;
	public static Texture itemSheetTexture;
	
	/**
	 * Built by loadExplosionFrames; GameRenderer picks one frame from it for each puff, using that
	 * puff's stateTime.
	 */
	public static Animation explosionAnimation;
	/**
	 * Both fonts are built on itemsTexture, so GameRenderer can draw text inside the batch it
	 * began with that texture.
	 */
	public static TextRenderer scoreFont, smallFont;
	
	// Sounds
	public static Music music;
	public static Sound pretapSound, arrowSound, arrowHitSound, explosionSound;
	/**
	 * Set true at the end of loadSounds, once the music and all four sounds have been created.
	 */
	public static Boolean musicEnabled = false;
	static String versionText = "";

	/**
	 * Stored by loadSpriteSheet, and exit relies on it, so exit needs that call to have run first.
	 */
	public static GLGameActivity game;
	static float scaleX = 1.0f;
	static float scaleY = 1.0f;
	
	/**
	 * Both textures are reloaded first, so loadSounds and loadSpriteSheet must already have run.
	 * The music then plays only when GameSettings.musicOn is set, a current stage exists and its
	 * pauseState is 0; in every other case it stays silent.
	 */
	public static void startMusic() {
		itemsTexture.reload(1);
		itemSheetTexture.reload(1);
		
		if (GameSettings.musicOn && GameScreen.currentStage != null && (GameScreen.currentStage == null || GameScreen.currentStage.pauseState == 0)) {
			music.play();
		}
	}
	
	/**
	 * Must run before loadSpriteRegions, which calls load on the texture created here. The music
	 * is set to loop at volume 0.8, and each of the four sounds is created with its own number
	 * next to the file name.
	 */
	public static void loadSounds(GLGameActivity game) {
		itemsTexture = new Texture(game, "myitemsbom.png", 1, 1);
		
		music = game.getAudio().newMusic("music.ogg");
		music.setLooping(true);
		music.setVolume(0.8f);
		
		explosionSound = game.getAudio().newSound("explosion.ogg", 2);
		arrowSound = game.getAudio().newSound("arrow.ogg", 2);
		arrowHitSound = game.getAudio().newSound("arrowhit.ogg", 1);
		pretapSound = game.getAudio().newSound("pretap.ogg", 0);
		
		musicEnabled = true;
	}

	/**
	 * Finishes the activity that loadSpriteSheet stored.
	 */
	public static void exit() {
		game.finish();
	}
	
	/**
	 * Needs itemsTexture from loadSounds. The explosion frames are built first; after that each
	 * region is four numbers locating a rectangle on the sheet, so changing the sheet image means
	 * updating these numbers to match it.
	 */
	public static void loadSpriteRegions(GLGameActivity game) {
		itemsTexture.load();
		
		Settings.loadExplosionFrames();
		
		Settings.playButton = new TextureRegion(Settings.itemsTexture, 1068, 934, 318, 75);
		Settings.replayButton = new TextureRegion(Settings.itemsTexture, 1090, 800, 250, 110);
		
		Settings.bonusPanelLeft = new TextureRegion(Settings.itemsTexture, 1410, 1238, 140, 254); 
		Settings.bonusPanelRight = new TextureRegion(Settings.itemsTexture, 1550, 1238, 74, 254); 
		
		Settings.bonusBarHorizontal = new TextureRegion(Settings.itemsTexture, 1440, 1498, 136, 18);
		Settings.bonusBarVertical = new TextureRegion(Settings.itemsTexture, 1634, 1294, 18, 136);
		
		Settings.leftArrow = new TextureRegion(Settings.itemsTexture, 490, 820, 40, 40);
		Settings.rightArrow = new TextureRegion(Settings.itemsTexture, 0, 1020, 360, 335);
		Settings.jumpButton = new TextureRegion(Settings.itemsTexture, 160, 476, 160, 160);
		Settings.soundToggle = new TextureRegion(Settings.itemsTexture, 1398, 350, 30, 30);
		Settings.gameOverPanel = new TextureRegion(Settings.itemsTexture, 1932, 1088, 114, 286); 
		
		Settings.muteToggle = new TextureRegion(Settings.itemsTexture, 1500, 580, 284, 80); 
		Settings.heartIcon = new TextureRegion(Settings.itemsTexture, 46, 46, 170, 192); 
		Settings.titleLogo = new TextureRegion(Settings.itemsTexture, 1510, 374, 352, 150); 
		Settings.scorePanel = new TextureRegion(Settings.itemsTexture, 1430, 690, 360, 230); 
		Settings.tipPanel = new TextureRegion(Settings.itemsTexture, 700, 650, 270, 318);
		Settings.tokenIcon = new TextureRegion(Settings.itemsTexture, 984, 814, 62, 154);
		Settings.ribbon = new TextureRegion(Settings.itemsTexture, 120, 1886, 14, 144);
		Settings.gearIcon = new TextureRegion(Settings.itemsTexture, 1432, 350, 30, 30);
		Settings.wheel = new TextureRegion(Settings.itemsTexture, 980, 650, 100, 118);
		Settings.heartRight = new TextureRegion(Settings.itemsTexture, 1364, 400, 82, 120);
		Settings.heartLeft = new TextureRegion(Settings.itemsTexture, 1280, 400, 82, 120);
		Settings.starSmall1 = new TextureRegion(Settings.itemsTexture, 1630, 1480, 28, 38);
		Settings.starSmall2 = new TextureRegion(Settings.itemsTexture, 1660, 1480, 28, 38);
		Settings.starSmall3 = new TextureRegion(Settings.itemsTexture, 1690, 1480, 28, 38);
		Settings.topButtonLeft = new TextureRegion(Settings.itemsTexture, 862, 12, 78, 78);
		Settings.topButtonRight = new TextureRegion(Settings.itemsTexture, 780, 12, 78, 78);
		Settings.crateIcon = new TextureRegion(Settings.itemsTexture, 770, 110, 162, 290);
		Settings.crossIcon = new TextureRegion(Settings.itemsTexture, 968, 14, 64, 88);
		Settings.pauseButton = new TextureRegion(Settings.itemsTexture, 1040, 14, 64, 88);
		Settings.actionButtonA = new TextureRegion(Settings.itemsTexture, 1140, 1300, 114, 114);
		Settings.actionButtonC = new TextureRegion(Settings.itemsTexture, 1256, 1300, 114, 114);
		Settings.actionButtonD = new TextureRegion(Settings.itemsTexture, 1024, 1420, 114, 114);
		Settings.actionButtonB = new TextureRegion(Settings.itemsTexture, 1140, 1420, 114, 114);
		Settings.startButton = new TextureRegion(Settings.itemsTexture, 170, 1798, 150, 150);
		Settings.settingsIcon = new TextureRegion(Settings.itemsTexture, 344, 816, 116, 116);
		Settings.menuLabel = new TextureRegion(Settings.itemsTexture, 336, 1800, 150, 120);
		Settings.backButton = new TextureRegion(Settings.itemsTexture, 510, 1800, 102, 146);
		Settings.lifeIcon = new TextureRegion(Settings.itemsTexture, 46, 270, 170, 192); 
		Settings.soundOnIcon = new TextureRegion(Settings.itemsTexture, 340, 134, 48, 34); 
		Settings.soundOffIcon = new TextureRegion(Settings.itemsTexture, 390, 134, 48, 34); 
		Settings.dotIcon = new TextureRegion(Settings.itemsTexture, 778, 1290, 28, 28); 
		
		Settings.playerAvatarLeft = new TextureRegion(Settings.itemsTexture, 240, 200, 100, 100); 
		Settings.playerAvatarRight = new TextureRegion(Settings.itemsTexture, 350, 200, 100, 100);
		
		Settings.playerIcon = new TextureRegion(Settings.itemsTexture, 530, 164, 60, 60);
		
		Settings.upgradePanelTop = new TextureRegion(Settings.itemsTexture, 1214, 560, 274, 120);
		Settings.upgradePanelBottom = new TextureRegion(Settings.itemsTexture, 1214, 434, 274, 120);
		
		Settings.sliderKnob = new TextureRegion(Settings.itemsTexture, 526, 250, 110, 110);
		Settings.shopBuyButton = new TextureRegion(Settings.itemsTexture, 528, 378, 94, 120);
		
		Settings.menuRowTop = new TextureRegion(Settings.itemsTexture, 676, 272, 334, 62);
		Settings.menuRowMid = new TextureRegion(Settings.itemsTexture, 676, 350, 334, 62);
		Settings.menuRowLow = new TextureRegion(Settings.itemsTexture, 676, 428, 334, 62);
		Settings.menuRowBottom = new TextureRegion(Settings.itemsTexture, 676, 504, 334, 62);
		
		Settings.characterIconLeft = new TextureRegion(Settings.itemsTexture, 60, 646, 150, 150);
		Settings.characterIconRight = new TextureRegion(Settings.itemsTexture, 240, 646, 150, 150);
		
		Settings.logoBanner = new TextureRegion(Settings.itemsTexture, 34, 1182, 436, 320);
		Settings.titleBanner = new TextureRegion(Settings.itemsTexture, 330, 4, 330, 60);
		
		Settings.coinIconBig = new TextureRegion(Settings.itemsTexture, 1762, 1290, 40, 56);
		Settings.coinIconTop = new TextureRegion(Settings.itemsTexture, 1762, 1172, 40, 56);
		Settings.coinIconMid = new TextureRegion(Settings.itemsTexture, 1470, 350, 28, 12);
		
		Settings.bottomPanel = new TextureRegion(Settings.itemsTexture, 40, 1546, 400, 226);
		Settings.helpIcon = new TextureRegion(Settings.itemsTexture, 252, 314, 60, 70); 
		Settings.infoIcon = new TextureRegion(Settings.itemsTexture, 70, 510, 40, 40); 
		Settings.doorIcon = new TextureRegion(Settings.itemsTexture, 868, 580, 60, 108);
		
		// The fonts are built last, after every region; GameRenderer uses scoreFont for the stun
		// prompt and the plus and minus ripple labels.
		Settings.scoreFont = new TextRenderer(Settings.itemsTexture, 772, 1552, 21, 60, 95);
		Settings.smallFont = new TextRenderer(Settings.itemsTexture, 780, 1050, 21, 30, 47);
		
	}
	
	/**
	 * Stores the activity for exit, then creates and loads the second sheet and cuts two regions
	 * from it; startMusic reloads this texture, so this call must come before startMusic.
	 */
	public static void loadSpriteSheet(GLGameActivity game) {
		Settings.game = game;
		
		Settings.itemSheetTexture = new Texture(game, "lsitems.png", 1, 1);
		Settings.itemSheetTexture.load();
		
		Settings.itemSheetRegion = new TextureRegion(Settings.itemSheetTexture, 100, 266, 40, 40); 
		Settings.itemSheetPanel = new TextureRegion(Settings.itemSheetTexture, 48, 12, 400, 226); 
	}
	
	/**
	 * Plays the given sound at 1.0 only when GameSettings.soundOn is set; with sound off it
	 * returns without touching the argument, so a null sound only throws while sound is on.
	 */
	public static void applyVolume(Sound sound) {
		if (GameSettings.soundOn) {
			sound.play(1.0f);
		}
	}
	
	/**
	 * The frames move through the sheet in 64-unit steps. Rows 0, 64, 128, 192 and 256 each hold
	 * eight frames, with the first number running 0 to 448, and row 320 holds six more, for 46
	 * frames in this order; 0.02 is passed as the first argument.
	 */
	public static void loadExplosionFrames() {
		Settings.explosionAnimation = new Animation(0.02f, 
				new TextureRegion(Settings.itemsTexture, 0, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 64, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 128, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 192, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 256, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 320, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 384, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 448, 0, 64, 64),
				new TextureRegion(Settings.itemsTexture, 0, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 64, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 128, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 192, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 256, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 320, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 384, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 448, 64, 64, 64),
				new TextureRegion(Settings.itemsTexture, 0, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 64, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 128, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 192, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 256, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 320, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 384, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 448, 128, 64, 64),
				new TextureRegion(Settings.itemsTexture, 0, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 64, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 128, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 192, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 256, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 320, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 384, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 448, 192, 64, 64),
				new TextureRegion(Settings.itemsTexture, 0, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 64, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 128, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 192, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 256, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 320, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 384, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 448, 256, 64, 64),
				new TextureRegion(Settings.itemsTexture, 0, 320, 64, 64),
				new TextureRegion(Settings.itemsTexture, 64, 320, 64, 64),
				new TextureRegion(Settings.itemsTexture, 128, 320, 64, 64),
				new TextureRegion(Settings.itemsTexture, 192, 320, 64, 64),
				new TextureRegion(Settings.itemsTexture, 256, 320, 64, 64),
				new TextureRegion(Settings.itemsTexture, 320, 320, 64, 64));
	}
	
}
