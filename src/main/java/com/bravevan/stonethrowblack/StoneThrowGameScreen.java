/*
 * Runs one screen of the stone-throw game: update advances a small state machine by a fixed 0.017
 * step, and present draws the world and then a HUD chosen by the same state. State 1 covers both
 * the start menu and live play, told apart by game.startState of -1. States 4 and 6 show results,
 * and states 2 and 5 wait for pause-menu taps. Round results, high scores, series wins, cup
 * progress and ad counters live in static fields of SaveManager and ThrowRound, so each new screen
 * picks up where the last one left off. Restarts and most exits build a fresh StoneThrowGameScreen
 * instead of resetting this one.
 */
package com.bravevan.stonethrowblack;

import android.opengl.GLES10;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StoneThrowGameScreen extends com.game.framework.core.screen.GLScreen {

	static int tapCount;
	
	/**
	 * Starts at 0, and enterMenu turns it into STATE_MENU on the first update, so only present's
	 * title branch can see 0.
	 */
	int state = 0;
	/**
	 * Despite the name, this state runs updatePlay and drawMenu, so it covers both the start menu
	 * and a round in progress. Revive and resume both return here.
	 */
	static final int STATE_MENU = 1;
	static final int STATE_READY = 3;
	static final int STATE_GAME_OVER = 4;
	static final int STATE_PAUSED = 2;
	
	/**
	 * Entered when game.resultState becomes 3; update and present treat it exactly like
	 * STATE_GAME_OVER.
	 */
	static final int STATE_ENDLESS = 6;
	
	/**
	 * Set by exitToMenu just before the screen is replaced. In this state update only passes taps
	 * to handleMenuTouch, whose buttons act only in STATE_PAUSED.
	 */
	static final int STATE_BACK = 5;

	int mode;

	/**
	 * When true, the constructor forces SaveManager.gameMode back to 0 before the round is built,
	 * and the same flag is handed to ThrowRound.
	 */
	Boolean restartFlag;

	/**
	 * Grows by 0.017 on every update and is zeroed when a round ends. updateEndScreen ignores taps
	 * until it reaches 0.5, which takes 30 updates (29 steps reach only 0.493).
	 */
	float elapsed;

	ThreadMessage momentum;
	Shaker vector;

	/**
	 * Static handle on the round owned by the newest screen; exitToMenu sets it to null.
	 */
	static public ThrowRound activeGame;
	ThrowRound game;

	WorldRenderer camera;

	ThrowRound.ThrowListener listener;

	public Player chaseItem;

	int menuIndex;

	com.game.framework.core.gl.Camera viewport;

	com.game.framework.core.math.Vector2 touchPoint;
	com.game.framework.core.math.Vector2 dragPoint;

	com.game.framework.core.math.Vector2 anchorPoint;
	/**
	 * Passed to game.update on every play and end-screen frame, but it is only written at a
	 * touch-down, so between taps game.update sees the value from the last press.
	 */
	com.game.framework.core.math.Vector2 pivot;

	com.game.framework.core.math.Rectangle backButton;

	com.game.framework.core.gl.SpriteBatch spriteBatch;

	public Player cpuItem;
	public Player netItem;
	public Player moreItem;

	com.game.framework.core.math.Rectangle resumeButton;
	com.game.framework.core.math.Rectangle chaseButton;
	com.game.framework.core.math.Rectangle moreGamesButton;

	BouncingSprite effectPosition;
	com.game.framework.core.math.Vector2 titlePosition;

	/**
	 * Set by backPressed and consumed after the next state step, so exitToMenu runs from update
	 * and not from inside the back-key callback.
	 */
	int pendingReset;

	com.game.framework.core.math.Vector2 particlesPos;

	List<ThreadMessage> messages;

	/**
	 * Read by the pause menu's chaseButton, which passes it on so the next screen keeps the same
	 * chase setting.
	 */
	Boolean chaseMode;

	float startX, currentX;
	float startY, currentY;

	int hasStarted;
	/**
	 * Starts at 1 so that the first end-screen update of a non-online round only shows an
	 * interstitial. It is cleared there and never set back to 1 on this screen.
	 */
	int firstFrame;

	List<com.game.framework.core.input.TouchEvent> touchEvents;
	com.game.framework.core.input.TouchEvent touchEvent;

	/**
	 * Set to 1 when a finished round beats the stored best with at least 3 points; drawResults
	 * then shows the new-best badge in solo mode and hides the BEST panel.
	 */
	int newBest;

	com.game.framework.core.math.Rectangle rateButton;

	int touchEventCount;

	int shownCount;
	/**
	 * Collects the scroller's vertical travel while game.scrollMode is 0 and restarts from 0 at
	 * each press.
	 */
	float scrollOffset;

	/**
	 * Shared loop counter, reused by the touch loops and by the life-dot and cup-dot loops in the
	 * drawing methods.
	 */
	int touchIndex;
	com.game.framework.core.math.Rectangle wideButton;
	com.game.framework.core.math.Rectangle rightArrowTop;
	com.game.framework.core.math.Rectangle leftArrowTop;
	com.game.framework.core.math.Rectangle rightArrowMiddle;
	com.game.framework.core.math.Rectangle leftArrowMiddle;
	com.game.framework.core.math.Rectangle rightArrowBottom;
	com.game.framework.core.math.Rectangle leftArrowBottom;
	com.game.framework.core.math.Rectangle quitButton;

	float swipeMagnitude;
	int swipeDirection;
	int gestureState;

	String tapText;

	String label;
	int pressTimer;
	/**
	 * Alpha for the overlay and overlayMessage drawn in present. update lowers it by 0.30 per
	 * second, so a value of 1 is gone after about 3.3 seconds.
	 */
	float fadeAlpha;
	/**
	 * Scale factor that update swings between 0.9 and 1.0, used to pulse the title image and the
	 * cup and cap awards.
	 */
	float pulseScale;
	float pulseDirection;
	float swayOffset;
	float swayDirection;
	/**
	 * When 1, the next update replaces this screen with a fresh one before doing anything else.
	 */
	int restartRequested;
	String overlayMessage;
	int idleCounter;
	int pendingFrames;

	int tapCounter;
	String displayText;
	String opponentScoreText;
	String scoreText;

	Fader flashAnim;
	Fader pressAnim;
	Fader burstAnim;

	GL10 gl;

	/**
	 * Static pointer to the screen that was built most recently; exitToMenu sets it to null before
	 * building the next one.
	 */
	static StoneThrowGameScreen current;

	// Set to 1 by MainActivity when a room has been left.
	static int roomLeft;

	public StoneThrowGameScreen(com.game.framework.core.GameHost host, int chase, int mode, Boolean restart) {
		super(host);

		this.mode = mode;
		this.restartFlag = restart;

		// A restart always begins in gameMode 0, whatever mode the previous round used.
		if (restartFlag)
			SaveManager.gameMode = 0;

		current = this;

		newBest = 0;

		// Full-screen panels in present are centred at 240,160, the middle of the 480 by 320 size
		// given here, and the button rectangles below use the same space.
		viewport = new com.game.framework.core.gl.Camera(b, 480, 320);

		touchPoint = new com.game.framework.core.math.Vector2();
		dragPoint = new com.game.framework.core.math.Vector2();

		anchorPoint = new com.game.framework.core.math.Vector2();

		pivot = new com.game.framework.core.math.Vector2();

		spriteBatch = new com.game.framework.core.gl.SpriteBatch(b, 2000);

		momentum = new ThreadMessage(0, 0, 0);
		vector = new Shaker(0, 0);

		menuIndex = 0;
		pendingReset = 0;
		idleCounter = 0;
		tapCounter = 0;
		fadeAlpha = 0;
		overlayMessage = "";
		pressTimer = 0;
		tapCount = 0;
		pulseScale = 1.0f;
		pulseDirection = -1.0f;
		swayOffset = 0.0f;
		swayDirection = -1.0f;
		restartRequested = 0;
		pendingFrames = 0;

		effectPosition = new BouncingSprite(0, 0);
		titlePosition = new com.game.framework.core.math.Vector2(0, 0);

		chaseItem = new Player(0, 0);
		cpuItem = new Player(0, 0);
		netItem = new Player(0, 0);
		moreItem = new Player(0, 0);

		particlesPos = new com.game.framework.core.math.Vector2(180, 240);
		label = " ";
		tapText = " ";
		opponentScoreText = "0";
		messages = new ArrayList<ThreadMessage>();

		// Only a chase argument of exactly 1 turns chase mode on; any other value leaves it off.
		if (chase == 1)
			chaseMode = true;
		else
			chaseMode = false;

		// The listener has no overrides, so the round gets only the default behaviour of
		// ThrowRound.ThrowListener.
		listener = new ThrowRound.ThrowListener() {
		};

		// The round is also published through the static activeGame, and the WorldRenderer below
		// draws this same instance.
		game = new ThrowRound(listener, restartFlag);
		activeGame = game;

		camera = new WorldRenderer(b, spriteBatch, game);

		// Hit areas for the touch handlers. The right arrow rectangles match the right icons that
		// drawResults draws for the leaderboard and best-score layouts.
		backButton = new com.game.framework.core.math.Rectangle(288, 448, 32, 32);
		resumeButton = new com.game.framework.core.math.Rectangle(416, 195, 48, 44);
		chaseButton = new com.game.framework.core.math.Rectangle(156, 132, 70, 80);
		moreGamesButton = new com.game.framework.core.math.Rectangle(264, 132, 70, 80);
		wideButton = new com.game.framework.core.math.Rectangle(35, 278, 250, 44);

		rightArrowTop = new com.game.framework.core.math.Rectangle(325, 65, 36, 28);
		leftArrowTop = new com.game.framework.core.math.Rectangle(115, 62, 32, 34);
		// rightArrowMiddle sits under the right icon drawn at y 260 in the leaderboard layout, and
		// rightArrowBottom under the one drawn at y 140 otherwise.
		rightArrowMiddle = new com.game.framework.core.math.Rectangle(325, 245, 36, 28);
		leftArrowMiddle = new com.game.framework.core.math.Rectangle(115, 242, 32, 34);
		rightArrowBottom = new com.game.framework.core.math.Rectangle(325, 125, 36, 28);
		leftArrowBottom = new com.game.framework.core.math.Rectangle(115, 122, 32, 34);
		quitButton = new com.game.framework.core.math.Rectangle(220, 4, 36, 38);

		// Same size as the tabOne image drawn at 420,230 under the RATE ME label in drawMenu.
		rateButton = new com.game.framework.core.math.Rectangle(360, 200, 120, 60);

		lastScore = 0;
		shownCount = 0;
		displayText = "0";

		firstFrame = 1;
		hasStarted = 0;

		// present covers the screen with a panel at flashAnim.alpha for as long as
		// flashAnim.duration is nonzero.
		flashAnim = new Fader(2.0F, 0.0F);
		flashAnim.start(0.5F, 0);
		pressAnim = new Fader(2.0F, 0.0F);
		burstAnim = new Fader(2.0F, 0.0F);
		burstAnim.start(3.0F, 1);

		// Clears any revive request left over from the previous screen, so a new round cannot be
		// revived by an old tap.
		SaveManager.startFlag = false;
		SaveManager.reviveRequest = 0;
		
		// A finished three-game series is cleared here. For example, 2 to 1 sums to 3 and 2 to 0
		// has a gap of 2, so both reset; 1 to 0 keeps going.
		if (ThrowRound.opponentWins + ThrowRound.playerWins >= 3 || 
				ThrowRound.opponentWins - ThrowRound.playerWins == -2 || ThrowRound.opponentWins - ThrowRound.playerWins == 2) {
			ThrowRound.opponentWins = 0;
			ThrowRound.playerWins = 0;	
		}
	}

	/**
	 * Runs only from state 0 and moves the screen into play on its first update.
	 */
	private void enterMenu(float delta) {
		state = STATE_MENU;
	}

	/**
	 * Per-frame play logic. It sets the music level, handles start-menu taps, steps the round with
	 * the gesture gathered this frame, and then reacts to the round's resultState.
	 */
	private void updatePlay(float delta) {
		touchEvents = gameHost.a().c();
		touchEventCount = touchEvents.size();
		gestureState = 0;
		swipeDirection = 0;

		// scrollOffset builds up here and is cleared at each press below.
		if (game.scrollMode == 0)
			scrollOffset += game.scroller.velocity.y * delta;
	
		// On the start menu the menu music runs; during a round the start music runs until the
		// score reaches 2, and after that the level follows the score.
		if (game.startState == -1)
			SaveManager.updateMenuMusic(delta);
		else {
			if (game.score < 2)
				SaveManager.updateStartMusic(delta);
			else {
				// The level rises from 0 to 1 over 70 points. A score of 37 gives 35/70 = 0.5, and
				// any score of 72 or more is clamped to 1.0.
				SaveManager.loadProgress = (game.score - 2) / 70f;
				if (SaveManager.loadProgress <= 1.0f)
					Assets.music.a(SaveManager.loadProgress);
				else {
					SaveManager.loadProgress = 1.0f;
					Assets.music.a(1.0f);
				}
			}
	
		}
		
		// Events are read one at a time from the list taken above. A return inside the loop drops
		// every event still left in it.
		for (touchIndex = 0; touchIndex < touchEventCount; touchIndex++) {
			touchEvent = touchEvents.get(touchIndex);

			// only touch-down events are handled in this state
			if (touchEvent.a != 0)
				continue;

			// Menu taps are resolved here before the gesture code below, so a tap that starts a
			// round is also recorded as this frame's press.
			if (game.startState == -1) {
				touchPoint.a(touchEvent.b, touchEvent.c);
				viewport.a(touchPoint);

				// Quit and rate are tested before the start regions, so a tap inside either never
				// starts a round.
				if (com.game.framework.core.math.OverlapTester.a(quitButton, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					gameHost.a(new MainMenuScreen(gameHost, 0));
					return;
				} else if (com.game.framework.core.math.OverlapTester.a(rateButton, touchPoint)
						&& SaveManager.launchCount >= 3 && SaveManager.launchCount != 78) {
					// "RATE ME" from the third launch until rated (launchCount 78, set on resume).
					Assets.playSound(Assets.clickSound);
					Assets.activity.runOnUiThread(AppHelper.ratePromptTask);
					return;
				} else if (game.player.velocity.x == 0.0f) {
					// Start taps are read in viewport coordinates. c below 240 with d up to 48
					// starts chase mode, c of 240 or more with d up to 48 opens more games, and
					// any other tap starts a solo round with one life. None of this applies while
					// the player's velocity.c is nonzero. Above the more games strip, c 322 to 428
					// with d 48 to 96 ("Vs CPU") starts a game of five throws each with the CPU.
					if (touchPoint.x > 322 && touchPoint.x < 428 && touchPoint.y <= 96 && touchPoint.y > 48) {
						SaveManager.gameMode = 1;
						// Lives come from ThrowRound.SHOTS, unlike the single life of a solo
						// round.
						game.lives = ThrowRound.SHOTS;
						Assets.playSound(Assets.clickSound);
					} else if (touchPoint.x < 240 && touchPoint.y <= 48) {
						// Chase mode either starts a new chase or resumes the one stored in
						// SaveManager.savedFirst, and it always restarts the series count.
						SaveManager.gameMode = 3;

						if (SaveManager.savedFirst == 0)
							game.startChase();
						else	
							game.restoredGame = SaveManager.savedFirst;
						
						ThrowRound.opponentWins = 0;
						ThrowRound.playerWins = 0;
						
						Assets.playSound(Assets.clickSound);

						// A chase runs when no gems or keys are held, or when a saved chase
						// exists. Otherwise the stats-only end screen is shown in place of a
						// round.
						if (SaveManager.gems + SaveManager.keys == 0 || SaveManager.savedFirst != 0) {
							if (SaveManager.savedFirst == 0) {
								// Starting a fresh chase costs one step of cup progress and
								// records the change at once through SaveManager.save.
								SaveManager.keys++;
	
								// From 4 this gives 3 with progressReset 0; from 0 it would give
								// -1, so it is held at 0 and progressReset becomes 1.
								SaveManager.cupProgress--;
								if (SaveManager.cupProgress < 0) {
									SaveManager.progressReset = 1;
									SaveManager.cupProgress = 0;
								} else
									SaveManager.progressReset = 0;
	
								SaveManager.save(
										Assets.activity.d(),
										SaveManager.highScore);
							} else {
								// The saved slots are copied into the round and then zeroed, so
								// the same save can be resumed only once.
								game.lives = SaveManager.savedSecond;
								game.score = SaveManager.savedThird;
								game.level = SaveManager.savedFourth;
								
								SaveManager.savedFirst = 0;
								SaveManager.savedSecond = 0;
								SaveManager.savedThird = 0;
								SaveManager.savedFourth = 0;
								AppHelper.showToast("Game Continued...");
							}
						} else {
							// Puts the round straight into its finished state so the end screen
							// shows stats. A full cup bar (7 or more) starts again from 0.
							ThrowRound.statsOnly = 1;
							game.startState = 1;
							game.resultState = 2;
							state = STATE_GAME_OVER;

							if (SaveManager.cupProgress >= 7)
								SaveManager.cupProgress = 0;

							// Emptying the list drops the rest of this frame's events before
							// returning.
							touchEvents.clear();
							return;
						}
					} else if (touchPoint.x >= 240 && touchPoint.y <= 48) {
						// The developer page opens without a round being started, and any
						// exception it throws is ignored.
						Assets.playSound(Assets.clickSound);
						try {
							com.bravevan.allblack.ShareActions.openDeveloperPageNow();
						} catch (Exception e) {
						}

						touchEvents.clear();
						return;
					} else {
						// Any tap outside the named regions starts a solo round with one life.
						SaveManager.gameMode = 0;
						game.lives = 1;
					}
					
					// Reached only after one of the branches above picked a mode without
					// returning.
					logGameStart();
				}
			}

			if (touchEvent.a == 0) {
				// gestureState 1 tells game.update below that a press happened this frame, and the
				// press position is kept in startX and startY.
				gestureState = 1;

				touchPoint.a(touchEvent.b, touchEvent.c);
				camera.worldCamera.a(touchPoint);
				pivot.a(touchPoint);

				startX = touchPoint.x;
				startY = touchPoint.y;

				scrollOffset = 0.0f;
			} else if (touchEvent.a == 1) {
				touchPoint.a(touchEvent.b, touchEvent.c);
				camera.worldCamera.a(touchPoint);

				currentX = touchPoint.x;
				currentY = touchPoint.y - scrollOffset;

				if ((currentX - startX) > 0.5f || (startX - currentX) > 0.5f
						|| (startY - currentY) > 0.5f
						|| (currentY - startY) > 0.5f) {
					if (startY - currentY > 0.0f) {
						swipeDirection = 4;

						swipeMagnitude = startY - currentY;
					} else {
						swipeDirection = 3;

						swipeMagnitude = currentY - startY;
					}

					if (startX - currentX > 0.0f) {
						if (startX - currentX > swipeMagnitude)
							swipeDirection = 5;
					} else if (currentX - startX > swipeMagnitude)
						swipeDirection = 6;

					gestureState = swipeDirection;
				} else
					gestureState = -1;

				touchPoint.a(startX, startY);
			} else if (touchEvent.a == 2) {
				dragPoint.a(touchEvent.b, touchEvent.c);
				camera.worldCamera.a(dragPoint);

				gestureState = 2;
			}
		}

		// gestureState is 0 on frames with no press, so game.update receives a gesture only on the
		// frame of the touch.
		game.update(delta, 0, gestureState, pivot, dragPoint);

		// Work here runs once per score change, not every frame, because lastScore is brought up
		// to date first.
		if (game.score != lastScore) {
			lastScore = game.score;
			displayText = "" + lastScore;

			// The score-change interstitial fires only below 3 lives, outside online mode and
			// without premium. It also needs either an ad countdown at 0 or a mode other than solo
			// (0) and chase (3).
			if (game.lives < 3 && SaveManager.gameMode != 2
					&& com.bravevan.allblack.MainActivity.config.premium == 0
					&& (SaveManager.adCountdown == 0 || SaveManager.gameMode != 0 && SaveManager.gameMode != 3))
				MainActivity.adManager.showInterstitial();

			// After three counted game overs, an offscreen player on a score change resets the
			// counter and unlocks achievements on the UI thread.
			if (game.player.offscreen == 1 && SaveManager.gameOverCount == 3) {
				SaveManager.gameOverCount = 0;
				SaveManager.firstRun = true;
				Assets.activity.runOnUiThread(MainActivity.instance.unlockAchievementsRunnable);
			}
		}

		// resultState 1 gives one STATE_READY update, after which markReady returns play to
		// STATE_MENU.
		if (game.resultState == 1)
			state = STATE_READY;

		// Game-over bookkeeping runs once, because this block moves the state to STATE_GAME_OVER
		// and updatePlay stops being called.
		if (game.resultState == 2) {
			// With floorHeight 1.2 the player rests at y 1.86.
			game.floorHeight = 1.2f;
			game.player.position.y = game.floorHeight + 0.66f;
			
			SaveManager.reviveRequest = 0;
			// Counts game overs up to 3, which the achievement check above waits for.
			if (SaveManager.gameOverCount < 3)
				SaveManager.gameOverCount += 1;

			// An offscreen player gets the effects at fixed points (1,1) and (11,1). Otherwise
			// they start at the player's position shifted by the renderer's scrollX.
			if (game.player.offscreen == 1) {
				game.debrisEmitter.launch(new com.game.framework.core.math.Vector2(1, 1),
						5, 12, 30, 45);

				game.dustEmitter.launch(new com.game.framework.core.math.Vector2(11, 1),
						5, 12, 30, 90);
			} else {
				game.debrisEmitter.launch(new com.game.framework.core.math.Vector2(
						game.player.position.x - camera.scrollX,
						game.player.position.y), 5, 12,
						30, 45);

				game.dustEmitter.launch(new com.game.framework.core.math.Vector2(
						game.player.position.x - camera.scrollX,
						game.player.position.y), 5, 12,
						30, 90);
			}

			// Taken together, the tests set newBest when the score beats the stored best and is at
			// least 3. They run before SaveManager.save below is handed the score.
			if ((lastScore > SaveManager.highScore || lastScore > 150)
					&& lastScore >= 3
					&& lastScore > SaveManager.highScore) {
				newBest = 1;

				// Scores of 1000 or more set newBest but play no record sound.
				if (lastScore < 1000)
					Assets.playSound(Assets.recordSound);
			}

			SaveManager.save(Assets.activity.d(),
					lastScore);
			// The countdown drops by one per finished round and stops at 0, which the score-change
			// interstitial test reads.
			SaveManager.adCountdown--;
			if (SaveManager.adCountdown < 0)
				SaveManager.adCountdown = 0;

			// A score is submitted only when it beats pendingScore, so equal or lower scores make
			// no request.
			if (lastScore > SaveManager.pendingScore) {
				SaveManager.pendingScore = lastScore;
				SaveManager.firstRun = true;

				MainActivity.instance.requestSubmitScore();
			}

			state = STATE_GAME_OVER;

			// Restarting elapsed starts the 0.5 delay before updateEndScreen reads taps.
			elapsed = 0.0F;

			SaveManager.gamesCompleted += 1;

			
			// Analytics milestones fire only on the 1st, 2nd, 3rd, 5th, 7th, 10th and 20th
			// completed game.
			if (SaveManager.gamesCompleted == 1) {
				AppHelper.startEventName = "Games1C";
				AppHelper.logStartEvent();
			} else if (SaveManager.gamesCompleted == 2) {
				AppHelper.startEventName = "Games2C";
				AppHelper.logStartEvent();
			} else if (SaveManager.gamesCompleted == 3) {
				AppHelper.startEventName = "Games3C";
				AppHelper.logStartEvent();
			} else if (SaveManager.gamesCompleted == 5) {
				AppHelper.startEventName = "Games5C";
				AppHelper.logStartEvent();
			} else if (SaveManager.gamesCompleted == 7) {
				AppHelper.startEventName = "Games7C";
				AppHelper.logStartEvent();
			} else if (SaveManager.gamesCompleted == 10) {
				AppHelper.startEventName = "Games10C";
				AppHelper.logStartEvent();
			} else if (SaveManager.gamesCompleted == 20) {
				AppHelper.startEventName = "Games20C";
				AppHelper.logStartEvent();
			}
			
			// CPU games (mode 1) log no end event.
			if (SaveManager.gameMode == 0) {
				AppHelper.endEventName = "SoloGameDone";
				AppHelper.logEndEvent();
			} else if (SaveManager.gameMode == 3) {
				AppHelper.endEventName = "ChaseGameDone";
				AppHelper.logEndEvent();
			} else if (SaveManager.gameMode == 2) {
				AppHelper.endEventName = "OnlineGameDone";
				AppHelper.logEndEvent();
			}
			
		}

		if (game.resultState == 3)
			state = STATE_ENDLESS;
	}

	/**
	 * Last score seen by updatePlay. It feeds displayText and newBest, and it is the score saved
	 * at game over and by exitToMenu.
	 */
	int lastScore;

	/**
	 * End-screen logic for STATE_GAME_OVER and STATE_ENDLESS. It keeps stepping the round, eases
	 * the camera back, waits out the first frame and the 0.5 delay, and then turns a tap into a
	 * leaderboard request, a revive or a new screen.
	 */
	private void updateEndScreen(float delta) {
		// drawResults uses 1 - endFade as its alpha, so the texts fade in as this falls. At
		// endFade 0.5 a line scaled by 0.8 is drawn at 0.4.
		game.endFade -= delta;
		if (game.endFade < 0)
			game.endFade = 0;

		game.update(delta, gameHost.a().a(), 0, pivot, dragPoint);

		// Zoom rises by delta until it reaches 1, and the camera drops 4 units per second until y
		// 4. At 0.017 per update, a zoom of 0.5 takes about 30 updates.
		if (camera.worldCamera.zoom < 1 || camera.worldCamera.position.y > 4) {
			camera.worldCamera.zoom += delta;
			if (camera.worldCamera.zoom > 1)
				camera.worldCamera.zoom = 1;

			camera.worldCamera.position.y -= delta * 4;
			if (camera.worldCamera.position.y < 4)
				camera.worldCamera.position.y = 4;
		}

		// A nonzero overlayDelay counts up by one each update and runs the layout task when it
		// equals 10. Starting from 1, the task runs on the tenth update.
		if (SaveManager.overlayDelay != 0) {
			if (SaveManager.overlayDelay == 10) {
				SaveManager.overlayDelay = 0;
				Assets.activity
						.runOnUiThread(AppHelper.layoutOverlayTask);
			} else
				SaveManager.overlayDelay += 1;
		}

		// Outside online mode, the first end-screen frame only shows an interstitial
		// (skipped for the stats-only screen) and returns. The effect launch and touch reading
		// start on the next frame.
		if (firstFrame == 1 && SaveManager.gameMode != 2) {
			firstFrame = 0;

			if (ThrowRound.statsOnly != 1) {
				MainActivity.adManager.showInterstitialOfType(0);
			}
			return;
		}
				
		effectPosition.update(delta);
		// effectRequest is a one-shot flag, cleared before the effect starts so that it starts
		// once per request.
		if (SaveManager.effectRequest == 1) {
			SaveManager.effectRequest = 0;
			effectPosition.start(
					titlePosition.a(160.0F, 300.0F), 320.0F,
					160.0F, 31.0F, 90.0F, 3.0F);
		}

		touchEvents = gameHost.a().c();
		touchEventCount = touchEvents.size();

		// Taps arriving before 0.5 seconds are read from the host but not handled.
		if (elapsed < 0.5f)
			return;

		for (touchIndex = 0; touchIndex < touchEventCount; touchIndex++) {
			touchEvent = touchEvents.get(touchIndex);

			if (touchEvent.a == 0) {
				touchPoint.a(touchEvent.b, touchEvent.c);
				viewport.a(touchPoint);

				// In solo mode the right arrow, or the sign-in prompt strip, opens the leaderboard
				// flow (stageIndex 7) in place of a retry.
				if (SaveManager.gameMode == 0
						&& (touchEvent.a == 0 || touchEvent.a == 2)) {
					// Without a loaded leaderboard the arrow sits lower, and a player who is not
					// signed in can also tap the strip around the CHECK YOUR GLOBAL RANK text
					// drawn at y 74.
					if (MainActivity.instance.leaderboardLoadState != 1) {
						if (com.game.framework.core.math.OverlapTester.a(rightArrowBottom,
								touchPoint)) {
							Assets.playSound(Assets.clickSound);
							SaveManager.stageIndex = 7;
							MainActivity.instance.runFlowOnUiThread();
							return;
						}
						
						try {
							if ((!MainActivity.instance.isSignedIn() || MainActivity.instance.signInClient == null)
									&& touchPoint.x > 105.0F
									&& touchPoint.x < 388.0F
									&& touchPoint.y > 50.0F
									&& touchPoint.y < 90.0F) {
								Assets.playSound(Assets.clickSound);
								SaveManager.stageIndex = 7;
								MainActivity.instance.runFlowOnUiThread();
								return;
							}
						} catch (Exception e) {
						}
					} else if (com.game.framework.core.math.OverlapTester.a(rightArrowMiddle,
							touchPoint)) {
						Assets.playSound(Assets.clickSound);
						SaveManager.stageIndex = 7;
						MainActivity.instance.runFlowOnUiThread();
						return;
					}
				}

				if (touchEvent.a != 0
						&& touchEvent.a != 2)
					return;
				
				if (hasStarted == 0)
					hasStarted = 1;

				// A pending revive continues the same round instead of building a new screen: the
				// player is revived, drift is cleared and play resumes in STATE_MENU.
				if (SaveManager.reviveRequest != 0) {
					game.reviveFlag = 1;
					game.player.alive = 1;
					game.reviveTimer = 2;
					game.driftX = 0;
					game.driftY = 0;
					
					idleCounter = 0;

					game.resultState = 0;
					state = STATE_MENU;
					
					SaveManager.reviveRequest = 0;
					return;
				}

				logGameStart();

				// Retry builds a fresh screen. An online round whose tally is nonzero instead gets
				// a restart screen, which clears gameMode to 0, and the tally is reset.
				if (SaveManager.gameMode != 2)
					gameHost.a(new StoneThrowGameScreen(
							gameHost, 0, 1, false));
				else if (SaveManager.tally == 0)
					gameHost.a(new StoneThrowGameScreen(
							gameHost, 0, 1, false));
				else {
					SaveManager.tally = 0;
					gameHost.a(new StoneThrowGameScreen(
							gameHost, 0, 1, true));
				}

			}
		}

	}
	
	/**
	 * Logs a start event named by mode, with a First suffix while highScore is still 0. Mode 1
	 * logs nothing.
	 */
	private void logGameStart() {
		if (SaveManager.highScore == 0) {
			if (SaveManager.gameMode == 0) {
				AppHelper.startEventName = "SoloGameStartedFirst";
				AppHelper.logStartEvent();
			} else if (SaveManager.gameMode == 3) {
				AppHelper.startEventName = "ChaseGameStartedFirst";
				AppHelper.logStartEvent();
			} else if (SaveManager.gameMode == 2) {
				AppHelper.startEventName = "OnlineGameStartedFirst";
				AppHelper.logStartEvent();
			}
		} else {
			if (SaveManager.gameMode == 0) {
				AppHelper.startEventName = "SoloGameStarted";
				AppHelper.logStartEvent();
			} else if (SaveManager.gameMode == 3) {
				AppHelper.startEventName = "ChaseGameStarted";
				AppHelper.logStartEvent();
			} else if (SaveManager.gameMode == 2) {
				AppHelper.startEventName = "OnlineGameStarted";
				AppHelper.logStartEvent();
			}
		}
	}

	/**
	 * Shown only while state is 0, that is, before the first update switches to STATE_MENU.
	 */
	private void drawTitle(float delta) {
		spriteBatch.a(240.0f, 250.0f, 140f, 80f, Assets.titleImage);
	
		spriteBatch.a(240.0f, 150.0f, 130f, 20.0f, Assets.panel);
		Assets.textFont.a(spriteBatch, "Tap To Start", 185, 146,
				10f, 14f);
	}

	/**
	 * Handles taps for STATE_PAUSED and STATE_BACK, but only for events whose a field is 1. Its
	 * buttons respond only when paused.
	 */
	private void handleMenuTouch() {
		touchEvents = gameHost.a().c();
		touchEventCount = touchEvents.size();

		for (touchIndex = 0; touchIndex < touchEventCount; touchIndex++) {
			touchEvent = touchEvents.get(touchIndex);

			if (touchEvent.a != 1)
				continue;

			touchPoint.a(touchEvent.b, touchEvent.c);
			viewport.a(touchPoint);

			if (state == STATE_PAUSED) {
				if (com.game.framework.core.math.OverlapTester.a(resumeButton,
						touchPoint)) {
					// Resuming returns to the play state and, if music is enabled, calls
					// Assets.music.a.
					pressTimer = 0;
					state = STATE_MENU;
					
					if (SaveManager.musicEnabled)
						Assets.music.a();
					return;
				} else if (com.game.framework.core.math.OverlapTester.a(chaseButton,
						touchPoint)) {
					// Both paths build a non-restart screen and differ only in the chase argument.
					if (chaseMode)
						gameHost.a(new StoneThrowGameScreen(
								gameHost, 1, 1, false));
					else
						gameHost.a(new StoneThrowGameScreen(
								gameHost, 0, 1, false));
					return;
				} else if (com.game.framework.core.math.OverlapTester.a(moreGamesButton,
						touchPoint)) {
					// The more games button shows an interstitial and then goes through exitToMenu
					// like the back key.
					if (SaveManager.musicEnabled)
						Assets.music.a();
					
					MainActivity.adManager
							.showInterstitialOfType(0);
					exitToMenu();
					return;
				}
			}
		}
	}

	/**
	 * Ends the one-update STATE_READY by returning to play.
	 */
	private void markReady() {
		state = STATE_MENU;
	}

	/**
	 * Draws the HUD for STATE_MENU: the title, buttons and best score on the start menu, and
	 * during a round the score, opponent details, life dots and connection banners.
	 */
	private void drawMenu() {
		if (game.startState == -1) {
			// Width, height and the last argument all follow pulseScale, so the title breathes
			// between 90% and 100% size.
			spriteBatch.a(240.0f, 240.0f, 202f * pulseScale,
					120f * pulseScale, Assets.titleImage,
					pulseScale);

			spriteBatch.a(240.0f, 130.0f, 148f,
					2.0f, Assets.panel);
			Assets.scoreFont.a(spriteBatch,
					"TAP TO START", 181, 144,
					10.88f, 14.5f);
			spriteBatch.a(240.0f, 158.0f, 148f,
					2.0f, Assets.panel);

			spriteBatch.a(237.0f, 24f, 25.0f,
					28f, Assets.menuIcon, 0.7f);

			// The Play With CPU text follows cpuItem's position and alpha only while cpuItem.state
			// is 1; otherwise the fixed Chase Target label is drawn at x 119 - 63 = 56.
			if (cpuItem.state != 1)
				Assets.textFont.a(spriteBatch,
					"Chase Target",
					(119 - 6 * 10.5f), 24,
					10.5f, 14f, 0.8F);
			else {
				Assets.textFont.a(
						spriteBatch,
						"Play With CPU",
						cpuItem.position.x - (54),
						(cpuItem.position.y), 9f, 12, cpuItem.alpha * 0.7f);
				Assets.scoreFont.a(spriteBatch,
						"Play With CPU",
						cpuItem.position.x - (54),
						cpuItem.position.y, 9f, 12, cpuItem.alpha * 0.7f);
			}			

			// This label sits over the 322 to 428 tap region that starts a CPU game in updatePlay.
			Assets.textFont.a(spriteBatch, "Vs CPU", 343, 63, 10.5f, 12.5f, 0.8F);
			// Uses the same launchCount test as the rate button in updatePlay, so the label and
			// its hit area appear together.
			if (SaveManager.launchCount >= 3 && SaveManager.launchCount != 78) {
				spriteBatch.a(420.0f, 230.0f, 120f, 60f, Assets.tabOne);
				Assets.textFont.a(spriteBatch, "RATE ME", 390, 230, 10f, 14f);
			}

			Assets.textFont.a(spriteBatch,
					"More Games",
					(355 - 5 * 10.5f), 24, 10.5f,
					14f, 0.8F);
			
			// The best score is centred by subtracting 9 per digit, plus a small offset per size
			// band. For example, 150 gives 240 - 27 + 6.6 = 219.6.
			if (SaveManager.highScore >= 0) {
				scoreText = "" + SaveManager.highScore;

				if (SaveManager.highScore > 99)
					Assets.scoreFont.a(spriteBatch,
							scoreText, (240 - (scoreText
									.length() * 9) + 6.6f), 100, 18f, 24f,
							0.9f);
				else if (SaveManager.highScore > 19)
					Assets.scoreFont.a(spriteBatch,
							scoreText, (240 - (scoreText
									.length() * 9) + 7), 100, 18f, 24f,
							0.9f);
				else
					Assets.scoreFont.a(spriteBatch,
							scoreText, (240 - (scoreText
									.length() * 9) + 5.17f), 100, 18f, 24f,
							0.9f);

				Assets.scoreFont.a(spriteBatch,
						"Best", 224.85f, 77f, 9f, 12f, 0.9f);
			}
		} else {
			// While the prompt is visible, the title and TAP TO START fade with game.promptFade,
			// and the score fades in as 1 - promptFade.
			if (game.promptVisible == 1) {
				spriteBatch.a(240.0f, 240.0f, 202f,
						120f, Assets.titleImage, game.promptFade);
				spriteBatch.a(240.0f, 130.0f, 148f,
						2.0f, Assets.panel, game.promptFade);
				Assets.scoreFont.a(spriteBatch,
						"TAP TO START", 181, 144,
						10.88f, 14.5f, game.promptFade);
				spriteBatch.a(240.0f, 158.0f, 148f,
						2.0f, Assets.panel, game.promptFade);
			}

			displayText = "" + game.score;

			if (game.score == -63)
				displayText = "0";
			
			// Versus modes draw both scores, 120 units either side of centre. A score of 7 lands
			// at 244 - 10 - 120 = 114, and the opponent's at 354.
			if (SaveManager.gameMode == 1 || SaveManager.gameMode == 2) {
				Assets.scoreFont.a(spriteBatch,
						"" + displayText,
						(244 - (displayText.length() * 20) / 2)
								- 120, 284, 20f, 28f, 1.0f - game.promptFade);
				
				Assets.scoreFont.a(spriteBatch, "YOU", 102, 250, 12f, 16f);

				opponentScoreText = "" + game.opponentScore;
				Assets.scoreFont.a(spriteBatch,
						"" + opponentScoreText,
						(244 - (opponentScoreText.length() * 20) / 2)
								+ 120, 284, 20f, 28f, (1.0f - game.promptFade) * 0.7f);

				Assets.scoreFont.a(spriteBatch,
						MainActivity.instance.opponentName,
						(240 - (MainActivity.instance.opponentName.length() * 12) / 2)
								+ 120, 250, 12f, 16f);

				// Cap art follows opponentCap: 1 basic, 2 blue, above 2 gold, and none for 0 or
				// less.
				if (game.opponentCap == 1)
					spriteBatch.a(354f, 215, 30f, 16f, 7f,
							Assets.basicCap, 1.0f - game.promptFade);
				else if (game.opponentCap == 2)
					spriteBatch.a(354f, 215, 30f, 16f, 7f,
							Assets.blueCap, 1.0f - game.promptFade);
				else if (game.opponentCap > 2)
					spriteBatch.a(354f, 215, 30f, 16f, 7f,
							Assets.goldCap, 1.0f - game.promptFade);

				// WAITING shows once this player has no throws left while the opponent's state is
				// not 2.
				if (game.opponentState != 2 && game.lives == 0)
					Assets.scoreFont.a(spriteBatch, "WAITING", 198, 174, 12f,
							16f);
				
			} else {
				Assets.scoreFont.a(spriteBatch,
						"" + displayText,
						(244 - (displayText.length() * 20) / 2), 284, 20f, 28f,
						1.0f - game.promptFade);

				// Points from the current round (score minus baseScore) appear only while the
				// player is at or above half the floor height and outside x 5 to 70. Chase mode
				// places them 20 units higher.
				if (game.player.position.y >= game.floorHeight / 2.0f)
					if (game.player.position.x > 70 || game.player.position.x < 5)
						if (game.score - game.baseScore > 0)
							if (SaveManager.gameMode != 3)
								Assets.scoreFont.a(spriteBatch, ""
										+ (game.score - game.baseScore), (244 - ((""
										+ (game.score - game.baseScore)).length() * 20) / 2), 150, 20,
										28,
										1.0f - game.promptFade);
							else
								Assets.scoreFont.a(spriteBatch, ""
										+ (game.score - game.baseScore), (244 - ((""
										+ (game.score - game.baseScore)).length() * 20) / 2), 170, 20f,
										28f,
										1.0f - game.promptFade);

				// One dot is drawn per life in solo mode, 12 units apart and centred. With 3 lives
				// they fall at x 222, 234 and 246.
				if (game.lives > 0)
				if (SaveManager.gameMode == 0)
					for (touchIndex = 0; touchIndex < game.lives; touchIndex++)
						if (SaveManager.gameMode == 3)
							spriteBatch.a(
									(240 - (game.lives * 6) + (touchIndex * 12)),
									254.0F, 10f, 12f, Assets.dot,
									1.0f - game.promptFade);
						else
							spriteBatch.a(
									(240 - (game.lives * 6) + (touchIndex * 12)),
									254.0F, 10f, 12f, Assets.dot, 1.0f - game.promptFade);
			}

			// The banner covers the floor strip. With floorHeight 1.2 it is 48 units tall and
			// centred at y 24.
			if ((SaveManager.gameMode == 1 || SaveManager.gameMode == 2)
					&& (SaveManager.tally != 0 || game.opponentStatus == -1
							|| game.lives == 0 && game.opponentState != 2)) {
				if (game.opponentStatus != -1) {
					// While the opponent is connected, the banner shows only after lagTime passes
					// 20.
					if (game.lagTime > 20) {
						spriteBatch.a(240.0F, (game.floorHeight / 2.0F) * 40f,
								480f, (game.floorHeight) * 40f, Assets.panel);
						Assets.textFont.a(spriteBatch,
								"Slow/Bad Connection - You may wait or quit", 50, (game.floorHeight / 2.0F) * 40f + 2,
								10f, 12f, 0.6f);
					}
				} else if (SaveManager.tally == 0) {
					// With no opponent status and no tally, Wait... changes to the slow-connection
					// text once the network wait passes 10.
					spriteBatch.a(240.0F, (game.floorHeight / 2.0F) * 40f, 480f,
							(game.floorHeight) * 40f, Assets.panel);

					if (game.network.waitTime > 10)
						Assets.textFont.a(spriteBatch,
								"Slow/Bad Connection - You may wait or quit",
								50, (game.floorHeight / 2.0F) * 40f + 2, 10f, 12f,
								0.6F);
					else
						Assets.textFont.a(spriteBatch,
								"Wait...", 30, (game.floorHeight / 2.0F) * 40f, 12f,
								16f, 0.5F);
				} else {
					// A nonzero tally with no opponent status means the opponent has gone, so
					// Player Left is shown.
					spriteBatch.a(240.0F, (game.floorHeight / 2.0F) * 40f, 480f,
							(game.floorHeight) * 40f, Assets.panel);

					Assets.textFont.a(spriteBatch, "Player Left", 30, (game.floorHeight / 2.0F) * 40f, 12f, 16f,
							0.5f);
				}
			}
		}
	}

	/**
	 * The paused and back states draw nothing visible beyond a blank string.
	 */
	private void drawSpacer() {
		Assets.textFont.a(spriteBatch, " ", 0, 0, 4f, 4f);
	}

	/**
	 * Used only for the one-update STATE_READY, showing displayText in the corner.
	 */
	private void drawCornerScore() {
		Assets.scoreFont.a(spriteBatch, displayText, 16f, 465f,
				14f, 14f);
	}

	/**
	 * End-screen HUD with three layouts: the solo score with the leaderboard or best score, the
	 * versus per-game or series result, and the chase cup and cap progress for every other mode.
	 */
	private void drawResults() {
		if (SaveManager.gameMode == 0) {
			displayText = "" + game.score;

			Assets.scoreFont.a(spriteBatch,
					"" + displayText,
					(240 - (displayText.length() * 28) / 2) + 15, 258F, 24.5f,
					32f);

			// Leaderboard rows sit at y 180, 155 and 130. The player's row is highlighted at 155 +
			// playerRank * 25, so ranks 1, 0 and -1 select the three rows and -2 highlights none.
			if (MainActivity.instance.leaderboardLoadState == 1) {
				spriteBatch.a(344.0F, 260.0F,
						34f, 26f, Assets.rightIcon, (1.0f - game.endFade) * 0.7f);
				spriteBatch.a(132.0F, 260.0F,
						30f, 32f, Assets.leftIcon, (1.0f - game.endFade) * 0.7f);

				spriteBatch.a(240.0f, 210.0f,
						274f, 25.0f, Assets.panel);

				if (SaveManager.loadedSpan == 1) 
					Assets.textFont.a(spriteBatch, "Weekly Global Score", 132, 210, 12, 15);
				else
					Assets.textFont.a(spriteBatch, "Daily Global Score", 138, 210, 12, 15);
				
				spriteBatch.a(240.0F, 180.0F,
						274f, 25.0f, Assets.panel, 0.4f);
				spriteBatch.a(240.0F, 155.0F,
						274f, 25.0f, Assets.panel, 0.4f);
				spriteBatch.a(240.0F, 130.0F,
						274f, 25.0f, Assets.panel, 0.4f);

				if (MainActivity.instance.playerRank != -2)
					spriteBatch.a(240.0F,
							155 + (MainActivity.instance.playerRank * 25.0f),
							274f, 25.0f, Assets.panel);

				// Each row uses the full-strength text font when it is the player's row, and the
				// dimmer score font at 0.7 alpha otherwise.
				if (MainActivity.instance.playerRank == 1)
					Assets.textFont.a(spriteBatch,
							MainActivity.instance.leaderRow1, 114,
							180, 12f, 16f);
				else
					Assets.scoreFont.a(spriteBatch,
							MainActivity.instance.leaderRow1, 114,
							180, 12f, 15f, 0.7f);

				if (MainActivity.instance.firstScore == -1)
					if (MainActivity.instance.playerRank == 1)
						spriteBatch.a(340.0F, 180f,
								12f, 15f, Assets.trendArrow);
					else
						spriteBatch.a(340.0F, 180f,
								12f, 15f, Assets.trendArrow, 0.4f);

				if (MainActivity.instance.playerRank == 0)
					Assets.textFont.a(spriteBatch,
							MainActivity.instance.leaderRow2, 114, 155,
							12f, 16f);
				else
					Assets.scoreFont.a(spriteBatch,
							MainActivity.instance.leaderRow2, 114, 155,
							12f, 15f, 0.7f);

				// A negative height draws trendArrow flipped, so a score value of -1 and one of -2
				// show arrows pointing opposite ways.
				if (MainActivity.instance.secondScore == -1) {
					if (MainActivity.instance.playerRank != 0)
						spriteBatch.a(340.0F, 155f, 12f,
								15f, Assets.trendArrow, 0.4f);
					else
						spriteBatch.a(340.0F, 155f, 12f,
								15f, Assets.trendArrow);
				} else if (MainActivity.instance.secondScore == -2) {
					if (MainActivity.instance.playerRank != 0)
						spriteBatch.a(340.0F, 155f, 12f,
								-15f, Assets.trendArrow, 0.4f);
					else
						spriteBatch.a(340.0F, 155f, 12f,
								-15f, Assets.trendArrow);
				}
				
				if (MainActivity.instance.playerRank == -1)
					Assets.textFont.a(spriteBatch,
							MainActivity.instance.leaderRow3, 114,
							130, 12f, 16f);
				else
					Assets.scoreFont.a(spriteBatch,
							MainActivity.instance.leaderRow3, 114,
							130, 12f, 15f, 0.7f);

				if (MainActivity.instance.thirdScore == -2) {
					if (MainActivity.instance.playerRank == -1)
						spriteBatch.a(340.0F, 130f, 12f,
								-15f, Assets.trendArrow);
					else
						spriteBatch.a(340.0F, 130f, 12f,
								-15f, Assets.trendArrow, 0.4f);
				}

				// The RANK line is centred by 8 units per character, counting the five of the
				// prefix. A 4-character name starts at 245 - 72 = 173.
				Assets.scoreFont.a(spriteBatch,
						"RANK "
								+ MainActivity.instance.leaderName,
						245 - (MainActivity.instance.leaderName.length() + 5) * 8, 82f,
						16f, 20f, (1.0f - game.endFade) * 0.8f);

				Assets.textFont.a(spriteBatch,
						"Tap To Retry", 184, 26, 9.6f,
						12f, (1.0f - game.endFade) * 0.8f);

				// The BEST panel widens by 10 units per character of its text and is replaced by
				// the new-best badge when newBest is set.
				if (newBest == 0) {
					scoreText = "BEST "
							+ SaveManager.highScore;

					spriteBatch.a(240.0F, 290.0F,
							16f + (scoreText.length() * 10),
							22f, Assets.panel, 1.0f - game.endFade);
					
					Assets.textFont.a(spriteBatch, scoreText, 244.5f - (scoreText.length() * 5),
							290f, 10f, 12f, (1.0f - game.endFade) * 0.9f);
				}

			} else {
				// Without a leaderboard, the layout shows the stored best between two divider
				// lines, with the arrow icons placed over rightArrowBottom and its left partner.
				spriteBatch.a(240.0F, 225.0F,
						270, 10.0F, Assets.panel, (1.0f - game.endFade) * 0.4f);
				spriteBatch.a(347.0F, 140.0F,
						34, 26f, Assets.rightIcon, (1.0f - game.endFade) * 0.7f);
				spriteBatch.a(132.0F, 141.0F,
						30, 32f, Assets.leftIcon, (1.0f - game.endFade) * 0.7f);

				scoreText = "" + SaveManager.highScore;
				Assets.scoreFont.a(spriteBatch,
						scoreText, 240 - (scoreText.length() * 7.5f) + 3.4f, 185f, 15f,
						20f, (1.0f - game.endFade) * 0.7f);
				Assets.scoreFont.a(spriteBatch, "Best",
						222.8f, 162.0F, 10f, 10f, (1.0f - game.endFade) * 0.7f);

				spriteBatch.a(240.0F, 105.0F,
						270, 10.0F, Assets.panel, (1.0f - game.endFade) * 0.4f);

				// Signed-in players see only Tap To Retry. Others also get the global rank prompt
				// whose strip updateEndScreen makes tappable, and any exception falls back to the
				// signed-in text.
				try {
					if (MainActivity.instance.isSignedIn()  && MainActivity.instance.signInClient != null)
						Assets.scoreFont.a(spriteBatch, "Tap To Retry", 172,
								74, 12, 15,
								(1.0f - game.endFade) * 0.8f);
					else {
						Assets.scoreFont.a(spriteBatch, "CHECK YOUR GLOBAL RANK", 114,
								74, 12, 15,
								(1.0f - game.endFade) * 0.8f);
						Assets.textFont.a(spriteBatch, "Tap To Retry", 184, 26, 9.6f,
								12f, (1.0f - game.endFade) * 0.8f);
					}
				} catch (Exception e) {
					Assets.scoreFont.a(spriteBatch, "Tap To Retry", 172,
							74, 12, 15,
							(1.0f - game.endFade) * 0.8f);
				}
			}
		} else if (SaveManager.gameMode == 1 || SaveManager.gameMode == 2) {
			// Uses the same series-end test as the constructor, so the series screen shows exactly
			// when the next screen will reset the win counts.
			if ((ThrowRound.opponentWins + ThrowRound.playerWins >= 3 || 
					ThrowRound.opponentWins - ThrowRound.playerWins <= -2 || ThrowRound.opponentWins - ThrowRound.playerWins >= 2)) {
				// The trophy is drawn upright for a won series and turned by -30 or 30 for a draw
				// or a loss.
				if (ThrowRound.playerWins > ThrowRound.opponentWins) {
					spriteBatch.a(114.0f, 146f, 170f,
							200f, Assets.trophy);

					Assets.scoreFont.a(spriteBatch, "SERIES WON", 265, 148, 16f, 20f, 0.9F);

					if (SaveManager.tally != 0) {
						Assets.scoreFont.a(spriteBatch, "Player Left", 305.8f, 110, 9.6f, 12f,
								(1.0f - game.endFade) * 0.4F);
					} else {
						Assets.scoreFont.a(spriteBatch, "New Series", 301, 110, 9.6f, 12f,
								(1.0f - game.endFade) * 0.4F);
					}
				} else if (ThrowRound.playerWins >= ThrowRound.opponentWins) {
					spriteBatch.a(104.0f, 148f, 170f,
							200f, -30f, Assets.trophy);

					Assets.scoreFont.a(spriteBatch, "SERIES DRAW", 265, 148, 16f, 20f, 0.9F);
					Assets.scoreFont.a(spriteBatch, "New Series", 303, 110, 9.6f, 12f,
							(1.0f - game.endFade) * 0.4F);
				} else {
					spriteBatch.a(120.0f, 148f, 170f,
							200f, 30f, Assets.trophy);

					Assets.scoreFont.a(spriteBatch, "SERIES LOST", 259, 164, 16f, 20f, 0.9F);
					if (SaveManager.tally != 0) {
						Assets.scoreFont.a(spriteBatch, "Disconnected", 306.6f, 126, 9.6f, 12f,
								(1.0f - game.endFade) * 0.4F);
					} else {
						Assets.scoreFont.a(spriteBatch, "New Series", 297, 126, 9.6f, 12f,
								(1.0f - game.endFade) * 0.4F);
					}
				}
				
				// The final game's scores are added only when both are nonzero.
				if (game.opponentScore != 0 && game.score != 0) {
					displayText = "" + game.score;
					Assets.scoreFont.a(spriteBatch, "" + displayText, (244 - (displayText.length() * 20) / 2) + 38, 264, 20f, 28f, 0.5F);
					
					Assets.scoreFont.a(spriteBatch, "YOU", 260, 234, 12f, 16f, 0.7F);
					

					opponentScoreText = "" + game.opponentScore;
					Assets.scoreFont.a(spriteBatch, "" + opponentScoreText, (244 - (opponentScoreText.length() * 20) / 2) + 178, 264, 20f, 28f, 0.3F);
					
					Assets.scoreFont.a(spriteBatch, "NET", 401, 234, 12f, 16f, 0.5F);
				}
				
			} else {
				// Mid-series view: this game's scores with hit or done status, the outcome and
				// both running win totals.
				displayText = "" + game.score;
				
				Assets.scoreFont.a(spriteBatch, "" + displayText, (244 - (displayText.length() * 20) / 2), 284, 20f, 28f, 0.4F);
				
				if (game.player.hit == 1)
					Assets.scoreFont.a(spriteBatch, "GOT HIT", 198, 250, 12f, 16f, 0.4F);
				else
					Assets.scoreFont.a(spriteBatch, "DONE", 216, 250, 12f, 16f, 0.4F);
				
				if (SaveManager.gameMode != 3) {
					opponentScoreText = "" + game.opponentScore;
					Assets.scoreFont.a(spriteBatch, "" + opponentScoreText, (244 - (opponentScoreText.length() * 20) / 2), 100, 20f, 28f, 0.4F);
					
					if (game.opponentHit == 1)
						Assets.scoreFont.a(spriteBatch, "GOT HIT", 198, 66, 12f, 16f, 0.4F);
					else
						Assets.scoreFont.a(spriteBatch, "DONE", 216, 66, 12f, 16f, 0.4F);
				}
				
				// game.outcome 0 is a loss, 1 a win, and any other value a draw.
				if (game.outcome == 0)
					Assets.scoreFont.a(spriteBatch, "YOU LOST", 198f, 170, 12f, 16f);
				else if (game.outcome == 1)
					Assets.scoreFont.a(spriteBatch, "YOU WON", 198f, 170, 12f, 16f);
				else
					Assets.scoreFont.a(spriteBatch, "MATCH DRAW", 180f, 170, 12f, 16f);
				
				// Win totals are centred in their boxes by 7.5 units per digit, so a single digit
				// starts at 120.5 on the left and 360.5 on the right.
				spriteBatch.a(120.0F, 170F, 76f,
						80f, Assets.scoreBox);
				Assets.textFont.a(spriteBatch, "" + ThrowRound.playerWins, 128 - ("" + ThrowRound.playerWins).length() * 7.5F,
				170, 18f, 24f, 0.9F);
				
				spriteBatch.a(360.0F, 170F, 76f,
						80f, Assets.scoreBox);
				Assets.textFont.a(spriteBatch, "" + ThrowRound.opponentWins, 368 - ("" + ThrowRound.opponentWins).length() * 7.5F,
						170, 18f, 24f, 0.9F);
				
				if (SaveManager.gameMode != 3)
					Assets.scoreFont.a(spriteBatch, "YOU", 108, 226, 12F, 16f, 0.9F);
				else 
					Assets.scoreFont.a(spriteBatch, "WON", 108, 226, 12F, 16f, 0.9F);
				
				if (SaveManager.gameMode == 1) 
					Assets.scoreFont.a(spriteBatch, "CPU", 348, 226, 12F, 16f, 0.9F);
				else if (SaveManager.gameMode == 2) 
					Assets.scoreFont.a(spriteBatch, "NET", 348, 226, 12F, 16f, 0.9F);

				Assets.textFont.a(spriteBatch, "SERIES OF 3 GAMES", 142, 24, 12f, 15f, (1.0f - game.endFade) * 0.8f);
			}
		} else {
			// Chase and stats layout: cups won and cap level in boxes, an award icon and a
			// seven-step progress track.
			displayText = "" + game.score;

			Assets.scoreFont.a(spriteBatch,
					"" + displayText,
					(244 - (displayText.length() * 20) / 2), 274F, 20f, 28f, 0.4F);

			spriteBatch.a(110, 170F, 76f, 80f,
					Assets.scoreBox);

			Assets.textFont.a(spriteBatch,
					"" + SaveManager.cupsWon,
					118 - (("" + SaveManager.cupsWon).length() * 9), 170F, 18f, 24f, 0.9F);

			spriteBatch.a(364.0f, 170F, 76f,
					80f, Assets.scoreBox);

			Assets.textFont.a(spriteBatch,
					"" + SaveManager.capLevel,
					372 - (("" + SaveManager.capLevel).length() * 9), 170F, 18f,
					24f, 0.9F);

			spriteBatch.a(110.0F, 233F, 25f,
					30f, Assets.cupIcon, 1.0f - game.endFade);

			// Cap art follows capLevel: up to 1 basic, 2 blue, above 2 gold.
			if (SaveManager.capLevel <= 1) {
				spriteBatch.a(364.0F, 232F, 40f,
						20f, 10f, Assets.basicCap,
						1.0f - game.endFade);
			} else if (SaveManager.capLevel > 2) {
				spriteBatch.a(364.0F, 232F, 40f,
						20f, 10f, Assets.goldCap,
						1.0f - game.endFade);
			} else
				spriteBatch.a(364.0F, 232F, 40f,
						20f, 10f, Assets.blueCap,
						1.0F - game.endFade);

			// A full bar (cupProgress 7 or more) shows a pulsing cap when cupsWon is a multiple of
			// 3 and a cap is held, and a pulsing cup otherwise.
			if (SaveManager.cupProgress >= 7
					&& (SaveManager.cupsWon % 3 == 0) && SaveManager.capLevel > 0) {
				
				if (SaveManager.capLevel <= 1) {
					spriteBatch.a(232.0F, 130.0F, 80f
							* pulseScale, 40f * pulseScale, 10f, Assets.basicCap);
				} else if (SaveManager.capLevel > 2) {
					spriteBatch.a(232.0F, 130.0F, 80f
							* pulseScale, 40f * pulseScale, 10f, Assets.goldCap);
				} else
					spriteBatch.a(232.0F, 130.0F, 80f
							* pulseScale, 40f * pulseScale, 10f, Assets.blueCap);
			} else if (SaveManager.cupProgress >= 7) {

				spriteBatch.a(232.0F, 120.0F,
						36f * pulseScale, 44f * pulseScale, 10f, Assets.cupIcon);
			}

			// The runner moves 68.57 units per step, about 480/7. At cupProgress 3 it stands at 10
			// + 205.7 = 215.7; once the bar is full it is drawn flipped at the right end.
			if (SaveManager.cupProgress < 7) {
				spriteBatch.a(468, 71F, 20f,
						32f, Assets.cupIcon);
				spriteBatch.a(10.0F + (SaveManager.cupProgress * 68.57f), 75.5F, 18.75F,
						50f, Assets.progressRunner, 1.0f - game.endFade);

				spriteBatch.a(10.0F + (SaveManager.cupProgress * 68.57f), 81.5F, 4.6875F,
						45f, -250f, Assets.progressMarker,
						1.0f - game.endFade);
			} else {
				spriteBatch.a(468.0F, 75.5F, -18.75F,
						50f, Assets.progressRunner, 1.0F - game.endFade);

				spriteBatch.a(468.0F, 81.5F, -4.6875F,
						45f, 250F, Assets.progressMarker,
						1.0f - game.endFade);

				spriteBatch.a(448, 101F, 20.0F,
						32f, Assets.cupIcon);
			}

			spriteBatch.a(240.0f, 53.0F, 490.0f,
					5.0f, Assets.panel);

			// Seven dots at 68.57 spacing; every dot up to and including cupProgress is filled.
			for (touchIndex = 0; touchIndex < 7; touchIndex++) {
				if (touchIndex <= SaveManager.cupProgress)
					spriteBatch.a(touchIndex * 68.57f, 53.0F, 10.76f,
							10.0F, Assets.filledDot);
				else
					spriteBatch.a(touchIndex * 68.57f, 53.0F, 10.76f,
							10.0F, Assets.dot);
			}

			// Stats-only screens reached from the chase button say YOUR STATS unless the outcome
			// is a loss.
			if (game.outcome == 0)
				Assets.scoreFont.a(spriteBatch, "YOU LOST", 193, 170, 12F, 16f);
			else if (ThrowRound.statsOnly == 0) {
				if (SaveManager.cupProgress >= 7) {
					if ((SaveManager.cupsWon % 3 == 0) && SaveManager.capLevel > 0)
						Assets.scoreFont.a(spriteBatch, "CAP WON", 198, 180, 12F, 16f);
					else
						Assets.scoreFont.a(spriteBatch, "CUP WON", 198, 180, 12F, 16f);
				} else
					Assets.scoreFont.a(spriteBatch, "YOU WON", 198, 170, 12F, 16f);
			} else
				Assets.scoreFont.a(spriteBatch, "YOUR STATS", 182, 170, 12F, 16f);

			// With a full bar and capLevel below 3, the next cap target is shown; otherwise a >>>
			// prompt is shown.
			if (SaveManager.cupProgress >= 7 && SaveManager.capLevel < 3) {
				if (SaveManager.capLevel < 1)
					Assets.textFont.a(spriteBatch,
							"WIN 3 CUPS TO GET A CAP", 31, 24, 19f, 24f,
							(1.0f - game.endFade) * 0.8F);
				else if (SaveManager.capLevel < 2)
					Assets.textFont.a(spriteBatch,
							"WIN 6 CUPS FOR BLUE CAP", 31, 24, 19f, 24f,
							(1.0f - game.endFade) * 0.8F);
				else if (SaveManager.capLevel < 3)
					Assets.textFont.a(spriteBatch,
							"WIN 9 CUPS FOR GOLD CAP", 31, 24, 19f, 24f,
							(1.0f - game.endFade) * 0.8F);
			} else
				Assets.textFont.a(spriteBatch, ">>>", 210, 23, 24F, 30f,
						(1.0f - game.endFade) * 0.8F);
		}
		
		if(newBest == 1 && SaveManager.gameMode == 0)
			spriteBatch.a(240f, 290F, 80f, 27f, Assets.newBestBadge);

	}

	/**
	 * Only a screen in the play state moves to STATE_PAUSED; the other states are left as they
	 * are.
	 */
	@Override
	public void pause() {
		if (state == STATE_MENU)
			state = STATE_PAUSED;
	}

	/**
	 * Runs the animations on the real deltaTime, updates the music, steps the current state by a
	 * fixed 0.017, and then handles a pending back press.
	 */
	@Override
	public void update(float deltaTime) {
		// A requested restart replaces the screen before anything else runs on this frame.
		if (restartRequested == 1) {
			gameHost.a(
					new StoneThrowGameScreen(gameHost, 0, 1,
							false));
			return;
		}

		flashAnim.update(deltaTime);
		pressAnim.update(deltaTime);
		burstAnim.update(deltaTime);
		vector.update(deltaTime);
		
		// The pulse moves 0.1 per second and reverses at 0.9 and 1.0, so one sweep takes one
		// second.
		pulseScale += deltaTime * 0.1F * pulseDirection;
		
		if (pulseScale < 0.9F) {
			pulseScale = 0.9F;
			pulseDirection = 1.0F;
		} else if (pulseScale > 1.0F) {
			pulseScale = 1.0F;
			pulseDirection = -1.0F;
		}
		
		if (fadeAlpha > 0.0f) {
			fadeAlpha -= deltaTime * 0.30F;
			if (fadeAlpha < 0.0f)
				fadeAlpha = 0.0f;
		}
		
		// The sway moves 10 units per second between -20 and 20 and reverses at each end.
		swayOffset += deltaTime * 10.0F * swayDirection;
		if (swayOffset < -20.0F) {
			swayOffset = -20.0F;
			swayDirection = 1.0F;
		} else if (swayOffset > 20.0F) {
			swayOffset = 20.0F;
			swayDirection = -1.0F;
		}

		// This music update runs only with music on, before the state step. updatePlay also
		// adjusts music and volume on its own.
		if (SaveManager.musicEnabled) {
			if (state != STATE_GAME_OVER) {
				if (game.score < 3)
					SaveManager.updateStartMusic(deltaTime);
				else
					SaveManager.updatePlayMusic(deltaTime);
			} else
				SaveManager.updateEndMusic(deltaTime);
		}

		try {
			// State logic always advances by a fixed 0.017 whatever deltaTime is. Only the
			// animations above, the music calls and present's renderer use the real deltaTime.
			elapsed += 0.017F;
			switch (state) {
			case 0:
				enterMenu(0.017F);
				break;
			case STATE_MENU:
				updatePlay(0.017F);
				break;
			case STATE_GAME_OVER:
			case STATE_ENDLESS:
				updateEndScreen(0.017F);
				break;
			// STATE_READY lasts for a single update: markReady moves straight back to
			// STATE_MENU, and only drawCornerScore is drawn for it.
			case STATE_READY:
				markReady();
				break;
			case STATE_BACK:
			case STATE_PAUSED:
				handleMenuTouch();
				break;
			}

			// Handled after the state step, so a back press waits for the current frame's logic to
			// finish.
			if (pendingReset == 1) {
				pendingReset = 0;
				exitToMenu();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only records the press; update carries out exitToMenu on its next run.
	 */
	@Override
	public void backPressed() {
		pendingReset = 1;
	}

	/**
	 * Clears the frame, lets the WorldRenderer draw the round, and then draws the state's HUD and
	 * any full-screen overlays on top with alpha blending.
	 */
	@Override
	public void present(float deltaTime) {
		try {
			gl = b.a();

			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);

			camera.render(deltaTime);

			viewport.a();
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			spriteBatch.a(Assets.atlas);

			switch (state) {
			case 0:
				drawTitle(deltaTime);
				break;
			case STATE_MENU:
				drawMenu();
				break;
			case STATE_GAME_OVER:
			case STATE_ENDLESS:
				drawResults();
				break;
			case STATE_READY:
				drawCornerScore();
				break;
			case STATE_BACK:
			case STATE_PAUSED:
				drawSpacer();
				break;
			}

			// The full-screen overlays are drawn after the HUD and therefore cover it: the
			// musicVolume panel first, then the flash and then the message fade.
			if (SaveManager.musicVolume != 0.0f)
				spriteBatch.a(240.0f, 160.0f,
						490.0f, 330.0f, Assets.panel, SaveManager.musicVolume);
			if (flashAnim.duration != 0)
				spriteBatch.a(240.0f, 160.0f,
						490.0f, 326.0f, Assets.panel, flashAnim.alpha);
			
			if (fadeAlpha > 0.0f) {
				spriteBatch.a(240.0f, 160.0f,
						490.0f, 326.0f, Assets.overlay, fadeAlpha);
				// The message is centred by 12.5 units per character, so a 4-character message
				// starts at x 200.
				Assets.scoreFont.a(spriteBatch, overlayMessage,
						250 - overlayMessage.length() * 12.5F, 160, 25f, 42f, fadeAlpha);
			}
			
			spriteBatch.a();
			GLES10.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {
		}
	}

	/**
	 * Undoes pause, returning a paused screen to play.
	 */
	@Override
	public void resume() {
		if (state == STATE_PAUSED)
			state = STATE_MENU;
	}

	@Override
	public void dispose() {
	}

	/**
	 * Handles back and quit. On the start menu it exits the app, either through a confirm dialog
	 * or directly. During a round it settles any online session, blocks quitting an unfinished
	 * chase, and otherwise saves and swaps in a fresh restart screen.
	 */
	public void exitToMenu() {
		if (game.startState == -1) {
			if (com.bravevan.allblack.MainActivity.config.confirmExit)
				AppHelper.postExitDialog();
			else {
				// A direct exit also clears the series counts and saves the best score before
				// Assets.release.
				MainActivity.instance.prepareExit();
				if (SaveManager.musicEnabled && Assets.music.d())
					Assets.music.b();
				
				ThrowRound.opponentWins = 0;
				ThrowRound.playerWins = 0;
				
				SaveManager.save(Assets.activity.d(),
						SaveManager.highScore);
				Assets.release();
			}
		} else {
			// An online round still in progress, with an open connection and a lag of 20 or less,
			// sends a message, sets tally to 3 and leaves the room. The screen is not replaced
			// here.
			if (SaveManager.gameMode == 2) {
				if (game.resultState != 2
						&& game.network.closeState == 0 && game.lagTime <= 20) {
					game.send(0, 1);
					SaveManager.tally = 3;
					MainActivity.instance.leaveRoom();
					return;
				} else 
					MainActivity.instance.leaveRoom();
				
				// Reached after leaving the room of a finished, closed or lagging online round.
				ThrowRound.connectionState = -1;
			}
			
			// A chase cannot be quit before it ends; the toast explains this and the round
			// continues.
			if (SaveManager.gameMode == 3 && game.resultState != 2) {
				AppHelper.showToast("Lose or Finish to quit!");
				return;
			}
			
			Assets.music.a(1.0f);
			
			SaveManager.reviveRequest = 0;
			
			// Clearing current, activeGame, gameMode and tally means the restart screen built
			// below begins as a plain solo menu.
			current = null;
			state = STATE_BACK;
			
			SaveManager.save(Assets.activity.d(),
					lastScore);
			
			// Puts the player back on the 1.2 floor at y 1.86, as updatePlay does at game over.
			game.floorHeight = 1.2f;
			game.player.position.y = game.floorHeight + 0.66f;
			
			activeGame = null;
			SaveManager.gameMode = 0;
			SaveManager.tally = 0;
			
			gameHost.a(new StoneThrowGameScreen(gameHost, 0, 1, true));
		}
	}
}
