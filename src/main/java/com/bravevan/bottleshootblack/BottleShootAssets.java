package com.bravevan.bottleshootblack;

/**
 * Static holder for the game handle, textures, regions and sounds. Every field stays null until
 * its loader runs, so call loadAtlases, then loadSounds, then loadSprites before any screen reads
 * these fields.
 */
public class BottleShootAssets {

    // Regions cut from the myitemsbs.png texture
    public static com.a.a.a.a.f textBarA;
    public static com.a.a.a.a.f textBarB;
    public static com.a.a.a.a.f textBarC;
    public static com.a.a.a.a.f textBarD;
    public static com.a.a.a.a.f squareA;
    public static com.a.a.a.a.f squareB;
    public static com.a.a.a.a.f bigPanel;
    public static com.a.a.a.a.f topBanner;
    public static com.a.a.a.a.f sideTab;
    public static com.a.a.a.a.f bottomPanel;
    public static com.a.a.a.a.f smallCap;
    public static com.a.a.a.a.f tinyDot;
    public static com.a.a.a.a.f panelTop;
    public static com.a.a.a.a.f panelBottom;
    public static com.a.a.a.a.f menuPanel;
    public static com.a.a.a.a.f coinRound;
    public static com.a.a.a.a.f wallRight;
    public static com.a.a.a.a.f bottleBody;
    public static com.a.a.a.a.f bottleNeck;
    public static com.a.a.a.a.f barStrip;
    public static com.a.a.a.a.f shelfTop;
    public static com.a.a.a.a.f shelfLeg;
    public static com.a.a.a.a.f circleA;
    public static com.a.a.a.a.f circleB;
    public static com.a.a.a.a.f circleSmall;
    public static com.a.a.a.a.f buttonRow;
    public static com.a.a.a.a.f tallCard;
    public static com.a.a.a.a.f bannerLarge;
    public static com.a.a.a.a.f targetCircle;
    public static com.a.a.a.a.f pointMarkerA;
    public static com.a.a.a.a.f pointMarkerB;
    public static com.a.a.a.a.f cupCrate;
    public static com.a.a.a.a.f scoreBox;
    public static com.a.a.a.a.f pauseButton;
    public static com.a.a.a.a.f titleBanner;
    public static com.a.a.a.a.f smallBlock;
    public static com.a.a.a.a.f ropeStrip;
    public static com.a.a.a.a.f pillarBlock;
    public static com.a.a.a.a.f buttonUp;
    public static com.a.a.a.a.f buttonDown;
    public static com.a.a.a.a.f buttonLeft;
    public static com.a.a.a.a.f wheelLarge;
    public static com.a.a.a.a.f ledgeWide;
    public static com.a.a.a.a.f ledgeTall;
    public static com.a.a.a.a.f leftArrow;
    public static com.a.a.a.a.f dotSmallA;
    public static com.a.a.a.a.f dotSmallB;
    public static com.a.a.a.a.f dotTiny;
    public static com.a.a.a.a.f knobRound;
    public static com.a.a.a.a.f knobTall;
    public static com.a.a.a.a.f roundBtnA;
    public static com.a.a.a.a.f roundBtnD;
    public static com.a.a.a.a.f roundBtnB;
    public static com.a.a.a.a.f roundBtnC;
    public static com.a.a.a.a.f iconSlotA;
    public static com.a.a.a.a.f iconSlotB;

    // --- Textures ---
    public static com.a.a.a.a.e lsItemsAtlas;
    public static com.a.a.a.a.e myItemsAtlas;

    // Regions cut from the lsitems.png texture
    public static com.a.a.a.a.f lsSelectIcon;
    public static com.a.a.a.a.f lsInfoPanel;

    public static com.a.a.a.a.c spinnerSprite;
    public static com.a.a.a.a.c spinnerSmall;

    // --- Music and sounds ---
    public static com.a.a.a.g bgMusic;
    public static com.a.a.a.j bellSound;
    public static com.a.a.a.j preTapSound;
    public static com.a.a.a.j bulletSound;
    public static com.a.a.a.j arrowSound;
    public static com.a.a.a.j arrowHitSound;
    public static com.a.a.a.j whistleOverSound;
    public static com.a.a.a.j whistleStartSound;
    public static com.a.a.a.j crowdCheerSound;
    public static com.a.a.a.j crowdOhSound;
    public static com.a.a.a.j glassBreakSound;

    // game instance reference
    public static com.a.a.a.b.g game;

    // sound loading flag
    public static Boolean soundsLoaded = false;

    static String statusText = "";

    static float scaleX = 1;
    static float scaleY = 1;

    // Reloads both textures and resumes the music when it is enabled
    public static void startMusic() {
        // Both atlases must already exist: lsItemsAtlas comes from loadAtlases and myItemsAtlas
        // from loadSounds, otherwise this throws NullPointerException.
        myItemsAtlas.a(1);
        lsItemsAtlas.a(1);
        if (SaveData.musicEnabled) {
            // Music resumes only when a GameScreen exists and its exitTimer is exactly 0. With no
            // GameScreen nothing plays, even with music enabled.
            if (GameScreen.instance != null) {
                if (GameScreen.instance == null || GameScreen.instance.exitTimer == 0) {
                    bgMusic.a();
                }
            }
        }
    }

    /**
     * This is the only place game is assigned, so finishGame must not be called before this runs.
     */
    public static void loadAtlases(com.a.a.a.b.g glGame) {
        game = glGame;
        lsItemsAtlas = new com.a.a.a.a.e(glGame, "lsitems.png", 1, 1);
        lsItemsAtlas.a();
        lsSelectIcon = new com.a.a.a.a.f(lsItemsAtlas, 100, 266, 40, 40);
        // Only these two regions come from lsitems.png. Every other region is cut later from
        // myitemsbs.png in loadSprites.
        lsInfoPanel = new com.a.a.a.a.f(lsItemsAtlas, 48, 12, 400, 226);
    }

    /**
     * The sound setting is read on every call, so switching it off silences the next play without
     * reloading anything.
     */
    public static void playSound(com.a.a.a.j sound) {
        if (SaveData.soundEnabled) {
            sound.a(1.0F);
        }
    }

    /**
     * The volume is passed through unchanged. The only gate is the sound setting.
     */
    public static void playSoundAt(com.a.a.a.j sound, float volume) {
        if (SaveData.soundEnabled) {
            sound.a(volume);
        }
    }

    public static void finishGame() {
        // game is null until loadAtlases has run, which makes this throw NullPointerException.
        game.finish();
    }

    public static void loadSounds(com.a.a.a.b.g glGame) {
        // The atlas object is only created here. loadSprites calls a() on it before cutting
        // regions, so loadSprites must follow this method.
        myItemsAtlas = new com.a.a.a.a.e(glGame, "myitemsbs.png", 1, 1);
        bellSound = glGame.e().a("bell.ogg", 1);
        bgMusic = glGame.e().a("music.ogg");
        bgMusic.a(true);
        bgMusic.a(1.0F);
        bulletSound = glGame.e().a("bullet.ogg", 1);
        arrowSound = glGame.e().a("arrow.ogg", 1);
        arrowHitSound = glGame.e().a("arrowhit.ogg", 1);
        whistleOverSound = glGame.e().a("whistleover.ogg", 3);
        whistleStartSound = glGame.e().a("whistlestart.ogg", 3);
        crowdCheerSound = glGame.e().a("crowdcheer.ogg", 2);
        crowdOhSound = glGame.e().a("ohhcrowd.ogg", 2);
        glassBreakSound = glGame.e().a("glassbreak.ogg", 2);
        preTapSound = glGame.e().a("pretap.ogg", 1);
        // This is set last, so it turns true only after every load above has returned without
        // throwing.
        soundsLoaded = true;
    }

    public static void loadSprites(com.a.a.a.b.g glGame) {
        // myItemsAtlas is created in loadSounds. Calling this method first fails with
        // NullPointerException.
        myItemsAtlas.a();

        // Every region below is cut from myItemsAtlas, so a new texture layout means updating
        // these coordinates together.
        bottleBody = new com.a.a.a.a.f(myItemsAtlas, 1408, 1054, 220, 438);
        bottleNeck = new com.a.a.a.a.f(myItemsAtlas, 1550, 1238, 74, 254);
        barStrip = new com.a.a.a.a.f(myItemsAtlas, 1440, 1498, 136, 18);
        shelfTop = new com.a.a.a.a.f(myItemsAtlas, 1450, 990, 200, 40);
        shelfLeg = new com.a.a.a.a.f(myItemsAtlas, 1634, 1294, 18, 136);
        wallRight = new com.a.a.a.a.f(myItemsAtlas, 1940, 860, 48, 200);
        bannerLarge = new com.a.a.a.a.f(myItemsAtlas, 1148, 22, 826, 318);
        targetCircle = new com.a.a.a.a.f(myItemsAtlas, 160, 476, 160, 160);
        pointMarkerA = new com.a.a.a.a.f(myItemsAtlas, 1398, 350, 30, 30);
        cupCrate = new com.a.a.a.a.f(myItemsAtlas, 1932, 1088, 114, 286);
        scoreBox = new com.a.a.a.a.f(myItemsAtlas, 1500, 580, 284, 80);
        pauseButton = new com.a.a.a.a.f(myItemsAtlas, 46, 46, 170, 192);
        titleBanner = new com.a.a.a.a.f(myItemsAtlas, 1510, 374, 352, 150);
        menuPanel = new com.a.a.a.a.f(myItemsAtlas, 1430, 690, 360, 230);
        buttonRow = new com.a.a.a.a.f(myItemsAtlas, 700, 650, 270, 318);
        smallBlock = new com.a.a.a.a.f(myItemsAtlas, 984, 814, 62, 154);
        ropeStrip = new com.a.a.a.a.f(myItemsAtlas, 120, 1886, 14, 144);
        pointMarkerB = new com.a.a.a.a.f(myItemsAtlas, 1432, 350, 30, 30);
        pillarBlock = new com.a.a.a.a.f(myItemsAtlas, 980, 650, 100, 118);
        buttonUp = new com.a.a.a.a.f(myItemsAtlas, 1224, 348, 148, 76);
        buttonDown = new com.a.a.a.a.f(myItemsAtlas, 1224, 426, 148, 76);
        buttonLeft = new com.a.a.a.a.f(myItemsAtlas, 1074, 426, 148, 76);
        iconSlotA = new com.a.a.a.a.f(myItemsAtlas, 862, 12, 78, 78);
        iconSlotB = new com.a.a.a.a.f(myItemsAtlas, 780, 12, 78, 78);
        roundBtnA = new com.a.a.a.a.f(myItemsAtlas, 1140, 1300, 114, 114);
        roundBtnB = new com.a.a.a.a.f(myItemsAtlas, 1256, 1300, 114, 114);
        roundBtnC = new com.a.a.a.a.f(myItemsAtlas, 1024, 1420, 114, 114);
        roundBtnD = new com.a.a.a.a.f(myItemsAtlas, 1140, 1420, 114, 114);
        wheelLarge = new com.a.a.a.a.f(myItemsAtlas, 170, 1798, 150, 150);
        coinRound = new com.a.a.a.a.f(myItemsAtlas, 344, 816, 116, 116);
        ledgeWide = new com.a.a.a.a.f(myItemsAtlas, 336, 1800, 150, 120);
        ledgeTall = new com.a.a.a.a.f(myItemsAtlas, 510, 1800, 102, 146);
        leftArrow = new com.a.a.a.a.f(myItemsAtlas, 46, 270, 170, 192);
        dotSmallA = new com.a.a.a.a.f(myItemsAtlas, 340, 134, 48, 34);
        dotSmallB = new com.a.a.a.a.f(myItemsAtlas, 390, 134, 48, 34);
        dotTiny = new com.a.a.a.a.f(myItemsAtlas, 778, 1290, 28, 28);
        circleA = new com.a.a.a.a.f(myItemsAtlas, 240, 200, 100, 100);
        circleB = new com.a.a.a.a.f(myItemsAtlas, 350, 200, 100, 100);
        circleSmall = new com.a.a.a.a.f(myItemsAtlas, 530, 164, 60, 60);
        smallCap = new com.a.a.a.a.f(myItemsAtlas, 252, 314, 60, 70);
        panelTop = new com.a.a.a.a.f(myItemsAtlas, 1214, 560, 274, 120);
        panelBottom = new com.a.a.a.a.f(myItemsAtlas, 1214, 434, 274, 120);
        knobRound = new com.a.a.a.a.f(myItemsAtlas, 526, 250, 110, 110);
        knobTall = new com.a.a.a.a.f(myItemsAtlas, 528, 378, 94, 120);
        textBarA = new com.a.a.a.a.f(myItemsAtlas, 676, 272, 334, 62);
        textBarB = new com.a.a.a.a.f(myItemsAtlas, 676, 350, 334, 62);
        textBarC = new com.a.a.a.a.f(myItemsAtlas, 676, 428, 334, 62);
        textBarD = new com.a.a.a.a.f(myItemsAtlas, 676, 504, 334, 62);
        squareA = new com.a.a.a.a.f(myItemsAtlas, 60, 646, 150, 150);
        squareB = new com.a.a.a.a.f(myItemsAtlas, 240, 646, 150, 150);
        bigPanel = new com.a.a.a.a.f(myItemsAtlas, 34, 1182, 436, 320);
        topBanner = new com.a.a.a.a.f(myItemsAtlas, 330, 4, 330, 60);
        sideTab = new com.a.a.a.a.f(myItemsAtlas, 1762, 1290, 40, 56);
        bottomPanel = new com.a.a.a.a.f(myItemsAtlas, 40, 1546, 400, 226);
        tinyDot = new com.a.a.a.a.f(myItemsAtlas, 70, 510, 40, 40);
        tallCard = new com.a.a.a.a.f(myItemsAtlas, 868, 580, 60, 108);

        spinnerSprite = new com.a.a.a.a.c(myItemsAtlas, 772, 1552, 21, 60, 95);
        spinnerSmall = new com.a.a.a.a.c(myItemsAtlas, 780, 1050, 21, 30, 47);
    }
}
