/*
 * Holds the game's shared assets in static fields: one main atlas texture, an items texture, the
 * looping music, the sound effects, two text renderers and many regions cut from the atlas.
 * loadSounds creates the main Texture object and all audio. loadSprites then loads that texture
 * and cuts every region and font from it, so it must run after loadSounds. loadItemSprites stores
 * the activity and builds the items texture. The play helpers check GameSettings.soundEnabled
 * before playing, and playMenuMusic needs both textures to already exist.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.Music;
import com.game.framework.core.Sound;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.Texture;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.gl.GLGameActivity;

public class Audio {
	/**
	 * Set to true only as the last step of loadSounds.
	 */
	public static Boolean loaded=false;
	
	static String message="";
	
	
	
	static float scaleX=1;
	static float scaleY=1;
	
	
	
	/**
	 * Created in loadSounds but only loaded in loadSprites. Every region and both fonts built in
	 * loadSprites point into this one texture.
	 */
	public static Texture mainTexture;
			
	/**
	 * Stays null until loadSprites assigns it. tilesA holds 32 tile regions.
	 */
	public static TextureRegion lsLogo, player,particleSprite,titlel,scorepanel,gameOverPanelSprite,
	tilesA[],pillarLeft,pillarRight,progBar,verticalBar,playButtonr,
	retryButtonr, moreGameButtonr,characterPortrait,characterPortraitTwo,
	pauseSprite,restartSprite,coinSprite,sidePanel, tutorialPanelAlt,
	doorSprite,barSprite,soundOff,enemySprite,menuItemUp,menuItemDown,menuItemLeft,darkModeOn,darkModeOff,
	infoButton,effectsOn,effectsOff,musicOn,bigplayButton,starButton,banner,sideBanner,
	nextLevelSprite, titleBarSprite, bubbleSprite,leftArrowSprite, arrowSprite, optionsButtonSprite,effectsButtonSprite,
	musicButtonSprite,quitButtonSprite, chevronIcon,frame,mainBox, tutorialPanel, closeXr;
			
	/**
	 * Created and loaded together in loadItemSprites.
	 */
	public static Texture itemsTexture;
	
	public static TextRenderer largeFont,smallFont;
	
	
			
	/**
	 * Assigned only by loadItemSprites, so exitGame works only after that call.
	 */
	public static GLGameActivity game;

	public static Music music;
	public static Sound jumpSound;
	public static Sound landSound;
	public static Sound crowdSound;
	public static Sound step1Sound;
	public static Sound step2Sound;
	public static Sound preTapSound;
	public static Sound arrowHitSound;
	public static Sound crowdCheerSound;
	
	
	/**
	 * Plays at full volume, or does nothing when sound effects are switched off. The sound must
	 * already have been created by loadSounds.
	 */
	public static void playSound(Sound s){
		if(GameSettings.soundEnabled)
			s.play(1);
	}
	/**
	 * Works like playSound but uses the volume the caller passes.
	 */
	public static void playSoundWithVolume(Sound s,float vol){
		if(GameSettings.soundEnabled)
			s.play(vol);
	}
	
	/**
	 * Reloads both textures before touching music, so loadSounds and loadItemSprites must both
	 * have run. Music starts only when it is enabled, a GameScreen instance exists and that
	 * instance's waitTicks is 0.
	 */
	public static void playMenuMusic(){
		
		mainTexture.reload(1);
		itemsTexture.reload(1);
		
		if(GameSettings.musicEnabled && GameScreen.instance != null && (GameScreen.instance ==null || GameScreen.instance.waitTicks ==0)){
			Audio.music.play();
		}
	}
	
	
	/**
	 * Finishes the activity that loadItemSprites stored, not the one passed to the load methods.
	 */
	public static void exitGame(){
		game.finish();
	}
	
	
	/**
	 * Builds the main Texture object without loading it and creates every Music and Sound. The
	 * game argument is used only here and is not stored. crowdCheerSound is the one sound created
	 * with 2 as its second argument.
	 */
	public static void loadSounds(GLGameActivity game){
		
	
		mainTexture=new Texture(game,"myitemsr.png",1,1);
		
		music = game.getAudio().newMusic("music.ogg");
        // Looping keeps the track playing after it ends, until something pauses it.
        music.setLooping(true);        
        music.setVolume(1);
        
        jumpSound=game.getAudio().newSound("jump.ogg",1);
        landSound=game.getAudio().newSound("land.ogg",1);
        crowdSound=game.getAudio().newSound("ohhcrowd.ogg",1);
        step1Sound=game.getAudio().newSound("step1.ogg",1);
        step2Sound=game.getAudio().newSound("step2.ogg",1);
        arrowHitSound=game.getAudio().newSound("arrowhit.ogg",1);
        crowdCheerSound=game.getAudio().newSound("crowdcheer.ogg",2);
        preTapSound=game.getAudio().newSound("pretap.ogg",1);
        // Set after the last sound, so a creation that throws leaves it false.
        loaded=true;
	}

	
	/**
	 * Depends on mainTexture having been created by loadSounds. Regions are given as x, y, width,
	 * height on the atlas.
	 */
	public static void loadSprites(GLGameActivity game){
	
		mainTexture.load();
		
		
		// 32 slots: the grid below fills 30 of them and the last two are set by hand.
		tilesA=new TextureRegion[32];
		
		
		// Fills the slots in row order as 5 rows of 6 columns of 120 by 148 tiles. For example,
		// r=2, c=3 gives index 15 at x=360, y=1000+2*148=1296.
		for(int r=0;r<5;r++){
		    for(int c=0;c<6;c++){
		    	tilesA[r*6+c]=new TextureRegion(mainTexture,(float)(c*120),(float)(1000+r*148),120f,148f);
		    }
		}
		
		// The two extra tiles come from a separate row at y=858 and sit side by side at x=0 and
		// x=120.
		tilesA[30]= new TextureRegion(mainTexture,(float)0,(float)(858),120f,148f);
		tilesA[31]= new TextureRegion(mainTexture,(float)120,(float)(858),120f,148f);
		
		
		
		
		pillarLeft=new TextureRegion(mainTexture,(float)1410,(float)(1238),140f,254f);
		pillarRight=new TextureRegion(mainTexture,(float)1550,(float)(1238),74f,254f);
		
		progBar=new TextureRegion(mainTexture,(float)1440,(float)(1498),136f,18f);
		verticalBar=new TextureRegion(mainTexture,(float)1634,(float)(1294),18f,136f);
		
		lsLogo=new TextureRegion(mainTexture,(float)1148,(float)(22),826f,318f);
		
		
		
		player=new TextureRegion(mainTexture,(float)160,(float)(476),160f,160f);
		
		particleSprite=new TextureRegion(mainTexture,(float)1398,(float)(350),30f,30f);
		
	
		
		
		sidePanel=new TextureRegion(mainTexture,(float)1932,(float)(1088),114f,286f);
		
		titlel=new TextureRegion(mainTexture,(float)1500,(float)(580),284f,80f);
		
		characterPortrait=new TextureRegion(mainTexture,(float)46,(float)(46),170f,192f);
		
		scorepanel=new TextureRegion(mainTexture,(float)1510,(float)(374),352f,150f);
		
		gameOverPanelSprite=new TextureRegion(mainTexture,(float)1430,(float)(690),360f,230f);
		
		mainBox=new TextureRegion(mainTexture,(float)700,(float)(650),270f,318f);
		
		doorSprite=new TextureRegion(mainTexture,(float)984,(float)(814),62f,154f);
		
		barSprite=new TextureRegion(mainTexture,(float)120,(float)(1886),14f,144f);
		
		soundOff=new TextureRegion(mainTexture,(float)1432,(float)(350),30f,30f);
		
		
		
		enemySprite=new TextureRegion(mainTexture,(float)980,(float)(650),100f,118f);
		
		
		menuItemUp=new TextureRegion(mainTexture,(float)1224,(float)(348),148f,76f);
		menuItemDown=new TextureRegion(mainTexture,(float)1224,(float)(426),148f,76f);
		menuItemLeft=new TextureRegion(mainTexture,(float)1074,(float)(426),148f,76f);
		 darkModeOn=new TextureRegion(mainTexture,(float)862,(float)12,78f,78f);
		 darkModeOff=new TextureRegion(mainTexture,(float)780,(float)12,78f,78f);
		 infoButton=new TextureRegion(mainTexture,(float)1140,(float)1300,114,114);
		 effectsOn=new TextureRegion(mainTexture,(float)1256,(float)1300,114,114);
		 effectsOff=new TextureRegion(mainTexture,(float)1024,(float)1420,114,114);
		 musicOn=new TextureRegion(mainTexture,(float)1140,(float)1420,114,114);
		 
		 bigplayButton=new TextureRegion(mainTexture,(float)170,(float)1798,150f,150f);
		 
		 starButton=new TextureRegion(mainTexture,(float)344,(float)816,116f,116f);
		 
		 banner=new TextureRegion(mainTexture,(float)336,(float)1800,150f,120f);
		 
		 sideBanner=new TextureRegion(mainTexture,(float)510,(float)1800,102f,146f);
		 
		 characterPortraitTwo=new TextureRegion(mainTexture,(float)46,(float)(270),170f,192f);
		 
		 pauseSprite=new TextureRegion(mainTexture,(float)340,(float)(134),48f,34f);
		 
		 restartSprite=new TextureRegion(mainTexture,(float)390,(float)(134),48f,34f);
		 
		 coinSprite=new TextureRegion(mainTexture,(float)778,(float)1290,28f,28f);
		 
		
		 nextLevelSprite=new TextureRegion(mainTexture,(float)350,(float)(200),100f,100f);
		 leftArrowSprite=new TextureRegion(mainTexture,(float)240,(float)(200),100f,100f);
		 closeXr=new TextureRegion(mainTexture,(float)530,(float)(164),60f,60f);
		 
		 tutorialPanel=new TextureRegion(mainTexture,(float)1214,(float)(560),274f,120f);
		 tutorialPanelAlt=new TextureRegion(mainTexture,(float)1214,(float)(434),274f,120f);
		 
		 bubbleSprite=new TextureRegion(mainTexture,(float)526,(float)(250),110f,110f);
		 
		 arrowSprite=new TextureRegion(mainTexture,(float)528,(float)(378),94f,120f);
		 
		 optionsButtonSprite=new TextureRegion(mainTexture,(float)676,(float)272,334f,62f);
		 
		 effectsButtonSprite=new TextureRegion(mainTexture,(float)676,(float)350,334f,62f);
		 musicButtonSprite=new TextureRegion(mainTexture,(float)676,(float)428,334f,62f);
		 quitButtonSprite=new TextureRegion(mainTexture,(float)676,(float)504,334f,62f);
		 
		 retryButtonr=new TextureRegion(mainTexture,(float)60,(float)(646),150f,150f);
		 moreGameButtonr=new TextureRegion(mainTexture,(float)240,(float)(646),150f,150f);
		 playButtonr=new TextureRegion(mainTexture,(float)34,(float)(1182),436f,320f);
		 
		 // Both fonts read their glyphs from mainTexture, so text can be drawn inside the same
		 // batch as the sprites.
		 largeFont=new TextRenderer(mainTexture,772,1552,21,60,95);
		 titleBarSprite=new TextureRegion(mainTexture,(float)330,(float)(4),330f,60f);
		 
		 smallFont=new TextRenderer(mainTexture,780,1050,21,30,47);
		 
		 chevronIcon=new TextureRegion(mainTexture,(float)1762,(float)(1290),40f,56f);
		 
		 frame=new TextureRegion(mainTexture,(float)40,(float)(1546),400f,226f);
		 
		 // These fields are declared further down. Static fields can be assigned here whatever
		 // their declaration order.
		 characterFrame=new TextureRegion(mainTexture,(float)256,(float)318,50,50);
		 closeIcon=new TextureRegion(mainTexture,(float)70,(float)510,40,40);
		 sideTab=new TextureRegion(mainTexture,(float)868,(float)580,60,108);
		 
		 // Results, title and renderer art: cup track, series panel, caps and rank arrows.
		 menuBackground=new TextureRegion(mainTexture,1100,700,170,200);
		 starIcon=new TextureRegion(mainTexture,1280,700,76,80);
		 cupIcon=new TextureRegion(mainTexture,1360,700,50,64);
		 markerIcon=new TextureRegion(mainTexture,1280,790,38,100);
		 markerPole=new TextureRegion(mainTexture,1330,790,10,90);
		 dotFilled=new TextureRegion(mainTexture,1350,790,22,20);
		 dotEmpty=new TextureRegion(mainTexture,1380,790,22,20);
		 titleBanner=new TextureRegion(mainTexture,1100,910,160,54);
		 menuItemRight=new TextureRegion(mainTexture,1100,970,148,76);
		 bigButton=new TextureRegion(mainTexture,1270,910,50,56);
		 closeButton=new TextureRegion(mainTexture,1330,910,60,34);
		 pauseIcon=new TextureRegion(mainTexture,1400,910,24,30);
		 
		 
	}
	
	/**
	 * Every field here is assigned in loadSprites, except headerPanel, which loadItemSprites sets.
	 */
	public static TextureRegion headerPanel,characterFrame, closeIcon,sideTab;
	public static TextureRegion menuBackground,starIcon,cupIcon,markerIcon,markerPole,dotFilled,dotEmpty,titleBanner,menuItemRight,bigButton,closeButton,pauseIcon;
	
	/**
	 * Cut from itemsTexture, not from the main atlas.
	 */
	public static TextureRegion soundIcon;
	/**
	 * Stores the activity for exitGame, then creates and loads the items texture in one step
	 * before cutting its two regions.
	 */
	public static void loadItemSprites(GLGameActivity game){
	
		Audio.game=game;
		
		itemsTexture=new Texture(game,"lsitems.png",1,1);
		
		itemsTexture.load();
		
		soundIcon=new TextureRegion(itemsTexture,100,266,40,40);
		headerPanel=new TextureRegion(itemsTexture,48,12,400,226);
		
		
		
		 
	}	
}
