/*
 * Holds the game's textures, texture regions, fonts, music and sounds as public static fields that
 * screens read directly, and sets them up in a fixed order. init records the activity. load builds
 * and loads the lsitems.png sheet. loadSounds creates the music, the sounds and the main sheet
 * object without loading it. loadRegions then loads that sheet and cuts the remaining regions and
 * both fonts from it, so loadSounds must run before loadRegions. The names declared at the end are
 * second references to the same objects, and playSound, its overload and playSoundWithVolume do
 * nothing unless SaveData.musicOn is true.
 */
package com.bravevan.cricketblack;

public class Assets {
	/**
	 * Set by init and again by load from its argument; dispose calls through it, so one of them
	 * must have run first.
	 */
	public static com.game.framework.core.gl.GLGameActivity game;
	
	/**
	 * The main sheet: constructed in loadSounds, loaded in loadRegions and reloaded in
	 * resumeAudio; every region cut in loadRegions and both fonts refer to it.
	 */
	public static com.game.framework.core.gl.Texture myItemsSheet;
	/**
	 * Every lettered sprite and region field is cut from myItemsSheet in loadRegions, except
	 * regionAo and regionAp, which load cuts from itemsSheet; a field read before its loader runs
	 * is null.
	 */
	public static com.game.framework.core.gl.TextureRegion spriteB;
	public static com.game.framework.core.gl.TextureRegion spriteC;
	public static com.game.framework.core.gl.TextureRegion spriteD;
	public static com.game.framework.core.gl.TextureRegion spriteE;
	public static com.game.framework.core.gl.TextureRegion spriteF;
	public static com.game.framework.core.gl.TextureRegion spriteG;
	public static com.game.framework.core.gl.TextureRegion spriteH;
	public static com.game.framework.core.gl.TextureRegion spriteI;
	public static com.game.framework.core.gl.TextureRegion spriteJ;
	public static com.game.framework.core.gl.TextureRegion spriteK;
	public static com.game.framework.core.gl.TextureRegion spriteL;
	public static com.game.framework.core.gl.TextureRegion spriteM;
	public static com.game.framework.core.gl.TextureRegion spriteN;
	public static com.game.framework.core.gl.TextureRegion spriteO;
	public static com.game.framework.core.gl.TextureRegion spriteP;
	public static com.game.framework.core.gl.TextureRegion spriteQ;
	public static com.game.framework.core.gl.TextureRegion spriteR;
	public static com.game.framework.core.gl.TextureRegion spriteS;
	public static com.game.framework.core.gl.TextureRegion spriteT;
	public static com.game.framework.core.gl.TextureRegion spriteU;
	public static com.game.framework.core.gl.TextureRegion spriteV;
	public static com.game.framework.core.gl.TextureRegion spriteW;
	public static com.game.framework.core.gl.TextureRegion spriteX;
	public static com.game.framework.core.gl.TextureRegion spriteY;
	public static com.game.framework.core.gl.TextureRegion spriteZ;
	/**
	 * Also published as titleRegion and logo; MatchState passes it, scaled by pulse, as the title
	 * banner.
	 */
	public static com.game.framework.core.gl.TextureRegion titleBanner;
	
	/**
	 * Also published as button; MatchState uses it for the full-width bottom strip and for the
	 * full-screen overlays.
	 */
	public static com.game.framework.core.gl.TextureRegion arrowIcon;
	
	/**
	 * MatchState uses it behind each online menu label and behind the wait message.
	 */
	public static com.game.framework.core.gl.TextureRegion buttonBackground;
	
	public static com.game.framework.core.gl.TextureRegion regionB;
	public static com.game.framework.core.gl.TextureRegion regionC;
	public static com.game.framework.core.gl.TextureRegion regionD;
	public static com.game.framework.core.gl.TextureRegion regionE;
	public static com.game.framework.core.gl.TextureRegion regionF;
	public static com.game.framework.core.gl.TextureRegion regionI;
	public static com.game.framework.core.gl.TextureRegion regionJ;
	public static com.game.framework.core.gl.TextureRegion regionK;
	public static com.game.framework.core.gl.TextureRegion regionL;
	public static com.game.framework.core.gl.TextureRegion regionM;
	public static com.game.framework.core.gl.TextureRegion regionN;
	public static com.game.framework.core.gl.TextureRegion regionO;
	public static com.game.framework.core.gl.TextureRegion regionP;
	public static com.game.framework.core.gl.TextureRegion regionQ;
	public static com.game.framework.core.gl.TextureRegion regionR;
	public static com.game.framework.core.gl.TextureRegion regionS;
	public static com.game.framework.core.gl.TextureRegion regionT;
	public static com.game.framework.core.gl.TextureRegion regionU;
	public static com.game.framework.core.gl.TextureRegion regionV;
	public static com.game.framework.core.gl.TextureRegion regionW;
	public static com.game.framework.core.gl.TextureRegion regionX;
	public static com.game.framework.core.gl.TextureRegion regionY;
	public static com.game.framework.core.gl.TextureRegion regionZ;
	public static com.game.framework.core.gl.TextureRegion regionAa;
	public static com.game.framework.core.gl.TextureRegion regionAb;
	public static com.game.framework.core.gl.TextureRegion regionAc;
	public static com.game.framework.core.gl.TextureRegion regionAd;
	public static com.game.framework.core.gl.TextureRegion regionAe;
	public static com.game.framework.core.gl.TextureRegion regionAf;
	public static com.game.framework.core.gl.TextureRegion regionAg;
	public static com.game.framework.core.gl.TextureRegion regionAh;
	public static com.game.framework.core.gl.TextureRegion regionAi;
	public static com.game.framework.core.gl.TextureRegion regionAj;
	public static com.game.framework.core.gl.TextureRegion regionAk;
	public static com.game.framework.core.gl.TextureRegion regionAl;
	public static com.game.framework.core.gl.TextureRegion regionAm;
	
	public static com.game.framework.core.gl.TextureRegion regionAo;
	public static com.game.framework.core.gl.TextureRegion regionAp;
	public static com.game.framework.core.gl.TextureRegion regionAq;
	public static com.game.framework.core.gl.TextureRegion regionAr;
	public static com.game.framework.core.gl.TextureRegion regionAs;
	public static com.game.framework.core.gl.TextureRegion regionAt;
	public static com.game.framework.core.gl.TextureRegion regionAu;
	public static com.game.framework.core.gl.TextureRegion regionAv;
	public static com.game.framework.core.gl.TextureRegion regionAw;
	public static com.game.framework.core.gl.TextureRegion regionAx;
	public static com.game.framework.core.gl.TextureRegion regionAy;
	public static com.game.framework.core.gl.TextureRegion regionAz;
	public static com.game.framework.core.gl.TextureRegion regionAR;
	public static com.game.framework.core.gl.TextureRegion regionAS;
	public static com.game.framework.core.gl.TextureRegion regionAT;
	public static com.game.framework.core.gl.TextureRegion regionAU;
	
	/**
	 * A texture separate from myItemsSheet, made from lsitems.png in load; only regionAo and
	 * regionAp (itemsFrame) are cut from it.
	 */
	public static com.game.framework.core.gl.Texture itemsSheet;

	/**
	 * Both fonts are built in loadRegions from myItemsSheet; smallFont is also numberFont, and
	 * textFont is also font and digitFont.
	 */
	public static com.game.framework.core.gl.TextRenderer smallFont;
	public static com.game.framework.core.gl.TextRenderer textFont;
	
	/**
	 * Created looping in loadSounds; resumeAudio calls music.a() again only under its own
	 * conditions.
	 */
	public static com.game.framework.core.Music music;
	
	/**
	 * Each sound is created in loadSounds, and nine of them are also reachable under the alias
	 * names declared at the end, for example whistleStartSound as startSound.
	 */
	public static com.game.framework.core.Sound pretapSound;
	public static com.game.framework.core.Sound arrowSound;
	public static com.game.framework.core.Sound arrowHitSound;
	public static com.game.framework.core.Sound whistleOverSound;
	public static com.game.framework.core.Sound whistleStartSound;
	public static com.game.framework.core.Sound crowdCheerSound;
	public static com.game.framework.core.Sound stoneSound;
	public static com.game.framework.core.Sound ballTapSound;
	public static com.game.framework.core.Sound shotSound;
	public static com.game.framework.core.Sound ballerSound;
	public static com.game.framework.core.Sound step1Sound;
	public static com.game.framework.core.Sound step2Sound;
	public static com.game.framework.core.Sound clapsSound;
	public static com.game.framework.core.Sound ohhCrowdSound;
	
	/**
	 * Becomes true only as the last step of loadSounds, so an exception part way through leaves it
	 * false.
	 */
	public static Boolean soundsLoaded = false;
	
	static String pendingText = "";
	
	static float volumeScale = 1f;
	static float volumeScaleB = 1f;
	
	/**
	 * Reloads both sheets, then calls music.a() only when SaveData.sfxOn is true,
	 * GameScreen.instance exists and its waitTimer is exactly 0. Both sheets must already exist,
	 * so load and loadSounds have to have run.
	 */
	public static void resumeAudio(){
		myItemsSheet.reload(1);
		itemsSheet.reload(1);
		if(SaveData.sfxOn){
			if(GameScreen.instance != null){
				if(GameScreen.instance != null && GameScreen.instance.waitTimer == 0){
					music.a();
				}
			}
		}
	}
	
	/**
	 * Records the activity, then builds and loads the lsitems.png sheet and cuts its two regions;
	 * it touches neither myItemsSheet nor any sound.
	 */
	public static void load(com.game.framework.core.gl.GLGameActivity game){
		Assets.game = game;
		
		itemsSheet = new com.game.framework.core.gl.Texture(game, "lsitems.png", 1, 1);
		itemsSheet.load();

		// regionAo is 40 by 40, and regionAp is the larger 400 by 226 cut.
		regionAo = new com.game.framework.core.gl.TextureRegion(itemsSheet, 100, 266, 40, 40);
		regionAp = new com.game.framework.core.gl.TextureRegion(itemsSheet, 48, 12, 400, 226);
		// itemsFrame holds the same object as regionAp, so both names give one region.
		itemsFrame = regionAp;
		
	}
    /**
     * Uses volume 1; when SaveData.musicOn is false the sound object is never touched.
     */
    public static void playSound(com.game.framework.core.Sound sound){
        if(SaveData.musicOn)
		sound.play(1);	
		}
	/**
	 * Passes volume straight to sound.play with no clamping; playSoundWithVolume delegates here.
	 */
	public static void playSound(com.game.framework.core.Sound sound, float volume){
        if(SaveData.musicOn)
		sound.play(volume);
	}
	/**
	 * Calls prepareExit before finish on the stored activity; game must have been set by init or
	 * load.
	 */
	public static void dispose(){
		game.prepareExit();
		game.finish();
	}
	/**
	 * Creates the main sheet object without loading it, the looping music and fourteen sound
	 * effects. It then copies nine of them to the alias names and sets soundsLoaded last.
	 */
	public static void loadSounds(com.game.framework.core.gl.GLGameActivity game){

		// Only constructed here; loadRegions calls load on it, so loadRegions fails on a null
		// sheet if this method has not run first.
		myItemsSheet = new com.game.framework.core.gl.Texture(game, "myitemsc.png", 1, 1);
		
		music =  game.getAudio().newMusic("music.ogg");
		
		// Looping is set once here; resumeAudio does not set it again.
		music.setLooping(true);
		
		music.a(1f);
		
		
		// The second argument varies per sound, from 1 to 4, and is passed unchanged to newSound.
		arrowSound = game.getAudio().newSound("arrow.ogg", 1);
		arrowHitSound = game.getAudio().newSound("arrowhit.ogg", 1);
		
		whistleOverSound = game.getAudio().newSound("whistleover.ogg", 3);
		whistleStartSound = game.getAudio().newSound("whistlestart.ogg", 3);
		
		crowdCheerSound = game.getAudio().newSound("crowdcheer.ogg", 2);
		stoneSound = game.getAudio().newSound("stone.ogg", 2);
		
		pretapSound = game.getAudio().newSound("pretap.ogg", 1);
		ballTapSound = game.getAudio().newSound("balltap.ogg", 2);
		
		shotSound = game.getAudio().newSound("shot1.ogg", 2);
		ballerSound = game.getAudio().newSound("baller.ogg", 2);
		
		step1Sound = game.getAudio().newSound("step1.ogg", 2);
		step2Sound = game.getAudio().newSound("step2.ogg", 2);
		
		clapsSound = game.getAudio().newSound("claps1.ogg", 2);
		
		ohhCrowdSound = game.getAudio().newSound("ohhcrowd.ogg", 4);
		
		// Each alias copies the reference at this moment, so it points at the same Sound object;
		// reassigning the source field later does not change the alias.
		startSound = whistleStartSound;
		endSound = whistleOverSound;
		cheerSound = crowdCheerSound;
		bowlSound = ballerSound;
		footstepSound = step1Sound;
		footstepSoundAlt = step2Sound;
		hitSound = shotSound;
		missSound = ohhCrowdSound;
		boundarySound = stoneSound;
		
		soundsLoaded = true;
		
		
		
	}
	
	/**
	 * Loads myItemsSheet, cuts from it the remaining regions and both fonts, and then fills the
	 * alias names; it expects loadSounds to have created the sheet already.
	 */
	public static void loadRegions(com.game.framework.core.gl.GLGameActivity game){

		myItemsSheet.load();

		
		// The four numbers after the sheet are passed as given. Regions of equal size at a fixed
		// step form sets: regionI and regionJ are both 254 high, and their first numbers, 1410 and
		// 1550, differ by regionI's 140.
		regionI = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1410, 1238, 140, 254);
		regionJ = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1550, 1238, 74, 254);
		regionK = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1440, 1498, 136, 18);
		regionL = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1634, 1294, 18, 136);
		
		spriteF = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1148, 22, 826, 318);
		spriteG = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 160, 476, 160, 160);
		
		regionAh = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1470, 350, 30, 30);
		regionAi = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 862, 12, 78, 78);
		regionAj = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 780, 12, 78, 78);

		regionAk = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 764, 100, 114, 114);
		regionAl = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1090, 820, 290, 162);
		

		// regionAR, regionAT, regionAU and regionAS are all 114 by 114. AR and AT share 1300 and
		// differ by 116 in the first number, and AU and AS share 1420.
		regionAR = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1140, 1300, 114, 114);
		regionAT = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1256, 1300, 114, 114);
		regionAU = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1024, 1420, 114, 114);
		regionAS = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1140, 1420, 114, 114);

		// Four of these 168 by 416 regions (Aq, Ar, At, Au) are republished below as
		// playerCardLeft, playerCardRight, playerCardNear and playerCardFar; regionAs is smaller
		// at 62 by 154.
		regionAq = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1414, 952, 168, 416);
		regionAr = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1862, 544, 168, 416);
		regionAs = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 984, 814, 62, 154);
		regionAt = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1592, 958, 168, 416);
		regionAu = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1762, 958, 168, 416);
		

		// regionAv, regionAx and regionAz become sideRailPlain, sideRailTallLeft and sideRailAlt.
		// regionAx and regionAz share 30 by 308, with first numbers 48 and 78, 30 apart.
		regionAv = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 6, 1650, 30, 394);
		regionAw = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1412, 1384, 108, 66);
		regionAx = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 48, 1730, 30, 308);
		regionAy = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 120, 1886, 14, 144);
		regionAz = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 78, 1730, 30, 308);
		
		spriteH = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1398, 350, 30, 30);
		spriteI = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1432, 350, 30, 30);
		
		spriteD = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1932, 1088, 114, 286);
		
		
		spriteJ = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1500, 580, 284, 80);
		
		spriteB = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 46, 46, 170, 192);
		
		spriteE = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1510, 374, 352, 150);
		

		titleBanner = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1430, 690, 360, 230);
		
		regionP = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 700, 650, 270, 318);
		regionQ = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 980, 650, 100, 118);
		regionR = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1224, 348, 148, 76);
		regionS = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1224, 426, 148, 76);
		regionT = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1074, 426, 148, 76);
		// regionU, regionV and regionW share 78 by 40, with second numbers 390, 432 and 474, a
		// step of 42; they become toggleOn, toggleOff and optionLeft.
		regionU = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1390, 390, 78, 40);
		regionV = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1390, 432, 78, 40);
		regionW = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1390, 474, 78, 40);
		// regionX to regionAa share 76 by 40 and become tabOne to tabFour.
		regionX = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 680, 4, 76, 40);
		regionY = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 680, 46, 76, 40);
		regionZ = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 680, 90, 76, 40);
		regionAa = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 680, 132, 76, 40);
		
		// regionAe, regionAf and regionAg are 30 by 394 with first numbers 628, 658 and 688, and
		// become sideRailLevelOne to sideRailLevelThree. regionAb to regionAd below sit at the
		// same 30 step (636, 666, 696).
		regionAe = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 628, 1650, 30, 394);
		regionAf = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 658, 1650, 30, 394);
		regionAg = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 688, 1650, 30, 394);
		
		regionAb = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 636, 1986, 10, 8);
		regionAc = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 666, 1986, 10, 8);
		regionAd = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 696, 1986, 10, 8);
		
		
		spriteN = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 170, 1798, 150, 150);
		
		
		buttonBackground = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 344, 816, 116, 116);
		
		spriteO = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 336, 1800, 150, 120);
		spriteP = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 510, 1800, 102, 146);
		
		spriteC = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 46, 270, 170, 192);
		
		
		spriteK = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 340, 134, 48, 34);
		spriteL = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 390, 134, 48, 34);
		
		
		spriteM = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 778, 1290, 28, 28);
		
		
		regionM = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 240, 200, 100, 100);
		regionN = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 350, 200, 100, 100);
		regionO = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 530, 164, 60, 60);
        
		regionE = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1214, 560, 274, 120);
		regionF = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1214, 434, 274, 120);
		
		spriteR = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 526, 250, 110, 110);
		spriteQ = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 528, 378, 94, 120);
		
		// spriteS to spriteV share 334 by 62 at the first number 676, with second numbers 272,
		// 350, 428 and 504.
		spriteS = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 676, 272, 334, 62);
		spriteT = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 676, 350, 334, 62);
		spriteU = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 676, 428, 334, 62);
		spriteV = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 676, 504, 334, 62);
		
        
		spriteW = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 60, 646, 150, 150);
		spriteX = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 240, 646, 150, 150);

        spriteY = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 34, 1182, 436, 320);

        spriteZ = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 330, 4, 330, 60);

		arrowIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 366, 844, 40, 40);


		regionB = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 40, 1546, 400, 226);
        
		regionC = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 252, 314, 60, 70);
		regionD = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 70, 510, 40, 40);
		
		

		regionAm = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 868, 580, 60, 108);
		

		// The five numbers after the sheet are passed unchanged; smallFont uses 60 and 95 where
		// textFont uses 30 and 47, and both use 21.
		smallFont = new com.game.framework.core.gl.TextRenderer(myItemsSheet,
    			772, 1552,
    			21,
    			60,
    			95);

		textFont = new com.game.framework.core.gl.TextRenderer(myItemsSheet,
    			780, 1050,
    			21,
    			30,
    			47);

		// atlas and itemSheet both refer to myItemsSheet; itemsSheet, made in load, is a different
		// texture.
		atlas = myItemsSheet;
		itemSheet = myItemsSheet;
		// font and digitFont are both textFont, and numberFont is smallFont.
		font = textFont;
		digitFont = textFont;
		numberFont = smallFont;
		// These regions are created fresh here under their own names rather than copied from a
		// lettered field.
		panelFrame = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 880, 92, 250, 136);
		backButton = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 392, 500, 280, 180);
		trophyRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 220, 0, 85, 100);
		upgradeHint = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 944, 0, 96, 56);
		panelRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1044, 0, 76, 80);
		newBestBadge = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 0, 0, 80, 27);
		ballIconOne = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1976, 0, 48, 60);
		ballIconTwo = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1976, 64, 48, 60);
		ballIconThree = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 308, 68, 48, 60);
		ballIconFour = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 360, 68, 48, 60);
		upgradeIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 0, 32, 42, 50);
		ballSprite = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 84, 0, 40, 42);
		digitPlate = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 128, 0, 40, 40);
		capRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 172, 0, 40, 20);
		blueCapRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1124, 0, 40, 20);
		goldCapRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1168, 0, 40, 20);
		optionRight = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1212, 0, 40, 20);
		scoreBadge = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 944, 60, 36, 26);
		leaderboardIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 984, 60, 34, 26);
		menuIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 412, 68, 26, 28);
		cupIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 440, 68, 25, 30);
		homeIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 468, 68, 24, 30);
		settingsIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 496, 68, 24, 30);
		infoIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 524, 68, 24, 30);
		playerRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 308, 0, 20, 50);
		dotIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 760, 0, 16, 20);
		radioOn = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1256, 0, 16, 20);
		blankRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1276, 0, 16, 16);
		darkOverlay = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1296, 0, 16, 16);
		coinIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1316, 0, 16, 16);
		bowlerIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1336, 0, 16, 16);
		ballBody = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 664, 0, 14, 13);
		sparkIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1356, 0, 14, 13);
		rankArrow = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1372, 0, 12, 15);
		windArrow = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1388, 0, 12, 16);
		activeDot = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 780, 0, 11, 10);
		wicketIcon = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 1404, 0, 10, 12);
		batRegion = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 2028, 0, 6, 46);
		sliderTrackLeft = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 2036, 0, 6, 54);
		sliderTrackMiddle = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 664, 16, 6, 54);
		sliderTrackRight = new com.game.framework.core.gl.TextureRegion(myItemsSheet, 672, 16, 6, 54);
		// From here on each name is a second reference to a region made earlier in this method, so
		// each line must stay after the one that creates its source.
		titleRegion = titleBanner;
		logo = titleBanner;
		button = arrowIcon;
		// panel is backButton, made a few lines above, not buttonBackground.
		panel = backButton;
		particle = ballBody;
		playerCardLeft = regionAq;
		playerCardRight = regionAr;
		playerCardNear = regionAt;
		playerCardFar = regionAu;
		tabOne = regionX;
		tabTwo = regionY;
		tabThree = regionZ;
		tabFour = regionAa;
		toggleOn = regionU;
		toggleOff = regionV;
		optionLeft = regionW;
		sideRailLevelOne = regionAe;
		sideRailLevelTwo = regionAf;
		sideRailLevelThree = regionAg;
		sideRailPlain = regionAv;
		sideRailTallLeft = regionAx;
		sideRailAlt = regionAz;
	}

	// The names the other screens use: regions of their own, and the same regions, fonts and sounds as above.
	public static MainActivity activity;
	/**
	 * Filled in loadRegions; both point at myItemsSheet.
	 */
	public static com.game.framework.core.gl.Texture atlas, itemSheet;
	public static com.game.framework.core.gl.TextRenderer font, digitFont, numberFont;
	/**
	 * itemsFrame is set in load, and every other name here is set in loadRegions.
	 */
	public static com.game.framework.core.gl.TextureRegion itemsFrame, titleRegion, logo, button, panel, particle, playerCardLeft, playerCardRight, playerCardNear, playerCardFar, tabOne, tabTwo, tabThree, tabFour, toggleOn, toggleOff, optionLeft, sideRailLevelOne, sideRailLevelTwo, sideRailLevelThree, sideRailPlain, sideRailTallLeft, sideRailAlt;
	public static com.game.framework.core.gl.TextureRegion panelFrame, backButton, trophyRegion, upgradeHint, panelRegion, newBestBadge, ballIconOne, ballIconTwo, ballIconThree, ballIconFour, upgradeIcon, ballSprite, digitPlate, capRegion, blueCapRegion, goldCapRegion, optionRight, scoreBadge, leaderboardIcon, menuIcon, cupIcon, homeIcon, settingsIcon, infoIcon, playerRegion, dotIcon, radioOn, blankRegion, darkOverlay, coinIcon, bowlerIcon, ballBody, sparkIcon, rankArrow, windArrow, activeDot, wicketIcon, batRegion, sliderTrackLeft, sliderTrackMiddle, sliderTrackRight;
	/**
	 * Filled near the end of loadSounds and null until it runs.
	 */
	public static com.game.framework.core.Sound startSound, endSound, cheerSound, bowlSound, footstepSound, footstepSoundAlt, hitSound, missSound, boundarySound;

	/** The activity that load, loadSounds and the other screens use. */
	public static void init(MainActivity mainActivity){
		activity = mainActivity;
		// game is set too, so dispose can run even if load has not; load later overwrites game
		// with the activity it is given.
		game = mainActivity;
	}

	/**
	 * Behaves exactly as playSound(sound, volume), including the musicOn gate.
	 */
	public static void playSoundWithVolume(com.game.framework.core.Sound sound, float volume){
		playSound(sound, volume);
	}
}
