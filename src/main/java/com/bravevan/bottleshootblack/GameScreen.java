/*
 * Runs one screen of a bottle-shooting game as a small state machine. update steps a Match by a
 * fixed 0.017 per frame and dispatches on state, and present draws the matching layer after
 * renderer.update(). State 0 passes straight to 1, which is play and also the title view while
 * game.stage is -1. States 2 and 5 wait on menu buttons, 3 returns to 1, and 4 and 6 show results.
 * The play handler turns touches into a mode held in SaveData.coins (0 solo, 1 versus CPU, 2
 * online, 3 chase, per the event names) and into input for game.advance; a finished round records
 * stats and switches to results. Leaving or retrying hands the host a fresh GameScreen, and much
 * progress lives in static SaveData and Match fields that outlive each screen.
 */
package com.bravevan.bottleshootblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host calls update, present, pause, resume and backPressed; the private update and draw
 * methods are reached only through the switches in update and present.
 */
public class GameScreen extends GLScreen{
    /**
     * Screen state read by both update and present: 0 start, 1 play (the title view while
     * game.stage is -1), 2 paused, 3 a one-frame score step that returns to 1, 4 and 6 results, 5
     * after leaving through exitGame; 2 and 5 share the menu touch handler.
     */
    int state = 0;
    static GameScreen instance;
    Vector2 touchPoint = new Vector2();
    Vector2 secondTouch = new Vector2();
    public static Match session;
    GameRenderer renderer;
    Match game;
    Match.MatchListener listener;
    Boolean twoPlayer;
    /**
     * Player score already shown; when game.playerScore rises above it, scorePopup is launched
     * with the difference, e.g. 7 to 9 shows +2, and this field catches up.
     */
    int lastScore;
    /**
     * Grows by 0.017 per update call rather than by the frame delta; it is set to 0 when a round
     * ends, and results ignore taps until it reaches 0.5, about 30 calls later.
     */
    float elapsed;
    List<TouchEvent> touches;
    SpriteBatch spriteBatch;
    TouchEvent touch;
    Vector2 swipePoint = new Vector2();
    Vector2 dragPoint = new Vector2();
    // Hard-coded bounding rectangles
    static int flagE = 0;
    Rectangle pauseButton;
    Rectangle backButton;
    Rectangle playButton;
    Rectangle moreButton;
    Rectangle tapArea;
    Rectangle rightUpArrow;
    Rectangle leftUpArrow;
    Rectangle rightDownArrow;
    Rectangle leftDownArrow;
    Rectangle rightMidArrow;
    Rectangle leftMidArrow;
    Rectangle exitButton;
    Rectangle seriesButton;
    roundFlag shake = new roundFlag(0, 0,0);
    ShakeSprite wobble = new ShakeSprite(0,0);
    int mode;
    Boolean fromReplay;
    Camera viewport;
    int touchCount;
    /**
     * index is the shared counter for the touch loops and the sprite loops. bestBeaten becomes 1
     * when a finished score of at least 5 beats the saved high score, and drawResults then shows
     * the new-best badge in solo mode.
     */
    int index,bestBeaten = 0;
    int pending;
    int roundStep;
    int stepCount;
    int exitTimer;
    /**
     * Opponent score already shown, compared with game.opponentScore the same way lastScore is
     * compared with the player score.
     */
    int bestShown;
    /**
     * Input code passed to game.advance each play frame: it is reset to 0 every frame and set to 1
     * by a touch-down.
     */
    int touchState;
    float startX;
    float currentX;
    float startY;
    float currentY;
    float swipeDistance;
    /**
     * Sum of projectile vertical velocity times the step since the last touch-down, added only
     * while game.pauseCounter is 0; a touch-down resets it to 0.
     */
    float scrollOffset;
    int swipeDirection;
    /**
     * Swings between 0.9 and 1 at 0.1 per second, so one sweep takes a second; it scales the title
     * logo and the pulsing reward icon on the chase results.
     */
    float pulseScale = 1;
    float pulseDir = -1;
    /**
     * Swings between -20 and 20 at 10 per second, four seconds from end to end.
     */
    float tilt = 0;
    float tiltDir =  -1;
    String scoreString;
    /**
     * Starts at 1 so that the first results frame outside online mode sends the finish notice once
     * and handles no input.
     */
    int turn;
    GL10 gl;
    int firstTouch;
    /**
     * When 1, the next update replaces this screen with a new solo GameScreen before doing
     * anything else.
     */
    int restartFlag = 0 ;
    int flag = 0;
    PulseSprite arrow = new PulseSprite(0, 0);
    Vector2 anchor = new  Vector2 (0, 0);
    /**
     * Floating labels: scorePopup for player gains, bonusPopup for opponent gains, cpuPopup for
     * the mode picked on the title. All but cpuPopup's draw are tied to active being 1, and each
     * uses its lifetime as opacity.
     */
    public ThrownBottle scorePopup = new ThrownBottle(0, 0);
    public ThrownBottle cpuPopup = new ThrownBottle(0, 0);
    public ThrownBottle bonusPopup = new ThrownBottle(0, 0);
    public ThrownBottle streakPopup = new ThrownBottle(0, 0);
    Vector2 center = new Vector2(180,240);
    String bestText;
    String scoreDelta = " ";
    String bonusDelta = " ";
    /**
     * Opponent score as drawn in versus modes, refreshed together with bestShown.
     */
    String roundScoreText = "0";
    List<roundFlag> shots = new ArrayList<roundFlag>();
    /**
     * fadeOverlay is started in the constructor and, while active, present covers the screen with
     * a banner at its alpha.
     */
    FadeSprite fadeOverlay;
    FadeSprite fadeAux;
    FadeSprite fadeTimer;
    // Background picked by GameRenderer: 0 is the bar scene, any other value the plain one.
    int backgroundStyle;
    /**
     * players 1 sets twoPlayer, which the pause menu's play button passes on; replay true puts
     * SaveData.coins back to solo before the Match is built with the same flag.
     */
    public GameScreen (GameHost host, int players,int mode, Boolean replay){
        super(host);
        this.mode = mode;
        fromReplay = replay;
        if(fromReplay!=false)SaveData.coins = 0;
        if(players==1)twoPlayer = true;
        else twoPlayer = false;
        // instance and session expose this screen and its match statically; exitGame sets both to
        // null.
        instance = this;
        // The anonymous listener adds no overrides of its own.
        listener = new Match.MatchListener()  {
        };
        game = new Match(listener,fromReplay);
        // The static copy lets other code reach the running match until exitGame clears it.
        session = game;
        // The batch is created with a capacity argument of 2000 and handed to GameRenderer, so the
        // world and the UI draw through one batch.
        spriteBatch = new SpriteBatch(glGraphics, 2000);
        renderer = new GameRenderer(glGraphics, spriteBatch, game);
        // The 480 by 320 camera is the UI space: the rectangles below and every title, menu and
        // results tap are tested in it, while play taps go through the renderer's bottleSprites
        // camera.
        viewport = new Camera(glGraphics, 480, 320);
        pauseButton = new Rectangle(288, 448, 32, 32);
        backButton = new Rectangle(416, 195, 48, 44);
        playButton = new Rectangle(156, 132, 70, 80);
        moreButton = new Rectangle(264, 132, 70, 80);
        tapArea = new Rectangle(35, 278, 250, 44);
        // The arrow rectangles enclose the leaderboard tabs drawn by drawResults: the Down pair
        // covers the tabs near y 260 shown when scores are loaded, the Mid pair the tabs near y
        // 140 shown otherwise.
        rightUpArrow = new Rectangle(325, 65, 36, 28);
        leftUpArrow = new Rectangle(115, 62, 32, 34);
        rightDownArrow = new Rectangle(325, 245, 36, 28);
        leftDownArrow = new Rectangle(115, 242, 32, 34);
        rightMidArrow = new Rectangle(325, 125, 36, 28);
        leftMidArrow = new Rectangle(115, 122, 32, 34);
        exitButton = new Rectangle(220, 4, 36, 38);
        seriesButton = new Rectangle(360, 232, 120, 60);
        lastScore = 0;
        pending = 0;
        bestShown = 0;
        roundStep = 0;
        stepCount = 0;
        exitTimer = 0;
        flagE = 0;
        scoreString = "0";
        turn = 1;
        firstTouch=0;
        // fadeOverlay begins at once; fadeTimer is started with other arguments, and fadeAux is
        // only created here.
        fadeOverlay = new FadeSprite(2f, 0f);
        fadeOverlay.start(0.5f, 0);
        fadeAux = new FadeSprite(2f,0f);
        fadeTimer = new FadeSprite(2f , 0f);
        fadeTimer.start(3f, 1);
        // Per-game flags are cleared for every new screen.
        SaveData.tutorialDone = false;
        SaveData.attempts = 0;
        // A finished series (three games played, or a lead of two either way) is cleared here, so
        // the next screen starts a new one; e.g. 2 to 0 after two games resets, 1 to 1 does not.
        if(Match.winCount+Match.lossCount >= 3 || Match.winCount-Match.lossCount == -2  ||Match.winCount-Match.lossCount == 2 ){
            Match.winCount = 0;
            Match.lossCount = 0;
        }
    }

	//Begin game
	private void beginMenu(float deltaTime) {
		// Moves to play on the first update, so drawTitle is seen only if present runs before that
		// update.
		this.state = 1;
	}
	 
	   /**
	    * Runs each play frame: it sets the music level, reads touches (title buttons while
	    * game.stage is -1, aim input in every case), steps the match, launches score popups, and
	    * when game.phase reports an end it records stats and switches state.
	    */
	   private void updatePlay(float deltaTime) {
		        touches = gameHost.getInput().getTouchEvents();
		        touchCount = touches.size();
		        // Both codes are reset each frame, so a frame with no touch-down passes 0 to
		        // game.advance.
		        touchState = 0;
		        swipeDirection = 0;
		        if(game.pauseCounter==0)scrollOffset+=game.projectile.velocity.y*deltaTime;
		        // The title view fades the music in quickly; in play it fades out below 10 points.
		        if(game.stage==-1){
					SaveData.fadeInFast(deltaTime);
		        }else{
					if (game.playerScore<10){
						SaveData.fadeOut(deltaTime);
					}else{
						// Past 10 points the music level follows the score: 60 gives (60 - 10) /
						// 100 = 0.5, and from 110 on it is clamped to 1.
						SaveData.brightness = (game.playerScore -10)/100f;
					    if(SaveData.brightness<=1)Assets.bgMusic.setVolume(SaveData.brightness);
					    else{
						    SaveData.brightness = 1f;
						    Assets.bgMusic.setVolume(1f);
					    }
					}
		        }
		        for(index=0;index<touchCount;index++){
		            touch = touches.get(index);
		            if(touch.type == 0){
		            if(game.stage==-1){
		            	      touchPoint.set(touch.x, touch.y);
		                      viewport.touchToWorld(touchPoint);
		                      // Title buttons are tested in UI space; each hit plays the click and
		                      // returns, dropping the rest of this frame's touches and skipping
		                      // game.advance.
		                      if (OverlapTester.pointInRectangle(exitButton, touchPoint)) {
		                      	Assets.playSound(Assets.arrowHitSound);
		                        gameHost.setScreen(new MainMenuScreen(gameHost,0));
		                        return;
		                    }
		                      // "RATE ME" on the title from the third launch until rated (sessionCount 78);
		                      // the same spot as the rate tab of the hub's copy of this game.
		                      if (OverlapTester.pointInRectangle(seriesButton, touchPoint) && SaveData.sessionCount >= 3 && SaveData.sessionCount != 78) {
		                      	Assets.playSound(Assets.arrowHitSound);
		                      	Assets.game.runOnUiThread(SocialShare.rateRunnable);
		                      	return;
		                      }
		                      // "Play Online" at the top left opens the online menu, as on the siblings' titles.
		                      if (touchPoint.x < 130 && touchPoint.y > 286) {
		                      	Assets.playSound(Assets.arrowHitSound);
		                      	gameHost.setScreen(new MultiplayerMenuScreen(gameHost));
		                      	return;
		                      }
		                      // Mode picks react only while the hero has no horizontal speed: the
		                      // box x 322 to 428, y 48 to 96 over the Vs CPU badge picks versus
		                      // CPU, the left half of the strip at y 48 and below picks chase, its
		                      // right half opens the developer page, and any other tap picks solo.
		                      if(game.hero.velocity.x==0){
		                    	  if(touchPoint.x >322 && touchPoint.x < 428 && touchPoint.y <= 96 && touchPoint.y > 48){
		                    		  SaveData.coins = 1;
		                    		  cpuPopup.launch(new Vector2(405,75), 1);
		                    		  Assets.playSound(Assets.arrowHitSound); 
		                    	  }else if(touchPoint.x < 240 && touchPoint.y <= 48){
		                    		  SaveData.coins = 3;
		                    		  cpuPopup.launch(new Vector2(120,24), 1);
					                  // A saved chase keeps its target; otherwise a new one is
					                  // rolled.
					                  if(SaveData.savedBottles == 0)game.rollTarget();
					                  else game.targetScore = SaveData.savedBottles;
		                    		  // Picking chase also restarts the series counters.
		                    		  Match.winCount = 0;
			                    	  Match.lossCount = 0;
		                    		  Assets.playSound(Assets.arrowHitSound); 
		                    		  // With no saved chase and effectsVolume plus controlMode
		                    		  // nonzero, the tap does not start play: it sets stage 1 and
		                    		  // phase 2 and jumps to results state 4, which shows the cup
		                    		  // track, wrapping tutorialStep to 0 once it has reached 7.
		                    		  // Otherwise a fresh chase bumps controlMode and steps the
		                    		  // track back, or a saved chase is restored.
		                    		  if(SaveData.effectsVolume + SaveData.controlMode == 0 || SaveData.savedBottles != 0){
			                              if(SaveData.savedBottles == 0){
			                            	  SaveData.controlMode++;
					                          // tutorialStep goes back one per chase start here
					                          // and stops at 0. roundLatch records whether it
					                          // would have gone below, e.g. step 0 gives -1, which
					                          // is set to 0 with roundLatch 1.
					                          SaveData.tutorialStep-=1;
					                          if( SaveData.tutorialStep<0){ 
					                        	  SaveData.roundLatch = 1;
					                        	  SaveData.tutorialStep = 0;
					                          }else SaveData.roundLatch = 0;
					                          SaveData.saveSettings(Assets.game.getFileIO(),SaveData.highScore);
			                              }else{
			                            	  // Restores what exitGame wrote with saveGame, in the
			                            	  // same order (target, ammo, score, stage, shots
			                            	  // left), then clears the save so it is used once;
			                            	  // syncing lastScore keeps the restored score from
			                            	  // launching a popup.
			                            	  game.phaseTimer = 1;
			                            	  game.ammo = SaveData.savedShots;
			                            	  game.playerScore = SaveData.savedHits;
			                            	  lastScore = game.playerScore;
			                            	  game.stage = SaveData.savedMisses;
			                            	  game.stageShotsLeft = SaveData.savedBestCombo;
			                            	  game.applyLaunchImpulse();
			                            	  SaveData.savedBottles = 0;
				                              SaveData.savedShots = 0;
				                              SaveData.savedHits = 0;
				                              SaveData.savedMisses = 0;
					                          SocialShare.showToast("Game Continued...");
			                              }
		                              }else{
						                    Match.turn = 1;
						                    game.stage = 1;
						                    game.phase = 2;
						                    // Clearing the touches and returning keeps this tap
						                    // from also reaching the aim code below.
						                    this.state = 4;
						                    if(SaveData.tutorialStep>=7)SaveData.tutorialStep = 0;
						                    touches.clear();
						                    return;
		                              }
		                    	  }else if(touchPoint.x >= 240 && touchPoint.y <= 48){
		                    		  Assets.playSound(Assets.arrowHitSound); 
		                    		  // Any exception from opening the page is swallowed, and the
		                    		  // tap still returns.
		                    		  try{
		                    			  com.bravevan.allblack.ShareActions.openDeveloperPageNow();
		                    		  }catch(Exception e){}
		                    		  touches.clear();
		                    		  return;
		                    	  }else SaveData.coins = 0;
			                      // Reached for versus CPU, solo, and a fresh or restored chase,
			                      // since the other branches have returned.
			                      trackGameStart();
		                      }
		                  }
		           
		            // Every touch-down, title taps included, becomes aim input: it is mapped
		            // through the renderer's bottleSprites camera, kept in dragPoint for
		            // game.advance, recorded as the start point, and starts a new scroll baseline.
		            if (touch.type == 0&&touch.type == 0) {
		            	touchState = 1;
		                touchPoint.set(touch.x, touch.y);
		                renderer.bottleSprites.touchToWorld(touchPoint);
		                dragPoint.set(touchPoint);
		                startX = touchPoint.x;
		                startY = touchPoint.y;
		                scrollOffset = 0;
		            }else if(touch.type == 0){
		                  touchPoint.set(touch.x, touch.y);
		                  renderer.bottleSprites.touchToWorld(touchPoint);
		                  currentX = touchPoint.x;
		                  currentY = touchPoint.y-scrollOffset;
		                  if ( currentX - startX>0.5f || startX - currentX>0.5f  || startY - currentY>0.5f  ||  currentY - startY>0.5f ){
		                      if((startY - currentY )> 0){
		                          swipeDirection = 4;
		                          swipeDistance = startY - currentY;
		                      }else {
		                          swipeDirection = 3;
		                          swipeDistance = currentY - startY;
		                      }
		                      if ((startX - currentX)>0) {
		                          if((startX - currentX)>swipeDistance)swipeDirection = 5;
		                      }else {
		                          if((currentX - startX)>swipeDistance)swipeDirection = 6;
		                      }
		                      touchState = swipeDirection;
		                      touchPoint.set(startX, startY);
		                }else{
		                    touchState = -1;
		                    touchPoint.set(startX, startY);
		                }
		            }else if(touch.type == 2){
		                  secondTouch.set(touch.x,touch.y);
		                  renderer.bottleSprites.touchToWorld(secondTouch);
		                  touchState = 2;
		            }
		            }
		        }
		        // advance receives the accelerometer X reading, the input code, the touch-down
		        // point and the last second-finger point.
		        game.advance(deltaTime,gameHost.getInput().getAccelX(), touchState,dragPoint,secondTouch); //Game Engine operation
    			// Popups are stepped every play frame, whether or not they are active.
    			bonusPopup.update(deltaTime);
		        scorePopup.update(deltaTime);
		        cpuPopup.update(deltaTime);
		        streakPopup.update(deltaTime);
		        // e.g. bestShown 3 and opponentScore 5 give bonusDelta "+2" and a popup at (380,
		        // 50).
		        if (game.opponentScore > bestShown) {
		            bonusDelta = "+" + (game.opponentScore - bestShown);
		            bonusPopup.launch(new Vector2(380, 50), 2);
		            bestShown = game.opponentScore;
		            roundScoreText = "" + bestShown;
		        }
		        if (game.playerScore > lastScore) {
		            scoreDelta = "+" + (game.playerScore - lastScore);
		            scorePopup.launch(new Vector2(380, 150), 2);
		            lastScore = game.playerScore;
		            scoreString = "" + lastScore;
		            // notifyHit fires only with fewer than 9 shots left, outside online mode, and
		            // when difficultyBase is 0 or the mode is neither solo nor chase.
		            if(game.ammo<9&&SaveData.coins!=2&&(SaveData.difficultyBase==0||(SaveData.coins!=0&&SaveData.coins!=3)))MainActivity.gameEvents.notifyHit();
		            // distance counts finished games up to 3; once it is 3, the next score over 10
		            // submits progress and starts the count again.
		            if(game.playerScore >10&&SaveData.distance==3){
		            	SaveData.distance = 0;
		            	SaveData.debugFlag = true;
		            	MainActivity.services.submitProgress();
		            }
		        }
		        // State 3 draws the score for one frame and then returns to play through
		        // setStateMenu.
		        if(game.phase==1){
		        	this.state=3;
		        }
		        // Round over. The block runs once, because state 4 stops updatePlay from being
		        // called again.
		        if(game.phase==2){
			        	SaveData.attempts = 0;
			        	if(SaveData.distance <3)SaveData.distance++;
		                game.leftBurst.spray(new Vector2(1, 1), 5.0f, 12.0f,30,45.0f);
		                game.rightBurst.spray(new Vector2(11, 1), 5.0f, 12.0f,30,90.0f);
	            		// bestBeaten needs a score of at least 5 above highScore, and the
	            		// comparison reads highScore before saveSettings is given lastScore.
	            		if( lastScore > SaveData.highScore ||  lastScore >150){
	            			if(lastScore >=5 && lastScore > SaveData.highScore){
				            	bestBeaten = 1;
	            			}
	            		}
		                SaveData.saveSettings(Assets.game.getFileIO(),lastScore);
		                // difficultyBase drops by one per finished game and stops at 0.
		                SaveData.difficultyBase--;
		                if(SaveData.difficultyBase<0)SaveData.difficultyBase = 0;
	            		if(lastScore > SaveData.comboCount){
	            			SaveData.comboCount = lastScore;
	            			SaveData.debugFlag = true;
	            			MainActivity.services.submitBest();
	            		}
		                this.state=4;
		                // Restarting elapsed starts the half-second window in which results ignore
		                // taps.
		                elapsed=0f;
		                // Analytics milestones: only the 1st, 2nd, 3rd, 5th, 7th, 10th and 20th
		                // finished game logs an event; other counts leave eventName as it was and
		                // log nothing.
		                SaveData.retries++;
		                if(SaveData.retries == 1)SocialShare.eventName = "Games1C";
		                else if(SaveData.retries == 2)SocialShare.eventName = "Games2C";
		                else if(SaveData.retries == 3)SocialShare.eventName = "Games3C";
		                else if(SaveData.retries == 5)SocialShare.eventName = "Games5C";
		                else if(SaveData.retries == 7)SocialShare.eventName = "Games7C";
		                else if(SaveData.retries == 10)SocialShare.eventName = "Games10C";
		                else if(SaveData.retries == 20){
		                	SocialShare.eventName = "Games20C";
		                }
		                if(SaveData.retries==1 || SaveData.retries==2 || SaveData.retries==3 ||SaveData.retries==5 ||SaveData.retries==7 ||SaveData.retries==10 ||SaveData.retries == 20 )SocialShare.logEvent();
		                // A completion event is named per mode, and mode values outside 0 to 3 log
		                // nothing.
		                if(SaveData.coins==0)SocialShare.challengeEventName = "SoloGameDone";
		                else if(SaveData.coins==1)SocialShare.challengeEventName = "CPUGameDone";
		                else if(SaveData.coins==2)SocialShare.challengeEventName = "OnlineGameDone";
		                else if(SaveData.coins==3)SocialShare.challengeEventName = "ChaseGameDone";
		                if(SaveData.coins>=0&&SaveData.coins<=3)SocialShare.logChallengeEvent();
		        }
		        // Phase 3 goes to results without the end-of-round bookkeeping above.
		        if(game.phase==3)this.state=6;    
	    }
    
    /**
     * Results frame: keeps the match stepping without input, eases the play camera back, and after
     * 0.5 of elapsed lets a tap open a leaderboard, resume, or retry with a new screen.
     */
    private void updateResults(float deltaTime) {
            // gravityScale falls by the step and stops at 0; drawResults uses 1 minus it as
            // opacity, so the results fade in as it drops.
            game.gravityScale-=deltaTime;
            if(game.gravityScale<0 ){
	            game.gravityScale = 0;
            }
            // Input code 0 lets the match finish its motion with no aim.
            game.advance(deltaTime, gameHost.getInput().getAccelX(), 0,dragPoint,secondTouch);
                
            // Zoom rises toward 1 at one unit per second and y falls toward 4 at four per second;
            // e.g. from zoom 0.5 it takes about 30 calls of 0.017.
            if((renderer.bottleSprites.zoom<1 ||renderer.bottleSprites.position.y > 4)){
                renderer.bottleSprites.zoom += deltaTime;
                if(renderer.bottleSprites.zoom>1)renderer.bottleSprites.zoom  = 1;
                renderer.bottleSprites.position.y -=deltaTime*4;
                if(renderer.bottleSprites.position.y< 4)renderer.bottleSprites.position.y = 4;
            }
            // A nonzero bonusCount counts up once per frame; on reaching 10 it resets and the
            // invite prompt runs on the UI thread, so starting from 1 it fires on the tenth call.
            if(SaveData.bonusCount!=0){
            	if(SaveData.bonusCount==10){
            		SaveData.bonusCount = 0;
            		Assets.game.runOnUiThread(SocialShare.inviteRunnable);
            	}else{
            		SaveData.bonusCount++;
            	}
            }
            // The first results frame outside online mode only sends the finish notice, and only
            // when Match.turn is not 1.
            if(turn==1&&SaveData.coins!=2  ){
            	turn = 0;
            	if(Match.turn!=1)MainActivity.gameEvents.notifyFinish(0);
            	return;
            }
            arrow.update(deltaTime);
            // SaveData.ammo set to 1 starts the arrow animation once and is cleared.
            if(SaveData.ammo==1){
                            SaveData.ammo = 0;
            	arrow.start(anchor.set(160,300), 320f, 160f, 31f, 90f,3f);
            }
            // Touches are fetched even before the 0.5 gate opens, so taps in that window are
            // dropped.
            touches = gameHost.getInput().getTouchEvents();
            touchCount = touches.size();
            if(elapsed>=0.5f){
                for(index=0;index<touchCount;index++){
                    touch = touches.get(index);
                    if (touch.type == 0) {
                	      touchPoint.set(touch.x, touch.y);
                          viewport.touchToWorld(touchPoint);
                          // In solo mode the leaderboard tabs are tested first: the lower pair
                          // when scores are loaded, otherwise the middle pair plus the sign-in
                          // line. Each hit sets lives to 7, opens the leaderboard and returns.
                          if(SaveData.coins==0&&(touch.type == 0||touch.type == 2)){
                        	  if(MainActivity.services.scoresLoaded==1) {
	                        	  if (OverlapTester.pointInRectangle(rightDownArrow, touchPoint)) {
	                                  	Assets.playSound(Assets.arrowHitSound);
  	                                	SaveData.lives = 7;
	                                  	MainActivity.services.showLeaderboard();
	                                	return;
	                        	  }
	                        	  if (OverlapTester.pointInRectangle(leftDownArrow, touchPoint)) {
	                                  	Assets.playSound(Assets.arrowHitSound);
  	                                	SaveData.lives = 7;
	                                  	MainActivity.services.showLeaderboard();
	                                	return;
	                        	  }
                        	  }else{
	                            	  if (OverlapTester.pointInRectangle(rightMidArrow, touchPoint)) {
	                                  	Assets.playSound(Assets.arrowHitSound);
  	                                	SaveData.lives = 7;
	                                  	MainActivity.services.showLeaderboard();
	                                	return;
	                              }
	                            	  if (OverlapTester.pointInRectangle(leftMidArrow, touchPoint)) {
	                                  	Assets.playSound(Assets.arrowHitSound);
  	                                	SaveData.lives = 7;
	                                  	MainActivity.services.showLeaderboard();
	                                	return;
	                              }
	                            	  // An exception from the sign-in check is swallowed, and the
	                            	  // tap falls through to the retry handling.
	                            	  try{
		                            	  if(!MainActivity.services.isSignedIn()||MainActivity.services.player==null){
		                              		if(touchPoint.x > 105 &&touchPoint.x < 388 && touchPoint.y > 50 && touchPoint.y<90){
			                                  	Assets.playSound(Assets.arrowHitSound);
		  	                                	SaveData.lives = 7;
			                                  	MainActivity.services.showLeaderboard();
			                                	return;
		                              		}
		                            	  }
	                            	  }catch(Exception e){}
	                              }
                          }
                          // Any touch-down not caught above continues or retries.
                          if(touch.type == 0||touch.type ==  2){
                        	  if(firstTouch == 0)firstTouch = 1;
			                  // With attempts nonzero the same match goes back to play: it resets
			                  // fuse, boost, launch speed, wind and phase, and returns to state 1
			                  // without a new screen.
			                  if(SaveData.attempts!=0){
					        	  game.fuse= 1;
					        	  game.hero.boost = 1;
					                game.launchSpeed = 2.0f;
					        	  game.windX = 0;
					        	  game.windY = 0;
					        	  roundStep = 0;
				                game.phase = 0;
						            this.state=1;
						            SaveData.attempts = 0;
						            return;
			                  }else trackGameStart();
                              // The new screen replaces this one. An online retry passes replay
                              // true only when shotsFired is nonzero, clearing it first; the new
                              // constructor then resets the mode to solo.
                              if(SaveData.coins!=2)gameHost.setScreen(new GameScreen(gameHost,0,1,false));
                              else if(SaveData.shotsFired==0)gameHost.setScreen(new GameScreen(gameHost,0,1,false));
                              else{
	                              SaveData.shotsFired = 0;
	                              gameHost.setScreen(new GameScreen(gameHost,0,1,true));
                              }
                          }
                    }
                }
            }
    }
    
    /**
     * Names a start event from the mode, with a First variant while highScore is still 0, and logs
     * it; mode values outside 0 to 3 return without logging.
     */
    private void trackGameStart() {
        if(SaveData.highScore==0){
	        if(SaveData.coins==0)SocialShare.eventName = "SoloGameStartedFirst";
	        else if(SaveData.coins==1)SocialShare.eventName = "CPUGameStartedFirst";
	        else if(SaveData.coins==2)SocialShare.eventName = "OnlineGameStartedFirst";
	        else if(SaveData.coins==3)SocialShare.eventName = "ChaseGameStartedFirst";
	        else return;
        }else{
	        if(SaveData.coins==0)SocialShare.eventName = "SoloGameStarted";
	        else if(SaveData.coins==1)SocialShare.eventName = "CPUGameStarted";
	        else if(SaveData.coins==2)SocialShare.eventName = "OnlineGameStarted";
	        else if(SaveData.coins==3)SocialShare.eventName = "ChaseGameStarted";
	        else return;
        }
        SocialShare.logEvent();
    }

	/**
	 * Title art for state 0, drawn only when present runs before the first update moves on to
	 * play.
	 */
	private void drawTitle(float deltaTime) {
		this.spriteBatch.drawSprite(240, 250, 140, 80,Assets.levelTileOne);
		this.spriteBatch.drawSprite(240, 150, 130, 20, Assets.titleBanner);
		Assets.settingsIcon.drawText(this.spriteBatch, "Tap To Shoot", 185, 146, 10, 14);

	}
	
	/**
	 * Only state 2 reacts, so in state 5 touches are read and dropped. Back resumes play and the
	 * music, the play rect starts a new screen with the same player count, and the more rect
	 * reports the finish and leaves through exitGame.
	 */
	private void handleMenuTouch() {
	touches = gameHost.getInput().getTouchEvents();
	touchCount = touches.size();
	for(index=0;index<touchCount;index++){
	    touch = touches.get(index);
	        if (touch.type == 0) {
	    	      touchPoint.set(touch.x, touch.y);
	              viewport.touchToWorld(touchPoint);
	              if(this.state == 2){
	                  if (OverlapTester.pointInRectangle(backButton, touchPoint)) {
	                	  exitTimer=0;
	                    this.state = 1;
	                    if(SaveData.musicEnabled)Assets.bgMusic.play();
	                    return;
	                }
	                  if (OverlapTester.pointInRectangle(playButton, touchPoint)) {
	                	  if(twoPlayer)gameHost.setScreen(new GameScreen(gameHost,1,1,false));
	                	  else gameHost.setScreen(new GameScreen(gameHost,0,1,false));
	                      return;
	                  }
	                  if (OverlapTester.pointInRectangle(moreButton, touchPoint)) {
	                      if(SaveData.musicEnabled)Assets.bgMusic.play();
	                      MainActivity.gameEvents.notifyFinish(0);
	                      this.exitGame();
	                      return;
	                  }
	            	  }
	        }
	    }
	}
	
	/**
	 * Ends the one-frame state 3 by returning to play.
	 */
	private void setStateMenu() {
		    this.state=1;
	}
	
	/**
	 * Play overlay. Once the match has left the title (stage not -1) and phaseTimer is not 1, it
	 * draws the scores, shots, wind, popups and turn labels. Otherwise it draws the title view
	 * with the mode buttons and best score.
	 */
	private void drawHud() {
		if(this.game.stage!=-1&&this.game.phaseTimer!=1){
			    // game.score 1 shows the tap hint, fading with lockTimer while the score fades in
			    // with 1 minus lockTimer.
			    if(game.score==1){
				    spriteBatch.drawSprite(242, 244, 184, 110,Assets.levelTileOne, game.lockTimer);
				    spriteBatch.drawSprite(240, 130, 148, 2,Assets.titleBanner, game.lockTimer);
				    Assets.homeIcon.drawText(spriteBatch, "TAP TO SHOOT", 181, 144, 10.88f, 14.50f, game.lockTimer);
				    spriteBatch.drawSprite(240, 158, 148, 2,Assets.titleBanner, game.lockTimer);
		        }
			    scoreString = "" + game.playerScore;
			    if(SaveData.coins==1||SaveData.coins==2){
				    // Text is centred at 20 per character: "12" starts at 244 - 40 / 2 = 224.
				    Assets.homeIcon.drawText(spriteBatch, "" + scoreString, 244-(scoreString.length()*20)/2, 284, 20, 28,1-game.lockTimer);
	                if(game.ammo>0){
	                    for(index=0;index<game.ammo;index++){
	                   	  	// Remaining shots are markers 12 apart starting at 240 - ammo * 6:
	                   	  	// ammo 3 puts them at 222, 234 and 246.
	                   	  	spriteBatch.drawSprite(240-game.ammo*6+(index*12), 250,22, 6,90, Assets.toggleOff,1-game.lockTimer);
	                    }
	                }else{
	                    Assets.homeIcon.drawText(spriteBatch, "DONE", 216, 250, 12, 16);
	                    
	                }
			    }else{
				    Assets.homeIcon.drawText(spriteBatch, "" + scoreString, 244-(scoreString.length()*20)/2, 284, 20, 28,1-game.lockTimer);
	                if(game.ammo>0){
	                    for(index=0;index<game.ammo;index++){
	                    	if(SaveData.coins==3)spriteBatch.drawSprite(240-game.ammo*6+(index*12), 250,22, 6,90, Assets.toggleOff,1-game.lockTimer);
	                    	else spriteBatch.drawSprite(240-game.ammo*6+(index*12), 250,22, 6,90, Assets.toggleOff,1-game.lockTimer);
	                    }
	                }else{
	                	if(SaveData.coins==3){
		                    Assets.homeIcon.drawText(spriteBatch, "DONE", 216, 250, 12, 16);
	                	}else{
		                    Assets.homeIcon.drawText(spriteBatch, "DONE", 216, 250, 12, 16);
	                	}
	                }
	                if(SaveData.coins==3){
		                scoreString = "TARGET " + game.targetScore;
			            // The underline grows with the text at 11.42 per character plus 20.
			            spriteBatch.drawSprite(234, 234, scoreString.length() * 11.42f+ 20, 2, Assets.titleBanner,1-game.lockTimer );
			            Assets.homeIcon.drawText(spriteBatch, "" + scoreString, 240-(scoreString.length() * 11.42f)/2, 220, 11.42f, 16,1-game.lockTimer);
	                }
			    }
	            // Wind is shown truncated to one decimal: swingSpeed 3.47 gives (int) 34.7 / 10 =
	            // 3.4. A negative speed shows its magnitude, with the arrow flipped by a negative
	            // height.
	            if(game.turnState == 0&&game.stage >=0&& SaveData.aimGuide){
	                if(game.swingSpeed>0){
					    Assets.settingsIcon.drawText(spriteBatch, "WIND  " + ((int)(game.swingSpeed * 10.0f) / (float)10) + "km/h", game.power, 24, 12, 16, game.powerBoost);
					    spriteBatch.drawSprite(game.power+54, 24, 12, 16, Assets.windArrow,game.powerBoost);
	                }else{
					    Assets.settingsIcon.drawText(spriteBatch, "WIND  " +  ((int)(-game.swingSpeed * 10.0f) / (float)10) + "km/h", game.power, 24, 12, 16, game.powerBoost);
					    spriteBatch.drawSprite(game.power+54, 23, 12, -16, Assets.windArrow,game.powerBoost);
	                }
	            }
	            // A streak of 1 adds one marker before the gain, a streak of 2 adds two joined by
	            // "+".
	            if(this.scorePopup.active == 1){
	                if(game.streak == 1){
	                    spriteBatch.drawSprite(scorePopup.position.x - 16 , scorePopup.position.y+1.5f, 20, 7,90, Assets.toggleOff,scorePopup.lifetime);
	                }else   if(game.streak == 2){
	                    spriteBatch.drawSprite(scorePopup.position.x -16 , scorePopup.position.y+1.5f, 20, 7,90, Assets.toggleOff,scorePopup.lifetime);
					    Assets.homeIcon.drawText(spriteBatch, "+", scorePopup.position.x -32, scorePopup.position.y, 18, 28,scorePopup.lifetime);
	                    spriteBatch.drawSprite(scorePopup.position.x -48, scorePopup.position.y+1.5f, 20, 7,90, Assets.toggleOff,scorePopup.lifetime);
	                }
				    Assets.homeIcon.drawText(spriteBatch, scoreDelta, scorePopup.position.x, scorePopup.position.y, 18, 28,scorePopup.lifetime);
	            }
	            // Turn labels: turnState 0 is the player's turn; 1 is the CPU or the online
	            // opponent; any other value is waiting. shotsFired nonzero replaces each label
	            // with Player Left.
	            if(SaveData.coins==1||SaveData.coins==2){
		            if(game.turnState == 0 ){
		                if(SaveData.shotsFired==0)Assets.homeIcon.drawText(spriteBatch, "Your Turn", 186, 170, 12, 16,0.3f);
		                else Assets.homeIcon.drawText(spriteBatch, "Player Left", 174, 170, 12, 16,0.3f);
		                // In online mode a bar 10 units wide per unit of game.elapsed tracks the
		                // turn timer.
		                if(SaveData.coins==2)spriteBatch.drawSprite(235, 150, game.elapsed * 10.0f, 2, Assets.dimTile,0.2f );
		            }else  if (game.turnState != 1) {
		                if(SaveData.shotsFired==0){
		                	Assets.homeIcon.drawText(spriteBatch, "Wait...", 192, 170, 12, 16,0.3f);
		                        // The connection warning appears after trailEffect.elapsed passes
		                        // 7 while waiting, or after game.events passes 15 on the
		                        // opponent's turn.
		                        if(game.trailEffect.elapsed>7)Assets.settingsIcon.drawText(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26, 10, 12,0.6f);
		                }else Assets.homeIcon.drawText(spriteBatch, "Player Left", 174, 170, 12, 16,0.3f);
		            }else{
		                 if(SaveData.coins==1)Assets.homeIcon.drawText(spriteBatch, "CPU Turn", 192, 170, 12, 16,0.3f);
		                else {
		                	if(SaveData.shotsFired==0){
		                    	Assets.homeIcon.drawText(spriteBatch, MainActivity.services.opponentName, 240-MainActivity.services.opponentName.length()*6, 170, 12, 16,0.3f);
		                        if(game.events>15f)Assets.settingsIcon.drawText(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26, 10, 12,0.6f);
		                    }
		                    else Assets.homeIcon.drawText(spriteBatch, "Player Left", 174, 170, 12, 16,0.3f);
		                }
		                if(SaveData.coins==2)spriteBatch.drawSprite(235, 150, game.dragTimerA * 10.0f, 2, Assets.dimTile,0.2f);
		            }
	            }
	            if(SaveData.coins==1||SaveData.coins==2){
			    // The opponent's score and shots sit lower, at y 100 and 66, at 0.7 of the
			    // player's opacity.
			    Assets.homeIcon.drawText(spriteBatch,""+roundScoreText, 244-(roundScoreText.length()*20)/2, 100, 20, 28,(1-game.lockTimer)*0.7f);
			    	{
	            		if(game.ammoLeft>0){
	                        for(index=0;index<game.ammoLeft;index++){
	                       	  	spriteBatch.drawSprite(240-game.ammoLeft*6+(index*12), 66,22, 6,90, Assets.toggleOff,1-game.lockTimer);
	                        }
	                    }else{
	                        Assets.homeIcon.drawText(spriteBatch, "DONE", 216, 66, 12, 16);
	                    }
	                    if(bonusPopup.active == 1){
	                        if(game.streakExtra == 1){
	                            spriteBatch.drawSprite(bonusPopup.position.x - 16 , bonusPopup.position.y+1.5f, 20, 7,90, Assets.toggleOff,bonusPopup.lifetime*0.7f);
	                        }else   if(game.streakExtra == 2){
	                            spriteBatch.drawSprite(bonusPopup.position.x -16 , bonusPopup.position.y+1.5f, 20, 7,90, Assets.toggleOff,bonusPopup.lifetime*0.7f);
							    Assets.homeIcon.drawText(spriteBatch, "+", bonusPopup.position.x -32, bonusPopup.position.y, 18, 28,bonusPopup.lifetime*0.7f);
	                            spriteBatch.drawSprite(bonusPopup.position.x -48, bonusPopup.position.y+1.5f, 20, 7,90, Assets.toggleOff,bonusPopup.lifetime*0.7f);
	                        }
						    Assets.homeIcon.drawText(spriteBatch, bonusDelta, bonusPopup.position.x, bonusPopup.position.y, 18, 28,bonusPopup.lifetime*0.7f);
	                    }
	            	}
			    }
		}else{
		    // Title view: the logo pulses with pulseScale, and the labels sit over the rectangles
		    // tested in updatePlay.
		    spriteBatch.drawSprite(242, 244, 184*pulseScale, 110*pulseScale,Assets.levelTileOne, pulseScale);
		    spriteBatch.drawSprite(240, 130, 148, 2,Assets.titleBanner);
		    Assets.homeIcon.drawText(spriteBatch, "TAP TO SHOOT", 181, 144, 10.88f, 14.50f);
		    spriteBatch.drawSprite(240, 158, 148, 2,Assets.titleBanner);
		    spriteBatch.drawSprite(237, 24, 25, 28,Assets.exitIcon,0.7f);
		    Assets.settingsIcon.drawText(spriteBatch, "Play Online", 12, 300, 9, 12, 0.8f);
		    // The rate tab uses the same sessionCount test as its touch check, so it is drawn only
		    // while it can be tapped.
		    if(SaveData.sessionCount >= 3 && SaveData.sessionCount != 78){
		    	spriteBatch.drawSprite(420, 262, 120, 60, Assets.tabOne);
		    	Assets.settingsIcon.drawText(spriteBatch, "RATE ME", 390, 262, 10, 14);
		    }
		    // While cpuPopup is flying, the label of the picked mode follows it in both fonts and
		    // fades with its lifetime.
		    if(cpuPopup.active != 1){
			    spriteBatch.drawSprite(368, 45, 115, 90,Assets.cpuBadge,0.9f);
			    Assets.settingsIcon.drawText(spriteBatch, "Vs CPU", 343, 63, 10.5f, 12.5f,0.8f);
			    Assets.settingsIcon.drawText(spriteBatch, "Chase Target", 119 - ("Chase Target".length() * 10.5f)/2, 24, 10.5f, 14f,0.8f);
		    }else{
		    	if(SaveData.coins==1){
				    Assets.settingsIcon.drawText(spriteBatch, "Vs CPU", cpuPopup.position.x - 27, cpuPopup.position.y, 9, 12,cpuPopup.lifetime*0.7f);
				    Assets.homeIcon.drawText(spriteBatch, "Vs CPU", cpuPopup.position.x - 27, cpuPopup.position.y, 9, 12,cpuPopup.lifetime*0.7f);
		    	}else{
				    Assets.settingsIcon.drawText(spriteBatch, "Chase Target", cpuPopup.position.x - 54, cpuPopup.position.y, 9, 12,cpuPopup.lifetime*0.7f);
				    Assets.homeIcon.drawText(spriteBatch, "Chase Target", cpuPopup.position.x - 54, cpuPopup.position.y, 9, 12,cpuPopup.lifetime*0.7f);
		    	}
		    }
		    Assets.settingsIcon.drawText(spriteBatch, "More Games", 355 - ("More Games".length() * 10.5f)/2, 24, 10.5f, 14f,0.8f);
		    // The best score is centred at 9 per character, with a small extra offset chosen by
		    // digit range.
		    if(SaveData.highScore>=0){
		    	bestText = "" + SaveData.highScore;
		    	if(SaveData.highScore>99)Assets.homeIcon.drawText(spriteBatch, bestText,240-(bestText.length()*9)+6.6f, 100, 18, 24,0.9f);
		    	else {
		    		if(SaveData.highScore>19)Assets.homeIcon.drawText(spriteBatch, bestText,240-(bestText.length()*9)+7f, 100, 18, 24,0.9f);
		    		else Assets.homeIcon.drawText(spriteBatch, bestText,240-(bestText.length()*9)+5.17f, 100, 18, 24,0.9f);
		    	}
				Assets.homeIcon.drawText(spriteBatch, "Best", 224.85f, 77, 9, 12,0.9f);
		    }
		}
	}
	
	/**
	 * Paused states draw only a single space, so only the world and the overlays in present show.
	 */
	private void drawPause() {
	    Assets.settingsIcon.drawText(spriteBatch, " ", 0, 0, 4, 4);
	}
	
	/**
	 * Draws scoreString for the one frame of state 3.
	 */
	private void drawScore() {
	    Assets.homeIcon.drawText(spriteBatch, scoreString, 16, 465, 14, 14);
	}
	
	/**
	 * Results layout by mode: solo shows the score with a leaderboard or a sign-in prompt, chase
	 * and any other non-versus value show the cup track, and versus shows the series verdict or
	 * the running series.
	 */
	private void drawResults() {
		if(SaveData.coins==0){
		    scoreString = "" + game.playerScore;
		    Assets.homeIcon.drawText(spriteBatch, scoreString, 240-(scoreString.length()*28)/2+15, 258, 24.50f, 32);
		    if(MainActivity.services.scoresLoaded==1){
	            // The tabs and texts fade in with 1 minus gravityScale.
	            spriteBatch.drawSprite(344, 260, 34, 26,Assets.tabOne,(1-game.gravityScale)*0.7f);
	            spriteBatch.drawSprite(132, 260, 34, 26,Assets.tabOne,(1-game.gravityScale)*0.7f);
	            spriteBatch.drawSprite(240,210,274,25,Assets.titleBanner);
	            if(SaveData.roundsLeft==1){
	            	Assets.settingsIcon.drawText(spriteBatch, "Weekly Global Score", 132, 210, 12, 15);
	            }else Assets.settingsIcon.drawText(spriteBatch, "Daily Global Score", 138, 210, 12, 15);
	            spriteBatch.drawSprite(240,180,274,25,Assets.titleBanner,0.4f);
	            spriteBatch.drawSprite(240,155,274,25,Assets.titleBanner,0.4f);
	            spriteBatch.drawSprite(240,130,274,25,Assets.titleBanner,0.4f);
	            // The player's row is highlighted at 155 + playerRow * 25: 1, 0 and -1 pick the
	            // rows at 180, 155 and 130, and -2 highlights none.
	            if(MainActivity.services.playerRow!=-2)spriteBatch.drawSprite(240,155+MainActivity.services.playerRow*25,274,25,Assets.titleBanner);
	            if(MainActivity.services.playerRow==1)Assets.settingsIcon.drawText(spriteBatch, MainActivity.services.rowAbove, 114, 180, 12, 16);
	            else Assets.homeIcon.drawText(spriteBatch, MainActivity.services.rowAbove, 114, 180, 12, 15,0.7f);
	            // A trend of -1 draws the arrow upright and -2 flips it with a negative height;
	            // the player's row draws it at full opacity.
	            if(MainActivity.services.trendAbove==-1){
	                if(MainActivity.services.playerRow==1)spriteBatch.drawSprite(340, 180, 12, 15, Assets.rankArrow);
	                else spriteBatch.drawSprite(340, 180, 12, 15, Assets.rankArrow,0.4f);
	            }
	            if(MainActivity.services.playerRow==0)Assets.settingsIcon.drawText(spriteBatch, MainActivity.services.rowMiddle, 114, 155, 12, 16);
	            else Assets.homeIcon.drawText(spriteBatch, MainActivity.services.rowMiddle, 114, 155, 12, 15,0.7f);
	            if(MainActivity.services.trendMiddle==-1){
	                if(MainActivity.services.playerRow==0)spriteBatch.drawSprite(340, 155, 12, 15, Assets.rankArrow);
	                else spriteBatch.drawSprite(340, 155, 12, 15, Assets.rankArrow,0.4f);
	            }else if(MainActivity.services.trendMiddle==-2){
		            if(MainActivity.services.playerRow==0)spriteBatch.drawSprite(340, 155, 12, -15, Assets.rankArrow);
		            else spriteBatch.drawSprite(340, 155, 12, -15, Assets.rankArrow,0.4f);
	            }
	            if(MainActivity.services.playerRow==-1)Assets.settingsIcon.drawText(spriteBatch, MainActivity.services.rowBelow, 114, 130, 12, 16);
	            else Assets.homeIcon.drawText(spriteBatch, MainActivity.services.rowBelow, 114, 130, 12, 15,0.7f);
	            if(MainActivity.services.trendBelow==-2){
	                if(MainActivity.services.playerRow==-1)spriteBatch.drawSprite(340, 130, 12, -15, Assets.rankArrow);
	                else spriteBatch.drawSprite(340, 130, 12, -15, Assets.rankArrow,0.4f);
	            }
	   	        // With no rank text it shows NO RANK YET; otherwise the line is centred by its
	   	        // length plus five, e.g. "12" starts at 245 - 7 * 8 = 189.
	   	        if(MainActivity.services.rankText==""||MainActivity.services.rankText.isEmpty())Assets.homeIcon.drawText(spriteBatch, "NO RANK YET",157, 82, 16, 20,(1-game.gravityScale)*0.8f);
			    else Assets.homeIcon.drawText(spriteBatch, "RANK " + MainActivity.services.rankText,245-(MainActivity.services.rankText.length()+5)*8, 82, 16, 20,(1-game.gravityScale)*0.8f);
			    Assets.settingsIcon.drawText(spriteBatch, "Tap To Retry", 184, 26, 9.6f, 12,(1-game.gravityScale)*0.8f);
			    // The best banner is drawn only when no new best was set, since the new-best badge
			    // takes the same spot at (240, 290).
			    if(bestBeaten==0){
			    	bestText = "BEST " + SaveData.highScore;
			        spriteBatch.drawSprite(240, 290, bestText.length() * 10+16, 22,Assets.titleBanner,1-game.gravityScale);
				    Assets.settingsIcon.drawText(spriteBatch, bestText, 244.5f - (bestText.length() * 5), 290, 10, 12,(1-game.gravityScale)*0.9f);
			    }
		    }else{
	            spriteBatch.drawSprite(240, 225, 270, 10,Assets.titleBanner,(1-game.gravityScale)*0.4f);
	            spriteBatch.drawSprite(347, 140, 34, 26,Assets.tabOne,(1-game.gravityScale)*0.7f);
	            spriteBatch.drawSprite(132, 141, 34, 26,Assets.tabOne,(1-game.gravityScale)*0.7f);
                if(SaveData.highScore>0){
        			bestText =  "" + SaveData.highScore;
				    Assets.homeIcon.drawText(spriteBatch,bestText, 240-(bestText.length()*7.5f)+3.4f, 185, 15, 20,(1-game.gravityScale)*0.7f);
				    Assets.homeIcon.drawText(spriteBatch, "Best", 222.8f, 162, 10, 10,(1-game.gravityScale)*0.7f);
                }
	            spriteBatch.drawSprite(240,105,270,10,Assets.titleBanner,(1-game.gravityScale)*0.4f);
			    // Without a signed-in player it invites a rank check; the signed-in case and any
			    // exception both fall back to the retry text.
			    try {
	   	        if(!MainActivity.services.isSignedIn()||MainActivity.services.player==null){
				    	Assets.homeIcon.drawText(spriteBatch, "CHECK YOUR GLOBAL RANK",114, 74, 12, 15,(1-game.gravityScale)*0.8f);
					    Assets.settingsIcon.drawText(spriteBatch, "Tap To Retry", 184, 26, 9.6f, 12,(1-game.gravityScale)*0.8f);
                  }else{
					    Assets.homeIcon.drawText(spriteBatch, "Tap To Retry", 172, 74, 12, 15,(1-game.gravityScale)*0.8f);
                  }
			    }catch (Exception e) {
					    Assets.homeIcon.drawText(spriteBatch, "Tap To Retry",172, 74, 12, 15,(1-game.gravityScale)*0.8f);
			    }
            }
		}else if(SaveData.coins!=1&&SaveData.coins!=2){
		    scoreString = "" + game.playerScore;
		    Assets.homeIcon.drawText(spriteBatch, "" + scoreString, 244-(scoreString.length()*20)/2, 284, 20, 28,0.4f);
            // Finished score and shots are dimmed to 0.4 behind the stats.
            if(game.ammo>0){
                for(index=0;index<game.ammo;index++){
               	  	spriteBatch.drawSprite(240-game.ammo*6+(index*12), 250,22, 6,90, Assets.toggleOff,0.4f);
                }
            }else{
                Assets.homeIcon.drawText(spriteBatch, "DONE", 216, 250, 12, 16,0.4f);
            }
            // The left tile shows graphicsQuality and the right tile powerUpLevel, each centred at
            // 9 per digit.
            spriteBatch.drawSprite(110, 170, 76, 80,Assets.levelTileTwo);
		    Assets.settingsIcon.drawText(spriteBatch, "" + SaveData.graphicsQuality, 118 - ("" + SaveData.graphicsQuality).length() * 9, 170, 18, 24,0.9f);
            spriteBatch.drawSprite(364, 170, 76, 80,Assets.levelTileTwo);
		    Assets.settingsIcon.drawText(spriteBatch, "" + SaveData.powerUpLevel, 372 - ("" + SaveData.powerUpLevel).length() * 9, 170, 18, 24,0.9f);
            spriteBatch.drawSprite(110, 233, 25, 30,Assets.cupIcon,1-game.gravityScale);
            // The cap tier follows powerUpLevel: 0 or 1 is basic, 2 is blue, and 3 or more is gold.
            if(SaveData.powerUpLevel<=1)spriteBatch.drawSprite(364, 238, 40, 22, 10, Assets.capBasic,1-game.gravityScale);
            else if(SaveData.powerUpLevel>2)spriteBatch.drawSprite(364, 238, 40, 22, 10, Assets.capGold,1-game.gravityScale);
            else spriteBatch.drawSprite(364, 238, 40, 22, 10, Assets.capBlue,1-game.gravityScale);
            // Pulsing reward icon once the progress track is full
            if(SaveData.tutorialStep>=7&&SaveData.graphicsQuality%3==0&&SaveData.powerUpLevel>0){
                if(SaveData.powerUpLevel<=1)spriteBatch.drawSprite(232, 130, 80*pulseScale, pulseScale*44, 10, Assets.capBasic);
                else if(SaveData.powerUpLevel>2)spriteBatch.drawSprite(232, 130, pulseScale*80, pulseScale*44, 10, Assets.capGold);
                else spriteBatch.drawSprite(232, 130, 80*pulseScale, pulseScale*44, 10, Assets.capBlue);
            }else if(SaveData.tutorialStep>=7){
                spriteBatch.drawSprite(232, 120, 36*pulseScale, pulseScale*44, 10, Assets.cupIcon);
            }
            // tutorialStep moves the marker 68.57 per step across seven steps, e.g. step 3 sits at
            // 3 * 68.57 + 10 = 215.7; from 7 on it is mirrored at the right end beside a raised
            // cup.
            if(SaveData.tutorialStep<7){
                spriteBatch.drawSprite(468, 71, 20, 32, Assets.cupIcon);
                spriteBatch.drawSprite(SaveData.tutorialStep*68.57f+10, 75.5f, 18.75f, 50, Assets.markerBody,1-game.gravityScale);
                spriteBatch.drawSprite(SaveData.tutorialStep*68.57f+10, 81.5f, 4.6875f, 45, -250, Assets.markerPole,1-game.gravityScale);
            }else{
                spriteBatch.drawSprite(468, 75.5f, -18.75f, 50, Assets.markerBody,1-game.gravityScale);
                spriteBatch.drawSprite(468, 81.5f, -4.6875f, 45, 250, Assets.markerPole,1-game.gravityScale);
                spriteBatch.drawSprite(448, 101, 20, 32, Assets.cupIcon);
            }
            spriteBatch.drawSprite(240, 53, 490, 5, Assets.titleBanner);
            // Seven track tiles, lit up to and including the current step.
            for(index=0;index<7;index++){
                if(index<=SaveData.tutorialStep)spriteBatch.drawSprite(index*68.57f, 53, 10.76f, 10, Assets.litTile);
                else spriteBatch.drawSprite(index*68.57f, 53, 10.76f, 10, Assets.dimTile);
            }
            // lastOutcome 0 is a loss; otherwise Match.turn 0 shows a win, with a cup or cap once
            // the track is full.
            if(game.lastOutcome==0)Assets.homeIcon.drawText(spriteBatch, "YOU LOST", 193, 170, 12, 16);
            else if(Match.turn==0){
                if(SaveData.tutorialStep>=7){
                    // When graphicsQuality is a multiple of 3 and powerUpLevel is above 0, a win shows CAP
                    // WON.
                    if(SaveData.graphicsQuality%3==0&&SaveData.powerUpLevel>0)Assets.homeIcon.drawText(spriteBatch, "CAP WON", 198, 180, 12, 16);
                    else Assets.homeIcon.drawText(spriteBatch, "CUP WON", 198, 180, 12, 16);
                }else Assets.homeIcon.drawText(spriteBatch, "YOU WON", 198, 170, 12, 16);
            }else Assets.homeIcon.drawText(spriteBatch, "YOUR STATS", 182, 170, 12, 16);
            // With the track full and powerUpLevel below 3 a hint names the next cap, and it is 3
            // cups per level; otherwise ">>>" is shown.
            if(SaveData.tutorialStep>=7&&SaveData.powerUpLevel<3){
                if(SaveData.powerUpLevel<1)Assets.settingsIcon.drawText(spriteBatch, "WIN 3 CUPS TO GET A CAP", 31, 24, 19, 24,(1-game.gravityScale)*0.8f);
                else if(SaveData.powerUpLevel<2)Assets.settingsIcon.drawText(spriteBatch, "WIN 6 CUPS FOR BLUE CAP", 31, 24, 19, 24,(1-game.gravityScale)*0.8f);
                else if(SaveData.powerUpLevel<3)Assets.settingsIcon.drawText(spriteBatch, "WIN 9 CUPS FOR GOLD CAP", 31, 24, 19, 24,(1-game.gravityScale)*0.8f);
            }else Assets.settingsIcon.drawText(spriteBatch, ">>>", 210, 23, 24, 30,(1-game.gravityScale)*0.8f);
		}else{
			    // The verdict uses the same finished-series test as the constructor. lossCount is
			    // the figure drawn under YOU and winCount the one under CPU or NET, so lossCount
			    // ahead reads as SERIES WON, e.g. 2 to 1 after three games.
			    if(Match.winCount + Match.lossCount>=3 ||  Match.winCount - Match.lossCount<=-2 || Match.winCount - Match.lossCount >=2){
			        if(Match.lossCount>Match.winCount){
			            spriteBatch.drawSprite(114, 146, 170, 200,  Assets.seriesBadge);
					    Assets.homeIcon.drawText(spriteBatch, "SERIES WON", 240, 148, 16, 20,0.9f);
					    if(SaveData.shotsFired!=0)Assets.homeIcon.drawText(spriteBatch, "Player Left", 280.8f, 110, 9.6f, 12,(1-game.gravityScale)*0.4f);
					    else Assets.homeIcon.drawText(spriteBatch,"New Series", 276, 110, 9.6f, 12,(1-game.gravityScale)*0.4f);
			        }else if(Match.lossCount>=Match.winCount){//draw
	            		spriteBatch.drawSprite(104, 148, 170, 200, -30, Assets.seriesBadge);
					    Assets.homeIcon.drawText(spriteBatch, "SERIES DRAW", 240, 148, 16, 20,0.9f);
					    Assets.homeIcon.drawText(spriteBatch,"New Series" , 278, 110, 9.6f, 12,(1-game.gravityScale)*0.4f);
			        }else{
	            		spriteBatch.drawSprite(120, 148, 170, 200, 30, Assets.seriesBadge);
					    Assets.homeIcon.drawText(spriteBatch, "SERIES LOST", 234, 164, 16, 20,0.9f);
					    if(SaveData.shotsFired!=0)Assets.homeIcon.drawText(spriteBatch, "Disconnected", 281.6f, 126, 9.6f, 12,(1-game.gravityScale)*0.4f);
					    else Assets.homeIcon.drawText(spriteBatch,"New Series"  , 272, 126, 9.6f, 12,(1-game.gravityScale)*0.4f);
	            	}
			    }else{
				    // Series still running: both scores and shot rows are dimmed and the tally is
				    // shown.
				    scoreString = "" + game.playerScore;
				    Assets.homeIcon.drawText(spriteBatch, "" + scoreString, 244-(scoreString.length()*20)/2, 284, 20, 28,0.4f);
	                if(game.ammo>0){
	                    for(index=0;index<game.ammo;index++){
	                   	  	spriteBatch.drawSprite(240-game.ammo*6+(index*12), 250,22, 6,90, Assets.toggleOff,0.4f);
	                    }
	                }else{
	                    Assets.homeIcon.drawText(spriteBatch, "DONE", 216, 250, 12, 16,0.4f);
	                }
				    Assets.homeIcon.drawText(spriteBatch,""+roundScoreText, 244-(roundScoreText.length()*20)/2, 100, 20, 28,(0.4f));
				    	{
	            		if(game.ammoLeft>0){
	                        for(index=0;index<game.ammoLeft;index++){
	                       	  	spriteBatch.drawSprite(240-game.ammoLeft*6+(index*12), 66,22, 6,90, Assets.toggleOff,0.4f);
	                        }
	                    }else Assets.homeIcon.drawText(spriteBatch, "DONE", 216, 66, 12, 16,0.4f);
	            	}
					// lastOutcome 0 is a loss, 1 a win, and any other value a draw.
					if(game.lastOutcome == 0 )Assets.homeIcon.drawText(spriteBatch, "YOU LOST", 198, 170, 12, 16);
					else if(game.lastOutcome != 1 )Assets.homeIcon.drawText(spriteBatch, "MATCH DRAW", 180, 170, 12, 16);
					else Assets.homeIcon.drawText(spriteBatch, "YOU WON", 198, 170, 12, 16);
	                spriteBatch.drawSprite(120, 170, 76, 80,Assets.levelTileTwo);
				    Assets.settingsIcon.drawText(spriteBatch, "" + Match.lossCount, 128 - (("" + Match.lossCount).length() * 7.5f), 170, 18, 24,0.9f);
	                spriteBatch.drawSprite(360, 170, 76, 80,Assets.levelTileTwo);
				    Assets.settingsIcon.drawText(spriteBatch, "" + Match.winCount, 368 - (("" + Match.winCount).length() * 7.5f), 170, 18, 24,0.9f);
				    Assets.homeIcon.drawText(spriteBatch,"YOU", 108, 226, 12, 16,0.9f);
		            if(SaveData.coins!=2)Assets.homeIcon.drawText(spriteBatch,"CPU", 348, 226, 12, 16,0.9f);
		            else Assets.homeIcon.drawText(spriteBatch,"NET", 348, 226, 12, 16,0.9f);
				    Assets.settingsIcon.drawText(spriteBatch, "SERIES OF 3 GAMES", 142, 24, 12, 15,(1-game.gravityScale)*0.8f);
			    }
		}
		// Solo only: marks a new best set this round.
		if(bestBeaten==1&&SaveData.coins==0)spriteBatch.drawSprite(240, 290,80, 27,Assets.newBestBadge);
	}
	
	/**
	 * Only live play pauses; other states are left as they are.
	 */
	@Override
	public void pause() {
	    if(this.state==1)this.state=2;
	
	}
	
	@Override
	public void update(float deltaTime) {
        // Checked before any stepping, so a requested restart replaces the screen within one
        // update.
        if(this.restartFlag==1){
        	  gameHost.setScreen(new GameScreen(gameHost,0,1,false));
        	  return;
        }
        fadeOverlay.update(deltaTime);
        fadeAux.update(deltaTime);
        fadeTimer.update(deltaTime);
        wobble.update(deltaTime);
        // Pulse and tilt bounce between their limits by reversing direction when one is crossed.
        pulseScale += 0.1f*deltaTime * pulseDir; //impulse scale by .1f
        if (pulseScale < 0.9f) {
            pulseScale = 0.9f;
            pulseDir = 1;
        }else if(pulseScale >1){
            pulseScale = 1;
            pulseDir = -1;
        }
        tilt += 10f*deltaTime * tiltDir;
        if (tilt < -20) {
            tilt = -20;
            tiltDir = 1;
        }else if(tilt >20){
            tilt = 20;
            tiltDir = -1;
        }
		 // With music on, play fades it out below 3 points and restores it after, and results fade
		 // it back in.
		 if(SaveData.musicEnabled){
        if(this.state!=4){
        	if(game.playerScore<3)SaveData.fadeOut(deltaTime);
        	else SaveData.restoreBrightness(deltaTime);
        }else  SaveData.fadeIn(deltaTime);
		 }
        // elapsed and every state handler use a fixed 0.017 step regardless of deltaTime; an
        // exception in a step is swallowed, so the screen keeps running.
        try{
	        elapsed+=0.017f;
	        switch(state){
	        	case 0: 	beginMenu(0.017f);
	        	break;
	        	case 1: 	updatePlay(0.017f);
	        	break;
	        	case 2:
	            	case 5:
	        		handleMenuTouch();
	        	break;
	        	case 3: 	setStateMenu();
	        	break;
	        	case 4: 
	        	case 6:
		        		updateResults(0.017f);
	        	break;
	        }
        }catch(Exception e){}
	}
	
	/**
	 * Back behaves like the in-game exit.
	 */
	@Override
	public void backPressed() {
	    this.exitGame();
	}
	
	/**
	 * Draws one frame: clears, lets GameRenderer update, switches to UI space with alpha blending,
	 * draws the state's layer and overlays, then flushes the batch; exceptions are swallowed so a
	 * failed frame is skipped.
	 */
	@Override
	public void present(float deltaTime) {
		try{
	        gl = glGraphics.getGL();
	        GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
	        GLES10.glEnable(GL10.GL_TEXTURE_2D);
	        renderer.update();
	        // The UI camera is applied after the renderer, so the overlay draws in 480 by 320
	        // space.
	        viewport.apply();
	        GLES10.glEnable(GL10.GL_BLEND);
	        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	        // Every overlay sprite and text comes from one atlas bound for the whole batch.
	        spriteBatch.beginBatch(Assets.myItemsAtlas);//Bind the Texture
	        switch(state){
		        case 0: drawTitle(deltaTime);
		        break;
		        case 1: drawHud();
		        break;
		        case 2: 
		    	case 5:
		        	drawPause();
		        break;
		        case 3: drawScore();
		        break;
		        case 4:
		        case 6:
		        	drawResults();
		        break;
		    }
	        // SaveData.progress nonzero dims the whole screen at that alpha, and the fade overlay
	        // is drawn on top of everything.
	        if(SaveData.progress!=0)spriteBatch.drawSprite(240, 160,490,330,Assets.titleBanner,SaveData.progress);
	        if(fadeOverlay.active!=0)spriteBatch.drawSprite(240, 160,490,326,Assets.titleBanner, fadeOverlay.alpha);
	        spriteBatch.endBatch();
	        GLES10.glDisable(GL10.GL_BLEND);
		}catch(Exception e){}
	}
	
	/**
	 * Returns a paused screen straight to play; state 5 is not resumed.
	 */
	@Override
	public void resume() {
	    if(this.state==2)this.state=1;
	}
	
	@Override
	public void dispose() {
	
	}
	
	/**
	 * On the title it confirms or quits the app. In a game it leaves online rooms, saves an
	 * unfinished chase, resets the mode and hands the host a new screen.
	 */
	public void exitGame() {
	    if(this.game.stage==-1){
	      	// The confirm dialog handles quitting; otherwise the series is reset and settings
	      	// saved before the app exits.
	      	if(com.bravevan.allblack.MainActivity.config.confirmExit)SocialShare.runExitDialog();
	      	else {
	      		MainActivity.services.onExit();
	        if(SaveData.musicEnabled&&Assets.bgMusic.isPlaying())Assets.bgMusic.pause();
	        Match.winCount = 0;
	        Match.lossCount = 0;
	        SaveData.saveSettings(Assets.game.getFileIO(), SaveData.highScore);
	        Assets.exitApp();
	    	}
	    }else{
	    	Assets.bgMusic.setVolume(1f);
		    // Online with the round still open, no trail running and no more than 15 events: the
		    // round is closed as a loss, shotsFired marks the player as gone, and the screen stays
		    // for the results instead of being replaced.
		    if(SaveData.coins==2){
		    	if(game.phase!=2)if(game.trailEffect.running==0&&game.events<=15){
			        game.finishRound(0, 1);
			        SaveData.shotsFired = 3;
			        MainActivity.services.leaveRoom();
			        return;
			    }
			    MainActivity.services.leaveRoom();
		    }
		    // An unfinished chase is written so that picking chase on the title restores it.
		    if(SaveData.coins==3){
			    if(game.phase!=2){
			        SaveData.saveGame(Assets.game.getFileIO(),game.targetScore,game.ammo,game.playerScore,game.stage,game.stageShotsLeft);
					SocialShare.showToast("Game Saved");
			    }
		    }
		    SaveData.attempts = 0;
		    instance = null;
		    this.state = 5;
	        SaveData.saveSettings(Assets.game.getFileIO(),lastScore);
		    session = null;
		    SaveData.coins = 0;
		    SaveData.shotsFired = 0;
			// replay true makes the new screen's constructor reset the mode to solo as well.
			gameHost.setScreen(new GameScreen(gameHost,0,1,true));
		}
	}
   
}
