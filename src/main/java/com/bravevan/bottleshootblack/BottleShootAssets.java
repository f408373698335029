/*
 * Holds the game's textures, regions, text renderers, music and sounds as static fields and loads
 * them in three steps. loadAtlases creates lsitems.png with its two regions and stores the
 * activity for finishGame. loadSounds creates the myitemsbs.png texture plus the music and sounds.
 * loadSprites then cuts the myitemsbs regions from that texture and points the alias fields at
 * them, so it has to run after loadSounds. playSound and playSoundAt gate playback on
 * SaveData.soundEnabled, startMusic resumes the music under SaveData.musicEnabled, and the exit
 * methods all end in game.finish().
 */
package com.bravevan.bottleshootblack;

public class BottleShootAssets {

    // Regions cut from the myitemsbs.png texture
    public static com.game.framework.core.gl.TextureRegion textBarA;
    public static com.game.framework.core.gl.TextureRegion textBarB;
    public static com.game.framework.core.gl.TextureRegion textBarC;
    public static com.game.framework.core.gl.TextureRegion textBarD;
    public static com.game.framework.core.gl.TextureRegion squareA;
    public static com.game.framework.core.gl.TextureRegion squareB;
    public static com.game.framework.core.gl.TextureRegion bigPanel;
    public static com.game.framework.core.gl.TextureRegion topBanner;
    public static com.game.framework.core.gl.TextureRegion sideTab;
    public static com.game.framework.core.gl.TextureRegion bottomPanel;
    public static com.game.framework.core.gl.TextureRegion smallCap;
    public static com.game.framework.core.gl.TextureRegion tinyDot;
    public static com.game.framework.core.gl.TextureRegion panelTop;
    public static com.game.framework.core.gl.TextureRegion panelBottom;
    public static com.game.framework.core.gl.TextureRegion menuPanel;
    public static com.game.framework.core.gl.TextureRegion coinRound;
    public static com.game.framework.core.gl.TextureRegion wallRight;
    public static com.game.framework.core.gl.TextureRegion bottleBody;
    public static com.game.framework.core.gl.TextureRegion bottleNeck;
    public static com.game.framework.core.gl.TextureRegion barStrip;
    public static com.game.framework.core.gl.TextureRegion shelfTop;
    public static com.game.framework.core.gl.TextureRegion shelfLeg;
    public static com.game.framework.core.gl.TextureRegion circleA;
    public static com.game.framework.core.gl.TextureRegion circleB;
    public static com.game.framework.core.gl.TextureRegion circleSmall;
    public static com.game.framework.core.gl.TextureRegion buttonRow;
    public static com.game.framework.core.gl.TextureRegion tallCard;
    public static com.game.framework.core.gl.TextureRegion bannerLarge;
    public static com.game.framework.core.gl.TextureRegion targetCircle;
    public static com.game.framework.core.gl.TextureRegion pointMarkerA;
    public static com.game.framework.core.gl.TextureRegion pointMarkerB;
    public static com.game.framework.core.gl.TextureRegion cupCrate;
    public static com.game.framework.core.gl.TextureRegion scoreBox;
    public static com.game.framework.core.gl.TextureRegion pauseButton;
    public static com.game.framework.core.gl.TextureRegion titleBanner;
    public static com.game.framework.core.gl.TextureRegion smallBlock;
    public static com.game.framework.core.gl.TextureRegion ropeStrip;
    public static com.game.framework.core.gl.TextureRegion pillarBlock;
    public static com.game.framework.core.gl.TextureRegion buttonUp;
    public static com.game.framework.core.gl.TextureRegion buttonDown;
    public static com.game.framework.core.gl.TextureRegion buttonLeft;
    public static com.game.framework.core.gl.TextureRegion wheelLarge;
    public static com.game.framework.core.gl.TextureRegion ledgeWide;
    public static com.game.framework.core.gl.TextureRegion ledgeTall;
    public static com.game.framework.core.gl.TextureRegion leftArrow;
    public static com.game.framework.core.gl.TextureRegion dotSmallA;
    public static com.game.framework.core.gl.TextureRegion dotSmallB;
    public static com.game.framework.core.gl.TextureRegion dotTiny;
    public static com.game.framework.core.gl.TextureRegion knobRound;
    public static com.game.framework.core.gl.TextureRegion knobTall;
    public static com.game.framework.core.gl.TextureRegion roundBtnA;
    public static com.game.framework.core.gl.TextureRegion roundBtnD;
    public static com.game.framework.core.gl.TextureRegion roundBtnB;
    public static com.game.framework.core.gl.TextureRegion roundBtnC;
    public static com.game.framework.core.gl.TextureRegion iconSlotA;
    public static com.game.framework.core.gl.TextureRegion iconSlotB;

    // The same objects under the names that GameScreen and SocialShare read through Assets and
    // AssetLoader (this class under other names); each is set where its object is made. The
    // regions are matched by role and shape (guess where no caller shows it).
    public static com.game.framework.core.gl.TextRenderer homeIcon;
    public static com.game.framework.core.gl.TextRenderer settingsIcon;
    public static com.game.framework.core.gl.TextureRegion levelTileOne, toggleOff, windArrow, dimTile, litTile, exitIcon, cpuBadge, tabOne,
            rankArrow, levelTileTwo, cupIcon, capBasic, capBlue, capGold, markerBody, markerPole,
            seriesBadge, newBestBadge;

    // --- Textures ---
    public static com.game.framework.core.gl.Texture lsItemsAtlas;
    public static com.game.framework.core.gl.Texture myItemsAtlas;

    // Regions cut from the lsitems.png texture
    public static com.game.framework.core.gl.TextureRegion lsSelectIcon;
    public static com.game.framework.core.gl.TextureRegion lsInfoPanel;

    /**
     * Built in loadSprites from myItemsAtlas with five integers each, and reused as homeIcon and
     * settingsIcon.
     */
    public static com.game.framework.core.gl.TextRenderer spinnerSprite;
    public static com.game.framework.core.gl.TextRenderer spinnerSmall;

    // --- Music and sounds ---
    public static com.game.framework.core.Music bgMusic;
    public static com.game.framework.core.Sound bellSound;
    public static com.game.framework.core.Sound preTapSound;
    public static com.game.framework.core.Sound bulletSound;
    public static com.game.framework.core.Sound arrowSound;
    public static com.game.framework.core.Sound arrowHitSound;
    public static com.game.framework.core.Sound whistleOverSound;
    public static com.game.framework.core.Sound whistleStartSound;
    public static com.game.framework.core.Sound crowdCheerSound;
    public static com.game.framework.core.Sound crowdOhSound;
    public static com.game.framework.core.Sound glassBreakSound;

    // game instance reference
    public static com.game.framework.core.gl.GLGameActivity game;

    // sound loading flag
    public static Boolean soundsLoaded = false;

    static String statusText = "";

    static float scaleX = 1;
    static float scaleY = 1;

    // Reloads both textures and resumes the music when it is enabled
    public static void startMusic() {
        // Both textures get a(1) before the music check, so this happens even when music is off.
        myItemsAtlas.a(1);
        lsItemsAtlas.a(1);
        if (SaveData.musicEnabled) {
            // Music resumes with no GameScreen, or with one whose exitTimer is exactly 0.
            if (GameScreen.instance == null || GameScreen.instance.exitTimer == 0) {
                bgMusic.a();
            }
        }
    }

    /**
     * Besides loading lsitems.png, this stores glGame in game, which the exit path needs.
     */
    public static void loadAtlases(com.game.framework.core.gl.GLGameActivity glGame) {
        game = glGame;
        lsItemsAtlas = new com.game.framework.core.gl.Texture(glGame, "lsitems.png", 1, 1);
        lsItemsAtlas.a();
        lsSelectIcon = new com.game.framework.core.gl.TextureRegion(lsItemsAtlas, 100, 266, 40, 40);
        lsInfoPanel = new com.game.framework.core.gl.TextureRegion(lsItemsAtlas, 48, 12, 400, 226);
    }

    /**
     * Always full volume 1.0. When SaveData.soundEnabled is false, sound is not touched at all.
     */
    public static void playSound(com.game.framework.core.Sound sound) {
        if (SaveData.soundEnabled) {
            sound.play(1.0F);
        }
    }

    /**
     * Same gate as playSound, with volume passed on unchanged.
     */
    public static void playSoundAt(com.game.framework.core.Sound sound, float volume) {
        if (SaveData.soundEnabled) {
            sound.play(volume);
        }
    }

    public static void finishGame() {
        game.finish();
    }

    // The exits GameScreen and SocialShare call: both finish the game's activity.
    public static void exitApp() {
        finishGame();
    }

    public static void exitGame() {
        finishGame();
    }

    /**
     * Besides the audio, this creates myItemsAtlas, which loadSprites uses in its first line, so
     * loadSounds must come before loadSprites.
     */
    public static void loadSounds(com.game.framework.core.gl.GLGameActivity glGame) {
        myItemsAtlas = new com.game.framework.core.gl.Texture(glGame, "myitemsbs.png", 1, 1);
        bellSound = glGame.getAudio().newSound("bell.ogg", 1);
        bgMusic = glGame.getAudio().newMusic("music.ogg");
        // Looping is set once here, so startMusic makes no looping call of its own.
        bgMusic.setLooping(true);
        bgMusic.a(1.0F);
        bulletSound = glGame.getAudio().newSound("bullet.ogg", 1);
        arrowSound = glGame.getAudio().newSound("arrow.ogg", 1);
        arrowHitSound = glGame.getAudio().newSound("arrowhit.ogg", 1);
        whistleOverSound = glGame.getAudio().newSound("whistleover.ogg", 3);
        whistleStartSound = glGame.getAudio().newSound("whistlestart.ogg", 3);
        crowdCheerSound = glGame.getAudio().newSound("crowdcheer.ogg", 2);
        crowdOhSound = glGame.getAudio().newSound("ohhcrowd.ogg", 2);
        glassBreakSound = glGame.getAudio().newSound("glassbreak.ogg", 2);
        preTapSound = glGame.getAudio().newSound("pretap.ogg", 1);
        soundsLoaded = true;
    }

    /**
     * Each region is built from myItemsAtlas and four integers. Similar regions differ in a single
     * integer; for example, panelTop and panelBottom share all but the second (560 against 434).
     */
    public static void loadSprites(com.game.framework.core.gl.GLGameActivity glGame) {
        myItemsAtlas.a();

        bottleBody = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1408, 1054, 220, 438);
        bottleNeck = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1550, 1238, 74, 254);
        barStrip = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1440, 1498, 136, 18);
        shelfTop = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1450, 990, 200, 40);
        shelfLeg = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1634, 1294, 18, 136);
        wallRight = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1940, 860, 48, 200);
        bannerLarge = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1148, 22, 826, 318);
        targetCircle = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 160, 476, 160, 160);
        pointMarkerA = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1398, 350, 30, 30);
        cupCrate = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1932, 1088, 114, 286);
        scoreBox = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1500, 580, 284, 80);
        // pauseButton and leftArrow share their first, third and fourth integers (46, 170, 192)
        // and differ only in the second (46 against 270).
        pauseButton = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 46, 46, 170, 192);
        titleBanner = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1510, 374, 352, 150);
        menuPanel = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1430, 690, 360, 230);
        buttonRow = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 700, 650, 270, 318);
        smallBlock = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 984, 814, 62, 154);
        ropeStrip = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 120, 1886, 14, 144);
        pointMarkerB = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1432, 350, 30, 30);
        pillarBlock = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 980, 650, 100, 118);
        // buttonUp, buttonDown and buttonLeft all end in 148, 76; they are the regions later
        // aliased as capBasic, capBlue and capGold.
        buttonUp = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1224, 348, 148, 76);
        buttonDown = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1224, 426, 148, 76);
        buttonLeft = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1074, 426, 148, 76);
        iconSlotA = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 862, 12, 78, 78);
        iconSlotB = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 780, 12, 78, 78);
        // roundBtnA and roundBtnD share the first integer 1140 and differ in the second (1300
        // against 1420). All four round buttons end in 114, 114, and each name keeps its own
        // values despite the declaration order.
        roundBtnA = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1140, 1300, 114, 114);
        roundBtnB = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1256, 1300, 114, 114);
        roundBtnC = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1024, 1420, 114, 114);
        roundBtnD = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1140, 1420, 114, 114);
        wheelLarge = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 170, 1798, 150, 150);
        coinRound = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 344, 816, 116, 116);
        ledgeWide = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 336, 1800, 150, 120);
        ledgeTall = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 510, 1800, 102, 146);
        leftArrow = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 46, 270, 170, 192);
        dotSmallA = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 340, 134, 48, 34);
        dotSmallB = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 390, 134, 48, 34);
        dotTiny = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 778, 1290, 28, 28);
        circleA = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 240, 200, 100, 100);
        circleB = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 350, 200, 100, 100);
        circleSmall = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 530, 164, 60, 60);
        smallCap = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 252, 314, 60, 70);
        panelTop = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1214, 560, 274, 120);
        panelBottom = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1214, 434, 274, 120);
        knobRound = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 526, 250, 110, 110);
        knobTall = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 528, 378, 94, 120);
        // The four textBar regions share their first, third and fourth integers; the second steps
        // by 78, 78 and 76 (272, 350, 428, 504).
        textBarA = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 676, 272, 334, 62);
        textBarB = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 676, 350, 334, 62);
        textBarC = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 676, 428, 334, 62);
        textBarD = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 676, 504, 334, 62);
        squareA = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 60, 646, 150, 150);
        squareB = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 240, 646, 150, 150);
        bigPanel = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 34, 1182, 436, 320);
        topBanner = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 330, 4, 330, 60);
        sideTab = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 1762, 1290, 40, 56);
        bottomPanel = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 40, 1546, 400, 226);
        tinyDot = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 70, 510, 40, 40);
        tallCard = new com.game.framework.core.gl.TextureRegion(myItemsAtlas, 868, 580, 60, 108);

        // spinnerSprite and spinnerSmall share the third integer 21 and differ in the rest.
        spinnerSprite = new com.game.framework.core.gl.TextRenderer(myItemsAtlas, 772, 1552, 21, 60, 95);
        spinnerSmall = new com.game.framework.core.gl.TextRenderer(myItemsAtlas, 780, 1050, 21, 30, 47);

        // The aliases are set only at the end of loadSprites, so they stay null until it finishes.
        // They hold the objects the region fields had at this moment, so reassigning a region
        // field later does not move its alias.
        homeIcon = spinnerSprite;
        settingsIcon = spinnerSmall;
        levelTileOne = menuPanel;
        toggleOff = scoreBox;
        windArrow = pillarBlock;
        dimTile = iconSlotB;
        litTile = iconSlotA;
        exitIcon = pauseButton;
        cpuBadge = bigPanel;
        tabOne = dotSmallB;
        rankArrow = knobTall;
        levelTileTwo = squareA;
        cupIcon = cupCrate;
        // The cap tiers in the order GameRenderer and MultiplayerMenuScreen draw them.
        capBasic = buttonUp;
        capBlue = buttonDown;
        capGold = buttonLeft;
        markerBody = smallBlock;
        markerPole = ropeStrip;
        seriesBadge = buttonRow;
        newBestBadge = panelTop;
    }
}
