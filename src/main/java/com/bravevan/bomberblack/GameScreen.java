/*
 * Runs one game session on screen: each update reads the touch events, sets a gesture code and
 * runs hit tests, then passes that code and the held position to the Stage. After the step it
 * copies the Stage's score and state back into the screen. present clears the frame, turns on
 * alpha blending and draws the layer for the current screen state, then the full-screen volume and
 * flash overlays. Back presses are only recorded, and the back action runs at the start of the
 * next update. The constructor stores the screen and its Stage in static fields, and handleBack
 * clears them when a game session ends.
 */
package com.bravevan.bomberblack;

import android.opengl.GLES10;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen state machine: update advances by state, present draws by state. 0 moves to 1 on the
 * first update; 1 is play; 2 is pause, entered from 1 and left by resume(); 3 and 6 follow game.state;
 * 5 is set by handleBack before the screen is replaced.
 */
public class GameScreen extends com.game.framework.core.screen.GLScreen {
	/**
	 * Static, and reset to zero by the constructor, so it restarts with each new screen rather
	 * than being kept per instance.
	 */
	static int elapsed;
	/**
	 * Set to the newest GameScreen by the constructor and set to null by handleBack when a game
	 * session outside mode -1 ends.
	 */
	static GameScreen activeScreen;
	/**
	 * Refers to the Stage built by the newest constructor; handleBack sets it to null before
	 * creating the screen that replaces this one.
	 */
	public static Stage currentStage;
	/**
	 * Grows by a fixed 0.017 on each update call, whatever deltaTime is.
	 */
	float frameTime;
	float endY;
	float swipeLength;
	/**
	 * Accumulates ground.velocity.y * deltaTime while the Stage has no waves, and is set back to 0
	 * on each touch down.
	 */
	float drift;
	int swipeDirection;
	List<com.game.framework.core.input.TouchEvent> touchPoints;
	com.game.framework.core.input.TouchEvent touchPoint;
	int touchCount;
	int touchIndex;
	/**
	 * Gesture code passed to Stage.step each frame; updateGame resets it to 0 at the start and a
	 * touch down sets it to 1.
	 */
	int gesture;
	GL10 gl;
	float startX;
	float endX;
	float startY;
	/**
	 * States 4 and 6 share updateEnded and presentEnded; states 2 and 5 share updateIdle and
	 * presentPaused.
	 */
	int state = 0;
	/**
	 * Camera sized 320 by 480; touches go through it before any hit test, so every Rectangle below
	 * is measured in its units.
	 */
	com.game.framework.core.gl.Camera stage = new com.game.framework.core.gl.Camera(b, 320.0f, 480.0f);
	com.game.framework.core.math.Vector2 touchPos = new com.game.framework.core.math.Vector2();
	com.game.framework.core.math.Vector2 touchPoint2 = new com.game.framework.core.math.Vector2();
	com.game.framework.core.math.Vector2 scrollPos = new com.game.framework.core.math.Vector2();
	com.game.framework.core.math.Vector2 holdPos = new com.game.framework.core.math.Vector2();
	/**
	 * Sprite batch with room for 2000 sprites, shared with the GameRenderer built in the
	 * constructor.
	 */
	com.game.framework.core.gl.SpriteBatch batch = new com.game.framework.core.gl.SpriteBatch(b, 2000);
	/**
	 * Set to 1 by backPressed and cleared by update before handleBack runs, so one press gives one
	 * back action.
	 */
	int backRequested = 0;
	PathSprite leftSpinner = new PathSprite(100, 100);
	PathSprite topSpinner;
	PathSprite rightSpinner;

	Tracer wobble;
	ShakeSprite shaker;
	int startMode;
	Boolean fromTitleScr;
	int firstTouchX;
	int firstTouchY;
	int lastTouchX;
	int lastTouchY;
	int lastTouch;
	int lastMilestone;
	/**
	 * Together with alphaAddit it forms a triangle wave between 0.9 and 1 at 0.1 per second, which
	 * scales the title panel's size in presentHUD.
	 */
	float darken;
	float alphaAddit;
	/**
	 * Together with tiltDirection it swings between -20 and 20 at 10 per second: from 0 it takes 2
	 * seconds to reach -20, then 4 seconds for each full sweep.
	 */
	float tilt;
	float tiltDirection;
	/**
	 * While this is 1, each update replaces the screen with a fresh session that did not come from
	 * the title screen.
	 */
	int restartRequested;
	int bombCount;
	Spinner hud;
	com.game.framework.core.math.Vector2 pointerPos;
	public Walker scoreLabelBtn;
	public Walker statusLabel;
	public Walker upBtn;
	public Walker downBtn;
	com.game.framework.core.math.Vector2 center;
	String overlayText;
	String hintText;
	String countdownText;
	List<Tracer> waves;
	Boolean multiplayer;
	Stage.Host listener;
	Stage game;
	GameRenderer renderer;
	com.game.framework.core.math.Rectangle pauseButton;
	com.game.framework.core.math.Rectangle rankBtn;
	com.game.framework.core.math.Rectangle leftBtn;
	com.game.framework.core.math.Rectangle rightBtn;
	com.game.framework.core.math.Rectangle playBtn;
	com.game.framework.core.math.Rectangle bannerRect;
	com.game.framework.core.math.Rectangle topLeftBtn;
	com.game.framework.core.math.Rectangle sideRightBtn;
	com.game.framework.core.math.Rectangle bottomLeftBtn;
	com.game.framework.core.math.Rectangle sideRightUpBtn;
	com.game.framework.core.math.Rectangle topLeftUpBtn;
	com.game.framework.core.math.Rectangle closeBtn;
	com.game.framework.core.math.Rectangle hintRect;
	int score;
	int countdown;
	String scoreLabel;
	int fontId;
	int flashCount;
	ScreenChange flash3;
	ScreenChange shakeAnim;
	ScreenChange fadeOut;

	/**
	 * playerMode 1 turns multiplayer on; any other value turns it off. fromTitleScr true also
	 * resets GameSettings.gameMode.
	 */
	public GameScreen(com.game.framework.core.GameHost appGame, int playerMode, int startMode, Boolean fromTitleScr) {
		super(appGame);
		// Every spinner pulses at speed 30 except rightSpinner, which pulses at 70. topSpinner and
		// rightSpinner share the centre (150, 54) and the base size; presentHUD picks which one to
		// draw from game.mode and stunTimer.
		this.leftSpinner.configure(160, 364, 30, 40, 30, 0.7f);
		topSpinner = new PathSprite(100, 100);
		this.topSpinner.configure(150, 54, 27, 34, 30, 0.7f);
		rightSpinner = new PathSprite(100, 100);
		this.rightSpinner.configure(150, 54, 27, 34, 70, 0.7f);
		wobble = new Tracer(0, 0, 0);
		shaker = new ShakeSprite(0, 0);

		this.startMode = startMode;
		this.fromTitleScr = fromTitleScr;
		if (this.fromTitleScr)
			GameSettings.gameMode = 0;
		GameScreen.activeScreen = this;

		this.firstTouchX = 0;
		this.firstTouchY = 0;
		this.lastTouchX = 0;
		this.lastTouchY = 0;
		this.lastTouch = 0;
		elapsed = 0;
		this.lastMilestone = 0;
		// darken starts at its upper bound with alphaAddit at -1, so its first swing goes down;
		// tilt likewise starts in the middle of its range and moves negative.
		this.darken = 1;
		this.alphaAddit = -1;
		this.tilt = 0.0f;
		this.tiltDirection = -1;
		this.restartRequested = 0;
		this.bombCount = 0;

		this.hud = new Spinner(0, 0);
		this.pointerPos = new com.game.framework.core.math.Vector2(0, 0);
		this.scoreLabelBtn = new Walker(0, 0);
		this.statusLabel = new Walker(0, 0);
		this.upBtn = new Walker(0, 0);
		this.downBtn = new Walker(0, 0);
		this.center = new com.game.framework.core.math.Vector2(180, 240);
		this.overlayText = " ";
		this.hintText = " ";
		this.countdownText = "0";
		waves = new ArrayList<Tracer>();

		if (playerMode == 1) {
			this.multiplayer = true;
		} else {
			this.multiplayer = false;
		}
		// The anonymous Stage.Host overrides nothing, so the Stage receives no behaviour of its
		// own from this screen.
		this.listener = new Stage.Host() {
		};
		// The renderer draws with the shared batch and this Stage, and currentStage exposes the
		// same Stage statically.
		this.game = new Stage(listener, this.fromTitleScr);
		currentStage = this.game;
		this.renderer = new GameRenderer(b, batch, game);

		// Hit areas in camera units. In mode -1 only pauseButton and closeBtn are tested, and
		// bannerRect is tested on every handled touch.
		pauseButton = new com.game.framework.core.math.Rectangle(288, 448, 32, 32);
		rankBtn = new com.game.framework.core.math.Rectangle(416, 195, 48, 44);
		leftBtn = new com.game.framework.core.math.Rectangle(156, 132, 70, 80);
		rightBtn = new com.game.framework.core.math.Rectangle(264, 132, 70, 80);
		playBtn = new com.game.framework.core.math.Rectangle(35, 278, 250, 44);
		bannerRect = new com.game.framework.core.math.Rectangle(0, 390, 320, 20);
		topLeftBtn = new com.game.framework.core.math.Rectangle(115, 62, 32, 34);
		sideRightBtn = new com.game.framework.core.math.Rectangle(325, 245, 36, 28);
		bottomLeftBtn = new com.game.framework.core.math.Rectangle(115, 242, 32, 34);
		sideRightUpBtn = new com.game.framework.core.math.Rectangle(325, 125, 36, 28);
		topLeftUpBtn = new com.game.framework.core.math.Rectangle(115, 122, 32, 34);
		closeBtn = new com.game.framework.core.math.Rectangle(290, 0, 30, 30);
		hintRect = new com.game.framework.core.math.Rectangle(70, 200, 175, 20);

		score = 0;
		countdown = 0;
		this.scoreLabel = "0";
		fontId = 1;
		flashCount = 0;
		// flash3 is started here, so the flash overlay in present can show from the first frame;
		// fadeOut is started as well, but shakeAnim is not.
		this.flash3 = new ScreenChange(2.0f, 0.0f);
		this.flash3.start(0.5f, 0);
		this.shakeAnim = new ScreenChange(2.0f, 0.0f);
		this.fadeOut = new ScreenChange(2.0f, 0.0f);
		this.fadeOut.start(3.0f, 1);
		// sessionFlag and sessionState are cleared for every new screen.
		GameSettings.sessionFlag = false;
		GameSettings.sessionState = 0;
		// The two static Stage counters are cleared once their sum reaches 3 or they differ by
		// exactly 2: pairs 2 and 0, or 2 and 1, are cleared, while 1 and 1, or 1 and 0, are kept.
		if (Stage.scoreCount + Stage.comboCount >= 3 || Stage.scoreCount - Stage.comboCount == -2 || Stage.scoreCount - Stage.comboCount == 2) {
			Stage.scoreCount = 0;
			Stage.comboCount = 0;
		}
	}

	private void updateReady(float deltaTime) {
		this.state = 1;
	}

	private void updateGame(float deltaTime) {
		touchPoints = gameHost.a().c();
		this.touchCount = this.touchPoints.size();

		// Both codes start again from 0 each frame, so a gesture lasts only for the frame in which
		// it was set.
		this.gesture = 0;
		this.swipeDirection = 0;

		// These are the same two conditions that show the crate overlay in presentHUD and make
		// handleBack ignore back.
		if (GameSettings.bestLevel >= 15) {
			if (GameSettings.vibrateOn) {
				this.leftSpinner.update(deltaTime);

			}
		}

		if (this.game.stunTimer > 2.0f) {
			this.rightSpinner.update(deltaTime);

		}

		// drift grows only while the Stage has no waves.
		if (this.game.waveCount == 0) {
			this.drift += this.game.ground.velocity.y * deltaTime;
		}
		// In mode -1 the volume is raised and topSpinner animates. Otherwise a score under 3
		// lowers the volume, and from 3 up the volume is score / 100 capped at 0.6: a score of 45
		// gives 0.45, and a score of 80 gives 0.6.
		if (game.mode == -1) {
			GameSettings.raiseVolume(deltaTime);
			this.topSpinner.update(deltaTime);
		} else {
			if (game.score < 3) {
				GameSettings.lowerVolume(deltaTime);
			} else {
				GameSettings.musicVolume = game.score / 100f;
				if (GameSettings.musicVolume > 0.6f) {
					GameSettings.musicVolume = 0.6f;
				}
				Settings.music.a(GameSettings.musicVolume);
			}

		}
		for (this.touchIndex = 0; touchIndex < this.touchCount; touchIndex++) {
			this.touchPoint = this.touchPoints.get(touchIndex);

			// Only events of type 0 are handled; each one goes through the camera first, so the
			// hit tests compare camera units.
			if (touchPoint.a == 0) {
				this.touchPos.a(touchPoint.b, touchPoint.c);
				this.stage.a(this.touchPos);
				// In mode -1 a hit on closeBtn goes to the title and a hit on pauseButton goes to
				// the menu. Both return at once, so no Stage step runs that frame; any other touch
				// sets gameMode to 0.
				if (game.mode == -1) {
					if (com.game.framework.core.math.OverlapTester.a(closeBtn, this.touchPos)) {
						Settings.applyVolume(Settings.pretapSound);
						gameHost.a(new TitleScreen(gameHost));
						return;
					} else if (com.game.framework.core.math.OverlapTester.a(pauseButton, this.touchPos)) {
						// The top-right corner ("VS") opens the online menu.
						Settings.applyVolume(Settings.pretapSound);
						gameHost.a(new MenuScreen(gameHost));
						return;
					} else {
						GameSettings.gameMode = 0;
					}
				}

				// The banner area is tested in every mode. It opens the ranking after copying
				// currentBest into rankedBest, and the return skips the Stage step.
				if (com.game.framework.core.math.OverlapTester.a(bannerRect, this.touchPos)) {
					GameSettings.vibrateOn = false;
					Settings.applyVolume(Settings.pretapSound);
					GameSettings.menuChoice = 7;
					GameSettings.rankedBest = GameSettings.currentBest;
					MainActivity.instance.showRanking();
					return;

				}
				// A touch down sets gesture to 1, copies the position into holdPos and the swipe
				// start, and sets drift back to 0.
				if (touchPoint.a == 0) {
					// touch down
					gesture = 1;
					this.touchPos.a(touchPoint.b, touchPoint.c);
					this.renderer.bomberBody.a(this.touchPos);
					this.holdPos.a(this.touchPos);
					this.startX = this.touchPos.x;
					this.startY = this.touchPos.y;
					this.drift = 0;

				}

				else if (touchPoint.a == 0) {

					this.touchPos.a(touchPoint.b, touchPoint.c);
					this.renderer.bomberBody.a(this.touchPos);
					this.endX = this.touchPos.x;
					this.endY = this.touchPos.y - this.drift;

					// a movement of at most half a unit on both axes counts as a tap
					if (this.endX - this.startX > 0.5f || this.startX - this.endX > 0.5f || this.startY - this.endY > 0.5f || this.endY - this.startY > 0.5f) {
						if (startY - endY > 0) {
							this.swipeDirection = 4;
							this.swipeLength = startY - endY;
						} else {
							this.swipeDirection = 3;
							this.swipeLength = endY - startY;
						}
						if (startX - endX > 0) {
							if (startX - endX > swipeLength) {
								this.swipeDirection = 5;
							}
						} else {
							if (endX - startX > swipeLength) {
								this.swipeDirection = 6;
							}
						}
						this.gesture = this.swipeDirection;
						this.touchPos.a(this.startX, this.startY);
					} else {
						this.gesture = -1; // tap
						this.touchPos.a(this.startX, this.startY);
					}

				} else if (touchPoint.a == 2) {
					this.touchPoint2.a(touchPoint.b, touchPoint.c);
					this.renderer.bomberBody.a(this.touchPoint2);
					this.gesture = 2;
				}
			}
		}

		// The Stage steps once per update in play, after every event has been read; when several
		// touch downs arrive in one frame, the last one sets holdPos.
		this.game.step(deltaTime, gameHost.a().a(), this.gesture, this.holdPos, this.touchPoint2);

		// The score is tracked only upward, and the label text changes only when the score rises.
		if (game.score > score) {
			score = game.score;
			scoreLabel = score + "";

			// Integer division gives the tens bracket: going from 19 to 21 raises lastMilestone
			// from 1 to 2 and makes one submission, while 21 to 29 makes none. A score above
			// rankedBest submits a best, otherwise progress is submitted.
			if (this.lastMilestone < game.score / 10) {
				this.lastMilestone = game.score / 10;

				if (score > GameSettings.rankedBest) {
					GameSettings.rankedBest = score;
					GameSettings.keepAlive = true;
					MainActivity.instance.submitBest();
				} else {
					GameSettings.keepAlive = true;
					MainActivity.instance.submitProgress();
				}

			}
		}

		// Stage state 1 moves the screen to 3 and Stage state 3 moves it to 6; from state 3 the
		// next update calls updatePaused, which sets play again.
		if (game.state == 1) {

			this.state = 3;
		}
		if (game.state == 3) {
			this.state = 6;
		}
	}

	private void updateEnded(float delta) {

	}

	private void updateIdle() {

	}

	private void presentIntro(float deltaTime) {
	}

	/**
	 * Runs for screen state 3 and sets state 1, so play resumes on the next update.
	 */
	private void updatePaused() {
		this.state = 1;

	}

	private void presentHUD() {
		// Draws the rank strip at y 400, then the best panel at the top, then either the title
		// panel or the in-game layer.
		batch.a(160, 400, 320, 18, Settings.coinIconTop, 0.6f);
		// A loaded rank whose text is neither "NIL" nor empty is centred on x 166 at 12 units per
		// character: "DAILY RANK 5" has 12 characters and starts at 166 - 72 = 94. A nonzero
		// rankPeriod selects the weekly wording.
		if (MainActivity.instance.rankLoaded == 1) {
			if (MainActivity.instance.rankText != "NIL" && !MainActivity.instance.rankText.isEmpty()) {
				if (GameSettings.rankPeriod != 0) {
					Settings.smallFont.a(batch, "WEEKLY RANK " + MainActivity.instance.rankText, 166 - (("WEEKLY RANK " + MainActivity.instance.rankText).length() * 12) / 2, 400, 12, 10, 0.9f);
				} else {
					Settings.smallFont.a(batch, "DAILY RANK " + MainActivity.instance.rankText, 166 - (("DAILY RANK " + MainActivity.instance.rankText).length() * 12) / 2, 400, 12, 10, 0.9f);
				}
			} else {
				Settings.smallFont.a(batch, "NO RANK YET", 100, 400, 12, 10, 0.9f);
			}
		} else {
			// When no rank is loaded, a pending request shows a waiting line; otherwise a prompt
			// is shown.
			if (MainActivity.rankPending != 0) {
				Settings.smallFont.a(batch, "WAITING FOR RANK", 70, 400, 12, 10, 0.9f);
			} else {
				Settings.smallFont.a(batch, "CHECK YOUR RANK", 76, 400, 12, 10, 0.9f);
			}

		}
		this.batch.a(160, 470, 320, 20, Settings.coinIconTop, 0.7f);
		this.batch.a(60, 452, 60, 16, Settings.coinIconTop, 0.7f);
		this.batch.a(260, 452, 60, 16, Settings.coinIconTop, 0.7f);
		Settings.smallFont.a(batch, "BEST", 142, 470, 12, 10, 0.9f);
		Settings.smallFont.a(batch, "NOW", 48, 452, 12, 9, 0.8f);
		Settings.smallFont.a(batch, "EVER", 242, 452, 12, 9, 0.8f);
		// The numbers are centred on x 67 and x 267 at 14 units per digit: a currentBest of 250
		// starts at 67 - 21 = 46.
		Settings.scoreFont.a(batch, GameSettings.currentBest + "", 67 - (((GameSettings.currentBest + "").length() * 14) / 2), 434, 14, 10.5f, 0.7f);
		Settings.scoreFont.a(batch, GameSettings.bestLevel + "", 267 - (((GameSettings.bestLevel + "").length() * 14) / 2), 434, 14, 10.5f, 0.7f);

		// The title panel, the VS label and topSpinner show in mode -1 or when missCount is 1;
		// otherwise the in-game layer is drawn.
		if (game.mode == -1 || game.missCount == 1) {
			this.batch.a(160, 270, 136 * this.darken, 70 * this.darken, Settings.scorePanel, this.darken);
			this.batch.a(160, 210, 175, 14, Settings.coinIconTop, 0.7f);
			this.batch.a(300, 20, 20, 16, Settings.characterIconRight, 0.4f);
			Settings.smallFont.a(batch, "VS", 298, 464, 12, 10, 0.9f);
			Settings.smallFont.a(batch, "CHANGE DIRECTION", 85, 210, 10, 12);
			// The faint copy sits lower as the spinner grows: at scaleY 45 it is drawn (45 - 36) /
			// 36 * 100 = 25 units below the spinner.
			this.batch.a(this.topSpinner.c.x, this.topSpinner.c.y - (((this.topSpinner.scaleY - 36.0f) / 36.0f) * 100), this.topSpinner.scaleX, this.topSpinner.scaleY, 30.0f, Settings.pauseButton, 0.1f);
			this.batch.a(this.topSpinner.c.x, this.topSpinner.c.y, this.topSpinner.scaleX, this.topSpinner.scaleY, 30.0f, Settings.crossIcon, this.topSpinner.alpha);
		} else {

			// When endState is 1, the title panel is drawn with game.fade as its alpha instead of
			// darken.
			if (game.endState == 1) {
				this.batch.a(160, 270, 136 * this.darken, 70 * this.darken, Settings.scorePanel, game.fade);
				this.batch.a(160, 210, 175, 14, Settings.coinIconTop, game.fade * 0.7f);
				Settings.smallFont.a(batch, "CHANGE DIRECTION", 85, 210, 10, 12, game.fade);
			}

			// The score cap of 1000 (Stage.onTargetHit) shows "YOU WON". The score's alpha is (1 - fadeAlpha) * 0.3,
			// so it appears as the panel fades.
			if (game.score < 1000)
				scoreLabel = game.score + "";
			else
				scoreLabel = "YOU WON";
			// The label is centred on x 188 at 56 units per character: "12" starts at 188 - 56 =
			// 132, and "YOU WON" starts at 188 - 196 = -8.
			Settings.scoreFont.a(batch, scoreLabel + "", 188 - ((scoreLabel.length() * 56) / 2), 260, 56, 40, (1 - game.fade) * 0.3f);

			// overlayText shows only while scoreLabelBtn.stepCount is 1, drawn at that Walker's
			// position with its speedX as the alpha.
			if (this.scoreLabelBtn.stepCount == 1) {
				Settings.scoreFont.a(batch, this.overlayText, this.scoreLabelBtn.c.x, this.scoreLabelBtn.c.y, 28, 18, this.scoreLabelBtn.speedX);
			}

			if (GameSettings.bestLevel >= 15) {
				if (GameSettings.vibrateOn) {
					this.batch.a(this.leftSpinner.c.x, this.leftSpinner.c.y - (((this.leftSpinner.scaleY - 40.0f) / 40.0f) * 100), this.leftSpinner.scaleX, this.leftSpinner.scaleY, 30.0f, Settings.pauseButton, 0.1f);
					this.batch.a(this.leftSpinner.c.x, this.leftSpinner.c.y, this.leftSpinner.scaleX, this.leftSpinner.scaleY, 30.0f, Settings.crossIcon, this.leftSpinner.alpha);
					// A 640 by 960 crate image centred at (160, 400) covers the whole 320 by 480
					// camera at alpha 0.7 while the leftSpinner is shown.
					this.batch.a(160, 400, 640, 960, Settings.crateIcon, 0.7f);

				}

			}

			// This is the same stunTimer threshold that drives rightSpinner in updateGame. It is
			// drawn only when fastTapDone is 0.
			if (this.game.stunTimer > 2.0f) {
				if (GameSettings.fastTapDone == 0) {
					this.batch.a(this.rightSpinner.c.x, this.rightSpinner.c.y - (((this.rightSpinner.scaleY - 36.0f) / 36.0f) * 100), this.rightSpinner.scaleX, this.rightSpinner.scaleY, 30.0f, Settings.pauseButton, 0.1f);
					this.batch.a(this.rightSpinner.c.x, this.rightSpinner.c.y, this.rightSpinner.scaleX, this.rightSpinner.scaleY, 30.0f, Settings.crossIcon, this.rightSpinner.alpha);
				}
			}
		}
	}

	/**
	 * Draws one blank string at the origin, so states 2 and 5 show no HUD.
	 */
	private void presentPaused() {
		Settings.smallFont.a(this.batch, " ", 0, 0, 4, 4);
	}

	private void presentScore() {
		Settings.scoreFont.a(batch, this.scoreLabel, 16, 465, 14, 14);
	}

	private void presentEnded() {
	}

	@Override
	public void pause() {
		// Only play can be paused; in any other state the call changes nothing.
		if (this.state == 1)
			enterPause();
	}

	private void enterPause() {
		this.state = 2;
	}

	@Override
	public void update(float deltaTime) {
		// backPressed() only sets a flag, so the back action runs here, on the update path.
		if (backRequested == 1) {
			// The flag is cleared before handleBack because handleBack may replace this screen.
			backRequested = 0;
			handleBack();
		}

		// The restart check comes before any animation or state work, and the return skips the
		// rest of this update.
		if (restartRequested == 1) {
			gameHost.a(new GameScreen(gameHost, 0, 1, false));
			return;
		}

		// These animations advance with the real deltaTime in every state, apart from the state
		// switch below.
		this.flash3.update(deltaTime);
		this.shakeAnim.update(deltaTime);
		this.fadeOut.update(deltaTime);
		this.shaker.update(deltaTime);

		this.darken += 0.1f * deltaTime * this.alphaAddit;
		// Clamping and then reversing keeps the value in range: a step that takes darken to 0.89
		// sets it to 0.9 and turns it upward.
		if (this.darken < 0.9f) {
			this.darken = 0.9f;
			this.alphaAddit = 1;
		} else if (this.darken > 1f) {
			this.darken = 1;
			this.alphaAddit = -1;
		}

		this.tilt += deltaTime * 10 * this.tiltDirection;
		if (this.tilt < -20.0f) {
			this.tilt = -20.0f;
			this.tiltDirection = 1;
		} else if (this.tilt > 20.0f) {
			this.tilt = 20.0f;
			this.tiltDirection = -1;
		}

		try {

			// The state updates receive a fixed step of 0.017 on each call rather than deltaTime.
			this.frameTime += 0.017f;

			switch (state) {
			case 0:
				updateReady(0.017f);
				break;
			case 1:
				updateGame(0.017f);
				break;
			case 3:
				updatePaused();
				break;
			case 4:
				updateEnded(0.017f);
				break;
			case 6:
				updateEnded(0.017f);
				break;
			case 5:
				updateIdle();
				break;
			case 2:
				updateIdle();
				break;

			}

		} catch (Exception e) {

		}

	}

	private void leavePause() {
		this.state = 1;
	}

	@Override
	public void backPressed() {
		this.backRequested = 1;
	}

	@Override
	public void present(float deltaTime) {

		try {
			this.gl = b.a();
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);

			this.renderer.update();
			stage.a();

			// Standard alpha blending, source alpha over one minus source alpha, so the alpha
			// values passed to the batch fade the sprites.
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			this.batch.a(Settings.itemsTexture);

			switch (state) {
			case 0:
				presentIntro(deltaTime);
				break;
			case 1:
				presentHUD();
				break;
			case 2:
				presentPaused();
				break;
			case 3:
				presentScore();
				break;
			case 4:
				presentEnded();
				break;
			case 6:
				presentEnded();
				break;
			case 5:
				presentPaused();
				break;
			}

			// The overlays come after the state layer so they sit on top: first a full-screen
			// image with GameSettings.volume as its alpha whenever that is nonzero, then flash3
			// with its own alpha while it is active.
			if (GameSettings.volume != 0)
				this.batch.a(160.0f, 240, 330.0f, 490.0f, Settings.coinIconBig, GameSettings.volume);
			if (this.flash3.active != 0) {
				this.batch.a(160.0f, 240.0f, 326.0f, 490.0f, Settings.coinIconBig, this.flash3.alpha);
			}

			this.batch.a();

			GLES10.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {
			// On failure the error is logged and blending is turned off, so it does not stay
			// enabled into the next frame.
			Log.e("GameScreen", "present failed", e);
			GLES10.glDisable(GL10.GL_BLEND);
		}

	}

	@Override
	public void resume() {
		// Only a paused screen returns to play.
		if (this.state == 2) {
			leavePause();
		}
	}

	@Override
	public void dispose() {
	}

	public void handleBack() {
		// Back does nothing under the same conditions that show the crate overlay.
		if (GameSettings.bestLevel >= 15) {
			if (GameSettings.vibrateOn) {
				return;
			}
		}
		// In mode -1, back goes to BackHandler when confirmExit is set. Otherwise it stops the
		// music if it is playing, clears the Stage counters, saves bestLevel and exits.
		if (game.mode == -1) {
			if (com.bravevan.allblack.MainActivity.config.confirmExit) {
				BackHandler.handle();
				return;
			}
			else{
				MainActivity.instance.onGameExit();
				if (GameSettings.musicOn) {
					if (Settings.music.d())
						Settings.music.b();
				}
				Stage.scoreCount = 0;
				Stage.comboCount = 0;

				GameSettings.saveSettings(Settings.game.d(), GameSettings.bestLevel);
				Settings.exit();
			}
		} else {

			// Leaving a game sets the music to full volume and sets state 5, so any further
			// present draws no HUD. It then saves the score, submits it if it beats rankedBest,
			// clears the static references and replaces this screen with a title-mode one.
			Settings.music.a(1.0f);

			GameSettings.sessionState = 0;
			activeScreen = null;
			this.state = 5;

			GameSettings.saveSettings(Settings.game.d(), score);

			if (score > GameSettings.rankedBest) {
				GameSettings.rankedBest = score;
				GameSettings.keepAlive = true;
				MainActivity.instance.submitBest();
			}
			currentStage = null;
			GameSettings.gameMode = 0;
			GameSettings.tokenLength = 0;
			gameHost.a(new GameScreen(gameHost, 0, 1, true)); // true for fromTitleScr

		}
	}

}
