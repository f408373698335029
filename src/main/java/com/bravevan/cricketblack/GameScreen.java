/*
 * Runs one cricket match screen on a fixed 480x320 view: the title menu (match.startState == -1),
 * live play, pause, and the end-of-game result pages, switching between them through the integer
 * `state`. Each frame, update() advances shared animations and music volume and then sends the
 * capped frame time to one state handler. present() draws the matching layer and then the
 * full-screen overlays. Touches are mapped either into menu space (viewport) or into world space
 * (renderer.camera), turned into one action code and passed to GameState.update. Score changes,
 * coins, lives, saves and analytics events are written back to the static SaveData and GameState
 * fields that other screens share.
 */
package com.bravevan.cricketblack;

import android.opengl.GLES10;
import android.util.Log;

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

public class GameScreen extends GLScreen {

	GameState.Cab listener;
	/**
	 * Always points to the same object as match while this screen is alive; exitToMenu sets it to
	 * null before it replaces the screen.
	 */
	public static GameState session;

	/**
	 * Values held by `state`. update and present switch on the same codes, with PAUSED/WAITFORKEY
	 * and HIGHSCORE/LIVE each sharing one handler.
	 */
	private static final int STATE_READY = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSED = 2;
	private static final int STATE_GAME_OVER = 3;
	private static final int STATE_HIGHSCORE = 4;
	private static final int STATE_WAITFORKEY = 5;
	private static final int STATE_LIVE = 6;
	int state = 0;
	/**
	 * Menu-space camera: every Rectangle hit area below is tested against points converted by this
	 * camera, while in-play touches go through renderer.camera.
	 */
	Camera viewport = new Camera(glGraphics, 480, 320);
	Vector2 touchPoint = new Vector2();
	Vector2 touchPointB = new Vector2();
	Vector2 lastPoint = new Vector2();
	Vector2 currentPoint = new Vector2();
	SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 2000);
	Marker zeroVector = new Marker(0, 0, 0);
	Wobbler cursor = new Wobbler(0, 0);
	HudRenderer renderer;
	GameState match;
	/**
	 * Set by each constructor and cleared in exitToMenu, so it refers to the newest GameScreen or
	 * is null after leaving.
	 */
	static GameScreen instance;
	Boolean isTwoPlayer;

	/**
	 * Static, yet every constructor sets it back to 0, so it never carries over from one screen to
	 * the next.
	 */
	static int streak;

	/**
	 * swayY adds up the ball's vertical velocity times frame time while match.stillFrames is 0,
	 * and a touch-down sets it back to 0; drag handling subtracts it from the finger's Y.
	 */
	float swayX;
	int swipeDir;
	float swayY;
	int mode;
	Rectangle backButton;
	Rectangle playButton;
	Rectangle leftButton;
	Rectangle rightButton;
	Rectangle startButton;
	Rectangle upButtonA;
	Rectangle downButtonA;
	Rectangle upButtonB;
	Rectangle downButtonB;
	Rectangle upButtonC;
	Rectangle downButtonC;
	Rectangle exitButton;
	Rectangle moreGamesButton;
	int lastScore;
	int lastRound;
	int firstFrame;
	int touchedOnce;
	String scoreText;
	String bestText;
	Flipper pulseA;
	Flipper pulseB;
	Flipper pulseC;
	Boolean freshStart;
	int bestShown;
	int rollCount;
	int menuPending;
	int roundCounter;
	int tapCount;
	float toastTimer;
	String toastText;
	int waitTimer;
	float pulseScale;
	float pulseDir;
	float bobOffset;
	float bobDir;
	int restartRequested;
	int extraCount;
	float stateTime;
	Bouncer ball;
	Vector2 ballTarget;
	public Ball2 scoreBubble;
	public Ball2 chaseBubble;
	public Ball2 turnBubble;
	public Ball2 winBubble;
	Vector2 cameraCenter;
	String scoreDeltaText;
	String turnDeltaText;
	/**
	 * Per-frame scratch values shared by the update methods. The draw methods also use touchIndex
	 * as a loop counter, so its value has no meaning between calls.
	 */
	List<TouchEvent> touches;
	int touchIndex;
	int touchTotal;
	int touchAction;
	GL10 gl;
	TouchEvent touch;
	float downX;
	float moveX;
	float downY;
	float moveY;

	String scoreLabel;

	List<Marker> playerList;

	/**
	 * twoPlayer == 1 makes the pause menu's restart rebuild a two-player screen; requestoff ==
	 * true also sets SaveData.menuIndex back to 0 (solo). The match is built here and published
	 * through `session` before the renderer gets it.
	 */
	public GameScreen(GameHost gameHost, int twoPlayer, int mode, Boolean requestoff) {
		super(gameHost);
		this.mode = mode;

		freshStart = requestoff;
		if (freshStart) {
			SaveData.menuIndex = 0;
		}

		instance = this;
		bestShown = 0;
		rollCount = 0;
		menuPending = 0;
		roundCounter = 0;
		tapCount = 0;
		toastTimer = 0;
		toastText = "";
		waitTimer = 0;
		streak = 0;
		pulseScale = 1;
		pulseDir = -1;
		bobOffset = 0;
		bobDir = -1;
		restartRequested = 0;
		extraCount = 0;

		ball = new Bouncer(0, 0);
		ballTarget = new Vector2(0, 0);
		scoreBubble = new Ball2(0, 0);
		chaseBubble = new Ball2(0, 0);
		turnBubble = new Ball2(0, 0);
		winBubble = new Ball2(0, 0);
		cameraCenter = new Vector2(180, 240);
		scoreDeltaText = " ";
		turnDeltaText = " ";
		scoreLabel = "0";
		playerList = new ArrayList<Marker>();

		if (twoPlayer == 1) {
			isTwoPlayer = true;
		} else {

			isTwoPlayer = false;
		}
		// An empty anonymous GameState.Cab, handed to the GameState constructor.
		listener = new GameState.Cab() {
		};
		match = new GameState(listener, freshStart);
		session = match;
		renderer = new HudRenderer(glGraphics, spriteBatch, match);
		// Hit areas in viewport units. Several match sprites drawn later: upButtonB/downButtonB
		// sit over the leaderboard and upgrade icons of the rank table (344,260 and 132,258), and
		// upButtonC/downButtonC sit over the same icons in the signed-out layout (347,140 and
		// 132,139).
		backButton = new Rectangle(288, 448, 32, 32);
		playButton = new Rectangle(416, 195, 48, 44);
		leftButton = new Rectangle(156, 132, 70, 80);
		rightButton = new Rectangle(264, 132, 70, 80);
		startButton = new Rectangle(35, 278, 250, 44);

		upButtonA = new Rectangle(325, 65, 36, 28);
		downButtonA = new Rectangle(115, 62, 32, 34);
		upButtonB = new Rectangle(325, 245, 36, 28);
		downButtonB = new Rectangle(115, 242, 32, 34);
		upButtonC = new Rectangle(325, 125, 36, 28);
		downButtonC = new Rectangle(115, 122, 32, 34);

		exitButton = new Rectangle(220, 4, 36, 38);

		moreGamesButton = new Rectangle(360, 206, 120, 60);
		lastScore = 0;
		lastRound = 0;

		scoreText = "0";

		firstFrame = 1;
		touchedOnce = 0;

		// pulseA is started at once. While its state is not 0, present lays a full-screen blank
		// sprite over everything with alpha pulseA.position.
		pulseA = new Flipper(2f, 0);
		pulseA.start(.5f, 0);

		pulseB = new Flipper(2f, 0);

		pulseC = new Flipper(2f, 0);
		pulseC.start(3f, 1);
		SaveData.paused = false;

		// A non-zero sessionB marks a pending continue that updateGameOver acts on, so each new
		// screen starts without one.
		SaveData.sessionB = 0;

		// a finished series starts over
		if ((GameState.losses + GameState.wins) >= 3
				|| (GameState.losses - GameState.wins == -2)
				|| (GameState.losses - GameState.wins == 2)) {
			// Example: wins 2 and losses 0 give losses - wins == -2, so the counts reset; wins 1
			// and losses 1 keep the series running.
			GameState.losses = 0;
			GameState.wins = 0;
		}
	}

	/**
	 * READY lasts a single update: the first call moves to STATE_PLAYING without reading its
	 * argument.
	 */
	private void enterReady(float y) {
		state = STATE_PLAYING;
	}

	/**
	 * y is the frame time, already capped at 0.017 by update. The method handles menu taps while
	 * startState == -1 and turns this frame's touches into one action code for match.update. It
	 * then reacts to score changes and to the match's gameState codes 1, 2 and 3.
	 */
	private void updatePlaying(float y) {
		touches = game.getInput().getTouchEvents();
		touchTotal = touches.size();
		touchAction = 0;
		swipeDir = 0;

		if (match.stillFrames == 0) {
			swayY += match.ballBody.Velocity.y * y;

		}

		// From 10 runs the music volume follows the score: 60 runs gives (60 - 10) / 100 = 0.5,
		// and 150 runs gives 1.4, which is clamped to 1.
		if (match.startState == -1) {// menus
			SaveData.raiseVolumeFast(y);
		} else if (match.playerScore < 10) {
			SaveData.lowerVolume(y);
		} else {
			SaveData.volume = (match.playerScore - 10f) / 100f;
			if (SaveData.volume <= 1f) {
				Assets.music.setVolume(SaveData.volume);
			} else {
				SaveData.volume = 1f;
				Assets.music.setVolume(1f);
			}
		}

		for (touchIndex = 0; touchIndex < touchTotal; touchIndex++) {
			touch = touches.get(touchIndex);

			if (touch.type == 0) {

				// Menu taps are checked in a fixed order: exit, online, upgrade corner, and then,
				// only while the ball has no horizontal velocity, the mode choice. The first three
				// each replace the screen and return at once.
				if (match.startState == -1) {
					touchPoint.set(touch.x, touch.y);
					viewport.touchToWorld(touchPoint);
					if (OverlapTester.pointInRectangle(exitButton, touchPoint)) {
						Assets.playSound(Assets.arrowHitSound);
						game.setScreen(new MenuScreen(game, 0));
						return;
					}
					// The top-left strip, labelled "Play Online", opens the online menu.
					if (OverlapTester.pointInRectangle(startButton, touchPoint)) {
						Assets.playSound(Assets.arrowHitSound);
						game.setScreen(new MatchState(game));
						return;
					}
					// This corner surrounds the upgrade icon drawn at (448, 288). bonusC = 1 is
					// also set by the other routes into UpgradeScreen, and present shows the
					// upgrade hint only while bonusC is 0.
					if (touchPoint.x > 427 && touchPoint.y > 263) {// upgrade corner
						SaveData.bonusC = 1;
						Assets.playSound(Assets.arrowHitSound);
						game.setScreen(new UpgradeScreen(game));
						return;
					}

					if (match.ballBody.Velocity.x == 0) {// not rolling

						// The bottom-left strip starts chase mode (menuIndex 3). The bottom-right
						// strip opens the developer page, and any other point starts a solo game
						// with 10 wickets.
						// The right-hand button, labelled "Play With CPU", picks a series with the CPU;
						// its popup flies off from the label.
						if (OverlapTester.pointInRectangle(moreGamesButton, touchPoint)) {
							SaveData.menuIndex = 1;
							chaseBubble.launch(new Vector2(420, 230), 2);
							Assets.playSound(Assets.arrowHitSound);
						} else
						if (touchPoint.x < 240 && touchPoint.y <= 48) {
							SaveData.bonusA = 1;
							SaveData.menuIndex = 3;
							if (SaveData.savedScoreA == 0) {
								match.chooseTarget();
							} else {
								match.target = SaveData.savedScoreA;
							}
							GameState.losses = 0;
							GameState.wins = 0;
							Assets.playSound(Assets.arrowHitSound);
							// With a non-zero coin count and nothing saved, the player goes
							// straight to the result page: gameState 2 with state HIGHSCORE skips
							// the coin, lives and save handling in the gameState == 2 block.
							// countE = 1 makes the page read "YOUR STATS" and skips the
							// first-frame ad. Clearing touches and returning means match.update
							// does not run this frame.
							if ((SaveData.coinsB + SaveData.coinsC) != 0 && SaveData.savedScoreA == 0) {
								GameState.countE = 1;
								match.startState = 1;
								match.gameState = 2;
								state = STATE_HIGHSCORE;
								if (SaveData.powerA >= 7) {
									SaveData.powerA = 0;
								}
								touches.clear();
								return;
							}
							// A new chase costs one powerA step. Dropping below 0 clamps it to 0
							// and sets powerB = 1, otherwise powerB = 0, and the settings are
							// saved with the current best.
							if (SaveData.savedScoreA == 0) {
								SaveData.coinsC++;

								SaveData.powerA = SaveData.powerA - 1;
								if (SaveData.powerA < 0) {
									SaveData.powerB = 1;
									SaveData.powerA = 0;
								} else {
									SaveData.powerB = 0;
								}
								SaveData.saveSettings(
										Assets.game.getFileIO(),
										SaveData.bestLevel);
							} else {
								// Restores wickets (countC) and runs from the saved chase, then
								// zeroes all three saved values so the next chase start picks a
								// new target.
								match.countC = SaveData.savedScoreB;
								match.playerScore = SaveData.savedScoreC;
								SaveData.savedScoreA = 0;
								SaveData.savedScoreB = 0;
								SaveData.savedScoreC = 0;
								SocialHelper.showToast("Game Continued...");
							}

						} else if (touchPoint.x >= 240 && touchPoint.y <= 48) {
							Assets.playSound(Assets.arrowHitSound);
							// Any exception from opening the developer page is dropped, so the tap
							// only plays the sound and ends this frame's touch handling.
							try {
								com.bravevan.allblack.ShareActions.openDeveloperPageNow();
							} catch (Exception e) {
							}
							touches.clear();
							return;
						} else {
							SaveData.menuIndex = 0;
							match.countC = 10; // start new game
						}

						// The CPU choice (menuIndex 1) reaches this too, but announceStart logs
						// nothing for it.
						announceStart();
					}

				}

				// Touch-down: the start point is stored in world coordinates (downX/downY and
				// currentPoint), touchAction becomes 1, and swayY is reset so later drag
				// compensation is measured from this touch.
				if (touch.type == 0) {

					touchAction = 1;
					touchPoint.set(touch.x, touch.y);
					renderer.camera.touchToWorld(touchPoint);
					currentPoint.set(touchPoint);

					downX = touchPoint.x;
					downY = touchPoint.y;
					swayY = 0;

				} else if (touch.type == 1) {

					touchPoint.set(touch.x, touch.y);

					renderer.camera.touchToWorld(touchPoint);

					moveX = touchPoint.x;
					moveY = touchPoint.y - swayY;

					// classify the drag into a swipe direction code
					if (moveX - downX > .5f || downX - moveX > .5f
							|| downY - moveY > .5f || moveY - downY > .5f) {
						if (downY - moveY > 0) {
							swipeDir = 4;
							swayX = downY - moveY;
						} else {
							swipeDir = 3;
							swayX = moveY - downY;
						}
						if (downX - moveX > 0) {
							if (downX - moveX > swayX) {
								swipeDir = 5;
							}
						} else {
							if (moveX - downX > swayX) {
								swipeDir = 6;
							}
						}
						touchAction = swipeDir;

						touchPoint.set(downX, downY);
					} else {
						// A movement within 0.5 units on both axes counts as no swipe (-1), and
						// the reported point stays at the touch-down position.
						touchAction = -1;

						touchPoint.set(downX, downY);

					}

				} else if (touch.type == 2) {
					touchPointB.set(touch.x, touch.y);
					renderer.camera.touchToWorld(touchPointB);
					touchAction = 2;
				}
			}
		}

		// touchAction is overwritten for each event in the loop, so only the last event of the
		// frame reaches the match.
		match.update(y, game.getInput().getAccelX(), touchAction, currentPoint, touchPointB);
		turnBubble.update(y);
		scoreBubble.update(y);
		chaseBubble.update(y);
		winBubble.update(y);
		// A change in the opponent's score launches a "+n" popup from its previous value; 4 to 10
		// shows "+6". lastRound then tracks the new value for the next comparison.
		if (match.opponentScore != lastRound) {
			turnDeltaText = "+" + (match.opponentScore - lastRound);
			turnBubble.launch(new Vector2(380, 50), 2);
			lastRound = match.opponentScore;
			scoreLabel = "" + lastRound;
		}
		if (match.playerScore != lastScore) {
			scoreDeltaText = "+" + (match.playerScore - lastScore);
			scoreBubble.launch(new Vector2(380, 150), 2);
			lastScore = match.playerScore;
			scoreText = "" + lastScore;
			// An ad tick needs fewer than 9 wickets left and a mode other than online. On top of
			// that, solo and chase games need SaveData.lives to be 0, while CPU games tick
			// regardless.
			if (match.countC < 9 && SaveData.menuIndex != 2
					&& (SaveData.lives == 0 || SaveData.menuIndex != 0 && SaveData.menuIndex != 3)) {
				MainActivity.ads.tick();
			}
			// adCounter counts finished games up to 3 (see the gameState == 2 block). Once it
			// reaches 3, the next game that passes 10 runs queues the achievement unlocks and
			// restarts the count.
			if (match.playerScore > 10 && SaveData.adCounter == 3) {
				SaveData.adCounter = 0;
				SaveData.needsSync = true;
				MainActivity.services.queueUnlockAchievements();
			}
		}
		if (match.gameState == 1) {
			state = STATE_GAME_OVER;
		}
		// This end-of-game block runs only once per game, because it switches state to HIGHSCORE
		// and updatePlaying is then no longer called.
		if (match.gameState == 2) {
			SaveData.sessionB = 0;
			if (SaveData.adCounter < 3) {
				SaveData.adCounter++;
			}
			match.rightTimer.launch(new Vector2(1, 1), 5, 12, 30, 45);
			match.leftPad.launch(new Vector2(11, 1), 5, 12, 30, 90);
			// The "new best" badge needs at least 5 runs above SaveData.bestLevel, compared before
			// saveSettings below receives the score.
			if (lastScore > SaveData.bestLevel || lastScore > 150) {
				if (lastScore >= 5 && lastScore > SaveData.bestLevel) {
					bestShown = 1;
				}
			}
			// coins: per 50 runs offline, fixed stake online
			if (SaveData.menuIndex != 2) {
				// Integer division keeps whole 50s, and each full 100 adds a multiplier of 2 per
				// hundred. Example: 230 runs gives 200 x (2 x 2) = 800 coins, 120 runs gives 100 x
				// 2 = 200, and 90 runs gives 50 with no multiplier.
				match.coinsWon = lastScore / 50 * 50;
				if (lastScore / 100 * 2 > 0) {
					match.coinsWon *= lastScore / 100 * 2;
				}
				SaveData.upgradeLevel += match.coinsWon;
				if (match.coinsWon > 0) {
					toastText = match.coinsWon + " COINS WON";
					toastTimer = 1;
				}
			} else if (match.result == 1 && SaveData.opponentLeft == 0) {
				match.coinsWon = 20;
				SaveData.upgradeLevel += match.coinsWon;
				toastText = match.coinsWon + " COINS WON";
				toastTimer = 1;
			} else if (match.result == 0) {
				match.coinsWon = 0;
				SaveData.upgradeLevel -= 20;
				if (SaveData.upgradeLevel < 0) {
					SaveData.upgradeLevel = 0;
					toastText = "YOU GOT NO COIN";
				} else {
					toastText = "20 COINS LOST";
				}
				toastTimer = 1;
			}
			SaveData.saveSettings(Assets.game.getFileIO(), lastScore);
			// Each finished game uses up one life, never going below 0.
			SaveData.lives--;
			if (SaveData.lives < 0) {
				SaveData.lives = 0;
			}
			// bonusCount holds the highest score handed to the score submission, so only a higher
			// score queues a new one.
			if (lastScore > SaveData.bonusCount) {
				SaveData.bonusCount = lastScore;
				SaveData.needsSync = true;
				MainActivity.services.queueSubmitScore();
			}
			state = STATE_HIGHSCORE;
			// Resetting stateTime starts the 0.5 s window in updateGameOver during which taps are
			// ignored.
			stateTime = 0;
			SaveData.gamesPlayed++;
			String milestone = null;
			// Milestone events fire only on the 1st, 2nd, 3rd, 5th, 7th, 10th and 20th finished
			// game; other counts log nothing.
			switch (SaveData.gamesPlayed) {
			case 1:
				milestone = "Games1C";
				break;
			case 2:
				milestone = "Games2C";
				break;
			case 3:
				milestone = "Games3C";
				break;
			case 5:
				milestone = "Games5C";
				break;
			case 7:
				milestone = "Games7C";
				break;
			case 10:
				milestone = "Games10C";
				break;
			case 20:
				milestone = "Games20C";
				break;
			default:
				break;
			}
			if (milestone != null) {
				SocialHelper.firstEventName = milestone;
				SocialHelper.logFirstEvent();
			}
			if (SaveData.menuIndex == 0) {
				SocialHelper.secondEventName = "SoloGameDone";
				SocialHelper.logSecondEvent();
			} else if (SaveData.menuIndex == 3) {
				SocialHelper.secondEventName = "ChaseGameDone";
				SocialHelper.logSecondEvent();
			} else if (SaveData.menuIndex == 2) {
				SocialHelper.secondEventName = "OnlineGameDone";
				SocialHelper.logSecondEvent();
			}
		}
		// gameState 3 leads to STATE_LIVE, which is handled and drawn exactly like
		// STATE_HIGHSCORE.
		if (match.gameState == 3) {
			state = STATE_LIVE;
		}
	}

	/**
	 * Runs the result page: it keeps the match animating with no touch action, eases the camera
	 * back, and then turns taps into rank, upgrade, continue or retry actions. The first call and
	 * the first 0.5 s after the game ends never process taps.
	 */
	private void updateGameOver(float deltaTime) {
		// fadeTime runs down to 0, and presentGameOver uses 1 - fadeTime as alpha, so the page
		// fades in as it falls.
		match.fadeTime -= deltaTime;
		if (match.fadeTime < 0) {
			match.fadeTime = 0;
		}
		match.update(deltaTime, game.getInput().getAccelX(), 0, currentPoint, touchPointB);
		// Zoom rises by 1 per second up to 1, and the camera Y falls by 4 per second down to 4.
		// Example: zoom 0.5 and Y 8 both settle after one second.
		if (renderer.camera.zoom < 1 || renderer.camera.position.y > 4) {
			renderer.camera.zoom += deltaTime;
			if (renderer.camera.zoom > 1) {
				renderer.camera.zoom = 1;
			}
			renderer.camera.position.y -= deltaTime * 4;
			if (renderer.camera.position.y < 4) {
				renderer.camera.position.y = 4;
			}
		}
		// Once set, sliderA counts one per frame up to 10. SocialHelper.inviteFriendsTask is then
		// posted to the UI thread, and the counter stops at 0.
		if (SaveData.sliderA != 0) {
			if (SaveData.sliderA == 10) {
				SaveData.sliderA = 0;
				Assets.game.runOnUiThread(SocialHelper.inviteFriendsTask);
			} else {
				SaveData.sliderA++;
			}
		}
		// Offline, the first call after the game ends may show an ad (not for the countE == 1
		// stats page) and then returns without reading any input.
		if (firstFrame == 1 && SaveData.menuIndex != 2) {
			firstFrame = 0;
			if (GameState.countE != 1) {
				MainActivity.ads.show(0);
			}
			return;
		}
		ball.update(deltaTime);
		if (SaveData.burstPending == 1) {
			SaveData.burstPending = 0;
			ball.start(ballTarget.set(160, 300), 320, 160, 31, 90, 3);
		}
		// Events are fetched before the 0.5 s check, so taps made during that window are read and
		// thrown away rather than kept for later.
		touches = game.getInput().getTouchEvents();
		touchTotal = touches.size();
		if (stateTime < 0.5f) {
			return;
		}
		for (touchIndex = 0; touchIndex < touchTotal; touchIndex++) {
			touch = touches.get(touchIndex);
			if (touch.type == 0) {
				touchPoint.set(touch.x, touch.y);
				viewport.touchToWorld(touchPoint);
				// Solo result taps. With the rank table shown the icons sit higher (B hit areas);
				// otherwise they sit lower (C hit areas). shopLevel 7 with queueCommand is used by
				// both the leaderboard icon and the sign-in strip.
				if (SaveData.menuIndex == 0 && (touch.type == 0 || touch.type == 2)) {
					if (MainActivity.services.rankingsState == 1) {
						if (OverlapTester.pointInRectangle(upButtonB, touchPoint)) {
							Assets.playSound(Assets.arrowHitSound);
							SaveData.shopLevel = 7;
							MainActivity.services.queueCommand();
							return;
						}
						if (OverlapTester.pointInRectangle(downButtonB, touchPoint)) {
							Assets.playSound(Assets.arrowHitSound);
							SaveData.bonusC = 1;
							game.setScreen(new UpgradeScreen(game));
							return;
						}
					} else {
						if (OverlapTester.pointInRectangle(upButtonC, touchPoint)) {
							Assets.playSound(Assets.arrowHitSound);
							SaveData.shopLevel = 7;
							MainActivity.services.queueCommand();
							return;
						}
						if (OverlapTester.pointInRectangle(downButtonC, touchPoint)) {
							Assets.playSound(Assets.arrowHitSound);
							SaveData.bonusC = 1;
							game.setScreen(new UpgradeScreen(game));
							return;
						}
						try {
							// The strip from x 105 to 388 and y 50 to 90 surrounds the "CHECK YOUR
							// GLOBAL RANK" text, which is drawn only when the player is not signed
							// in. A service exception here is dropped and the tap falls through to
							// retry.
							if ((!MainActivity.services.isSignedIn() || MainActivity.services.signInClient == null)
									&& touchPoint.x > 105 && touchPoint.x < 388
									&& touchPoint.y > 50 && touchPoint.y < 90) {
								Assets.playSound(Assets.arrowHitSound);
								SaveData.shopLevel = 7;
								MainActivity.services.queueCommand();
								SaveData.rankRequested = 1;
								return;
							}
						} catch (Exception e) {
						}
					}
				}
				if (touch.type != 0 && touch.type != 2) {
					return;
				}
				if (touchedOnce == 0) {
					touchedOnce = 1;
				}
				// a pending continue resumes the current match
				if (SaveData.sessionB != 0) {
					// The same match object is put back into play with a fresh delay and no drift.
					// Returning here prevents the retry below from replacing the screen.
					match.restarted = 1;
					match.ballBody.phase = 1;
					match.delay = 2;
					match.driftX = 0;
					match.driftY = 0;
					roundCounter = 0;
					match.gameState = 0;
					state = STATE_PLAYING;
					SaveData.sessionB = 0;
					return;
				}
				// Retry builds a new screen without changing menuIndex, except when an online
				// opponent left: that case clears opponentLeft and passes true, which sends the
				// new screen back to solo.
				announceStart();
				if (SaveData.menuIndex != 2) {
					game.setScreen(new GameScreen(game, 0, 1, false));
				} else if (SaveData.opponentLeft == 0) {
					game.setScreen(new GameScreen(game, 0, 1, false));
				} else {
					SaveData.opponentLeft = 0;
					game.setScreen(new GameScreen(game, 0, 1, true));
				}
			}
		}
	}

	/**
	 * Logs one start event for solo, chase or online play, using the "First" names while
	 * SaveData.bestLevel is still 0. Any other menuIndex, such as the CPU mode 1, logs nothing.
	 */
	private void announceStart() {
		String eventName;
		if (SaveData.bestLevel == 0) {
			if (SaveData.menuIndex == 0) {
				eventName = "SoloGameStartedFirst";
			} else if (SaveData.menuIndex == 3) {
				eventName = "ChaseGameStartedFirst";
			} else if (SaveData.menuIndex == 2) {
				eventName = "OnlineGameStartedFirst";
			} else {
				return;
			}
		} else if (SaveData.menuIndex == 0) {
			eventName = "SoloGameStarted";
		} else if (SaveData.menuIndex == 3) {
			eventName = "ChaseGameStarted";
		} else if (SaveData.menuIndex == 2) {
			eventName = "OnlineGameStarted";
		} else {
			return;
		}
		SocialHelper.firstEventName = eventName;
		SocialHelper.logFirstEvent();
	}

	/**
	 * Title card with a "Tap To Start" bar; state READY lasts only until the next update.
	 */
	private void presentReady(float deltaTime) {
		spriteBatch.drawSprite(240, 250, 140, 80, Assets.titleRegion);
		spriteBatch.drawSprite(240, 150, 130, 20, Assets.blankRegion);
		Assets.smallFont.drawText(spriteBatch, "Tap To Start", 185, 146, 10, 14);
	}

	/**
	 * Only type-1 events are read. The three pause buttons resume play (restarting music when
	 * sound is on), restart with the same player count, or show an ad and leave through
	 * exitToMenu.
	 */
	private void updatePaused() {
		touches = game.getInput().getTouchEvents();
		touchTotal = touches.size();
		for (touchIndex = 0; touchIndex < touchTotal; touchIndex++) {
			touch = touches.get(touchIndex);
			if (touch.type == 1) {
				touchPoint.set(touch.x, touch.y);
				viewport.touchToWorld(touchPoint);
				if (state == STATE_PAUSED) {
					if (OverlapTester.pointInRectangle(playButton, touchPoint)) {
						waitTimer = 0;
						state = STATE_PLAYING;
						if (SaveData.sfxOn) {
							Assets.music.play();
						}
						return;
					}
					if (OverlapTester.pointInRectangle(leftButton, touchPoint)) {
						if (isTwoPlayer) {
							game.setScreen(new GameScreen(game, 1, 1, false));
						} else {
							game.setScreen(new GameScreen(game, 0, 1, false));
						}
						return;
					}
					if (OverlapTester.pointInRectangle(rightButton, touchPoint)) {
						if (SaveData.sfxOn) {
							Assets.music.play();
						}
						MainActivity.ads.show(0);
						exitToMenu();
						return;
					}
				}
			}
		}
	}

	/**
	 * Used for STATE_GAME_OVER: it returns to PLAYING, where updatePlaying checks match.gameState
	 * again on the next frame.
	 */
	private void resumePlaying() {
		state = STATE_PLAYING;
	}

	/**
	 * Draws the menu when startState == -1 and returns. Otherwise it draws the in-play HUD:
	 * scores, wickets, wind, popups and the turn banners of the two-sided modes. Most HUD alphas
	 * are 1 - match.titleAlpha, so they fade in as the title fades out.
	 */
	private void presentPlaying() {
		if (match.startState == -1) {
			spriteBatch.drawSprite(238, 244, pulseScale * 175, pulseScale * 100, Assets.titleRegion, pulseScale);
			spriteBatch.drawSprite(448, 288, 42, 50, Assets.upgradeIcon);
			spriteBatch.drawSprite(240, 130, 148, 2, Assets.blankRegion);
			Assets.font.drawText(spriteBatch, "TAP TO START", 181, 144, 10.88f, 14.5f);
			spriteBatch.drawSprite(240, 158, 148, 2, Assets.blankRegion);
			spriteBatch.drawSprite(237, 24, 25, 28, Assets.menuIcon, 0.7f);
			// While chaseBubble is flying (state 1), the "Play With CPU" popup replaces the chase
			// label and fades with its timeLeft.
			if (chaseBubble.state != 1) {
				Assets.smallFont.drawText(spriteBatch, "Chase Target", 119 - 6 * 10.5f, 24, 10.5f, 14, 0.8f);
			} else {
				Assets.smallFont.drawText(spriteBatch, "Play With CPU", chaseBubble.position.x - 54,
						chaseBubble.position.y, 9, 12, chaseBubble.timeLeft * 0.7f);
				Assets.font.drawText(spriteBatch, "Play With CPU", chaseBubble.position.x - 54,
						chaseBubble.position.y, 9, 12, chaseBubble.timeLeft * 0.7f);
			}
			Assets.smallFont.drawText(spriteBatch, "More Games", 355 - 5 * 10.5f, 24, 10.5f, 14, 0.8f);
			Assets.smallFont.drawText(spriteBatch, "Play Online", 50, 300, 10.5f, 14, 0.8f);
			Assets.smallFont.drawText(spriteBatch, "Play With CPU", 360, 230, 9, 12, 0.8f);
			if (SaveData.bestLevel >= 0) {
				bestText = "" + SaveData.bestLevel;
				float bestX;
				// The best score is centred near x 240 with a small offset that depends on its
				// range. Example: 45 gives 240 - 2 x 9 + 7 = 229.
				if (SaveData.bestLevel > 99) {
					bestX = 240 - bestText.length() * 9 + 6.6f;
				} else if (SaveData.bestLevel <= 19) {
					bestX = 240 - bestText.length() * 9 + 5.17f;
				} else {
					bestX = 240 - bestText.length() * 9 + 7;
				}
				Assets.font.drawText(spriteBatch, bestText, bestX, 100, 18, 24, 0.9f);
				Assets.font.drawText(spriteBatch, "Best", 224.85f, 77, 9, 12, 0.9f);
			}
			return;
		}
		// During the intro the menu art is drawn again with titleAlpha, so it fades out over the
		// start of play.
		if (match.introActive == 1) {
			spriteBatch.drawSprite(238, 244, 175, 100, Assets.titleRegion, match.titleAlpha);
			spriteBatch.drawSprite(448, 288, 42, 50, Assets.upgradeIcon, match.titleAlpha);
			spriteBatch.drawSprite(240, 130, 148, 2, Assets.blankRegion, match.titleAlpha);
			Assets.font.drawText(spriteBatch, "TAP TO START", 181, 144, 10.88f, 14.5f, match.titleAlpha);
			spriteBatch.drawSprite(240, 158, 148, 2, Assets.blankRegion, match.titleAlpha);
		}
		scoreText = "" + match.playerScore;
		if (SaveData.menuIndex != 1 && SaveData.menuIndex != 2) {
			Assets.font.drawText(spriteBatch, "" + scoreText, 244 - scoreText.length() * 20 / 2, 284, 20, 28,
					1 - match.titleAlpha);
			// Wicket icons are 12 units apart, starting at 240 - countC x 6. With 10 wickets they
			// run from x 180 to 288; the chase row sits 4 units higher, at 254, to make room for
			// the target line.
			if (match.countC > 0) {
				for (touchIndex = 0; touchIndex < match.countC; touchIndex++) {
					if (SaveData.menuIndex == 3) {
						spriteBatch.drawSprite(240 - match.countC * 6 + touchIndex * 12, 254, 10, 12,
								Assets.wicketIcon, 1 - match.titleAlpha);
					} else {
						spriteBatch.drawSprite(240 - match.countC * 6 + touchIndex * 12, 250, 10, 12,
								Assets.wicketIcon, 1 - match.titleAlpha);
					}
				}
			} else if (SaveData.menuIndex == 3) {
				Assets.font.drawText(spriteBatch, "DONE", 216, 254, 12, 16);
			} else {
				Assets.font.drawText(spriteBatch, "DONE", 216, 250, 12, 16);
			}
			if (SaveData.menuIndex == 3) {
				scoreText = "TARGET " + match.target;
				spriteBatch.drawSprite(234, 240, scoreText.length() * 11.42f + 20, 2, Assets.blankRegion,
						1 - match.titleAlpha);
				Assets.font.drawText(spriteBatch, "" + scoreText, 240 - scoreText.length() * 11.42f / 2, 224,
						11.42f, 16, 1 - match.titleAlpha);
			}
		} else {
			// In CPU and online modes the player's score and wickets move 120 units left, and the
			// opponent's move 120 units right below.
			Assets.font.drawText(spriteBatch, "" + scoreText, 244 - scoreText.length() * 20 / 2 - 120, 284, 20, 28,
					1 - match.titleAlpha);
			if (match.countC > 0) {
				for (touchIndex = 0; touchIndex < match.countC; touchIndex++) {
					spriteBatch.drawSprite(240 - match.countC * 6 + touchIndex * 12 - 120, 250, 10, 12,
							Assets.wicketIcon, 1 - match.titleAlpha);
				}
			} else {
				Assets.font.drawText(spriteBatch, "DONE", 96, 250, 12, 16);
			}
		}
		// Wind is shown to one decimal by truncation: 3.47 becomes (int) 34.7 / 10 = 3.4. Negative
		// drift prints the absolute value and flips the arrow with a negative height.
		if (match.mode == 0 && match.startState >= 0 && SaveData.windEnabled) {
			if (match.drift > 0) {
				Assets.smallFont.drawText(spriteBatch, "WIND  " + (int) (match.drift * 10) / 10f + "km/h",
						match.windX, 24, 12, 16, match.windAlpha);
				spriteBatch.drawSprite(match.windX + 54, 24, 12, 16, Assets.windArrow, match.windAlpha);
			} else {
				Assets.smallFont.drawText(spriteBatch, "WIND  " + (int) (-match.drift * 10) / 10f + "km/h",
						match.windX, 24, 12, 16, match.windAlpha);
				spriteBatch.drawSprite(match.windX + 54, 23, 12, -16, Assets.windArrow, match.windAlpha);
			}
		}
		if (scoreBubble.state == 1) {
			Assets.font.drawText(spriteBatch, scoreDeltaText, scoreBubble.position.x, scoreBubble.position.y, 18,
					28, scoreBubble.timeLeft);
		}
		// The turn banner appears in CPU or online play when rightSpring.mode is 2, when the
		// opponent has left, or when match.mode is -1. Mode 0 is the player's turn, mode 1 the
		// opponent's, and anything else shows "Wait...".
		if ((SaveData.menuIndex == 1 || SaveData.menuIndex == 2)
				&& (match.rightSpring.mode == 2 || SaveData.opponentLeft != 0 || match.mode == -1)) {
			if (match.mode == 0) {
				if (SaveData.opponentLeft == 0) {
					Assets.font.drawText(spriteBatch, "Your Turn", 196, 125, 12, 16, 0.7f);
					spriteBatch.drawSprite(248 - ("  " + SaveData.upgradeLevel).length() * 6, 175, 15, 16,
							Assets.coinIcon, 0.5f);
					Assets.font.drawText(spriteBatch, "  " + SaveData.upgradeLevel,
							248 - ("  " + SaveData.upgradeLevel).length() * 6, 175, 12, 16, 0.3f);
				} else {
					Assets.font.drawText(spriteBatch, "Player Left", 174, 175, 12, 16, 0.3f);
				}
				if (SaveData.menuIndex == 2) {
					spriteBatch.drawSprite(241, 148, match.myTimer * 10, 2, Assets.wicketIcon, 0.2f);
				}
			} else if (match.mode == 1) {
				if (SaveData.menuIndex == 1) {
					Assets.font.drawText(spriteBatch, "CPU Turn", 202, 125, 12, 16, 0.5f);
				} else if (SaveData.opponentLeft != 0) {
					Assets.font.drawText(spriteBatch, "Player Left", 174, 175, 12, 16, 0.3f);
				} else {
					// Names of up to 17 characters are centred on x 240. Longer names, with their
					// timer bar and coins, are shifted 20 units left.
					if (MainActivity.services.opponentName.length() <= 17) {
						Assets.font.drawText(spriteBatch, MainActivity.services.opponentName,
								240 - MainActivity.services.opponentName.length() * 6, 175, 12, 16, 0.3f);
						spriteBatch.drawSprite(235, 148, match.rivalTimer * 10, 2, Assets.wicketIcon, 0.2f);
						spriteBatch.drawSprite(240 - ("  " + match.rivalCoins).length() * 6, 121, 15, 16,
								Assets.coinIcon, 0.5f);
						Assets.font.drawText(spriteBatch, "  " + match.rivalCoins,
								240 - ("  " + match.rivalCoins).length() * 6, 121, 12, 16, 0.3f);
					} else {
						Assets.font.drawText(spriteBatch, MainActivity.services.opponentName,
								220 - MainActivity.services.opponentName.length() * 6, 175, 12, 16, 0.3f);
						spriteBatch.drawSprite(215, 148, match.rivalTimer * 10, 2, Assets.wicketIcon, 0.2f);
						spriteBatch.drawSprite(220 - ("  " + match.rivalCoins).length() * 6, 121, 15, 16,
								Assets.coinIcon, 0.5f);
						Assets.font.drawText(spriteBatch, "  " + match.rivalCoins,
								220 - ("  " + match.rivalCoins).length() * 6, 121, 12, 16, 0.3f);
					}
					if (match.lagTime > 7) {
						Assets.smallFont.drawText(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50,
								26, 10, 12, 0.6f);
					}
				}
			} else if (SaveData.opponentLeft != 0) {
				Assets.font.drawText(spriteBatch, "Player Left", 174, 175, 12, 16, 0.3f);
			} else {
				Assets.font.drawText(spriteBatch, "Wait...", 202, 162, 12, 16, 0.3f);
				if (match.network.waitTime > 5) {
					Assets.smallFont.drawText(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26,
							10, 12, 0.6f);
				}
			}
		}
		// Opponent side of the two-sided HUD: the score from scoreLabel, balls left as icons or
		// "DONE", and its "+n" popup.
		if (SaveData.menuIndex == 1 || SaveData.menuIndex == 2) {
			Assets.font.drawText(spriteBatch, "" + scoreLabel, 244 - scoreLabel.length() * 20 / 2 + 120, 284, 20,
					28, (1 - match.titleAlpha) * 0.7f);
			if (match.opponentBallsLeft > 0) {
				for (touchIndex = 0; touchIndex < match.opponentBallsLeft; touchIndex++) {
					spriteBatch.drawSprite(240 - match.opponentBallsLeft * 6 + 120 + touchIndex * 12, 250, 10, 12,
							Assets.wicketIcon, 1 - match.titleAlpha);
				}
			} else {
				Assets.font.drawText(spriteBatch, "DONE", 336, 250, 12, 16);
			}
			if (turnBubble.state == 1) {
				Assets.font.drawText(spriteBatch, turnDeltaText, turnBubble.position.x, turnBubble.position.y, 18,
						28, turnBubble.timeLeft * 0.7f);
			}
		}
	}

	/**
	 * Draws only a single space, so a paused frame shows just the overlays added in present.
	 */
	private void presentPaused() {
		Assets.smallFont.drawText(spriteBatch, " ", 0, 0, 4, 4);
	}

	private void presentLevelEnd() {
		Assets.font.drawText(spriteBatch, scoreText, 16, 465, 14, 14);
	}

	/**
	 * Chooses between four result layouts: solo (menuIndex 0) with the rank table or best score;
	 * other non-CPU/online modes with the cup progress track; a decided series; and a single game
	 * of a CPU/online series.
	 */
	private void presentGameOver() {
		if (SaveData.menuIndex == 0) {
			scoreText = "" + match.playerScore;
			Assets.font.drawText(spriteBatch, scoreText, 240 - scoreText.length() * 28 / 2 + 15, 258, 24.5f, 32);
			if (MainActivity.services.rankingsState == 1) {
				// global rank table
				spriteBatch.drawSprite(344, 260, 34, 26, Assets.leaderboardIcon, (1 - match.fadeTime) * 0.7f);
				spriteBatch.drawSprite(132, 258, 28.6f, 34, Assets.upgradeIcon, (1 - match.fadeTime) * 0.7f);
				spriteBatch.drawSprite(240, 210, 274, 25, Assets.blankRegion);
				if (SaveData.stageB == 1) {
					Assets.smallFont.drawText(spriteBatch, "Weekly Global Score", 132, 210, 12, 15);
				} else {
					Assets.smallFont.drawText(spriteBatch, "Daily Global Score", 138, 210, 12, 15);
				}
				spriteBatch.drawSprite(240, 180, 274, 25, Assets.blankRegion, 0.4f);
				spriteBatch.drawSprite(240, 155, 274, 25, Assets.blankRegion, 0.4f);
				spriteBatch.drawSprite(240, 130, 274, 25, Assets.blankRegion, 0.4f);
				// Rows are 25 units apart at y 180, 155 and 130, so rankPosition 1, 0 and -1
				// highlight them in turn (1 gives 1 x 25 + 155 = 180); -2 highlights none.
				if (MainActivity.services.rankPosition != -2) {
					spriteBatch.drawSprite(240, MainActivity.services.rankPosition * 25 + 155, 274, 25,
							Assets.blankRegion);
				}
				if (MainActivity.services.rankPosition == 1) {
					Assets.smallFont.drawText(spriteBatch, MainActivity.services.topRow, 114, 180, 12, 16);
				} else {
					Assets.font.drawText(spriteBatch, MainActivity.services.topRow, 114, 180, 12, 15, 0.7f);
				}
				// A score value of -1 draws an upward arrow and -2 a downward one, made by a
				// negative height. The highlighted row's arrow is opaque and the others use alpha
				// 0.4.
				if (MainActivity.services.firstScore == -1) {
					if (MainActivity.services.rankPosition == 1) {
						spriteBatch.drawSprite(340, 180, 12, 15, Assets.rankArrow);
					} else {
						spriteBatch.drawSprite(340, 180, 12, 15, Assets.rankArrow, 0.4f);
					}
				}
				if (MainActivity.services.rankPosition == 0) {
					Assets.smallFont.drawText(spriteBatch, MainActivity.services.secondRow, 114, 155, 12, 16);
				} else {
					Assets.font.drawText(spriteBatch, MainActivity.services.secondRow, 114, 155, 12, 15, 0.7f);
				}
				if (MainActivity.services.secondScore == -1) {
					if (MainActivity.services.rankPosition != 0) {
						spriteBatch.drawSprite(340, 155, 12, 15, Assets.rankArrow, 0.4f);
					} else {
						spriteBatch.drawSprite(340, 155, 12, 15, Assets.rankArrow);
					}
				} else if (MainActivity.services.secondScore == -2) {
					if (MainActivity.services.rankPosition != 0) {
						spriteBatch.drawSprite(340, 155, 12, -15, Assets.rankArrow, 0.4f);
					} else {
						spriteBatch.drawSprite(340, 155, 12, -15, Assets.rankArrow);
					}
				}
				if (MainActivity.services.rankPosition == -1) {
					Assets.smallFont.drawText(spriteBatch, MainActivity.services.thirdRow, 114, 130, 12, 16);
				} else {
					Assets.font.drawText(spriteBatch, MainActivity.services.thirdRow, 114, 130, 12, 15, 0.7f);
				}
				if (MainActivity.services.thirdScore == -2) {
					if (MainActivity.services.rankPosition == -1) {
						spriteBatch.drawSprite(340, 130, 12, -15, Assets.rankArrow);
					} else {
						spriteBatch.drawSprite(340, 130, 12, -15, Assets.rankArrow, 0.4f);
					}
				}
				// Centres "RANK " plus the rank text, moving 8 units left per character.
				Assets.font.drawText(spriteBatch, "RANK " + MainActivity.services.playerRank,
						245 - (MainActivity.services.playerRank.length() + 5) * 8, 82, 16, 20,
						(1 - match.fadeTime) * 0.8f);
				Assets.smallFont.drawText(spriteBatch, "Tap To Retry", 184, 26, 9.6f, 12,
						(1 - match.fadeTime) * 0.8f);
				// The "BEST" label takes the same top spot (y 290) as the new-best badge, so it is
				// drawn only when the badge is not.
				if (bestShown == 0) {
					bestText = "BEST " + SaveData.bestLevel;
					spriteBatch.drawSprite(240, 290, bestText.length() * 10 + 16, 22, Assets.blankRegion,
							1 - match.fadeTime);
					Assets.smallFont.drawText(spriteBatch, bestText, 244.5f - bestText.length() * 5, 290, 10, 12,
							(1 - match.fadeTime) * 0.9f);
				}
			} else {
				// Layout used without the rank table: divider lines, leaderboard and upgrade icons
				// lower down, matching upButtonC/downButtonC, and the best score between them.
				spriteBatch.drawSprite(240, 225, 270, 10, Assets.blankRegion, (1 - match.fadeTime) * 0.4f);
				spriteBatch.drawSprite(347, 140, 34, 26, Assets.leaderboardIcon, (1 - match.fadeTime) * 0.7f);
				spriteBatch.drawSprite(132, 139, 28.6f, 34, Assets.upgradeIcon, (1 - match.fadeTime) * 0.7f);
				if (SaveData.bestLevel > 0) {
					bestText = "" + SaveData.bestLevel;
					Assets.font.drawText(spriteBatch, bestText, 240 - bestText.length() * 7.5f + 3.4f, 185, 15, 20,
							(1 - match.fadeTime) * 0.7f);
					Assets.font.drawText(spriteBatch, "Best", 222.8f, 162, 10, 10, (1 - match.fadeTime) * 0.7f);
				}
				spriteBatch.drawSprite(240, 105, 270, 10, Assets.blankRegion, (1 - match.fadeTime) * 0.4f);
				try {
					if (MainActivity.services.isSignedIn() && MainActivity.services.signInClient != null) {
						Assets.font.drawText(spriteBatch, "Tap To Retry", 172, 74, 12, 15,
								(1 - match.fadeTime) * 0.8f);
					} else {
						Assets.font.drawText(spriteBatch, "CHECK YOUR GLOBAL RANK", 114, 74, 12, 15,
								(1 - match.fadeTime) * 0.8f);
						Assets.smallFont.drawText(spriteBatch, "Tap To Retry", 184, 26, 9.6f, 12,
								(1 - match.fadeTime) * 0.8f);
					}
				} catch (Exception e) {
					Assets.font.drawText(spriteBatch, "Tap To Retry", 172, 74, 12, 15, (1 - match.fadeTime) * 0.8f);
				}
			}
		} else if (SaveData.menuIndex != 1 && SaveData.menuIndex != 2) {
			// Career page for modes other than solo, CPU and online: two panels show careerTier
			// and coinsE, and the cap colour follows coinsE (0–1 plain, 2 blue, 3 or more gold).
			scoreText = "" + match.playerScore;
			Assets.font.drawText(spriteBatch, "" + scoreText, 244 - scoreText.length() * 20 / 2, 284, 20, 28, 0.4f);
			if (match.countC > 0) {
				for (touchIndex = 0; touchIndex < match.countC; touchIndex++) {
					spriteBatch.drawSprite(240 - match.countC * 6 + touchIndex * 12, 250, 10, 12,
							Assets.wicketIcon, 0.4f);
				}
			} else {
				Assets.font.drawText(spriteBatch, "DONE", 216, 250, 12, 16, 0.4f);
			}
			spriteBatch.drawSprite(110, 170, 76, 80, Assets.panelRegion);
			Assets.smallFont.drawText(spriteBatch, "" + SaveData.careerTier, 118 - ("" + SaveData.careerTier).length() * 9,
					170, 18, 24, 0.9f);
			spriteBatch.drawSprite(364, 170, 76, 80, Assets.panelRegion);
			Assets.smallFont.drawText(spriteBatch, "" + SaveData.coinsE, 372 - ("" + SaveData.coinsE).length() * 9,
					170, 18, 24, 0.9f);
			spriteBatch.drawSprite(110, 233, 25, 30, Assets.cupIcon, 1 - match.fadeTime);
			if (SaveData.coinsE <= 1) {
				spriteBatch.drawSprite(364, 232, 40, 20, 10, Assets.capRegion, 1 - match.fadeTime);
			} else if (SaveData.coinsE > 2) {
				spriteBatch.drawSprite(364, 232, 40, 20, 10, Assets.goldCapRegion, 1 - match.fadeTime);
			} else {
				spriteBatch.drawSprite(364, 232, 40, 20, 10, Assets.blueCapRegion, 1 - match.fadeTime);
			}
			// A full powerA track (7 or more) shows a large pulsing prize: the cap when careerTier
			// is a multiple of 3 and coinsE > 0, otherwise the cup.
			if (SaveData.powerA >= 7 && SaveData.careerTier % 3 == 0 && SaveData.coinsE > 0) {
				if (SaveData.coinsE <= 1) {
					spriteBatch.drawSprite(232, 130, pulseScale * 80, pulseScale * 40, 10, Assets.capRegion);
				} else if (SaveData.coinsE > 2) {
					spriteBatch.drawSprite(232, 130, pulseScale * 80, pulseScale * 40, 10, Assets.goldCapRegion);
				} else {
					spriteBatch.drawSprite(232, 130, pulseScale * 80, pulseScale * 40, 10, Assets.blueCapRegion);
				}
			} else if (SaveData.powerA >= 7) {
				spriteBatch.drawSprite(232, 120, pulseScale * 36, pulseScale * 44, 10, Assets.cupIcon);
			}
			// progress track towards the cup
			if (SaveData.powerA < 7) {
				spriteBatch.drawSprite(468, 71, 20, 32, Assets.cupIcon);
				// Each powerA step moves the batsman 68.57 units, so seven steps span about 480
				// units. Example: powerA 3 puts him at x 215.7.
				spriteBatch.drawSprite(SaveData.powerA * 68.57f + 10, 75.5f, 18.75f, 50, Assets.playerRegion,
						1 - match.fadeTime);
				spriteBatch.drawSprite(SaveData.powerA * 68.57f + 10, 81.5f, 4.6875f, 45, -250, Assets.batRegion,
						1 - match.fadeTime);
			} else {
				spriteBatch.drawSprite(468, 75.5f, -18.75f, 50, Assets.playerRegion, 1 - match.fadeTime);
				spriteBatch.drawSprite(468, 81.5f, -4.6875f, 45, 250, Assets.batRegion, 1 - match.fadeTime);
				spriteBatch.drawSprite(448, 101, 20, 32, Assets.cupIcon);
			}
			spriteBatch.drawSprite(240, 53, 490, 5, Assets.blankRegion);
			// Seven dots at the same spacing; every dot whose index is at most powerA is drawn
			// active.
			for (touchIndex = 0; touchIndex < 7; touchIndex++) {
				if (touchIndex <= SaveData.powerA) {
					spriteBatch.drawSprite(touchIndex * 68.57f, 53, 10.76f, 10, Assets.activeDot);
				} else {
					spriteBatch.drawSprite(touchIndex * 68.57f, 53, 10.76f, 10, Assets.wicketIcon);
				}
			}
			// countE == 1 marks the stats-only page opened from the chase button, so no win text
			// is shown.
			if (match.result == 0) {
				Assets.font.drawText(spriteBatch, "YOU LOST", 193, 170, 12, 16);
			} else if (GameState.countE == 0) {
				if (SaveData.powerA >= 7) {
					if (SaveData.careerTier % 3 == 0 && SaveData.coinsE > 0) {
						Assets.font.drawText(spriteBatch, "CAP WON", 198, 180, 12, 16);
					} else {
						Assets.font.drawText(spriteBatch, "CUP WON", 198, 180, 12, 16);
					}
				} else {
					Assets.font.drawText(spriteBatch, "YOU WON", 198, 170, 12, 16);
				}
			} else {
				Assets.font.drawText(spriteBatch, "YOUR STATS", 182, 170, 12, 16);
			}
			// With the cup won and fewer than three caps, a hint names the next cap; otherwise
			// ">>>" is drawn.
			if (SaveData.powerA >= 7 && SaveData.coinsE < 3) {
				if (SaveData.coinsE < 1) {
					Assets.smallFont.drawText(spriteBatch, "WIN 3 CUPS TO GET A CAP", 31, 24, 19, 24,
							(1 - match.fadeTime) * 0.8f);
				} else if (SaveData.coinsE < 2) {
					Assets.smallFont.drawText(spriteBatch, "WIN 6 CUPS FOR BLUE CAP", 31, 24, 19, 24,
							(1 - match.fadeTime) * 0.8f);
				} else if (SaveData.coinsE < 3) {
					Assets.smallFont.drawText(spriteBatch, "WIN 9 CUPS FOR GOLD CAP", 31, 24, 19, 24,
							(1 - match.fadeTime) * 0.8f);
				}
			} else {
				Assets.smallFont.drawText(spriteBatch, ">>>", 210, 23, 24, 30, (1 - match.fadeTime) * 0.8f);
			}
		} else if (GameState.losses + GameState.wins >= 3 || GameState.losses - GameState.wins <= -2
				|| GameState.losses - GameState.wins >= 2) {
			// series decided
			if (GameState.wins > GameState.losses) {
				spriteBatch.drawSprite(114, 146, 170, 200, Assets.trophyRegion);
				Assets.font.drawText(spriteBatch, "SERIES WON", 240, 148, 16, 20, 0.9f);
				if (SaveData.opponentLeft == 0) {
					Assets.font.drawText(spriteBatch, "New Series", 276, 110, 9.6f, 12, (1 - match.fadeTime) * 0.4f);
				} else {
					Assets.font.drawText(spriteBatch, "Player Left", 280.8f, 110, 9.6f, 12,
							(1 - match.fadeTime) * 0.4f);
				}
			} else if (GameState.wins >= GameState.losses) {
				spriteBatch.drawSprite(104, 148, 170, 200, -30, Assets.trophyRegion);
				Assets.font.drawText(spriteBatch, "SERIES DRAW", 240, 148, 16, 20, 0.9f);
				Assets.font.drawText(spriteBatch, "New Series", 278, 110, 9.6f, 12, (1 - match.fadeTime) * 0.4f);
			} else {
				spriteBatch.drawSprite(120, 148, 170, 200, 30, Assets.trophyRegion);
				Assets.font.drawText(spriteBatch, "SERIES LOST", 234, 164, 16, 20, 0.9f);
				if (SaveData.opponentLeft == 0) {
					Assets.font.drawText(spriteBatch, "New Series", 272, 126, 9.6f, 12, (1 - match.fadeTime) * 0.4f);
				} else {
					Assets.font.drawText(spriteBatch, "Disconnected", 281.6f, 126, 9.6f, 12,
							(1 - match.fadeTime) * 0.4f);
				}
			}
		} else {
			// A single game of a CPU or online series that is still open, with both scores, the
			// result and the running win/loss panels.
			scoreText = "" + match.playerScore;
			Assets.font.drawText(spriteBatch, "" + scoreText, 244 - scoreText.length() * 20 / 2, 284, 20, 28, 0.4f);
			if (match.countC > 0) {
				for (touchIndex = 0; touchIndex < match.countC; touchIndex++) {
					spriteBatch.drawSprite(240 - match.countC * 6 + touchIndex * 12, 250, 10, 12,
							Assets.wicketIcon, 0.4f);
				}
			} else {
				Assets.font.drawText(spriteBatch, "DONE", 216, 250, 12, 16, 0.4f);
			}
			if (SaveData.menuIndex != 3) {
				Assets.font.drawText(spriteBatch, "" + scoreLabel, 244 - scoreLabel.length() * 20 / 2, 100, 20, 28,
						0.4f);
				if (match.opponentBallsLeft > 0) {
					for (touchIndex = 0; touchIndex < match.opponentBallsLeft; touchIndex++) {
						spriteBatch.drawSprite(240 - match.opponentBallsLeft * 6 + touchIndex * 12, 66, 10, 12,
								Assets.wicketIcon, 0.4f);
					}
				} else {
					Assets.font.drawText(spriteBatch, "DONE", 216, 66, 12, 16, 0.4f);
				}
			}
			if (match.result == 0) {
				Assets.font.drawText(spriteBatch, "YOU LOST", 198, 170, 12, 16);
			} else if (match.result != 1) {
				Assets.font.drawText(spriteBatch, "MATCH DRAW", 180, 170, 12, 16);
			} else {
				Assets.font.drawText(spriteBatch, "YOU WON", 198, 170, 12, 16);
			}
			spriteBatch.drawSprite(120, 170, 76, 80, Assets.panelRegion);
			Assets.smallFont.drawText(spriteBatch, "" + GameState.wins,
					128 - ("" + GameState.wins).length() * 7.5f, 170, 18, 24, 0.9f);
			spriteBatch.drawSprite(360, 170, 76, 80, Assets.panelRegion);
			Assets.smallFont.drawText(spriteBatch, "" + GameState.losses,
					368 - ("" + GameState.losses).length() * 7.5f, 170, 18, 24, 0.9f);
			if (SaveData.menuIndex != 3) {
				Assets.font.drawText(spriteBatch, "YOU", 108, 226, 12, 16, 0.9f);
			} else {
				Assets.font.drawText(spriteBatch, "WON", 108, 226, 12, 16, 0.9f);
			}
			if (SaveData.menuIndex == 1) {
				Assets.font.drawText(spriteBatch, "CPU", 348, 226, 12, 16, 0.9f);
			} else if (SaveData.menuIndex == 2) {
				Assets.font.drawText(spriteBatch, "NET", 348, 226, 12, 16, 0.9f);
			}
			Assets.smallFont.drawText(spriteBatch, "SERIES OF 3 GAMES", 142, 24, 12, 15,
					(1 - match.fadeTime) * 0.8f);
		}
		// The badge is set by updatePlaying when a game of at least 5 runs beats the stored best.
		if (bestShown == 1 && SaveData.menuIndex == 0) {
			spriteBatch.drawSprite(240, 290, 80, 27, Assets.newBestBadge);
		}
	}

	/**
	 * Only live play is paused; the result pages and the menu keep their state.
	 */
	@Override
	public void pause() {
		if (state == STATE_PLAYING) {
			state = STATE_PAUSED;
		}
	}

	/**
	 * Shared animations, the toast and the music volume advance with the uncapped frame time; the
	 * state handlers get a time capped at 0.017 s.
	 */
	@Override
	public void update(float deltaTime) {
		// A requested restart replaces the screen before anything else runs this frame.
		if (restartRequested == 1) {
			game.setScreen(new GameScreen(game, 0, 1, false));
			return;
		}
		pulseA.update(deltaTime);
		pulseB.update(deltaTime);
		pulseC.update(deltaTime);
		cursor.update(deltaTime);
		// pulseScale swings between 0.9 and 1 at 0.1 per second, so one sweep takes a second; it
		// scales the menu title and the cup prize.
		pulseScale += 0.1f * deltaTime * pulseDir;
		if (pulseScale < 0.9f) {
			pulseScale = 0.9f;
			pulseDir = 1;
		} else if (pulseScale > 1) {
			pulseScale = 1;
			pulseDir = -1;
		}
		if (toastTimer > 0) {
			// A new toast starts at 1 and fades at 0.3 per second, lasting about 3.3 s.
			toastTimer -= 0.3f * deltaTime;
			if (toastTimer < 0) {
				toastTimer = 0;
			}
		}
		// bobOffset swings between -20 and 20 at 10 units per second, taking 4 s from one end to
		// the other.
		bobOffset += 10 * deltaTime * bobDir;
		if (bobOffset < -20) {
			bobOffset = -20;
			bobDir = 1;
		} else if (bobOffset > 20) {
			bobOffset = 20;
			bobDir = -1;
		}
		if (SaveData.sfxOn) {
			if (state != STATE_HIGHSCORE) {
				if (match.playerScore < 3) {
					SaveData.lowerVolume(deltaTime);
				} else {
					SaveData.raiseVolume(deltaTime);
				}
			} else {
				SaveData.raiseVolumeSlow(deltaTime);
			}
		}
		if (deltaTime > 0.017f) {
			deltaTime = 0.017f;
		}
		// Any exception thrown by a state handler or the back action is caught and dropped, so the
		// frame still reaches present.
		try {
			stateTime += deltaTime;
			switch (state) {
			case STATE_READY:
				enterReady(deltaTime);
				break;
			case STATE_PLAYING:
				updatePlaying(deltaTime);
				break;
			case STATE_PAUSED:
			case STATE_WAITFORKEY:
				updatePaused();
				break;
			case STATE_GAME_OVER:
				resumePlaying();
				break;
			case STATE_HIGHSCORE:
			case STATE_LIVE:
				updateGameOver(deltaTime);
				break;
			default:
				break;
			}
			// A back press made between frames is handled here, after the state handler, on the
			// update path.
			if (menuPending == 1) {
				menuPending = 0;
				exitToMenu();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void backPressed() {
		// Only records the press; update performs exitToMenu on its next call.
		menuPending = 1;
	}

	/**
	 * Clears the screen, updates the world camera, sets the menu viewport, draws the current
	 * state's layer inside one sprite batch, then adds the flash, toast, upgrade hint and
	 * multiplier overlays on top.
	 */
	@Override
	public void present(float deltaTime) {
		try {
			gl = glGraphics.getGL();
			GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			renderer.updateCamera(deltaTime);
			viewport.setViewportAndMatrices();
			GLES10.glEnable(GLES10.GL_BLEND);
			GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			spriteBatch.beginBatch(Assets.atlas);
			switch (state) {
			case STATE_READY:
				presentReady(deltaTime);
				break;
			case STATE_PLAYING:
				presentPlaying();
				break;
			case STATE_PAUSED:
			case STATE_WAITFORKEY:
				presentPaused();
				break;
			case STATE_GAME_OVER:
				presentLevelEnd();
				break;
			case STATE_HIGHSCORE:
			case STATE_LIVE:
				presentGameOver();
				break;
			default:
				break;
			}
			if (pulseA.state != 0) {
				spriteBatch.drawSprite(240, 160, 490, 326, Assets.blankRegion, pulseA.position);
			}
			if (toastTimer > 0) {
				spriteBatch.drawSprite(240, 160, 490, 326, Assets.darkOverlay, toastTimer);
				Assets.font.drawText(spriteBatch, toastText, 250 - toastText.length() * 15, 160, 30, 50, toastTimer);
			}
			// The upgrade hint appears on the menu once at least 50 coins are held and the upgrade
			// screen has not been opened.
			if (SaveData.bonusC == 0 && !SaveData.upgradeSeen && match.startState == -1 && SaveData.upgradeLevel >= 50) {
				spriteBatch.drawSprite(440, 280, 960, 560, Assets.upgradeHint, 0.7f);
			}
			if (SaveData.scoreMultiplier != 0) {
				spriteBatch.drawSprite(240, 160, 490, 330, Assets.blankRegion, SaveData.scoreMultiplier);
			}
			spriteBatch.endBatch();
			GLES10.glDisable(GLES10.GL_BLEND);
		} catch (Exception e) {
			GLES10.glDisable(GLES10.GL_BLEND);
			Log.e("GameScreen", "Rendering failed", e);
		}
	}

	@Override
	public void resume() {
		// Mirrors pause: only a paused game goes back to playing.
		if (state == STATE_PAUSED) {
			state = STATE_PLAYING;
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * On the menu it either asks to exit or shuts down: signs out, pauses music, clears the
	 * series, saves and releases the assets. In a match it leaves the room, saves, and rebuilds a
	 * fresh menu screen.
	 */
	public void exitToMenu() {
		if (match.startState == -1) {
			if (com.bravevan.allblack.MainActivity.config.confirmExit) {
				SocialHelper.requestExit();
			} else {
				MainActivity.services.queueSignOut();
				if (SaveData.sfxOn && Assets.music.isPlaying()) {
					Assets.music.pause();
				}
				GameState.losses = 0;
				GameState.wins = 0;
				SaveData.saveSettings(Assets.game.getFileIO(), SaveData.bestLevel);
				Assets.dispose();
			}
		} else {
			Assets.music.setVolume(1);
			if (SaveData.menuIndex == 2) {
				// In online play with the game unfinished, no network fault and lag of at most 7,
				// the state is sent and opponentLeft is set to 3. The method then returns after
				// leaving the room, staying on this screen.
				if (match.gameState != 2 && match.network.status == 0 && match.lagTime <= 7) {
					match.sendState(0, 1);
					SaveData.opponentLeft = 3;
					MainActivity.services.leaveRoom();
					return;
				}
				MainActivity.services.leaveRoom();
			}
			// An unfinished chase stores target, wickets and runs. The chase button later restores
			// SaveData.savedScoreA, B and C into target, countC and playerScore.
			if (SaveData.menuIndex == 3 && match.gameState != 2) {
				SaveData.saveGame(Assets.game.getFileIO(), match.target, match.countC, match.playerScore);
				SocialHelper.showToast("Game Saved");
			}
			SaveData.sessionB = 0;
			instance = null;
			state = STATE_WAITFORKEY;
			SaveData.saveSettings(Assets.game.getFileIO(), lastScore);
			session = null;
			SaveData.menuIndex = 0;
			SaveData.opponentLeft = 0;
			// Passing true makes the new screen start in solo mode (menuIndex 0) as a fresh start.
			game.setScreen(new GameScreen(game, 0, 1, true));
		}
	}

}
