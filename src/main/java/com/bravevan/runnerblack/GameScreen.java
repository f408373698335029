/*
 * Runs one play session as a state machine over the state field. update() advances a fixed
 * 0.017-second step and dispatches to the handler for the current state, and present() draws the
 * view for that same state inside one sprite batch. During play, touches become world points that
 * are passed with the accelerometer reading into the RunnerGame model. The screen then compares
 * the model's score and choiceTarget with its own shown copies to start popups, and reads the
 * model's endState to move on. Settings, series counters and sign-in data are shared through
 * static fields on GameSettings, RunnerGame and MainActivity. Restarting hands the host a new
 * GameScreen instead of resetting fields in place.
 */
package com.bravevan.runnerblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
	static int frameCounter;
	GameConfig ballState;
	Camera camera;
	SpriteBatch batch;
	Shaker scroll;
	Fader flashTimer;
	Fader shakeTimer;
	Fader fadeTimer;
	Bouncer2 powerBar;
	/**
	 * Screen phase read by both update() and present(): 0 intro, 1 playing, 2 paused, 3 score
	 * view, 4 and 6 game over, 5 leaving. Values 2 and 5 share a handler and a draw routine, and
	 * so do 4 and 6.
	 */
	int state;
	/**
	 * When true, the constructor sets GameSettings.playMode back to 0 and the flag is passed to
	 * the new RunnerGame. quitGame and the online restart use it to come back to the title view.
	 */
	Boolean resetOnStart;
	Vector2 touchPoint = new Vector2();
	Vector2 swipePoint = new Vector2();
	Vector2 startPoint = new Vector2();
	Vector2 cursorPoint = new Vector2();
	public Hazard scorePopup;
	public Hazard hintPopup;
	public Hazard bonusPopup;
	public Hazard comboPopup;
	Vector2 center;
	String scoreDelta;
	String bonusDelta;
	/**
	 * Last model score and choiceTarget the screen has seen. updateGame subtracts them from the
	 * model's values to build the "+N" popup text, then raises them to match.
	 */
	int shownScore;
	int shownTotal;
	String scoreDisplay;
	Vector2 powerBarPos;
	List<GameConfig> balls;
	List<TouchEvent> touches;
	Boolean isHost;
	RunnerGame.GameListener listener;
	RunnerGame gameModel;
	/**
	 * Static handle on the current model, set in the constructor and cleared to null in quitGame,
	 * so code outside this screen can reach the running game.
	 */
	public static RunnerGame gameState;
	GameRenderer renderer;
	/**
	 * Most recently built screen, set in the constructor and cleared in quitGame.
	 */
	static GameScreen instance;
	Rectangle pauseButton;
	Rectangle menuButton;
	Rectangle playCpuButton;
	Rectangle playOnlineButton;
	Rectangle startButton;
	int touchCount;
	TouchEvent touch;
	int touchType;
	int touchIndex;
	/**
	 * Set to 1 by updateGame when a finished solo game beats the stored best. drawGameOver then
	 * hides the "BEST" strip and shows the title banner instead.
	 */
	int endState;
	/**
	 * When 1, the next update() replaces this screen with a fresh one before doing anything else.
	 */
	int exitRequested;
	/**
	 * One-shot flag for updateOver. It starts at 1 and is cleared on the first game-over frame
	 * outside online mode.
	 */
	int introPhase;
	int lastAction;
	int playMode;
	int touchActive;
	int tick;
	int waitTicks;
	int hintShown;
	float touchX;
	float touchY;
	float pulseTime;
	String bestScoreText;
	/**
	 * Pulse and tilt values oscillate in update() and scale the title logo and the chase reward
	 * icons in drawMenu and drawGameOver.
	 */
	float pulseScale;
	float pulseDirection;
	float tilt;
	float tiltDirection;
	GL10 gl;
	/**
	 * Seconds in the game-over view, counted in fixed 0.017 steps. It is reset when a game ends
	 * and read by updateOver to ignore early taps.
	 */
	float elapsedTime;
	Rectangle rightChoiceTop;
	Rectangle leftChoiceTop;
	Rectangle rightChoiceBottom;
	Rectangle leftChoiceBottom;
	Rectangle rightChoiceMiddle;
	Rectangle leftChoiceMiddle;
	Rectangle closeButton;
	Rectangle adBanner;
	String scoreText;
	int touchHandled;
	int seriesGames;

	/**
	 * hostMode 1 marks this side as host, which matters only when the pause menu restarts an
	 * online game. The series argument is stored in seriesGames, and reset is stored in
	 * resetOnStart.
	 */
	public GameScreen(GameHost game, int hostMode, int series, Boolean reset) {
		super(game);
		seriesGames = series;
		resetOnStart = reset;
		if(resetOnStart) {
			GameSettings.playMode = 0;
		}
		state = 0;
		instance = this;
		endState = 0;
		playMode = 0;
		touchActive = 0;
		tick = 0;
		waitTicks = 0;
		frameCounter = 0;
		pulseScale = 1.0f;
		pulseDirection = -1.0f;
		tilt = 0.0f;
		tiltDirection = -1.0f;
		exitRequested = 0;
		lastAction = 0;
		// The camera maps screen touches into a 480 by 320 world, and every Rectangle and
		// hard-coded touch coordinate below is in that space.
		camera = new Camera(this.glGraphics, 480.0f, 320.0f);
		batch = new SpriteBatch(this.glGraphics, 2000);
		ballState = new GameConfig(0.0f, 0.0f, 0);
		scroll = new Shaker(0.0f, 0.0f);
		powerBar = new Bouncer2(0.0f, 0.0f);
		powerBarPos = new Vector2(0.0f, 0.0f);
		scorePopup = new Hazard(0.0f, 0.0f);
		hintPopup = new Hazard(0.0f, 0.0f);
		bonusPopup = new Hazard(0.0f, 0.0f);
		comboPopup = new Hazard(0.0f, 0.0f);
		center = new Vector2(180.0f, 240.0f);
		scoreDelta = " ";
		bonusDelta = " ";
		scoreDisplay = "0";
		balls = new ArrayList<GameConfig>();
		isHost = Boolean.valueOf(hostMode == 1);
		
		// The listener has no overridden methods, so the model gets no callbacks beyond the
		// defaults of RunnerGame.GameListener.
		listener = new RunnerGame.GameListener() {	
		};
		gameModel = new RunnerGame(listener, this.resetOnStart);
		gameState = gameModel;
		// The renderer shares this screen's batch and model. Gameplay touches are mapped through
		// renderer.camera, while menu touches use this screen's own camera.
		renderer = new GameRenderer(this.glGraphics, this.batch, gameModel);
		pauseButton = new Rectangle(288.0f, 448.0f, 32.0f, 32.0f);
		playCpuButton = new Rectangle(416.0f, 195.0f, 48.0f, 44.0f);
		playOnlineButton = new Rectangle(156.0f, 132.0f, 70.0f, 80.0f);
		menuButton = new Rectangle(264.0f, 132.0f, 70.0f, 80.0f);
		startButton = new Rectangle(35.0f, 278.0f, 250.0f, 44.0f);
		
		rightChoiceTop = new Rectangle(325.0f, 65.0f, 36.0f, 28.0f);
		leftChoiceTop = new Rectangle(115.0f, 62.0f, 32.0f, 34.0f);
		rightChoiceBottom = new Rectangle(325f, 245.0f, 36.0f, 28.0f);
		leftChoiceBottom = new Rectangle(115.0f, 242.0f, 32.0f, 34.0f);
		rightChoiceMiddle = new Rectangle(325.0f, 125.0f, 36.0f, 28.0f);
		leftChoiceMiddle = new Rectangle(115.0f, 122.0f, 32.0f, 34.0f);
		
		closeButton = new Rectangle(220.0f, 4.0f, 36.0f, 38.0f);
		
		adBanner = new Rectangle(360.0f, 232.0f, 120.0f, 60.0f);
		
		shownScore = 0;
		shownTotal = 0;
		scoreText = "0";
		
		introPhase = 1;
		hintShown = 0;
		
		// fadeTimer begins at once, so a new screen opens with a full-screen fade that present()
		// draws for as long as the timer stays active.
		fadeTimer = new Fader(2.0f, 0.0f);
		fadeTimer.start(0.5f, 0);
		flashTimer = new Fader(2.0f, 0.0f);
		shakeTimer = new Fader(2.0f, 0.0f);
		shakeTimer.start(3.0f, 1);
		
		GameSettings.tutorial = false;
		GameSettings.sessionCount = 0;
		
		// a finished series is cleared before the next one starts
		if(RunnerGame.winCount + RunnerGame.loseCount >= 3 || (RunnerGame.winCount - RunnerGame.loseCount) == -2 || (RunnerGame.winCount - RunnerGame.loseCount) == 2) {
			// For example, 2 wins and 1 loss sum to 3, and 2 wins and 0 losses differ by 2, so
			// both are cleared. A 1–1 tally meets neither test and carries into the next game of
			// the series.
			RunnerGame.winCount = 0;
			RunnerGame.loseCount = 0;
		}
	}
	
	/**
	 * Ignores dt and goes straight to playing, so state 0 lasts only until the first update()
	 * call.
	 */
	private void finishIntro(float dt) {
		state = 1;
	}

	/**
	 * Handles one frame of live play. It reads touches, adjusts music volume from the score,
	 * handles title-screen taps, steps the model once, starts popups for gains, then reacts to the
	 * model's endState. Several title taps return early, and in those cases the model is not
	 * stepped that frame.
	 */
	private void updateGame(float dt) {
		touches = game.getInput().getTouchEvents();
		touchCount = touches.size();
		touchType = 0;
		touchHandled = 0;
		
		// pulseTime adds up the ceiling's vertical speed while the model is not paused, and every
		// new press resets it to 0.
		if(gameModel.paused == 0) {
			pulseTime += gameModel.ceiling.Velocity.y * dt;
		}
		
		// On the title screen the music fades in quickly. In play it fades out below score 10, and
		// from 10 up the volume is (score − 10) / 100 capped at 1. For example, score 60 gives
		// 0.5, and score 130 gives 1.2, which is clamped to 1.0.
		if(gameModel.jumpMode == -1) {
			GameSettings.rapidFadeIn(dt);
		} else {
			if(gameModel.score < 10) {
				GameSettings.fadeOut(dt);
			} else {
				GameSettings.masterVolume = (gameModel.score - 10.0f) / 100.0f;
				if(GameSettings.masterVolume <= 1.0f) {
					Audio.music.setVolume(GameSettings.masterVolume);
				} else {
					GameSettings.masterVolume = 1.0f;
					Audio.music.setVolume(GameSettings.masterVolume);
				}
			}
		}
		
		
		touchIndex = 0;
		while(touchIndex < touchCount) {
			touch = touches.get(touchIndex);
			
			// The code treats type 0 as a press and type 1 as a release; a release only clears
			// touchActive. All other handling lives in the press branch.
			if(touch.type != 0) {
				if(touch.type == 1) {
					touchActive = 0;
				}
			} else {
				// title screen: the menu is tapped before the run starts
				if(gameModel.jumpMode == -1) {
					touchPoint.set(touch.x, touch.y);
					
					camera.touchToWorld(touchPoint);
					
					// The close button leaves for the main menu and returns at once, so the rest
					// of this frame's touches and the model update are skipped.
					if(OverlapTester.pointInRectangle(closeButton, touchPoint)) {
						Audio.playSound(Audio.arrowHitSound);
						game.setScreen(new MainMenuScreen(game, 0));
						return;
					}
					// Mode choice is accepted only while the player has no horizontal speed. This
					// keeps taps after the run has started from switching modes.
					if(gameModel.player.Velocity.x == 0.0f) {
						// Title tap zones: x below 158 with y in (48, 96] picks CPU mode; x below
						// 240 with y up to 48 picks chase; x from 240 with y up to 48 opens the
						// developer page; anywhere else picks solo.
						if(touchPoint.x < 158.0f && touchPoint.y <= 96.0f && touchPoint.y > 48.0f) {
							GameSettings.playMode = 1;
							hintPopup.start(new Vector2(75.0f, 75.0f), 1);
							Audio.playSound(Audio.arrowHitSound);
						} else if(touchPoint.x < 240.0f && touchPoint.y <= 48.0f) {
							GameSettings.playMode = 3;
							hintPopup.start(new Vector2(120.0f, 24.0f), 1);
							// A savedTarget of 0 means nothing is stored, so a new target count is
							// rolled. Otherwise the stored target is reused.
							if(GameSettings.savedTarget == 0) {
								gameModel.rollTargetCount();
							}else{
								gameModel.targetCount = GameSettings.savedTarget;
							}
							// Chase mode does not use the win/loss series, so both counters are
							// cleared here.
							RunnerGame.winCount = 0;
							RunnerGame.loseCount = 0;
							Audio.playSound(Audio.arrowHitSound);
							
							
							// If any bonus or challenge progress exists and no target is saved,
							// the tap goes straight to the game-over stats view.
							// RunnerGame.introPhase 1 makes drawGameOver print "YOUR STATS", and a
							// full track (cupProgress 7 or more) is restarted at 0 first.
							if((GameSettings.bonusProgress + GameSettings.challengeProgress) != 0 && GameSettings.savedTarget == 0) {
								RunnerGame.introPhase = 1;
								gameModel.jumpMode = 1;
								gameModel.endState = 2;
								state = 4;
								if(GameSettings.cupProgress >= 7) {
									GameSettings.cupProgress = 0;
								}
								touches.clear();
								return;
							} else {
								// Starting a fresh chase costs one step of cup progress, floored
								// at 0. retryFlag records whether the floor was hit, and the
								// change is saved straight away.
								if(GameSettings.savedTarget == 0) {
									GameSettings.challengeProgress++;
									GameSettings.cupProgress--;
									// For example, cupProgress 3 becomes 2 with retryFlag 0, and
									// cupProgress 0 becomes −1, which is floored to 0 with
									// retryFlag 1.
									if(GameSettings.cupProgress < 0) {
										GameSettings.cupProgress = 0;
										GameSettings.retryFlag = 1;
									} else {
										GameSettings.retryFlag = 0;
									}
									
									GameSettings.saveSettings(Audio.game.getFileIO(), GameSettings.maxLevelReached);
								} else {
									// Resuming a saved target marks the model as restored. It then
									// clears savedTarget and the gem, crystal and token counters
									// so they are not restored a second time.
									gameModel.targetRestored = 1;
									GameSettings.savedTarget = 0;
									GameSettings.gems = 0;
									GameSettings.crystals = 0;
									GameSettings.tokens = 0;
									fadeTimer.start(0.5f, 0);
								}
							}
						} else if(touchPoint.x >= 240.0f && touchPoint.y <= 48.0f) {
							Audio.playSound(Audio.arrowHitSound);
							// Any exception while opening the page is swallowed, and the tap is
							// still consumed.
							try {
								com.bravevan.allblack.ShareActions.openDeveloperPageNow();
							} catch(Exception e) {
								
							}
							touches.clear();
							return;
						} else {
							GameSettings.playMode = 0;
							fadeTimer.start(0.5f, 0);
						} 
						// Logs the analytics start event for the chosen mode. The close,
						// developer-page and stats paths return before reaching it.
						trackGameStart();
						
					}
				}
				
				// Records the press in world coordinates through the renderer's camera. touchType
				// 1 tells the model this frame held a press.
				if(touch.type == 0) {
					touchType = 1;
					touchActive = 1;
					touchPoint.set(touch.x, touch.y);
					renderer.camera.touchToWorld(touchPoint);
					cursorPoint.set(touchPoint);
					touchX = touchPoint.x;
					touchY = touchPoint.y;
					pulseTime = 0.0f;
				} else if (touch.type == 1) {
					touchActive = 0;
				} else if (touch.type == 2) {
					swipePoint.set(touch.x, touch.y);
					renderer.camera.touchToWorld(swipePoint);
					touchType = 2;
				}
			}
			
			touchIndex++;
		}
		
		// The model is stepped exactly once per call, with or without touches. touchType is 0 for
		// none, 1 for a press and 2 for a drag.
		gameModel.update(dt, game.getInput().getAccelX(), touchType, cursorPoint, swipePoint);
		
		bonusPopup.update(dt);
		scorePopup.update(dt);
		hintPopup.update(dt);
		comboPopup.update(dt);
		
		// Only a rise triggers the popup. For example, shownTotal 4 and choiceTarget 7 show "+3"
		// and set shownTotal to 7; a later drop leaves shownTotal at the higher value.
		if(gameModel.choiceTarget > shownTotal) {
			bonusDelta = "+" + (gameModel.choiceTarget - shownTotal);
			bonusPopup.start(new Vector2(380.0f, 50.0f), 2);
			shownTotal = gameModel.choiceTarget;
			scoreDisplay = "" + shownTotal;
		}
		if(gameModel.score > shownScore) {
			scoreDelta = "+" + (gameModel.score - shownScore);
			scorePopup.start(new Vector2(380.0f, 150.0f), 2);
			shownScore = gameModel.score;
			scoreText = "" + shownScore;
			
			// Every score rise outside online mode asks for an ad, but only while adCooldown is 0.
			if(GameSettings.playMode != 2) {
				if(GameSettings.adCooldown == 0) {
					MainActivity.shareHelper.showAd();
				}
			}
			
			// Once three games have passed since the last sync and this run passes 10 points, the
			// counter resets and a turn-score load is queued.
			if(gameModel.score > 10 && GameSettings.gamesSinceSync == 3) {
				GameSettings.gamesSinceSync = 0;
				GameSettings.firstRun = true;
				MainActivity.self.queueLoadTurnScores();
			}
		}
		
		// endState 1 moves to the score view. endState 2 runs end-of-game bookkeeping and opens
		// the game-over view. endState 3 opens game-over state 6 without that bookkeeping.
		if(gameModel.endState == 1) {
			state = 3;
		} else if(gameModel.endState == 2){
			GameSettings.sessionCount = 0;
			if(GameSettings.gamesSinceSync < 3) {
				GameSettings.gamesSinceSync++;
			}
			// Both tests together reduce to a score of at least 5 that exceeds the stored best.
			// For example, best 12 with score 20 sets endState 1, and score 4 against best 0 does
			// not. The check runs before saveSettings is given the score.
			if(shownScore > GameSettings.maxLevelReached || shownScore > 150) {
				if(shownScore >= 5 && shownScore > GameSettings.maxLevelReached) {
					endState = 1;
				}
			}
			GameSettings.saveSettings(Audio.game.getFileIO(), shownScore);
			// adCooldown counts down by one per finished game and stops at 0. Once it reaches 0,
			// score rises can show ads again.
			GameSettings.adCooldown--;
			if(GameSettings.adCooldown < 0) {
				GameSettings.adCooldown = 0;
			}
			// The score is submitted only when it is higher than any score already submitted,
			// which avoids repeat submissions of the same best.
			if(shownScore > GameSettings.bestSubmitted) {
				GameSettings.bestSubmitted = shownScore;
				GameSettings.firstRun = true;
				MainActivity.self.queueSubmitScore();
			}		
			// Resetting elapsedTime starts the 0.5-second tap guard in updateOver.
			state = 4;
			elapsedTime = 0.0f;
			// Milestone events fire once each, when the completed-game count reaches exactly 1, 2,
			// 3, 5, 7, 10 or 20.
			GameSettings.gamesCompleted++;
			if(GameSettings.gamesCompleted == 1) {
				SocialActions.eventNameStart = "Games1C";
				SocialActions.logStartEvent();
			}
			if(GameSettings.gamesCompleted == 2) {
				SocialActions.eventNameStart = "Games2C";
				SocialActions.logStartEvent();
			}
			if(GameSettings.gamesCompleted == 3) {
				SocialActions.eventNameStart = "Games3C";
				SocialActions.logStartEvent();
			}
			if(GameSettings.gamesCompleted == 5) {
				SocialActions.eventNameStart = "Games5C";
				SocialActions.logStartEvent();
			}
			if(GameSettings.gamesCompleted == 7) {
				SocialActions.eventNameStart = "Games7C";
				SocialActions.logStartEvent();
			}
			if(GameSettings.gamesCompleted == 10) {
				SocialActions.eventNameStart = "Games10C";
				SocialActions.logStartEvent();
			}
			if(GameSettings.gamesCompleted == 20) {
				SocialActions.eventNameStart = "Games20C";
				SocialActions.logStartEvent();
			}
			// The end event is named by mode. A playMode outside 0–3 logs nothing.
			if(GameSettings.playMode == 0) {
				SocialActions.eventNameEnd = "SoloGameDone";
				SocialActions.logEndEvent();
			} else if(GameSettings.playMode == 1) {
				SocialActions.eventNameEnd = "CPUGameDone";
				SocialActions.logEndEvent();
			} else if(GameSettings.playMode == 2) {
				SocialActions.eventNameEnd = "OnlineGameDone";
				SocialActions.logEndEvent();
			} else if(GameSettings.playMode == 3) {
				SocialActions.eventNameEnd = "ChaseGameDone";
				SocialActions.logEndEvent();
			}
		}
		
		if(gameModel.endState == 3) {
			state = 6;
		}
	}

	/**
	 * Runs the game-over view. It winds the model down, eases the camera back, runs pending
	 * invites and ads, then waits for a tap to replay or resume.
	 */
	private void updateOver(float dt) {
		// gameSpeed drops by one per second to 0. drawGameOver uses 1 − gameSpeed as an alpha, so
		// the result text fades in as the model slows.
		gameModel.gameSpeed -= dt;
		
		if(gameModel.gameSpeed < 0.0f) {
			gameModel.gameSpeed = 0.0f;
		}
		gameModel.update(dt, this.game.getInput().getAccelX(), 0, cursorPoint, swipePoint);
		// Zoom rises toward 1 and the camera falls to y = 4 at 4 units per second; both are
		// clamped so they stop exactly at their targets.
		if(renderer.camera.zoom < 1.0f || renderer.camera.position.y > 4.0f) {
			renderer.camera.zoom += dt;
			if(renderer.camera.zoom > 1.0f) {
				renderer.camera.zoom = 1.0f;
			}
			renderer.camera.position.y -= (dt * 4.0f);
			if(renderer.camera.position.y < 4.0f) {
				renderer.camera.position.y = 4.0f;
			}
		}
		
		// A non-zero inviteDelay counts up once per frame and posts the invite on the UI thread
		// when it reaches 10. Starting from 1, the post happens on the tenth call.
		if(GameSettings.inviteDelay != 0) {
			if(GameSettings.inviteDelay == 10) {
				GameSettings.inviteDelay = 0;
				Audio.game.runOnUiThread(SocialActions.inviteRunnable);
			} else {
				GameSettings.inviteDelay++;
			}
		}
		
		// On the first game-over frame outside online mode, an ad placement is shown unless this
		// is the stats view (RunnerGame.introPhase 1). The method then returns, so the power bar
		// and touches wait until the next frame.
		if(introPhase == 1 && GameSettings.playMode != 2) {
			introPhase = 0;
			if(RunnerGame.introPhase != 1) {
				MainActivity.shareHelper.showAdPlacement(0);
			}
			return;
		}
		

		powerBar.update(dt);
		// GameSettings.powerBarTrigger is a one-shot request from elsewhere; it is cleared before
		// the bar starts so the bar starts only once.
		if(GameSettings.powerBarTrigger == 1) {
			GameSettings.powerBarTrigger = 0;
			powerBar.start(powerBarPos.set(160.0f, 300.0f), 320.0f, 160.0f, 31.0f, 90.0f, 3.0f);
		}
		
		touches = this.game.getInput().getTouchEvents();
		touchCount = touches.size();
		// ignore taps right after the game ends
		if(elapsedTime < 0.5f) {
			return;
		}
		touchIndex = 0;
		while(touchIndex < touchCount) {
			touch = touches.get(touchIndex);
			if(touch.type == 0) {
				touchPoint.set(touch.x, touch.y);
				camera.touchToWorld(touchPoint);
				// In solo mode, taps on the choice buttons queue pendingAction 7 and return. The
				// bottom pair is active when resultState is 1 and the middle pair otherwise. A
				// wide strip at y 50–90 also counts when the player is not signed in.
				if(GameSettings.playMode == 0) {
					if(touch.type == 0 || touch.type == 2) {
						if(MainActivity.self.resultState == 1) {
							if(OverlapTester.pointInRectangle(rightChoiceBottom, touchPoint)) {
								Audio.playSound(Audio.arrowHitSound);
								GameSettings.pendingAction = 7;
								MainActivity.self.queueDispatch();
								return;
							}
							if(OverlapTester.pointInRectangle(leftChoiceBottom, touchPoint)) {
								Audio.playSound(Audio.arrowHitSound);
								GameSettings.pendingAction = 7;
								MainActivity.self.queueDispatch();
								return;
							}
						} else {
							if(OverlapTester.pointInRectangle(rightChoiceMiddle, touchPoint)) {
								Audio.playSound(Audio.arrowHitSound);
								GameSettings.pendingAction = 7;
								MainActivity.self.queueDispatch();
								return;
							}
							if(OverlapTester.pointInRectangle(leftChoiceMiddle, touchPoint)) {
								Audio.playSound(Audio.arrowHitSound);
								GameSettings.pendingAction = 7;
								MainActivity.self.queueDispatch();
								return;
							}
							// Exceptions from the sign-in check are swallowed, and the tap falls
							// through to the replay logic below.
							try {
								if(!MainActivity.self.isSignedIn() || MainActivity.self.signInClient == null) {
									if(touchPoint.x > 105.0f && touchPoint.x < 388.0f && touchPoint.y > 50.0f && touchPoint.y < 90.0f) {
										Audio.playSound(Audio.arrowHitSound);
										GameSettings.pendingAction = 7;
										MainActivity.self.queueDispatch();
										return;
									}
								}
							} catch(Exception e) {
								
							}
						} 
					}
					
				}
					
				if(touch.type != 0 && touch.type != 2) {
					return;
				}
				
				if(hintShown == 0) {
					hintShown = 1;
				}
				
				// A non-zero sessionCount resumes play on this same screen. The model is restarted
				// with a 2-second delay and the state returns to 1, instead of a new screen being
				// built.
				if(GameSettings.sessionCount != 0) {
					
					gameModel.restarting = 1;
					gameModel.player.active = 1;
					gameModel.restartDelay = 2.0f;
					gameModel.offsetX = 0.0f;
					gameModel.offsetY = 0.0f;
					
					touchActive = 0;
					
					gameModel.endState = 0;
					state = 1;
					
					GameSettings.sessionCount = 0;
					
					return;
					
				}

				trackGameStart();

				// Online games that saw resumeCount set rebuild with reset true, which returns
				// playMode to 0. All other cases rebuild with the current mode kept.
				if(GameSettings.playMode != 2) {
					game.setScreen(new GameScreen(this.game, 0, 1, false));
				} else {
					if(GameSettings.resumeCount == 0) {
						game.setScreen(new GameScreen(this.game, 0, 1, false));
					} else {
						GameSettings.resumeCount = 0;
						game.setScreen(new GameScreen(this.game, 0, 1, true));
					}
				}
			}
			touchIndex++;
		}
	}

	/**
	 * Picks the start-event name from two things: whether any best has been stored yet
	 * (maxLevelReached 0 counts as a first game) and the play mode. A mode outside 0–3 logs
	 * nothing.
	 */
	private void trackGameStart() {
		if(GameSettings.maxLevelReached == 0) {
			if(GameSettings.playMode == 0) {
				SocialActions.eventNameStart = "SoloGameStartedFirst";
				SocialActions.logStartEvent();
			} else if(GameSettings.playMode == 1) {
				SocialActions.eventNameStart = "CPUGameStartedFirst";
				SocialActions.logStartEvent();
			} else if(GameSettings.playMode == 2) {
				SocialActions.eventNameStart = "OnlineGameStartedFirst";
				SocialActions.logStartEvent();
			} else if(GameSettings.playMode == 3) {
				SocialActions.eventNameStart = "ChaseGameStartedFirst";
				SocialActions.logStartEvent();
			}
		} else {
			if(GameSettings.playMode == 0) {
				SocialActions.eventNameStart = "SoloGameStarted";
				SocialActions.logStartEvent();
			} else if(GameSettings.playMode == 1) {
				SocialActions.eventNameStart = "CPUGameStarted";
				SocialActions.logStartEvent();
			} else if(GameSettings.playMode == 2) {
				SocialActions.eventNameStart = "OnlineGameStarted";
				SocialActions.logStartEvent();
			} else if(GameSettings.playMode == 3) {
				SocialActions.eventNameStart = "ChaseGameStarted";
				SocialActions.logStartEvent();
			}
		}
	}

	private void drawIntro(float dt) {
		batch.drawSprite(240.0f, 250.0f, 140.0f, 80.0f, Audio.menuItemUp);
		batch.drawSprite(240.0f, 150.0f, 130.0f, 20.0f, Audio.chevronIcon);
		Audio.smallFont.drawText(batch, "Tap To Shoot", 185.0f, 146.0f, 10.0f, 14.0f);
	}
	
	
	/**
	 * Handles presses while paused. Although state 5 also routes here, only state 2 reacts. Play
	 * resumes the game and restarts music; online rebuilds the screen with the host flag kept;
	 * menu shows an ad and calls quitGame.
	 */
	private void handleMenuTouch() {
		touches = this.game.getInput().getTouchEvents();
		touchCount = touches.size();
		touchIndex = 0;
		while(touchIndex < touchCount) {
			touch = touches.get(touchIndex);
			if(touch.type == 0) {
				touchPoint.set(touch.x, touch.y);
				camera.touchToWorld(touchPoint);
				if(state == 2) {
					if(OverlapTester.pointInRectangle(playCpuButton, touchPoint)) {
						waitTicks = 0;
						state = 1;
						if(GameSettings.soundEnabled) {
							Audio.music.play();
						}
						return;
					} else if (OverlapTester.pointInRectangle(playOnlineButton, touchPoint)) {
						if(isHost) {
							game.setScreen(new GameScreen(this.game, 1, 1, false));
						} else {
							game.setScreen(new GameScreen(this.game, 0, 1, false));
						}
						return;
					} else if (OverlapTester.pointInRectangle(menuButton, touchPoint)) {
						if(GameSettings.soundEnabled) {
							Audio.music.play();
						}
						MainActivity.shareHelper.showAdPlacement(0);
						quitGame();
						return;
					}
				}
			}
			
			touchIndex++;
		}
	}

	/**
	 * Moves the score view (state 3) back to playing, so that view is drawn for at most one frame.
	 */
	private void returnToMenu() {
		state = 1;
	}

	/**
	 * Draws the live-play layer. The title branch returns early; otherwise it draws the start
	 * prompt fade-out, the online status overlays and the score columns for the current mode.
	 */
	private void drawMenu() {
		if(gameModel.jumpMode == -1) {
			batch.drawSprite(242.0f, 236.0f, pulseScale * 175.0f, pulseScale * 100.0f, Audio.menuItemUp, pulseScale);
			
			batch.drawSprite(240.0f, 130.0f, 148.0f, 2.0f, Audio.chevronIcon);
			Audio.largeFont.drawText(batch, "TAP TO START", 181.0f, 144.0f, 10.88f, 14.5f);
			
			batch.drawSprite(240.0f, 158.0f, 148.0f, 2.0f, Audio.chevronIcon);
			
			batch.drawSprite(237.0f, 24.0f, 25.0f, 28.0f, Audio.bigButton, 0.7f);
			if(hintPopup.active != 1) {
				Audio.smallFont.drawText(batch, "Chase Target", 119.0f - (6 * 10.5f), 24.0f, 10.5f, 14.0f, 0.8f);
			} else {
				if(GameSettings.playMode == 1) {
					Audio.smallFont.drawText(batch, "Play With CPU", hintPopup.position.x - 54, hintPopup.position.y, 9.0f, 12.0f, hintPopup.timeLeft * 0.7f);
					Audio.largeFont.drawText(batch, "Play With CPU", hintPopup.position.x - 54, hintPopup.position.y, 9.0f, 12.0f, hintPopup.timeLeft * 0.7f);
				} else {
					Audio.smallFont.drawText(batch, "Chase Target", hintPopup.position.x - 54, hintPopup.position.y, 9.0f, 12.0f, hintPopup.timeLeft * 0.7f);
					Audio.largeFont.drawText(batch, "Chase Target", hintPopup.position.x - 54, hintPopup.position.y, 9.0f, 12.0f, hintPopup.timeLeft * 0.7f);
				}
			}
			Audio.smallFont.drawText(batch, "More Games", 355.0f - (5 * 10.5f), 24.0f, 10.5f, 14.0f, 0.8f);

			
			
			// The best score is centred by its digit count: x = 240 − length × 9 plus a small
			// offset per digit range. For example, best 42 gives 240 − 18 + 7 = 229.
			if(GameSettings.maxLevelReached >= 0) {
				bestScoreText = "" + GameSettings.maxLevelReached;
				if(GameSettings.maxLevelReached > 99) {
					Audio.largeFont.drawText(batch, bestScoreText, 240 - (bestScoreText.length() * 9) + 6.6f, 100.0f, 18.0f, 24.0f, 0.9f);
				} else if (GameSettings.maxLevelReached > 19) {
					Audio.largeFont.drawText(batch, bestScoreText, 240 - (bestScoreText.length() * 9) + 7, 100.0f, 18.0f, 24.0f, 0.9f);
				} else {
					Audio.largeFont.drawText(batch, bestScoreText, 240 - (bestScoreText.length() * 9) + 5.17f, 100.0f, 18.0f, 24.0f, 0.9f);
				}
				Audio.largeFont.drawText(batch, "Best", 224.85f, 77.0f, 9.0f, 12.0f, 0.9f);
			}
			return;
		}
		
		if(gameModel.jumping == 1) {
			batch.drawSprite(242.0f, 236.0f, 175f, 100.0f, Audio.menuItemUp, gameModel.fadeAlpha);
			batch.drawSprite(240.0f, 130.0f, 148.0f, 2.0f, Audio.chevronIcon, gameModel.fadeAlpha);
			Audio.largeFont.drawText(batch, "TAP TO START", 181.0f, 144.0f, 10.88f, 14.5f, gameModel.fadeAlpha);
			batch.drawSprite(240.0f, 158.0f, 148.0f, 2.0f, Audio.chevronIcon, gameModel.fadeAlpha);
		}
		
		if(GameSettings.playMode == 2) {
			// outcome −1 means the online result is still pending. After 15 seconds of tween time
			// the wait message changes to a connection warning, and a non-zero resumeCount means
			// the other player left.
			if(gameModel.outcome == -1) {
				batch.drawSprite(240.0f, 160.0f, 480.0f, 390.0f, Audio.characterFrame, 1.0f - gameModel.fadeAlpha);
				if(GameSettings.resumeCount == 0) {
					if(gameModel.tween.totalTime > 15.0f) {
						Audio.largeFont.drawText(batch, "Slow/Bad Connection - You may wait or quit", 35, 140.0f, 10.0f, 12.0f, 0.7f);
					} else {
						Audio.largeFont.drawText(batch, "Wait...", 192.0f, 140.0f, 12.0f, 16.0f, 0.7f);
					}
				} else {
					Audio.largeFont.drawText(batch, "Player Left", 180.0f, 140.0f, 12.0f, 16.0f, 0.7f);
				}
			} else {
				if(GameSettings.resumeCount != 0) {
					batch.drawSprite(240.0f, 160.0f, 480.0f, 390.0f, Audio.characterFrame, 1.0f - gameModel.fadeAlpha);
					Audio.largeFont.drawText(batch, "Player Left", 180.0f, 140.0f, 12.0f, 16.0f, 0.7f);
				}
			}
		}
		
		// Both strings are rebuilt from the model every frame, overriding the copies updateGame
		// set when starting popups.
		scoreText = "" + gameModel.score;
		scoreDisplay = "" + gameModel.choiceTarget;
		// Online layout: the local player is on the left and the remote player on the right.
		// Whichever side is not currently running is dimmed to 0.7 alpha, and tapCount 1, 2 or
		// more picks one of three icons.
		if(GameSettings.playMode == 2) {
			
			if(gameModel.introDone == 1) {
				batch.drawSprite(240.0f, 160.0f, 480.0f, 390.0f, Audio.characterFrame, 1.0f - gameModel.fadeAlpha);
				Audio.largeFont.drawText(batch, "WAITING FOR " + MainActivity.self.remoteName, 240 - (("WAITING FOR " + MainActivity.self.remoteName).length() * 6) + 6, 140.0f, 12.0f, 14.0f, 0.7f);
			}
					
			if(gameModel.introDone == 0) {
				batch.drawSprite(120.0f, 250.0f, 160.0f, 20.0f, Audio.chevronIcon, 1.0f - gameModel.fadeAlpha);
				batch.drawSprite(360.0f, 250.0f, 160.0f, 20.0f, Audio.chevronIcon, (1.0f - gameModel.fadeAlpha) * 0.7f);
				if(gameModel.tapCount != 0) {
					if(gameModel.tapCount == 1) {
						batch.drawSprite(284.0f, 266.0f, 30.0f, 15.0f, 30.0f, Audio.menuItemDown, 1.0f - gameModel.fadeAlpha);	
					} else if (gameModel.tapCount == 2) {
						batch.drawSprite(284.0f, 266.0f, 30.0f, 15.0f, 30.0f, Audio.menuItemRight, 1.0f - gameModel.fadeAlpha);
					} else {
						batch.drawSprite(284.0f, 266.0f, 30.0f, 15.0f, 30.0f, Audio.menuItemLeft, 1.0f - gameModel.fadeAlpha);
					}
				
				}
				
				Audio.smallFont.drawText(batch, "" + MainActivity.self.localName, 120.0f - ((MainActivity.self.localName.length() * 9.0f) / 2.0f) + 4.5f, 250.0f, 9.0f, 13.5f, 1.0f - gameModel.fadeAlpha);
				Audio.smallFont.drawText(batch, "" + MainActivity.self.remoteName, 360.0f - ((MainActivity.self.remoteName.length() * 9.0f) / 2.0f) + 4.5f, 250.0f, 9.0f, 13.5f, (1.0f - gameModel.fadeAlpha) * 0.7f);
				// Integer centring: for "15", 124 − (2 × 20) / 2 = 104.
				Audio.largeFont.drawText(batch, "" + scoreText, 124 - ((scoreText.length() * 20) / 2), 284.0f, 20.0f, 28.0f, 1.0f - gameModel.fadeAlpha);
				Audio.largeFont.drawText(batch, "" + scoreDisplay, 364 - ((scoreDisplay.length() * 20) / 2), 284.0f, 20.0f, 28.0f, (1.0f - gameModel.fadeAlpha) * 0.7f);
				
			} else {
				batch.drawSprite(120.0f, 250.0f, 160.0f, 20.0f, Audio.chevronIcon, (1.0f - gameModel.fadeAlpha) * 0.7f);
				batch.drawSprite(360.0f, 250.0f, 160.0f, 20.0f, Audio.chevronIcon, 1.0f - gameModel.fadeAlpha);
				Audio.smallFont.drawText(batch, "DONE", 106.5f, 250.0f, 9.0f, 13.5f, (1.0f - gameModel.fadeAlpha) * 0.7f);
				Audio.smallFont.drawText(batch, "RUNNING", 333.0f, 250.0f, 9.0f, 13.5f, 1.0f - gameModel.fadeAlpha);
				Audio.largeFont.drawText(batch, "" + scoreText, 124 - ((scoreText.length() * 20) / 2), 284.0f, 20.0f, 28.0f, (1.0f - gameModel.fadeAlpha) * 0.7f);
				Audio.largeFont.drawText(batch, "" + scoreDisplay, 364 - ((scoreDisplay.length() * 20) / 2), 284.0f, 20.0f, 28.0f, 1.0f - gameModel.fadeAlpha);
			}
		} else {
			Audio.largeFont.drawText(batch, "" + scoreText, 244 - ((scoreText.length() * 20) / 2), 284.0f, 20.0f, 28.0f, 1.0f - gameModel.fadeAlpha);
			if(GameSettings.playMode == 3) {
				// scoreText is reused for the target label after the score has been drawn. The
				// label's backing bar widens by 11.42 per character.
				scoreText = "TARGET " + gameModel.targetCount;
				batch.drawSprite(234.0f, 250.0f, 20.0f + (11.42f * scoreText.length()), 20.0f, Audio.chevronIcon, 1.0f - gameModel.fadeAlpha);
				Audio.smallFont.drawText(batch, "" + scoreText, 240.0f - ((scoreText.length() * 11.42f) / 2), 250.0f, 11.42f, 16.0f, 1.0f - gameModel.fadeAlpha);		
			}
		}
	}
	
	/**
	 * Draws a single space for the paused and leaving states, so the batch is begun and ended with
	 * no visible content.
	 */
	private void drawBlank() {
		Audio.smallFont.drawText(batch, " ", 0, 0, 4.0f, 4.0f);
	}
	
	private void drawScore() {
		Audio.largeFont.drawText(batch, scoreText, 16, 465, 14, 14);
	}
		
	/**
	 * Draws one of three result layouts: the best-of-three series for CPU and online modes, the
	 * cup track for chase mode, or the solo score with an optional global ranking panel. Most
	 * labels use 1 − gameSpeed as alpha so they fade in as updateOver slows the model.
	 */
	private void drawGameOver() {
		
		if(GameSettings.playMode != 0) {
			if(GameSettings.playMode == 1 || GameSettings.playMode == 2) {
				// The series is over under the same rule the constructor uses to clear it. The
				// "YOU" column shows loseCount, so the won banner is drawn when loseCount is
				// higher, the draw banner when both are equal, and the lost banner otherwise.
				if (RunnerGame.winCount + RunnerGame.loseCount >= 3 || (RunnerGame.winCount - RunnerGame.loseCount) <= -2 || (RunnerGame.winCount - RunnerGame.loseCount) >= 2) {
					if(RunnerGame.loseCount > RunnerGame.winCount) {
						batch.drawSprite(114.0f, 146.0f, 170.0f, 200.0f, Audio.menuBackground);
						Audio.largeFont.drawText(batch, "SERIES WON", 240.0f, 148.0f, 16.0f, 20.0f, 0.9f);
						if(GameSettings.resumeCount != 0) {
							Audio.largeFont.drawText(batch, "Player Left", 280.8f, 110.0f, 9.6f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.4f);
						} else {
							Audio.largeFont.drawText(batch, "New Series", 276.0f, 110.0f, 9.6f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.4f);
						}
					} else if (RunnerGame.loseCount >= RunnerGame.winCount) {
						batch.drawSprite(104.0f, 148.0f, 170.0f, 200.0f, -30.0f, Audio.menuBackground);
						Audio.largeFont.drawText(batch, "SERIES DRAW", 240.0f, 148.0f, 16.0f, 20.0f, 0.9f);
						Audio.largeFont.drawText(batch, "New Series", 278.0f, 110.0f, 9.6f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.4f);
					} else {
						batch.drawSprite(120.0f, 148.0f, 170.0f, 200.0f, 30.0f, Audio.menuBackground);
						Audio.largeFont.drawText(batch, "SERIES LOST", 234.0f, 164.0f, 16.0f, 20.0f, 0.9f);
						if(GameSettings.resumeCount != 0) {
							Audio.largeFont.drawText(batch, "Disconnected", 281.6f, 126.0f, 9.6f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.4f);
						} else {
							Audio.largeFont.drawText(batch, "New Series", 272.0f, 126.0f, 9.6f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.4f);
						}
					}
				} else {
					scoreText = "" + gameModel.score;
					Audio.largeFont.drawText(batch, "" + scoreText, 244 - ((scoreText.length() * 20) / 2), 274.0f, 20.0f, 28.0f, 0.4f);
					Audio.largeFont.drawText(batch, "" + scoreDisplay, 244 - ((scoreDisplay.length() * 20) / 2), 90.0f, 20.0f, 28.0f, 0.4f);
					// resultType 0 prints a loss, 1 a win, and any other value a draw.
					if(gameModel.resultType == 0) {
						Audio.largeFont.drawText(batch, "YOU LOST", 198.0f, 170.0f, 12.0f, 16.0f);
					} else if (gameModel.resultType == 1) {
						Audio.largeFont.drawText(batch, "YOU WON", 198.0f, 170.0f, 12.0f, 16.0f);
					} else {
						Audio.largeFont.drawText(batch, "MATCH DRAW", 186.0f, 170.0f, 12.0f, 16.0f);
					}
					batch.drawSprite(120.0f, 170.0f, 76.0f, 80.0f, Audio.starIcon);
					Audio.smallFont.drawText(batch, "" + RunnerGame.loseCount, 128.0f - (("" + RunnerGame.loseCount).length() * 7.5f), 170.0f, 18.0f, 24.0f, 0.9f);
					batch.drawSprite(360.0f, 170.0f, 76.0f, 80.0f, Audio.starIcon);
					Audio.smallFont.drawText(batch, "" + RunnerGame.winCount, 368.0f - (("" + RunnerGame.winCount).length() * 7.5f), 170.0f, 18.0f, 24.0f, 0.9f);
					Audio.largeFont.drawText(batch, "YOU", 108.0f, 226.0f, 12.0f, 16.0f, 0.9f);
					if(GameSettings.playMode != 2) {
						Audio.largeFont.drawText(batch, "CPU", 348.0f, 226.0f, 12.0f, 16.0f, 0.9f);
					} else {
						Audio.largeFont.drawText(batch, "NET", 348.0f, 226.0f, 12.0f, 16.0f, 0.9f);
					}
					Audio.smallFont.drawText(batch, "SERIES OF 3 GAMES", 142.0f, 24.0f, 12.0f, 15.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
				}
			} else {
				// chase mode: cup and cap progress
				scoreText = "" + gameModel.score;
				Audio.largeFont.drawText(batch, "" + scoreText, 244 - ((scoreText.length() * 20) / 2), 274.0f, 20.0f, 28.0f, 0.4f);
				batch.drawSprite(110.0f, 170.0f, 76.0f, 80.0f, Audio.starIcon);
				Audio.smallFont.drawText(batch, "" + GameSettings.rewardProgress, 118 - (("" + GameSettings.rewardProgress).length() * 9), 170.0f, 18.0f, 24.0f, 0.9f);
				batch.drawSprite(364.0f, 170.0f, 76.0f, 80.0f, Audio.starIcon);
				Audio.smallFont.drawText(batch, "" + GameSettings.capCount, 372 - (("" + GameSettings.capCount).length() * 9), 170.0f, 18.0f, 24.0f, 0.9f);
				batch.drawSprite(110.0f, 233.0f, 25.0f, 30.0f, Audio.cupIcon, 1.0f - gameModel.gameSpeed);
				// The cap icon is chosen by capCount: up to 1 uses one icon, exactly 2 another,
				// and above 2 a third.
				if(GameSettings.capCount <= 1) {
					batch.drawSprite(364.0f, 232.0f, 40.0f, 20.0f, 10.0f, Audio.menuItemDown, 1.0f - gameModel.gameSpeed);
				} else if(GameSettings.capCount > 2) {
					batch.drawSprite(364.0f, 232.0f, 40.0f, 20.0f, 10.0f, Audio.menuItemLeft, 1.0f - gameModel.gameSpeed);
				} else {
					batch.drawSprite(364.0f, 232.0f, 40.0f, 20.0f, 10.0f, Audio.menuItemRight, 1.0f - gameModel.gameSpeed);
				}
				// With a full track, a pulsing cap is shown when rewardProgress is a multiple of 3
				// and a cap is held; otherwise a pulsing cup is shown.
				if(GameSettings.cupProgress >= 7 && GameSettings.rewardProgress % 3 == 0 && GameSettings.capCount > 0) {
					if(GameSettings.capCount <= 1) {
						batch.drawSprite(232.0f, 130.0f, pulseScale * 80.0f, pulseScale * 40.0f, 10.0f, Audio.menuItemDown);
					} else if(GameSettings.capCount > 2) {
						batch.drawSprite(232.0f, 130.0f, pulseScale * 80.0f, pulseScale * 40.0f, 10.0f, Audio.menuItemLeft);
					} else {
						batch.drawSprite(232.0f, 130.0f, pulseScale * 80.0f, pulseScale * 40.0f, 10.0f, Audio.menuItemRight);
					}
				} else if(GameSettings.cupProgress >= 7) {
					batch.drawSprite(232.0f, 120.0f, pulseScale * 36.0f, pulseScale * 44.0f, 10.0f, Audio.cupIcon);
				}
				if(GameSettings.cupProgress < 7) {
					batch.drawSprite(468.0f, 71.0f, 20.0f, 32.0f, Audio.cupIcon);
					// The marker moves 68.57 units per step of progress, so seven steps span the
					// 480-unit width. For example, progress 3 puts it at 3 × 68.57 + 10 ≈ 215.7.
					batch.drawSprite(GameSettings.cupProgress * 68.57f + 10.0f, 75.5f, 18.75f, 50.0f, Audio.markerIcon, 1.0f - gameModel.gameSpeed);
					batch.drawSprite(GameSettings.cupProgress * 68.57f + 10.0f, 81.5f, 4.6875f, 45.0f, -250.0f, Audio.markerPole, 1.0f - gameModel.gameSpeed);
				} else {
					batch.drawSprite(468.0f, 75.5f, -18.75f, 50.0f, Audio.markerIcon, 1.0f - gameModel.gameSpeed);
					batch.drawSprite(468.0f, 81.5f, -4.6875f, 45.0f, 250.0f, Audio.markerPole, 1.0f - gameModel.gameSpeed);
					batch.drawSprite(448.0f, 101.0f, 20.0f, 32.0f, Audio.cupIcon);
				}
				batch.drawSprite(240.0f, 53.0f, 490.0f, 5.0f, Audio.chevronIcon);
				// The field touchIndex is reused as the loop counter. Dots up to and including
				// cupProgress are drawn filled.
				for(touchIndex = 0; touchIndex < 7; touchIndex++) {
					if(touchIndex <= GameSettings.cupProgress) {
						batch.drawSprite(touchIndex * 68.57f, 53.0f, 10.76f, 10.0f, Audio.dotFilled);
					} else {
						batch.drawSprite(touchIndex * 68.57f, 53.0f, 10.76f, 10.0f, Audio.dotEmpty);
					}
				}
				if(gameModel.resultType == 0) {
					Audio.largeFont.drawText(batch, "YOU LOST", 193.0f, 170.0f, 12.0f, 16.0f);
				} else if(RunnerGame.introPhase == 0) {
					if(GameSettings.cupProgress >= 7) {
						// A cap is awarded on a full track when rewardProgress is a multiple of 3 and at
						// least one cap is held. Otherwise the full track counts as a cup.
						if(GameSettings.rewardProgress % 3 == 0 && GameSettings.capCount > 0) {
							Audio.largeFont.drawText(batch, "CAP WON", 198.0f, 180.0f, 12.0f, 16.0f);
						} else {
							Audio.largeFont.drawText(batch, "CUP WON", 198.0f, 180.0f, 12.0f, 16.0f);
						}
					} else {
						Audio.largeFont.drawText(batch, "YOU WON", 198.0f, 170.0f, 12.0f, 16.0f);
					}
				} else {
					Audio.largeFont.drawText(batch, "YOUR STATS", 182.0f, 170.0f, 12.0f, 16.0f);
				}
				// The hint line depends on capCount: 0 caps asks for 3 cups, 1 for 6, and 2 for 9.
				// From 3 caps up, or when the track is not full, ">>>" is drawn instead.
				if(GameSettings.cupProgress >= 7 && GameSettings.capCount < 3) {
					if(GameSettings.capCount < 1) {
						Audio.smallFont.drawText(batch, "WIN 3 CUPS TO GET A CAP", 30.0f, 24.0f, 19.0f, 24.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
					} else if(GameSettings.capCount >= 2) {
						if(GameSettings.capCount < 3) {
							Audio.smallFont.drawText(batch, "WIN 9 CUPS FOR GOLD CAP", 30.0f, 24.0f, 19.0f, 24.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
						}
					} else {
						Audio.smallFont.drawText(batch, "WIN 6 CUPS FOR BLUE CAP", 30.0f, 24.0f, 19.0f, 24.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
					}
				} else {
					Audio.smallFont.drawText(batch, ">>>", 210.0f, 23.0f, 24.0f, 30.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
				}
			}
		} else if(MainActivity.self.resultState == 1) {
			
			scoreText = "" + gameModel.score;
			Audio.largeFont.drawText(batch, scoreText, 240.0f - ((scoreText.length() * 24.5f) / 2) + 12.25f - 4.0f, 253.0f, 24.5f, 32.0f);
			
			
			batch.drawSprite(344.0f, 260.0f, 34.0f, 26.0f, Audio.banner, (1.0f - gameModel.gameSpeed) * 0.7f);
			batch.drawSprite(132.0f, 260.0f, 34.0f, 26.0f, Audio.banner, (1.0f - gameModel.gameSpeed) * 0.7f);
			batch.drawSprite(240.0f, 210.0f, 274.0f, 25.0f, Audio.chevronIcon);
			if(GameSettings.weeklyMode == 1) {
				Audio.smallFont.drawText(batch, "Weekly Global Score", 132.0f, 210.0f, 12.0f, 15.0f);
			} else {
				Audio.smallFont.drawText(batch, "Daily Global Score", 138.0f, 210.0f, 12.0f, 15.0f);
			}
			
			batch.drawSprite(240.0f, 180.0f, 274.0f, 25.0f, Audio.chevronIcon, 0.4f);
			batch.drawSprite(240.0f, 155.0f, 274.0f, 25.0f, Audio.chevronIcon, 0.4f);
			batch.drawSprite(240.0f, 130.0f, 274.0f, 25.0f, Audio.chevronIcon, 0.4f);
			
			if(MainActivity.self.winnerSlot != -2) {
				// The highlighted row sits at 155 + winnerSlot × 25, so slot 1 gives 180, slot 0
				// gives 155 and slot −1 gives 130. Slot −2 highlights none.
				batch.drawSprite(240.0f, 155.0f + (MainActivity.self.winnerSlot * 25), 274.0f, 25.0f, Audio.chevronIcon, 0.7f);
			}
			
			if(MainActivity.self.winnerSlot == 1) {
				Audio.smallFont.drawText(batch, MainActivity.self.firstLabel, 114.0f, 180.0f, 12.0f, 16.0f);
			} else {
				Audio.largeFont.drawText(batch, MainActivity.self.firstLabel, 114.0f, 180.0f, 12.0f, 15.0f, 0.7f);
			}
			// Status icons come from the scoreOne, scoreTwo and scoreThree values. A −2 value
			// draws the icon with a negative height, flipping it vertically.
			if(MainActivity.self.scoreOne == -1) {
				if(MainActivity.self.winnerSlot == 1) {
					batch.drawSprite(340.0f, 180.0f, 12.0f, 15.0f, Audio.pauseIcon);
				} else {
					batch.drawSprite(340.0f, 180.0f, 12.0f, 15.0f, Audio.pauseIcon, 0.4f);
				}
			}
			if(MainActivity.self.winnerSlot == 0) {
				Audio.smallFont.drawText(batch, MainActivity.self.secondLabel, 114.0f, 155.0f, 12.0f, 16.0f);
			} else {
				Audio.largeFont.drawText(batch, MainActivity.self.secondLabel, 114.0f, 155.0f, 12.0f, 15.0f, 0.7f);
			}
			
			if(MainActivity.self.scoreTwo == -1) {
				if(MainActivity.self.winnerSlot != 0) {
					batch.drawSprite(340.0f, 155.0f, 12.0f, 15.0f, Audio.pauseIcon, 0.4f);
				} else {
					batch.drawSprite(340.0f, 155.0f, 12.0f, 15.0f, Audio.pauseIcon);
				}
			} else if(MainActivity.self.scoreTwo == -2) {
				if(MainActivity.self.winnerSlot != 0) {
					batch.drawSprite(340.0f, 155.0f, 12.0f, -15.0f, Audio.pauseIcon, 0.4f);
				} else {
					batch.drawSprite(340.0f, 155.0f, 12.0f, -15.0f, Audio.pauseIcon);
				}
			}
			
			if(MainActivity.self.winnerSlot == -1) {
				Audio.smallFont.drawText(batch, MainActivity.self.thirdLabel, 114.0f, 130.0f, 12.0f, 16.0f);
			} else {
				Audio.largeFont.drawText(batch, MainActivity.self.thirdLabel, 114.0f, 130.0f, 12.0f, 15.0f, 0.7f);
			}
			if(MainActivity.self.scoreThree == -2) {
				if(MainActivity.self.winnerSlot == -1) {
					batch.drawSprite(340.0f, 130.0f, 12.0f, -15.0f, Audio.pauseIcon);
				} else {
					batch.drawSprite(340.0f, 130.0f, 12.0f, -15.0f, Audio.pauseIcon, 0.4f);
				}
			}
			
			if(MainActivity.self.winnerName != "" && !MainActivity.self.winnerName.isEmpty()) {
				// Each 16-wide glyph takes 8 units of half-width, so "RANK " plus the name is
				// centred on 245. For example, a 2-character name gives 245 − 7 × 8 = 189.
				Audio.largeFont.drawText(batch, "RANK " + MainActivity.self.winnerName, 245 - ((MainActivity.self.winnerName.length()+5)*8), 82.0f, 16.0f, 20.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
			} else {
				Audio.largeFont.drawText(batch, "NO RANK YET", 157.0f, 82.0f, 16.0f, 20.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
			}
			Audio.smallFont.drawText(batch, "Tap To Retry", 184.0f, 26.0f, 9.6f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
			// The best line is drawn only when this game did not set a new best; a new best gets
			// the banner drawn at the end instead.
			if(endState == 0) {
				bestScoreText = "BEST " + GameSettings.maxLevelReached;
				batch.drawSprite(240.0f, 290.0f, 16 + (bestScoreText.length() * 10), 22.0f, Audio.chevronIcon, 1.0f - gameModel.gameSpeed);
				Audio.smallFont.drawText(batch, bestScoreText, 244.5f - (5 * bestScoreText.length()), 290.0f, 10.0f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.9f);
			}

		} else {
			scoreText = "" + gameModel.score;
			Audio.largeFont.drawText(batch, scoreText, 240.0f - ((scoreText.length() * 24.5f) / 2) + 12.25f - 4.0f, 260.0f, 24.5f, 32.0f);
			batch.drawSprite(240.0f, 225.0f, 270.0f, 10.0f, Audio.chevronIcon, (1.0f - gameModel.gameSpeed) * 0.4f);
			
			batch.drawSprite(347.0f, 140.0f, 34.0f, 26.0f, Audio.banner, (1.0f - gameModel.gameSpeed) * 0.7f);
			batch.drawSprite(132.0f, 140.0f, 34.0f, 26.0f, Audio.banner, (1.0f - gameModel.gameSpeed) * 0.7f);
			
			if(GameSettings.maxLevelReached >= 0) {
				bestScoreText = "" + GameSettings.maxLevelReached;
				Audio.largeFont.drawText(batch, bestScoreText, 240.0f - (bestScoreText.length() * 7.5f) + 3.4f, 185.0f, 15.0f, 20.0f, (1.0f - gameModel.gameSpeed) * 0.7f);
				Audio.largeFont.drawText(batch, "Best", 222.8f, 162.0f, 10.0f, 10.0f, (1.0f - gameModel.gameSpeed) * 0.7f);
			}
			
			batch.drawSprite(240.0f, 105.0f, 270.0f, 10.0f, Audio.chevronIcon, (1.0f - gameModel.gameSpeed) * 0.4f);
			// If the sign-in check throws, the screen falls back to the plain retry prompt.
			try {
				if(MainActivity.self.isSignedIn() && MainActivity.self.signInClient != null) {
					Audio.largeFont.drawText(batch, "Tap To Retry", 172.0f, 74.0f, 12.0f, 15.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
				} else {
					Audio.largeFont.drawText(batch, "CHECK YOUR GLOBAL RANK", 114.0f, 74.0f, 12.0f, 15.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
					Audio.smallFont.drawText(batch, "Tap To Retry", 184.0f, 26.0f, 9.6f, 12.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
				}
			} catch(Exception e) {
				Audio.largeFont.drawText(batch, "Tap To Retry", 172.0f, 74.0f, 12.0f, 15.0f, (1.0f - gameModel.gameSpeed) * 0.8f);
			}
		} 
		// Draws the banner for the new best found in updateGame, in solo mode only.
		if(endState == 1) {
			if(GameSettings.playMode == 0) {
				batch.drawSprite(236.0f, 292.0f, 80.0f, 27.0f, Audio.titleBanner);
			}
		}
	}
	
	
	@Override
	public void pause() {
		// Only live play pauses; resume() reverses only state 2. The other states are left
		// unchanged across pause and resume.
		if(state == 1) {
			state = 2;
		}
	}
	
	@Override
	public void update(float dt) {
		// A pending exit replaces the screen before the timers or the state handler run.
		if(exitRequested == 1) {
			game.setScreen(new GameScreen(this.game, 0, 1, false));
			return;
		}
		fadeTimer.update(dt);
		flashTimer.update(dt);
		shakeTimer.update(dt);
		scroll.update(dt);
		
		// pulseScale moves 0.1 per second between 0.9 and 1.0, so one sweep takes about one
		// second. tilt moves 10 per second between −20 and 20.
		pulseScale += (0.1f * dt) * pulseDirection;
		if(pulseScale < 0.9f) {
			pulseScale = 0.9f;
			pulseDirection = 1.0f;
		}else if (pulseScale > 1.0f) {
			pulseScale = 1.0f;
			pulseDirection = -1.0f;
		}
		
		tilt += (10.0f * dt) * tiltDirection;
		if(tilt < -20.0f) {
			tilt = -20.0f;
			tiltDirection = 1.0f;
		} else if (tilt > 20.0f) {
			tilt = 20.0f;
			tiltDirection = -1.0f;
		}
		
		// Outside game over, the music stays faded while the score is below 3 and recovers after
		// that. In state 1, updateGame then applies its own volume rules in the same frame.
		if(GameSettings.soundEnabled) {
			if(state != 4) {
				if(gameModel.score < 3) {
					GameSettings.fadeOut(dt);
				} else {
					GameSettings.recoverVolume(dt);
				}
			} else {
				GameSettings.fadeIn(dt);
			}
		}
		
		try {
			// fixed time step per frame
			elapsedTime += 0.017f;
			
			// Cases 2 and 4 are empty and fall through to 5 and 6. Any exception from a handler is
			// swallowed, which drops the rest of that frame's work.
			switch(state) {
			case 0: finishIntro(0.017f);break;
			case 1: updateGame(0.017f);break;
			case 2:;
			case 5: handleMenuTouch();break;
			case 3: returnToMenu();break;
			case 4:;
			case 6: updateOver(0.017f);break;
			default: break;
			}			
		} catch(Exception e) {
			
		}
		
	}
	
	
	@Override
	public void backPressed() {
		// Back behaves like the menu button: quit from the title screen, or leave the current
		// game.
		quitGame();
	}
	
	@Override
	public void present(float dt) {
		// Draws one frame. It clears the screen, applies the camera, enables alpha blending and
		// draws the current state's view in one batch from the main texture. Exceptions are
		// swallowed so a failed frame draws nothing more.
		try {
			gl = this.glGraphics.getGL();
			
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
			renderer.updateCamera();
			camera.apply();
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			
			batch.beginBatch(Audio.mainTexture);
			switch(state) {
			case 0: drawIntro(dt);break;
			case 1: drawMenu();break;
			case 2:;
			case 5: drawBlank();break;
			case 3: drawScore();break;
			case 4:;
			case 6: drawGameOver();break;
			default: break;
			}
			
			
			// The overlay and fade are drawn after the state view in the same batch, so they cover
			// it.
			if(GameSettings.overlayAlpha != 0.0f) {
				batch.drawSprite(240.0f, 160.0f, 490.0f, 330.0f, Audio.chevronIcon, GameSettings.overlayAlpha);
			}
			
			if(fadeTimer.active != 0) {
				batch.drawSprite(240.0f, 160.0f, 490.0f, 326.0f, Audio.chevronIcon, fadeTimer.alpha);
			}
			
			batch.endBatch();
			
			GLES10.glDisable(GL10.GL_BLEND);
			
		} catch(Exception e) {
			
		}
	}
	
	@Override
	public void resume() {
		if(state == 2) {
			state = 1;
		}
	}
	
	@Override
	public void dispose() {

	}
	
	/**
	 * On the title screen this exits the app, or shows a confirm dialog when confirmExit is set.
	 * In a game it may forfeit an online match, refuses to leave an unfinished chase, and
	 * otherwise resets shared state and rebuilds the screen at the title view.
	 */
	public void quitGame() {
		
		if(gameModel.jumpMode == -1) {
			if(com.bravevan.allblack.MainActivity.config.confirmExit) {
				SocialActions.postExitDialog();
			} else {
				// Before exiting, it queues sign-out, pauses the music, clears the series and
				// saves the stored best.
				MainActivity.self.queueSignOut();
				if(GameSettings.soundEnabled) {
					if(Audio.music.isPlaying()) {
						Audio.music.pause();
					}
				}
				RunnerGame.winCount = 0;
				RunnerGame.loseCount = 0;
				GameSettings.saveSettings(Audio.game.getFileIO(), GameSettings.maxLevelReached);
				Audio.exitGame();
			}
			
		} else {
			if(GameSettings.playMode == 2) {
				// leaving early in an online game counts as a forfeit
				if(gameModel.endState != 2 && gameModel.tween.phase == 0 && gameModel.holdTimer <= 15.0f) {
					
					// An early exit from an online game ends the run with endRun(0, 1) and sets
					// resumeCount 3, which the draw code reads as "player left". The method then
					// returns and stays on this screen while the room is left.
					gameModel.endRun(0, 1);
					GameSettings.resumeCount = 3;
					
					MainActivity.self.queueLeaveRoom();
					return;
				} else {
					MainActivity.self.queueLeaveRoom();
				}
			}
			
			if(GameSettings.playMode == 3) {
				// A chase can be left only after the model reports endState 2; until then the
				// player just sees a toast.
				if(gameModel.endState != 2) {
					SocialActions.showToast("Lose or Finish to quit!");
					return;
				}
			}
			Audio.music.setVolume(1.0f);
			GameSettings.sessionCount = 0;
			// Clears the static handles and sets state 5, so this screen ignores input before the
			// rebuilt one with reset true takes over.
			instance = null;
			state = 5;
			GameSettings.saveSettings(Audio.game.getFileIO(), shownScore);
			gameState = null;
			GameSettings.playMode = 0;
			GameSettings.resumeCount = 0;
			game.setScreen(new GameScreen(this.game, 0, 1, true));
		}
	}
}
