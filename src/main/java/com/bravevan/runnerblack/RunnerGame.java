/*
 * Runs one round of a side-scrolling platform runner: the constructor builds the first platform
 * layout and resets all round state, and update advances the round once per frame. Each frame,
 * update moves the jet, launcher and player, turns a jump request into a jump, and wraps the
 * player back 200 units with a fresh layout near x 203. It then calls checkLanding to score top
 * landings or stop the player on a side hit, and ends with onLanded, which decides whether the
 * round is over. Layouts come from generateLevel, which builds 22 random platforms or, in playMode
 * 2, loads a stored block group through loadLevel. Results are left in endState, resultType and
 * the static win and lose counters, and in GameSettings fields that are saved to file.
 */
package com.bravevan.runnerblack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RunnerGame {

    /**
     * These statics are shared by every instance and are rewritten by each constructor: random
     * values in [0, 0.5) when vibration is disabled, otherwise 0, 0 and a spread of 0.2.
     */
    public static float resetPending = 0.0f;
    public static float flagF        = 0.0f;
    public static float maxSpeed     = 8.0f;
    /**
     * onLanded increments these counters, while endRun overwrites them with fixed pairs (0 and 2,
     * or 2 and 0).
     */
    public static int   winCount     = 0;
    public static int   loseCount    = 0;
    public static float randomSpread = 0.0f;
    static int           introPhase = 0;
    public static final com.game.framework.core.math.Vector2
            gravity = new com.game.framework.core.math.Vector2(0.0f, -4.6f);

    /**
     * Read in playMode 2 by update. When recordState is 1 and the player is at rest, these choose
     * chosenLevel. pendingRecord is -1 while nothing is waiting to become outcome.
     */
    public static int       lastRecorded = -1;
    public static int       recordState  = -1;
    public static int       pendingRecord = -1;

    /**
     * Copied into choiceTarget and stallFlag when pendingJump is 1 in playMode 2.
     */
    int pendingDelay = 0;
    int pendingFlag  = 0;

    // End-of-run result
    int endScore = 0;
    /**
     * endKind is 1 when onLanded finishes a run and 0 for a per-landing report from checkLanding.
     * Each is reported together with endScore and resultKind through queueLeaderboard.
     */
    int endKind  = 0;

    /**
     * The score to reach in playMode 3, drawn by rollTargetCount; onLanded ends the round once
     * score reaches it.
     */
    int targetCount = 0;
    int onPlatform  = 0;  // set by checkLanding() while standing on a platform

    public String[] labels = new String[5];
    float    prevTop    = -1f;
    float    prevBottom = -1f;

	public final Walker ceiling = new Walker(1f, 4.6f);
    /**
     * Launched with a random upward speed by applyLaunch and advanced each frame in update until
     * the round ends.
     */
    public final Drifter boostJet = new Drifter(1f, 4.6f);
    public final Random random = new Random();
    /**
     * Current layout in x order. generateLevel and loadLevel clear and refill it, and checkLanding
     * tests the player against every entry.
     */
    public final List<Wobbler> platforms = new ArrayList<Wobbler>();
    /**
     * Lazily loaded block list; loadLevel reads it in groups of 22 entries and reloads only when
     * it is null or empty.
     */
    public List<Wobbler> levelPlatforms = null;
    /**
     * Index of the next 22-block group in levelPlatforms; it wraps to 0 after 25 groups.
     */
    int levelIndex = 0;
	/**
	 * Set to -1 until update picks a level in playMode 2; while it is -1, generateLevel leaves the
	 * layout unchanged in that mode.
	 */
	int chosenLevel = -1;
	/**
	 * While generating, this holds the previously placed platform that the next one is measured
	 * against. checkLanding reuses it as its loop variable, so afterwards it points at the last
	 * platform tested.
	 */
	Wobbler currentPlatform;
    public final Player player;
    TrailSprite leftShooter, rightShooter;
	SprayEmitter leftEmitter, rightEmitter;
    public final Bouncer launcher;
	int maxLives;
	int phase;
	/**
	 * Seconds a playMode 2 round has gone without finishing; over 15 ends the round through
	 * endRun.
	 */
	float holdTimer;
	int lastSeed;
	int stateCount;
	float gameSpeed;
	public final Blinker tween;
	int pendingJump;
	int resultKind;
	int initFlag;
	public int score;
	public int bestScore;
	int stallFlag;
	float timerLeft;
    int timerActive;
    float resetTimer;
    float maxTimer;
    /**
     * Seconds the player has rested on a platform in playMode 2; at 7 update forces a jump
     * request.
     */
    float idleTime;
    int tapCount;
    int introDone;
    public final Slider scenery;
    int jumping;
    int stage;
	int spawnState;
	int crashedFlag;
	int bounceCount;
	float fallAccel;
	float fallSpeed;
	int health;
	int multiplier;
	int flagH;
	int hitCount;
	int bounceTimer;
	int attemptCount;
	float jumpSpeed;
	int coins;
	int comboCount;
    int stepCount;
	float streak;
	float comboBonus;
	int sequence;
	float spinSpeed;
	float spinTarget;
	/**
	 * -1 means the round waits for its first jump request, which only starts play. applyLaunch
	 * also reads it to pick which bodies to launch.
	 */
	int jumpMode;
	float fadeAlpha;
	int pendingEvents;
	float viewWidth;
	float viewMargin;
	float viewHeight;
	float viewOffset;
	com.game.framework.core.math.Vector2 anchor;
	com.game.framework.core.math.Rectangle buttonBounds;
	public final List<Object> spawnList;
	public List<Object> spawnQueue;
	int itemCapacity;
	/**
	 * The opponent's score to compare against in playMode 1 and 2; onLanded draws it or it is
	 * copied from pendingDelay.
	 */
	int choiceTarget;
	int choiceCount;
	int choiceIndex;
	/**
	 * Set by the end of a round: 0 when the compared target is above the score, 1 when below, 2 on
	 * a tie; endRun sets 0 or 1 directly.
	 */
	int resultType;
	/**
	 * -1 holds update before any movement until pendingRecord supplies a value; playMode 2 starts
	 * at -1.
	 */
	int outcome;
	float outcomeTimer;
	int outcomeStep;
	float randomWait;
	WrappingSprite[] particles;
	/**
	 * A single shared loop counter used by the constructor, loadLevel, checkLanding and
	 * generateLevel, so none of these loops may call another of them mid-loop.
	 */
	int loopIndex;
	int particleMode;
	int particleCount;
	int particleIndex;
	float particleDelay;
	public final List<Object> events;
	public final Dropper marker;
	public final GameListener listener;
	public float elapsedTime;
	/**
	 * 0 while the round runs and 2 once it has ended; onLanded and endRun return at once on 2, so
	 * results are counted only once.
	 */
	public int endState;
	int roundNumber;
	int roundState;
	int flashCount;
	float flashTimer;
	int shakeCount;
	int bonusX;
	int bonusY;
	com.game.framework.core.math.Rectangle playerBounds;
	int variant;
	// Read by GameScreen: paused is never set; the restart-in-place fields serve its sessionCount path.
	int paused;
	int targetRestored, restarting;
	float restartDelay, offsetX, offsetY;

	/**
	 * newGame is unboxed, so passing null throws NullPointerException.
	 */
	public RunnerGame(GameListener listener, Boolean newGame) {
		// playMode 2 starts with only two fixed platforms; its real layout is loaded later by
		// generateLevel once chosenLevel is set.
		if (GameSettings.playMode != 2) {
			generateLevel();
		} else {
			currentPlatform = new Wobbler(0.0f, 0.6f, 7.0f, 1.2f);
			platforms.add(currentPlatform);
			currentPlatform = new Wobbler(10.0f, 2.0f, 8.0f, 4.0f);
			platforms.add(currentPlatform);
		}
		// Both branches above add at least one platform, so index 0 always exists here.
		currentPlatform = platforms.get(0);
		// The start value is the first platform's position.y + height/2 + 0.7. checkLanding
		// assigns baseY with the same formula, so the two must change together. Both layouts start
		// with a platform at 0.6 of height 1.2, giving 1.9.
		player = new Player(1.0f, currentPlatform.position.y + currentPlatform.height / 2.0f + 0.8f - 0.1f);
		leftShooter = new TrailSprite(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
		rightShooter = new TrailSprite(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
		leftEmitter = new SprayEmitter(0.0f, 0.0f);
		rightEmitter = new SprayEmitter(0.0f, 0.0f);
		launcher = new Bouncer(11.5f, 4.6f);
		Bouncer.defaultWidth = 1.0f;
		Bouncer.defaultHeight = 4.0f;
		maxLives = 10;
		phase = 0;
		holdTimer = 0.0f;
		lastSeed = 0;
		stateCount = 0;
		gameSpeed = 1.0f;
		tween = new Blinker(0.0f, 0.0f);
		// The tween is configured and then stopped; update restarts it whenever it is not running.
		tween.start(4.0f, 3.0f, 3.7f, 1.0f, 1.0f, 0);
		tween.stop();
		pendingJump = 0;
		resultKind = 0;
		initFlag = 0;
		score = 0;
		bestScore = 0;
		stallFlag = 0;
		timerLeft = 10.0f;
		timerActive = 0;
		resetTimer = 10.0f;
		maxTimer = 10.0f;
		idleTime = 0.0f;
		tapCount = 0;
		introDone = 0;
		scenery = new Slider(0.0f, 0.0f);
		jumping = 0;
		stage = 0;
		spawnState = 0;
		crashedFlag = 0;
		bounceCount = 0;
		fallAccel = 0.0f;
		fallSpeed = 0.0f;
		health = 10;
		multiplier = 1;
		flagH = 0;
		hitCount = 0;
		bounceTimer = 0;
		attemptCount = 0;
		jumpSpeed = 2.5f;
		coins = 0;
		comboCount = 0;
		stepCount = 0;
		streak = 0.0f;
		comboBonus = 0.0f;
		sequence = 0;
		spinSpeed = 0.0f;
		spinTarget = -1.0f;
		// In playMode 3 with no saved target, a cupProgress of 7 or more is reset to 0 and saved
		// before a new target is drawn.
		if (GameSettings.playMode == 3 && GameSettings.savedTarget == 0) {
			if (GameSettings.cupProgress >= 7) {
				GameSettings.cupProgress = 0;
				GameSettings.saveSettings(Audio.game.getFileIO(), GameSettings.maxLevelReached);
			}
			rollTargetCount();
		}
		// A new game waits for a first tap with the fade at full; otherwise play resumes at once
		// with a jet launch and a full fade-out.
		if (newGame) {
			jumpMode = -1;
			fadeAlpha = 1.0f;
			pendingEvents = 1;
		} else {
			jumping = 1;
			fadeAlpha = 0.0f;
			jumpMode = 0;
			pendingEvents = 7;
			applyLaunch();
			if (GameSettings.isAwake) {
				// spinSpeed ends up in (-4, 4), its sign chosen with even odds.
				if (random.nextFloat() > 0.5f) {
					spinSpeed = random.nextFloat() * 4.0f;
				} else {
					spinSpeed = random.nextFloat() * -4.0f;
				}
			}
			// A resumed playMode 3 round counts as an attempt: challengeProgress rises and
			// cupProgress falls by one.
			if (GameSettings.playMode == 3 && GameSettings.savedTarget == 0) {
				GameSettings.challengeProgress++;
				GameSettings.cupProgress--;
				// Dropping below 0 clamps cupProgress to 0 and sets retryFlag, so the next loss
				// sets 1 rather than adding 2.
				if (GameSettings.cupProgress < 0) {
					GameSettings.retryFlag = 1;
					GameSettings.cupProgress = 0;
				} else {
					GameSettings.retryFlag = 0;
				}
				GameSettings.saveSettings(Audio.game.getFileIO(), GameSettings.maxLevelReached);
			}
		}
		viewWidth = 240.0f;
		viewMargin = 24.0f;
		viewHeight = 300.0f;
		viewOffset = 0.0f;
		anchor = new com.game.framework.core.math.Vector2(0.0f, 0.0f);
		buttonBounds = new com.game.framework.core.math.Rectangle(5.2f, 3.2f, 1.6f, 1.6f);
		spawnList = new ArrayList<>();
		spawnQueue = new ArrayList<>();
		itemCapacity = 10;
		choiceTarget = 0;
		choiceCount = 0;
		choiceIndex = 0;
		resultType = -1;
		outcome = 0;
		// With outcome at -1, update returns before any movement until pendingRecord supplies an
		// outcome.
		if (GameSettings.playMode == 2) {
			outcome = -1;
		}
		outcomeTimer = 0.0f;
		outcomeStep = 0;
		// randomWait starts in [1, 2) and counts down to 0 in update while outcome is 1.
		randomWait = random.nextFloat() + 1.0f;
		streak = 0.0f;
		float spread;
		// checkLanding sets vibrationEnabled to false at a score of 10, so rounds after that take
		// the random branch.
		if (!GameSettings.vibrationEnabled) {
			resetPending = random.nextFloat() * 0.5f;
			flagF = random.nextFloat() * 0.5f;
			spread = random.nextFloat() * 0.5f;
		} else {
			resetPending = 0.0f;
			flagF = 0.0f;
			spread = 0.2f;
		}
		randomSpread = spread;
		// All 60 particles are allocated up front and reused.
		particles = new WrappingSprite[60];
		for (loopIndex = 0; loopIndex < 60; loopIndex++) {
			particles[loopIndex] = new WrappingSprite(0.0f, 0.0f);
		}
		particleMode = 1;
		particleCount = 0;
		particleIndex = 0;
		particleDelay = 0.5f;
		events = new ArrayList<>();
		marker = new Dropper(0.0f, 0.0f);
		this.listener = listener;
		elapsedTime = 0.0f;
		endState = 0;
		roundNumber = 1;
		roundState = 0;
		flashCount = 0;
		flashTimer = 0.0f;
		shakeCount = 0;
		bonusX = 0;
		bonusY = 0;
		if (introPhase == 1) {
			introPhase = 0;
		}
		playerBounds = new com.game.framework.core.math.Rectangle(0.5f, 0.5f, 2.4f, 4.0f);
		// update ends a playMode 2 round as soon as resumeCount becomes 1, 2 or 3, so it is
		// cleared for the new round.
		GameSettings.resumeCount = 0;
		variant = 0;
		if (GameSettings.playMode == 1) {
			// nextFloat is in [0, 1), so variant 0 has a chance of about 0.45 and variant 1 about
			// 0.55.
			if (random.nextFloat() > 0.55f) {
				variant = 0;
			} else {
				variant = 1;
			}
		}
	}

	/**
	 * Decides once per frame whether the round ends, with one rule set for playMode 0, one for
	 * playMode 1 and 2, and one for every other mode. A finished round plays the crowd cheer at
	 * the end unless a branch returns first with another sound or none.
	 */
	private void onLanded() {
        if (endState == 2) return;
		if (GameSettings.playMode == 0) {
			// playMode 0 ends only when the player's y drops to 0.5 or below.
			if (!(player.position.y <= 0.5f)) return;
			endState = 2;
			// Music volume flips at each end: above 0.7 goes to 0, anything else goes to 1, and
			// the player applies the same value.
			if(GameSettings.masterVolume> 0.7f)
			{
				GameSettings.masterVolume = 0;
				Audio.music.setVolume(0);
			}
			else	{
				GameSettings.masterVolume = 1;
				Audio.music.setVolume(1);
			}
			// A score that does not beat maxLevelReached, or is under 20, gets no cheer when the
			// player has hit a side; without a side hit, a score under 70 gets the crowd sound
			// instead. Example: score 25 with a record of 30 plays the crowd sound, while score 25
			// with a record of 10 falls through to the cheer.
			if (score <= GameSettings.maxLevelReached || score < 20) {
				if (player.landed != 0) return;
				if (score < 70) {
					Audio.playSoundWithVolume(Audio.crowdSound, 0.7f);
					return;
				}
			}
		}
		else if(GameSettings.playMode == 2 || GameSettings.playMode == 1)
		{
			// The CPU's score comes at the player's fall, and the CPU is then done like a finished
			// opponent: variant 1 ends at or below the player's score, variant 0 at or above it.
			if (GameSettings.playMode == 1 && player.position.y <= -0.8f) {
				// Example with score 5: variant 1 draws 0 to 5, variant 0 draws 5 to 7.
				choiceTarget = variant == 1 ? random.nextInt(score + 1) : score + random.nextInt(3);
				stallFlag = 1;
			}
			// Continues only if the player has fallen to -0.8 or below, or if the opponent is done
			// (stallFlag 1) and the score has passed choiceTarget.
			if (!(player.position.y <= -0.8f) && (score <= choiceTarget || stallFlag != 1)) return;
			// If the opponent is still playing, the player's final score is reported once, guarded
			// by introDone, and the round stays open; update then ignores jump requests.
			if (stallFlag != 1) {
				if (introDone == 0)
				{
					endScore = score;
					endKind = 1;
					resultKind = 1;
					MainActivity.self.queueLeaderboard();
					introDone = 1;
				}
				return;
			}
			endState = 2;
			// Draws the next proposed level, 0 to 24, as the round ends.
			MatchState.proposedLevel = random.nextInt(25);
			endScore = score;
			endKind = 1;
			resultKind = 1;
			MainActivity.self.queueLeaderboard();
			if(GameSettings.masterVolume> 0.7f)
			{
				GameSettings.masterVolume = 0;
				Audio.music.setVolume(0);
			}
			else	{
				GameSettings.masterVolume = 1;
				Audio.music.setVolume(1);
			}
			// Target above score gives resultType 0, a win and the crowd sound without a cheer.
			// Target below gives resultType 1 and a loss. A tie gives resultType 2 and adds to
			// both counters. Both of the last two end with the cheer.
			if (choiceTarget > score) {
				resultType = 0;
				winCount++;
				Audio.playSoundWithVolume(Audio.crowdSound, 0.7f);
				return;
			}
			if (choiceTarget < score)
			{
				resultType = 1;
			}
			else
			{
				if (choiceTarget != score) return;
				resultType = 2; //Tie
				winCount++;
			}
			loseCount++;
		}
		else {
			// Ends when the player falls to 0.5 or below, or when score reaches targetCount.
			if (!(player.position.y <= 0.5f) && score < targetCount) return;
			endState = 2;
			GameSettings.saveGame(Audio.game.getFileIO(), 0, 0, 0, 0, 0);
			if(GameSettings.masterVolume> 0.7f)
			{
				GameSettings.masterVolume = 0;
				Audio.music.setVolume(0);
			}
			else	{
				GameSettings.masterVolume = 1;
				Audio.music.setVolume(1);
			}
			// Falling short of targetCount gives resultType 0 and a win count, plus the crowd
			// sound unless a side hit set landed.
			if(targetCount > score)	{
				resultType = 0;
				winCount++;
				if (player.landed != 0) return;
				Audio.playSoundWithVolume(Audio.crowdSound, 0.7f);
				return;
			}
			if (targetCount > score) return;
			// Reaching the target gives resultType 1, lowers challengeProgress and raises
			// bonusProgress before the cup update.
			resultType = 1;
			loseCount++;
			GameSettings.challengeProgress--;
			GameSettings.bonusProgress++;
			// After a loss, cupProgress becomes 1 if retryFlag is set, otherwise it grows by 2;
			// from 5 a loss gives 7. At 7 or more, rewardProgress grows, and every third time
			// capCount grows too, which raises the ranges in rollTargetCount.
			if(GameSettings.retryFlag ==1 ){
				GameSettings.cupProgress = 1;
				GameSettings.retryFlag = 0;
			}else{
				GameSettings.cupProgress = GameSettings.cupProgress + 2;
			}
			if(GameSettings.cupProgress>=7)
			{
				GameSettings.rewardProgress++;
				if((GameSettings.rewardProgress % 3) == 0)
				{
					GameSettings.capCount++;
				}
			}
		}
		Audio.playSound(Audio.crowdCheerSound);
    }

    /**
     * Called by the constructor only in playMode 3 when no target is saved; a capCount of 2 or
     * more uses the top range.
     */
    void rollTargetCount() {
        targetCount = (GameSettings.capCount == 0)
                ? 8  + random.nextInt(8)   // 8–15
                : (GameSettings.capCount == 1)
                ? 12 + random.nextInt(9)   // 12–20
                : 15 + random.nextInt(11); // 15–25
    }

	/**
	 * The frame order matters: end-of-round checks and the outcome gate come first, then movement
	 * and the jump, the wrap and relayout, landing checks and effects, and finally onLanded.
	 * requestJump is a local copy that the idle and introDone rules may override before it is
	 * read.
	 */
	public void update(float deltaTime, float accelX, int requestJump, com.game.framework.core.math.Vector2 cursorPoint, com.game.framework.core.math.Vector2 swipePoint) {
        if(GameSettings.playMode == 2)
        {
			// A pending opponent result is applied once: holdTimer restarts and choiceTarget and
			// stallFlag take the pending values, and a zero score that has not been reported yet
			// is sent.
			if(pendingJump == 1)	{
				pendingJump = 0;
				holdTimer = 0;
				choiceTarget = pendingDelay;
				stallFlag = pendingFlag;
				if(this.score == 0 && endKind == 0){
					endScore = this.score;
					endKind = 0;
					resultKind = 2;
					MainActivity.self.queueLeaderboard();
				}
			}
			else if(stallFlag == 0 && outcome != -1 && (this.score> 0  || introDone == 1))
			{
				holdTimer += deltaTime;
			}

			if(holdTimer > 15f && endState == 0)
			{
				// With the network available the round ends via endRun(1, 1), which records
				// resultType 1; without it, endRun(0, 1) records resultType 0.
				if(SocialActions.isNetworkAvailable()){
					endRun(1,1);
				}
				else	{
					endRun(0,1);
				}
				return;
			}

        	if(introDone == 1)
        	{
        		requestJump = 0;
        	}
        }

         // After a playMode 3 round that pushed cupProgress to 7 or more, each emitter is
         // relaunched whenever it goes idle, from opposite sides at 45 and 90.
         if (GameSettings.playMode == 3 && endState == 2 && GameSettings.cupProgress >= 7)
         {
            	if(leftEmitter.state == 0 ) {
					leftEmitter.launch(new com.game.framework.core.math.Vector2(1.0f, 0.6f ), 5f, 7f, 26, 45f);
				}
				if(rightEmitter.state == 0 ) {
					rightEmitter.launch(new com.game.framework.core.math.Vector2(11.0f, 0.6f ), 5f, 7f, 26, 90f);
				}
        }

		// A resume count of 1 to 3 ends an open playMode 2 round the same way the timeout does.
		if((GameSettings.resumeCount == 1 || GameSettings.resumeCount == 2 || GameSettings.resumeCount == 3) && endState == 0 && GameSettings.playMode == 2)
		{
			if(SocialActions.isNetworkAvailable())
			{
				endRun(1,1);
			}
			else
			{
				endRun(0,1);
			}
			return;
		}
        if(outcome == 1)                                               {
            randomWait -= deltaTime;
            if(randomWait <=0)
            {
                randomWait = 0;
            }
        }

        // Runs on the first frame only; in playMode 2 it sends an initial report with resultKind
        // 0.
        if(initFlag == 0)
        {
			if(GameSettings.playMode == 2)
			{
				resultKind = 0;
				MainActivity.self.queueLeaderboard();
			}
			initFlag = 1;
        }

        // The tween runs each frame while outcome is -1; once outcome is set, the stop below
        // cancels it in the same frame.
        if (!tween.isRunning()) {
            tween.start(0, 0, 0, 0, 0, 1);
        }
        tween.update(deltaTime);

		// In combo 2, once recordState is 1 and the player is at rest, chosenLevel becomes the
		// larger of lastRecorded and MatchState.proposedLevel. pendingRecord is 1 when lastRecorded is
		// larger and 0 otherwise, ties included.
		if(GameSettings.playMode == 2 && recordState == 1 && endState == 0 && player.Velocity.x == 0 && player.Velocity.y == 0 && player.baseY == player.position.y)
            {
                    		recordState = 0;

                            if(     lastRecorded > MatchState.proposedLevel) {
                            chosenLevel = lastRecorded;
                            pendingRecord = 1;	}
                            else
                            {

                                chosenLevel = MatchState.proposedLevel;
                                pendingRecord = 0; }
                        }
            // The pending record reaches outcome only while outcome is still unset, and the slot
            // is then emptied.
            if(pendingRecord != -1 && outcome == -1)
                 {
                     outcome = pendingRecord;
                     pendingRecord = -1;
                 }

           if(outcome == -1)
                           {
                return;
            }
           // The playMode 2 layout keeps its two starting platforms until chosenLevel is set;
           // generateLevel is retried each frame while fewer than 10 platforms exist.
           if(GameSettings.playMode == 2)
            {  if( platforms.size()<10)
            generateLevel();
        }

              tween.stop();
            // Only a player resting on a platform in playMode 2 with an open round accumulates
            // idle time; at 7 seconds a jump is forced, and any other frame resets it.
            if(GameSettings.playMode == 2 && player.jumping == 0 && player.baseY == player.position.y && player.Velocity.x == 0 && player.Velocity.y == 0 && introDone == 0 && endState == 0)
        	{
        			idleTime += deltaTime;
        			if(idleTime >= 7)
        			{
        				requestJump = 1;
        			}
        	}
        	else{
        			idleTime = 0;
        	}

            // Bodies stop moving once the round has ended, but effects and onLanded still run.
            if(endState != 2)
			{
				boostJet.update(deltaTime);
                this.ceiling.update(deltaTime);
				launcher.update(deltaTime);
				player.update(deltaTime);
			}

                        if(requestJump == 1 && jumpMode != -1)
            {

                // A jump needs the player on the ground at baseY and not jumping; a player at full
                // rest is first reset with (9, 0).
                if(player.jumping == 0 && player.baseY == player.position.y) {
						if(player.Velocity.x == 0 && player.Velocity.y == 0) {
						player.reset(9.0f, 0.0f);
						}
						player.jump(4.0f);

                   jumping = 0;
                }

            }
            else	if(jumpMode == -1 &&  requestJump == 1)
	        {
            	jumpMode = 0;
            	jumping = 1;
	        }

            // The random layout repeats its first two platforms at x 200 and 210, so shifting x by
            // 200 (203 becomes 3) puts the player on matching ground in the new layout.
            if (player.position.x >= 203f) {
                           player.setPosition(player.position.x - 200f, player.position.y);
            generateLevel();

            }

            // Runs after the player has moved this frame, so landings see the new position.
            this.checkLanding();
            // Boosting applies only while the touch is held and the player is still rising.
            if (GameScreen.instance.touchActive == 1 && player.Velocity.y > 0 ) {

                player.boost(deltaTime);

            }
            if(timerActive == 1)
            {
                        timerLeft -= deltaTime;
                        if(timerLeft < 0) {
                                timerLeft = 0;
                        }
            }
                                  scenery.update(deltaTime);
                this.leftShooter.update(deltaTime);
                this.rightShooter.update(deltaTime);
                                  leftEmitter.update(deltaTime);
                                  rightEmitter.update(deltaTime);

                                  // While jumping, the fade drops at 1 per second to 0; before the
                                  // first tap it is held at 1.
                                  if(jumping == 1)
                                  {
                                  fadeAlpha -= deltaTime;
                                  if(fadeAlpha <=0)
                                  {
                                          fadeAlpha = 0;
                                  }
                                  }
                                  else
                                  {
                                          if(jumpMode == -1)
                                          {
                                                  fadeAlpha = 1;
                                          }

                                  }

                                  // Phase 1 resets both shooters and moves to phase 2 in the same
                                  // frame. The left shooter launches when idle, the right one
                                  // follows once the left's elapsed passes 0.2, and phase returns
                                  // to 0 when the right shooter is active with elapsed at 0.
                                  if(phase >=1) {
                                          if(phase == 1)
                                          {
                                                  leftShooter.elapsed = 0;
                                                  rightShooter.elapsed = 0;
                                                  leftShooter.state = 0;

                                                  rightShooter.state = 0;
                                                  leftShooter.active = 0;

                                                  rightShooter.active = 0;
                                                  phase = 2;
                                          }
                                          {
                                              if(leftShooter.state == 0 && leftShooter.active == 0 ) {

                                                      leftShooter.launch(anchor.set(4, 2), 10.0f, 0.6f);
                                              }
                                              if(rightShooter.state == 0 && leftShooter.elapsed > 0.2f && leftShooter.active == 0) {

                                                      rightShooter.launch(anchor.set(8, 2), 10.0f, 0.6f);
                                              }
                                              else if(rightShooter.state != 0) {

                                                     if(rightShooter.elapsed == 0)
                                                     {
                                                     phase =0;
                                                     }
                                              }
                                          }
                                  }

        	// Runs last so it sees this frame's position and score.
        	onLanded();
      }

    /**
     * The levelIndex argument only chooses which list to load when none is held; later calls reuse
     * that list. Each call copies group this.levelIndex, entries this.levelIndex * 22 to +21, so
     * group 3 reads entries 66 to 87, and the list needs 25 full groups.
     */
    public void loadLevel(int levelIndex) {
    	if(levelPlatforms == null)
    	{
        	this.levelIndex = 0;
    		this.levelPlatforms = GameSettings.loadBlocks(levelIndex);
    	}
    	if(levelPlatforms.size() == 0)
    	{
    		this.levelIndex = 0;
    		this.levelPlatforms = GameSettings.loadBlocks(levelIndex);

    	}
    	platforms.clear();
     	for(loopIndex = 0; loopIndex <= 21; loopIndex++)
    	{
    		float x = levelPlatforms.get(this.levelIndex * 22 + loopIndex).position.x;
            float y = levelPlatforms.get(this.levelIndex * 22 + loopIndex).position.y;
            float width = levelPlatforms.get(this.levelIndex * 22 + loopIndex).width;
            float height = levelPlatforms.get(this.levelIndex * 22 + loopIndex).height;
            platforms.add(new Wobbler(x, y, width, height));
    	}
    	this.levelIndex++;
    	if(this.levelIndex == 25)
    	{
    		this.levelIndex = 0;
    	}
    }

   	/**
   	 * Ends an open round at once, with no score comparison. kind 1 records resultType 1 with the
   	 * counters set to 0 wins and 2 losses; any other kind records resultType 0 with 2 wins and 0
   	 * losses. showResult only controls the sound.
   	 */
   	public void endRun(int kind, int showResult) {

   		if(endState == 2) return;

        MatchState.proposedLevel = random.nextInt(25);
		if(kind == 1)
		{
						endState = 2;
             if(GameSettings.masterVolume> 0.7f)
					{
            GameSettings.masterVolume = 0;
            Audio.music.setVolume(0);
                }
                else	{
                GameSettings.masterVolume = 1;
					Audio.music.setVolume(1);
					}
							if(showResult ==1)
               {
			Audio.playSound(Audio.crowdCheerSound);
                                }

							resultType = 1;

					    winCount = 0;

					loseCount = 2;

						return;

		}
		else
		{
            endState = 2;
            if(GameSettings.masterVolume> 0.7f)
					{
            GameSettings.masterVolume = 0;
            Audio.music.setVolume(0);
                }
                else	{
                GameSettings.masterVolume = 1;
					Audio.music.setVolume(1);
					}

							if(showResult ==1)
               {
			Audio.playSoundWithVolume(Audio.crowdSound, 0.7f);
                                }

							resultType = 0;

					    winCount = 2;

					loseCount = 0;

						return;

		}
	}

    /**
     * jumpMode chooses which bodies launch and how fast upward; each speed is a base plus
     * nextFloat times the range, so case 0 gives [4.2, 4.8). Cases 2 and 3 launch the jet only if
     * it is still; cases 4 and 5 launch the launcher only if it is still. Other values launch
     * nothing.
     */
    void applyLaunch() {
        Drifter jet;
        switch(jumpMode)
        {
        case 0:
            jet = this.boostJet;
            jet.launch(0, (random.nextFloat() * 0.6f + 4.2f) * 1);
            break;
        case 7:
            jet = this.boostJet;

            // Case 7 launches the jet at [8, 10) and the launcher at [3, 5).
            jet.launch(0, (random.nextFloat() * 2 + 8) * 1);
            this.launcher.launch(0, (random.nextFloat() * 2 + 3) * 1);
            break;
        case 2:
           this.launcher.launch(0, (random.nextFloat() * 0.6f + 2.7f) * 1);
            // Mode 2 falls through into mode 1 and launches the jet only when the jet's Velocity.y
            // is 0.
            if(this.boostJet.Velocity.y!=0)
               {
                   break;
               }
            // falls through to launch the jet
        case 1:
            jet = this.boostJet;
            jet.launch(0, (random.nextFloat() * 0.6f + 6.7f) * 1);

            break;
         case 3:
             this.launcher.launch(0, (random.nextFloat() * 0.6f + 3.7f) * 1);
            if(this.boostJet.Velocity.y!=0)
               {
                   break;
               }

            jet = this.boostJet;
            jet.launch(0, (random.nextFloat() * 0.6f + 6.7f) * 1);
            break;
         case 4:
             jet = this.boostJet;
            jet.launch(0, (random.nextFloat() * 0.6f + 7.7f) * 1);
             if(this.launcher.Velocity.y!=0)
             {
                 break;
             }
            this.launcher.launch(0, (random.nextFloat() * 0.6f + 3.7f) * 1);
             break;
        case 6:
            jet = this.boostJet;
            jet.launch(0, (random.nextFloat() * 0.6f + 8.7f) * 1);

            this.launcher.launch(0, (random.nextFloat() * 0.6f + 2.7f) * 1);
            break;
         case 5:

            jet = this.boostJet;
            jet.launch(0, (random.nextFloat() * 0.6f + 4.2f) * 1);

            if(this.launcher.Velocity.y!=0)
            {
                break;
            }
            this.launcher.launch(0, (random.nextFloat() * 0.6f + 3.7f) * 1);

            break;

        }
    }

	  public void checkLanding() {
      // Skipped while player.Velocity.x is 0 or after a side hit has set landed to 1.
      if (player.Velocity.x == 0.0f || player.landed == 1) return;
		// Cleared every pass; if no platform sets it, baseY drops to -0.8 below.
		onPlatform = 0;

		for(loopIndex = 0; loopIndex < platforms.size(); loopIndex++)
      {

          currentPlatform = platforms.get(loopIndex);
                if ( com.game.framework.core.math.OverlapTester.overlaps(currentPlatform.bounds, player.bounds)) {

                    // An overlap counts as standing on top only if player.position.y - 0.8 is at
                    // least the platform's position.y + height/2 - 0.7. Anything lower is a side
                    // hit: it zeroes Velocity.x and sets landed, which stops later checks.
                    if (player.position.y - 0.8f >= currentPlatform.position.y + currentPlatform.height / 2 -0.7f) {

                      onPlatform = 1;

                        // baseY changes only when the player reaches a new height, so the sound
                        // and report fire once per landing rather than each frame. Example: a
                        // platform at y 0.6 with height 1.2 needs player y at least 1.3 and sets
                        // baseY to 1.9.
                        if(player.baseY != (currentPlatform.position.y + currentPlatform.height / 2 + 0.8f - 0.1f)) {

                            player.baseY =  currentPlatform.position.y + currentPlatform.height / 2 + 0.8f - 0.1f;
                            // Each platform scores once, because its state is set to 1 after the
                            // first landing.
                            if(currentPlatform.state == 0)
                            {
                                score++;
                                if(score > 1000)
                                {
                                    score = 1000;
                                }
                                currentPlatform.state = 1;
                            }

			Audio.playSoundWithVolume(Audio.landSound,0.4f);

                            jumping = 0;
                            fadeAlpha = 0;
                            if(score>=10)
                            {
                        // Turning vibration off here changes how the next constructor draws its
                        // random statics.
                        GameSettings.vibrationEnabled = false;

                            }
                               if(GameSettings.playMode == 2)
			 {
				endScore = score;
                                endKind = 0;
                                resultKind = 2;
                                MainActivity.self.queueLeaderboard();
			 }
                        }
                    }
                    else
                    {
                        player.Velocity.x = 0.0f;

                        // A side hit sprays particles from the contact point, and setting landed
                        // stops any further landing checks for this player.
                        rightEmitter.launch(new com.game.framework.core.math.Vector2(player.position.x + 0.25f, player.position.y), 2f, 4f, 26, 90f);
                        player.landed = 1;

			Audio.playSound(Audio.landSound);

			Audio.playSound(Audio.crowdSound);
                    }
            }
      }
	   // With no platform under the player, the ground target becomes -0.8, the level at which
	   // onLanded ends playMode 1 and 2.
	   if(onPlatform == 0)
            {
                player.baseY = -0.8f;
            }
	}

    /**
     * Builds 22 platforms on 10-unit slots from x 0 to 210. The slots at 0, 10, 200 and 210 are
     * fixed, and the others are random, adjusted against the previous platform for gap, width and
     * step height. In playMode 2 it instead loads chosenLevel, or does nothing while that is -1.
     */
    public void generateLevel() {

		if(GameSettings.playMode == 2)
		{

	        if(chosenLevel == -1) return;
	       loadLevel(chosenLevel);
	       return;
		}

    	platforms.clear();
    	for(loopIndex = 0; loopIndex <= 210; loopIndex+=10)
    	{

    		float groundX = loopIndex;
    		float groundY = 0.6f;
    		float groundWidth = 8f;
    		float groundHeight = 1.2f;
    		// The first two slots set currentPlatform before any random slot reads it, and they
    		// match the last two slots for the x wrap in update.
    		if(loopIndex == 0 || loopIndex == 200)
    		{
    			groundWidth = 7f;
    		}
    		 if(loopIndex == 10 || loopIndex == 210) {
    	     	groundHeight = 4f;
    	     	groundY = 2f;
    	    }
    	    if(loopIndex != 0 && loopIndex != 10  && loopIndex != 200 && loopIndex != 210) {
    			// y is in [0.6, 2.6) and width in [2, 12); height is twice y, so the bottom sits
    			// at 0.
    			groundY = random.nextFloat() * 2f + 0.6f;
    	        groundWidth = random.nextFloat() * 10f + 2f;
    	        groundHeight = groundY * 2f;

    		// A platform narrower than its slot is nudged left or right by up to half the spare
    		// room.
    		if(groundWidth < 10f) {
    	         if(random.nextFloat() > 0.5f) {
    	            groundX +=(10f - groundWidth) / 2f * random.nextFloat();
    	         }
    	         else
    	         {

    	                groundX -=(10f - groundWidth) / 2f * random.nextFloat();

    	         }
    			// Below, the gap is groundX - groundWidth/2 minus the previous platform's
    			// position.x + width/2. Gaps over 12 are cut to exactly 12.
    			if((groundX - groundWidth / 2f)-(currentPlatform.position.x + currentPlatform.width / 2f) > 12f)  {
                    groundX = currentPlatform.position.x + currentPlatform.width / 2f + 12f +  groundWidth / 2f;
    			}
    	    }

    		// Half the time, a gap is closed by widening: width grows by twice the gap because x
    		// is the center. Example: gap 1 and width 4 give width 6, with the left edge meeting
    		// the previous platform.
    		if(random.nextFloat() > 0.5f)
    		{
    			if(groundX - groundWidth / 2f > (currentPlatform.position.x + currentPlatform.width / 2f)) {
                    float diff = (groundX - groundWidth / 2f) - (currentPlatform.position.x + currentPlatform.width / 2f);
                    groundWidth = groundWidth + diff * 2.0f;
    			}
    		}
    		else
    		{
    			// Otherwise there is a chance to make a platform with a gap narrow, 2 to 4 wide.
    			if(random.nextFloat()> (0.9f - random.nextFloat()))
                {
			      if(groundX - groundWidth / 2f > (currentPlatform.position.x + currentPlatform.width / 2f))
			      {

			        groundWidth = random.nextFloat() * 2f + 2f;
			      }
                }
    		}

    		 // Gaps under 0.5 are closed the same way.
    		 if(groundX - groundWidth / 2f > (currentPlatform.position.x + currentPlatform.width / 2f))
             {
                 float diff = (groundX - groundWidth / 2f) - (currentPlatform.position.x + currentPlatform.width / 2f);
                 if(diff < 0.5f)

                 {
                     groundWidth = groundWidth + diff * 2f;

                 }

             }

    		// Step-ups are capped: more than 3.5 above the previous platform, or a small rise from
    		// a previous platform under 3 tall, becomes a rise of 2.5 to 3.25. y is reset to half
    		// the height to keep the bottom at 0.
    		if(groundHeight - currentPlatform.height > 3.5f)    {
               groundHeight =currentPlatform.height + 2.5f + random.nextFloat() * 0.75f;
               groundY = groundHeight / 2f;
    		}
	        if(groundHeight - currentPlatform.height > 0f && groundHeight - currentPlatform.height < 2.5f && currentPlatform.height < 3f)
            {
                groundHeight =currentPlatform.height + 2.5f + random.nextFloat() * 0.75f;
                groundY = groundHeight / 2f;
            }

    		// A taller platform that touches the previous one near its left edge gets a rise of
    		// 1.75 to 2.25. A previous platform narrower than 6 is widened to 5.5 to 6.5, and this
    		// one is placed flush against it.
    		if(groundX -groundWidth / 2f <= (currentPlatform.position.x + currentPlatform.width / 2f) && groundX -groundWidth / 2f-(currentPlatform.position.x - currentPlatform.width / 2f) < 6f   && groundHeight > currentPlatform.height){

		        groundHeight = currentPlatform.height + 1.75f + random.nextFloat() * 0.5f;
                groundY = groundHeight / 2f;
                       if(currentPlatform.width < 6f){
			        currentPlatform.width = 5.5f + random.nextFloat();
                    currentPlatform.position.x += (6.0f - currentPlatform.width)/ 2f;

                    currentPlatform.setRect(currentPlatform.position.x,currentPlatform.position.y, currentPlatform.width, currentPlatform.height);

                    groundX = currentPlatform.position.x + currentPlatform.width / 2f + groundWidth / 2f;
    		}
    		}

    		// Heights within 1 of the previous are pushed apart by 1 to 2: down if the previous is
    		// taller than 2.6, otherwise up. Example: a previous height of 2.0 and a new 2.5
    		// become 3.0 to 4.0.
    		if(Math.abs(groundHeight - currentPlatform.height) < 1f) {
                if(currentPlatform.height > 2.6f)
    			{
                   groundHeight =currentPlatform.height - 1 - random.nextFloat() * 1f;

    			}
    			else{
                    groundHeight =currentPlatform.height + 1 + random.nextFloat() * 1f;

    			}
                groundY = groundHeight / 2f;
    		}

    		 // An overlap (negative gap) trims the previous platform by the overlap plus 0.02 and
    		 // lowers its position.x by half the overlap. It then ends 0.01 past this one. With an
    		 // overlap of 1 on width 6, the width becomes 5.02 and position.x drops by 0.5.
    		 if(groundX -groundWidth / 2f < (currentPlatform.position.x + currentPlatform.width / 2f)) {
                 float diff = (currentPlatform.position.x + currentPlatform.width / 2f) - (groundX -groundWidth / 2f);
                 currentPlatform.width = (currentPlatform.width -diff) + 0.02f;
                 currentPlatform.position.x = currentPlatform.position.x - diff / 2f;
                 currentPlatform.setRect(currentPlatform.position.x,currentPlatform.position.y, currentPlatform.width, currentPlatform.height);

             }
    		 // Gaps over 9 after the adjustments are shortened by moving this platform 2 to the
    		 // left.
    		 if((groundX - groundWidth / 2f)-(currentPlatform.position.x + currentPlatform.width / 2f) > 9f )
	    		{
	    			 groundX -= 2f;
	    		}
    		}

    	    // The new platform becomes the reference for the next slot.
    	    currentPlatform = new Wobbler(groundX, groundY, groundWidth, groundHeight);
             	 platforms.add(currentPlatform);

    	}

    }

    /**
     * Holds no methods; the constructor only stores the given listener.
     */
    public interface GameListener {

    }

}
