package com.bravevan.cricketblack;

/**
 * All members are static, so the game has one shared set. load, loadSounds and loadRegions fill
 * it, and nothing here clears it again.
 */
public class Assets {
	public static com.a.a.a.b.g game;
	
	public static com.a.a.a.a.e myItemsSheet;
	public static com.a.a.a.a.f spriteB;
	public static com.a.a.a.a.f spriteC;
	public static com.a.a.a.a.f spriteD;
	public static com.a.a.a.a.f spriteE;
	public static com.a.a.a.a.f spriteF;
	public static com.a.a.a.a.f spriteG;
	public static com.a.a.a.a.f spriteH;
	public static com.a.a.a.a.f spriteI;
	public static com.a.a.a.a.f spriteJ;
	public static com.a.a.a.a.f spriteK;
	public static com.a.a.a.a.f spriteL;
	public static com.a.a.a.a.f spriteM;
	public static com.a.a.a.a.f spriteN;
	public static com.a.a.a.a.f spriteO;
	public static com.a.a.a.a.f spriteP;
	public static com.a.a.a.a.f spriteQ;
	public static com.a.a.a.a.f spriteR;
	public static com.a.a.a.a.f spriteS;
	public static com.a.a.a.a.f spriteT;
	public static com.a.a.a.a.f spriteU;
	public static com.a.a.a.a.f spriteV;
	public static com.a.a.a.a.f spriteW;
	public static com.a.a.a.a.f spriteX;
	public static com.a.a.a.a.f spriteY;
	public static com.a.a.a.a.f spriteZ;
	public static com.a.a.a.a.f titleBanner;
	
	public static com.a.a.a.a.f arrowIcon;
	
	public static com.a.a.a.a.f buttonBackground;
	
	public static com.a.a.a.a.f regionB;
	public static com.a.a.a.a.f regionC;
	public static com.a.a.a.a.f regionD;
	public static com.a.a.a.a.f regionE;
	public static com.a.a.a.a.f regionF;
	public static com.a.a.a.a.f regionI;
	public static com.a.a.a.a.f regionJ;
	public static com.a.a.a.a.f regionK;
	public static com.a.a.a.a.f regionL;
	public static com.a.a.a.a.f regionM;
	public static com.a.a.a.a.f regionN;
	public static com.a.a.a.a.f regionO;
	public static com.a.a.a.a.f regionP;
	public static com.a.a.a.a.f regionQ;
	public static com.a.a.a.a.f regionR;
	public static com.a.a.a.a.f regionS;
	public static com.a.a.a.a.f regionT;
	public static com.a.a.a.a.f regionU;
	public static com.a.a.a.a.f regionV;
	public static com.a.a.a.a.f regionW;
	public static com.a.a.a.a.f regionX;
	public static com.a.a.a.a.f regionY;
	public static com.a.a.a.a.f regionZ;
	public static com.a.a.a.a.f regionAa;
	public static com.a.a.a.a.f regionAb;
	public static com.a.a.a.a.f regionAc;
	public static com.a.a.a.a.f regionAd;
	public static com.a.a.a.a.f regionAe;
	public static com.a.a.a.a.f regionAf;
	public static com.a.a.a.a.f regionAg;
	public static com.a.a.a.a.f regionAh;
	public static com.a.a.a.a.f regionAi;
	public static com.a.a.a.a.f regionAj;
	public static com.a.a.a.a.f regionAk;
	public static com.a.a.a.a.f regionAl;
	public static com.a.a.a.a.f regionAm;
	
	public static com.a.a.a.a.f regionAo;
	public static com.a.a.a.a.f regionAp;
	public static com.a.a.a.a.f regionAq;
	public static com.a.a.a.a.f regionAr;
	public static com.a.a.a.a.f regionAs;
	public static com.a.a.a.a.f regionAt;
	public static com.a.a.a.a.f regionAu;
	public static com.a.a.a.a.f regionAv;
	public static com.a.a.a.a.f regionAw;
	public static com.a.a.a.a.f regionAx;
	public static com.a.a.a.a.f regionAy;
	public static com.a.a.a.a.f regionAz;
	public static com.a.a.a.a.f regionAR;
	public static com.a.a.a.a.f regionAS;
	public static com.a.a.a.a.f regionAT;
	public static com.a.a.a.a.f regionAU;
	
	public static com.a.a.a.a.e itemsSheet;

	public static com.a.a.a.a.c smallFont;
	public static com.a.a.a.a.c textFont;
	
	public static com.a.a.a.g music;
	
	public static com.a.a.a.j pretapSound;
	public static com.a.a.a.j arrowSound;
	public static com.a.a.a.j arrowHitSound;
	public static com.a.a.a.j whistleOverSound;
	public static com.a.a.a.j whistleStartSound;
	public static com.a.a.a.j crowdCheerSound;
	public static com.a.a.a.j stoneSound;
	public static com.a.a.a.j ballTapSound;
	public static com.a.a.a.j shotSound;
	public static com.a.a.a.j ballerSound;
	public static com.a.a.a.j step1Sound;
	public static com.a.a.a.j step2Sound;
	public static com.a.a.a.j clapsSound;
	public static com.a.a.a.j ohhCrowdSound;
	
	public static Boolean soundsLoaded = false;
	
	static String pendingText = "";
	
	static float volumeScale = 1f;
	static float volumeScaleB = 1f;
	
	/**
	 * Both sheets must already exist: load builds itemsSheet and loadSounds builds myItemsSheet.
	 * Otherwise the first two calls dereference null. Music resumes only when sfxOn is set, a
	 * GameScreen exists and its waitTimer is exactly zero.
	 */
	public static void resumeAudio(){
		myItemsSheet.a(1);
		itemsSheet.a(1);
		if(SaveData.sfxOn){
			if(GameScreen.instance != null){
				if(GameScreen.instance != null && GameScreen.instance.waitTimer == 0){
					music.a();
				}
			}
		}
	}
	
	/**
	 * Stores game first, because dispose relies on it. regionAo and regionAp are cut from
	 * itemsSheet only after itemsSheet.a() has run.
	 */
	public static void load(com.a.a.a.b.g game){
		Assets.game = game;
		
		itemsSheet = new com.a.a.a.a.e(game, "lsitems.png", 1, 1);
		itemsSheet.a();

		regionAo = new com.a.a.a.a.f(itemsSheet, 100, 266, 40, 40);
		regionAp = new com.a.a.a.a.f(itemsSheet, 48, 12, 400, 226);
		
	}
    /**
     * Plays at volume 1, and does nothing while SaveData.musicOn is false. The sound must be
     * non-null, so loadSounds has to have run first.
     */
    public static void playSound(com.a.a.a.j sound){
        if(SaveData.musicOn)
		sound.a(1);	
		}
	/**
	 * Uses the same musicOn gate as the one-argument form, and passes the volume through
	 * unchanged.
	 */
	public static void playSound(com.a.a.a.j sound, float volume){
        if(SaveData.musicOn)
		sound.a(volume);
	}
	/**
	 * Throws if load never ran, because game is only set there.
	 */
	public static void dispose(){
		game.finish();
	}
	/**
	 * This also creates myItemsSheet, so it must run before loadRegions and resumeAudio. Music is
	 * configured right after it is opened, before any effect is loaded.
	 */
	public static void loadSounds(com.a.a.a.b.g game){

		myItemsSheet = new com.a.a.a.a.e(game, "myitemsc.png", 1, 1);
		
		music =  game.e().a("music.ogg");
		
		music.a(true);
		
		music.a(1f);
		
		
		arrowSound = game.e().a("arrow.ogg", 1);
		arrowHitSound = game.e().a("arrowhit.ogg", 1);
		
		whistleOverSound = game.e().a("whistleover.ogg", 3);
		whistleStartSound = game.e().a("whistlestart.ogg", 3);
		
		crowdCheerSound = game.e().a("crowdcheer.ogg", 2);
		stoneSound = game.e().a("stone.ogg", 2);
		
		pretapSound = game.e().a("pretap.ogg", 1);
		ballTapSound = game.e().a("balltap.ogg", 2);
		
		shotSound = game.e().a("shot1.ogg", 2);
		ballerSound = game.e().a("baller.ogg", 2);
		
		step1Sound = game.e().a("step1.ogg", 2);
		step2Sound = game.e().a("step2.ogg", 2);
		
		clapsSound = game.e().a("claps1.ogg", 2);
		
		ohhCrowdSound = game.e().a("ohhcrowd.ogg", 4);
		
		// Set last, so it stays false if any load above throws.
		soundsLoaded = true;
		
		
		
	}
	
	/**
	 * Dereferences myItemsSheet at once, so loadSounds must have run earlier. Every value below is
	 * built from myItemsSheet after its a() call.
	 */
	public static void loadRegions(com.a.a.a.b.g game){

		myItemsSheet.a();

		
		// regionI and regionJ meet edge to edge: 1410 + 140 = 1550.
		regionI = new com.a.a.a.a.f(myItemsSheet, 1410, 1238, 140, 254);
		regionJ = new com.a.a.a.a.f(myItemsSheet, 1550, 1238, 74, 254);
		regionK = new com.a.a.a.a.f(myItemsSheet, 1440, 1498, 136, 18);
		regionL = new com.a.a.a.a.f(myItemsSheet, 1634, 1294, 18, 136);
		
		spriteF = new com.a.a.a.a.f(myItemsSheet, 1148, 22, 826, 318);
		spriteG = new com.a.a.a.a.f(myItemsSheet, 160, 476, 160, 160);
		
		regionAh = new com.a.a.a.a.f(myItemsSheet, 1470, 350, 30, 30);
		regionAi = new com.a.a.a.a.f(myItemsSheet, 862, 12, 78, 78);
		regionAj = new com.a.a.a.a.f(myItemsSheet, 780, 12, 78, 78);

		regionAk = new com.a.a.a.a.f(myItemsSheet, 764, 100, 114, 114);
		regionAl = new com.a.a.a.a.f(myItemsSheet, 1090, 820, 290, 162);
		

		// These are four equal 114-by-114 cells in two rows. AR and AT share y 1300, and AU and AS
		// share y 1420, so the names do not follow the layout.
		regionAR = new com.a.a.a.a.f(myItemsSheet, 1140, 1300, 114, 114);
		regionAT = new com.a.a.a.a.f(myItemsSheet, 1256, 1300, 114, 114);
		regionAU = new com.a.a.a.a.f(myItemsSheet, 1024, 1420, 114, 114);
		regionAS = new com.a.a.a.a.f(myItemsSheet, 1140, 1420, 114, 114);

		regionAq = new com.a.a.a.a.f(myItemsSheet, 1414, 952, 168, 416);
		regionAr = new com.a.a.a.a.f(myItemsSheet, 1862, 544, 168, 416);
		regionAs = new com.a.a.a.a.f(myItemsSheet, 984, 814, 62, 154);
		// regionAt and regionAu sit side by side: 1592 + 168 = 1760, which leaves a 2-pixel gap
		// before 1762.
		regionAt = new com.a.a.a.a.f(myItemsSheet, 1592, 958, 168, 416);
		regionAu = new com.a.a.a.a.f(myItemsSheet, 1762, 958, 168, 416);
		

		regionAv = new com.a.a.a.a.f(myItemsSheet, 6, 1650, 30, 394);
		regionAw = new com.a.a.a.a.f(myItemsSheet, 1412, 1384, 108, 66);
		regionAx = new com.a.a.a.a.f(myItemsSheet, 48, 1730, 30, 308);
		regionAy = new com.a.a.a.a.f(myItemsSheet, 120, 1886, 14, 144);
		regionAz = new com.a.a.a.a.f(myItemsSheet, 78, 1730, 30, 308);
		
		spriteH = new com.a.a.a.a.f(myItemsSheet, 1398, 350, 30, 30);
		spriteI = new com.a.a.a.a.f(myItemsSheet, 1432, 350, 30, 30);
		
		spriteD = new com.a.a.a.a.f(myItemsSheet, 1932, 1088, 114, 286);
		
		
		spriteJ = new com.a.a.a.a.f(myItemsSheet, 1500, 580, 284, 80);
		
		// spriteB and spriteC share the size 170x192 and x 46. spriteC sits 224 lower (270 - 46).
		spriteB = new com.a.a.a.a.f(myItemsSheet, 46, 46, 170, 192);
		
		spriteE = new com.a.a.a.a.f(myItemsSheet, 1510, 374, 352, 150);
		

		titleBanner = new com.a.a.a.a.f(myItemsSheet, 1430, 690, 360, 230);
		
		regionP = new com.a.a.a.a.f(myItemsSheet, 700, 650, 270, 318);
		regionQ = new com.a.a.a.a.f(myItemsSheet, 980, 650, 100, 118);
		// regionR and regionS are 78 apart with height 76: 348 + 76 = 424, two short of 426.
		regionR = new com.a.a.a.a.f(myItemsSheet, 1224, 348, 148, 76);
		regionS = new com.a.a.a.a.f(myItemsSheet, 1224, 426, 148, 76);
		regionT = new com.a.a.a.a.f(myItemsSheet, 1074, 426, 148, 76);
		regionU = new com.a.a.a.a.f(myItemsSheet, 1390, 390, 78, 40);
		regionV = new com.a.a.a.a.f(myItemsSheet, 1390, 432, 78, 40);
		regionW = new com.a.a.a.a.f(myItemsSheet, 1390, 474, 78, 40);
		regionX = new com.a.a.a.a.f(myItemsSheet, 680, 4, 76, 40);
		regionY = new com.a.a.a.a.f(myItemsSheet, 680, 46, 76, 40);
		regionZ = new com.a.a.a.a.f(myItemsSheet, 680, 90, 76, 40);
		regionAa = new com.a.a.a.a.f(myItemsSheet, 680, 132, 76, 40);
		
		regionAe = new com.a.a.a.a.f(myItemsSheet, 628, 1650, 30, 394);
		regionAf = new com.a.a.a.a.f(myItemsSheet, 658, 1650, 30, 394);
		regionAg = new com.a.a.a.a.f(myItemsSheet, 688, 1650, 30, 394);
		
		// Each x value here is 8 past the matching regionAe, regionAf or regionAg: 628 + 8 = 636,
		// 658 + 8 = 666, 688 + 8 = 696.
		regionAb = new com.a.a.a.a.f(myItemsSheet, 636, 1986, 10, 8);
		regionAc = new com.a.a.a.a.f(myItemsSheet, 666, 1986, 10, 8);
		regionAd = new com.a.a.a.a.f(myItemsSheet, 696, 1986, 10, 8);
		
		
		spriteN = new com.a.a.a.a.f(myItemsSheet, 170, 1798, 150, 150);
		
		
		buttonBackground = new com.a.a.a.a.f(myItemsSheet, 344, 816, 116, 116);
		
		spriteO = new com.a.a.a.a.f(myItemsSheet, 336, 1800, 150, 120);
		spriteP = new com.a.a.a.a.f(myItemsSheet, 510, 1800, 102, 146);
		
		spriteC = new com.a.a.a.a.f(myItemsSheet, 46, 270, 170, 192);
		
		
		spriteK = new com.a.a.a.a.f(myItemsSheet, 340, 134, 48, 34);
		spriteL = new com.a.a.a.a.f(myItemsSheet, 390, 134, 48, 34);
		
		
		spriteM = new com.a.a.a.a.f(myItemsSheet, 778, 1290, 28, 28);
		
		
		regionM = new com.a.a.a.a.f(myItemsSheet, 240, 200, 100, 100);
		regionN = new com.a.a.a.a.f(myItemsSheet, 350, 200, 100, 100);
		regionO = new com.a.a.a.a.f(myItemsSheet, 530, 164, 60, 60);
        
		regionE = new com.a.a.a.a.f(myItemsSheet, 1214, 560, 274, 120);
		regionF = new com.a.a.a.a.f(myItemsSheet, 1214, 434, 274, 120);
		
		spriteR = new com.a.a.a.a.f(myItemsSheet, 526, 250, 110, 110);
		spriteQ = new com.a.a.a.a.f(myItemsSheet, 528, 378, 94, 120);
		
		spriteS = new com.a.a.a.a.f(myItemsSheet, 676, 272, 334, 62);
		spriteT = new com.a.a.a.a.f(myItemsSheet, 676, 350, 334, 62);
		spriteU = new com.a.a.a.a.f(myItemsSheet, 676, 428, 334, 62);
		spriteV = new com.a.a.a.a.f(myItemsSheet, 676, 504, 334, 62);
		
        
		spriteW = new com.a.a.a.a.f(myItemsSheet, 60, 646, 150, 150);
		spriteX = new com.a.a.a.a.f(myItemsSheet, 240, 646, 150, 150);

        spriteY = new com.a.a.a.a.f(myItemsSheet, 34, 1182, 436, 320);

        spriteZ = new com.a.a.a.a.f(myItemsSheet, 330, 4, 330, 60);

		arrowIcon = new com.a.a.a.a.f(myItemsSheet, 366, 844, 40, 40);


		regionB = new com.a.a.a.a.f(myItemsSheet, 40, 1546, 400, 226);
        
		regionC = new com.a.a.a.a.f(myItemsSheet, 252, 314, 60, 70);
		regionD = new com.a.a.a.a.f(myItemsSheet, 70, 510, 40, 40);
		
		

		regionAm = new com.a.a.a.a.f(myItemsSheet, 868, 580, 60, 108);
		

		// Both fonts read from myItemsSheet and depend on the same a() call above. Any change to
		// the sheet layout means these numbers must change too.
		smallFont = new com.a.a.a.a.c(myItemsSheet,
    			772, 1552,
    			21,
    			60,
    			95);

		textFont = new com.a.a.a.a.c(myItemsSheet,
    			780, 1050,
    			21,
    			30,
    			47);
	}	
}
