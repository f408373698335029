package com.bravevan.stonethrowblack;

import com.game.framework.core.math.Vector2;

import java.util.Random;

/**
 * One round of stone throwing in a 12 by 8 world with the floor at floorHeight. The stone (player)
 * rests in the hand at the left; a tap throws it so that it passes the tapped point, and a stone
 * that reaches the target scores one. SaveManager.gameMode picks the rules: 0 solo (one life, a
 * miss ends the round), 3 chase (reach the rolled target score with three lives), 1 against the
 * CPU and 2 online (five throws each, the higher score wins a game of the best-of-3 series).
 * Online, each throw, each result and the end of this side's throws go to the opponent as messages
 * 1, 2 and 3, and the opponent's come back in the replay fields.
 */
public class ThrowRound {
	public interface ThrowListener {
	}

	static final float HAND_X = 1.5f;
	static final float GRAVITY = 9.0f;
	static final float FLIGHT_TIME = 0.5f;
	static final float HIT_RANGE = 0.8f;
	static final int SHOTS = 5;

	/** Games of the current series won by each side; a draw counts for both. */
	public static int opponentWins, playerWins;
	/** 1 while the chase results show stats only; the next round clears it. */
	public static int statsOnly;
	public static int connectionState;

	public final ThrowListener listener;
	public final Stone player;
	public final Stone target;
	public final Trigger scroller;
	public final Link network;
	public final Rope debrisEmitter, dustEmitter;
	final Random random;

	public int score, opponentScore, lives, level, startState, resultState, phase, restoredGame, baseScore;
	public int promptVisible, opponentCap, opponentState, opponentStatus, opponentHit, outcome, scrollMode, reviveFlag;
	public float endFade, promptFade, floorHeight, lagTime, reviveTimer, driftX, driftY;
	public int chaseTarget, hits, flying, cpuShots, doneSent;
	float cpuTimer, doneTimer;

	// Sent to the opponent (messages 1 and 2) and received from it (messages 0 to 3).
	public float savedVelX, savedVelY, savedPosX, savedPosY;
	public int undoScore, undoFlag, pendingMessageType;
	public int lastFlash, replayPhase, replayAnchor, chainCount;
	public float replayVelX, replayVelY, replayPosX, replayPosY;

	/** The state of the link to the online opponent. */
	public static class Link {
		/** Seconds spent waiting for the opponent's first message. */
		public float waitTime;
		/** 1 once the round is over or the opponent has gone. */
		public int closeState;
	}

	/** restart: the round waits on the title (startState -1) for the tap that starts it. */
	public ThrowRound(ThrowListener listener, Boolean restart) {
		this.listener = listener;
		random = new Random();
		floorHeight = 1.2f;
		player = new Stone(HAND_X, floorHeight + 0.66f, 0);
		player.velocity.set(0, 0);
		player.alive = 1;
		target = new Stone(9, 5, 1);
		target.velocity.set(0, 0);
		scroller = new Trigger(0, 0);
		scrollMode = 1;
		network = new Link();
		debrisEmitter = new Rope(0, 0);
		dustEmitter = new Rope(0, 0);
		outcome = -1;
		statsOnly = 0;
		lives = SaveManager.gameMode == 0 ? 1 : SaveManager.gameMode == 3 ? 3 : SHOTS;
		cpuShots = SHOTS;
		cpuTimer = 2;
		if (SaveManager.gameMode == 2) {
			opponentStatus = -1;
			connectionState = 1;
		}
		if (restart) {
			startState = -1;
		} else if (SaveManager.gameMode == 3) {
			// A chase started from the results, as the title's chase tap starts one.
			startChase();
			SaveManager.keys++;
			// A full bar stays for the results of the chase that filled it, and starts again here.
			if (SaveManager.cupProgress >= 7)
				SaveManager.cupProgress = 0;
			SaveManager.cupProgress--;
			if (SaveManager.cupProgress < 0) {
				SaveManager.progressReset = 1;
				SaveManager.cupProgress = 0;
			} else
				SaveManager.progressReset = 0;
			SaveManager.save(Assets.activity.d(), SaveManager.highScore);
		}
		placeTarget();
	}

	/**
	 * Rolls the chase target from the stored base (SaveManager.coins, at least 10): up to a third
	 * above it or up to a quarter below it.
	 */
	public void startChase() {
		int base = Math.max(SaveManager.coins, 10);
		if (random.nextFloat() > 0.5f)
			chaseTarget = base + (int) (random.nextFloat() / 3f * base);
		else
			chaseTarget = base - (int) (random.nextFloat() / 4f * base);
		lives = 3;
		score = 0;
		level = 0;
	}

	public void update(float deltaTime, float accelX, int gesture, Vector2 point, Vector2 drag) {
		debrisEmitter.update(deltaTime);
		dustEmitter.update(deltaTime);
		if (phase == 2 || resultState == 2)
			return;
		if (reviveFlag == 1) {
			reviveFlag = 0;
			lives = 1;
		}
		if (reviveTimer > 0)
			reviveTimer = Math.max(0, reviveTimer - deltaTime);
		if (restoredGame != 0) {
			chaseTarget = restoredGame;
			restoredGame = 0;
		}
		if (startState == -1) {
			// The first tap only starts the round; the title then fades out.
			if (gesture == 1) {
				startState = 0;
				promptVisible = 1;
				promptFade = 1;
			}
			return;
		}
		if (promptVisible == 1) {
			promptFade -= deltaTime;
			if (promptFade <= 0) {
				promptFade = 0;
				promptVisible = 0;
			}
		}
		if (SaveManager.gameMode == 2)
			updateLink(deltaTime);
		else if (SaveManager.gameMode == 1)
			updateCpu(deltaTime);
		if (phase == 2)
			return;
		moveTarget(deltaTime);
		if (flying == 0) {
			if (gesture == 1 && lives > 0)
				throwAt(point);
		} else
			fly(deltaTime);
		checkEnd(deltaTime);
	}

	void throwAt(Vector2 point) {
		// The velocity that brings the stone to the tapped point after FLIGHT_TIME.
		player.velocity.set((point.x - player.position.x) / FLIGHT_TIME,
				(point.y - player.position.y) / FLIGHT_TIME + 0.5f * GRAVITY * FLIGHT_TIME);
		flying = 1;
		baseScore = score;
		player.hit = 0;
		player.offscreen = 0;
		if (SaveManager.gameMode == 1 || SaveManager.gameMode == 2)
			lives--;
		Assets.playSound(Assets.throwSound);
		if (SaveManager.gameMode == 2) {
			savedVelX = player.velocity.x;
			savedVelY = player.velocity.y;
			savedPosX = player.position.x;
			savedPosY = player.position.y;
			post(1);
		}
	}

	void fly(float deltaTime) {
		player.velocity.y -= GRAVITY * deltaTime;
		player.position.add(player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		float dx = player.position.x - target.position.x, dy = player.position.y - target.position.y;
		if (dx * dx + dy * dy < HIT_RANGE * HIT_RANGE) {
			player.hit = 1;
			score++;
			hits++;
			level = hits / 5;
			Assets.playSound(Assets.hitSound);
			dustEmitter.launch(target.position, 5, 12, 30, 90);
			placeTarget();
		} else if (player.position.y < floorHeight || player.position.x > 12.5f || player.position.x < -0.5f) {
			if (player.position.x > 12 || player.position.x < 0)
				player.offscreen = 1;
			if (SaveManager.gameMode == 0 || SaveManager.gameMode == 3)
				lives--;
		} else
			return;
		flying = 0;
		player.velocity.set(0, 0);
		player.position.set(HAND_X, floorHeight + 0.66f);
		if (SaveManager.gameMode == 2) {
			undoScore = score;
			undoFlag = player.hit;
			post(2);
		}
		if (SaveManager.gameMode == 3 && score < chaseTarget && lives > 0)
			SaveManager.saveGame(Assets.activity.d(), chaseTarget, lives, score, level);
	}

	void checkEnd(float deltaTime) {
		if (SaveManager.gameMode == 0) {
			if (lives <= 0)
				end(0);
		} else if (SaveManager.gameMode == 3) {
			if (score >= chaseTarget)
				endChase(1);
			else if (lives <= 0)
				endChase(0);
		} else if (lives <= 0 && flying == 0) {
			// This side is done: tell the opponent a moment after the last result went out.
			if (SaveManager.gameMode == 2 && doneSent == 0) {
				doneTimer += deltaTime;
				if (doneTimer > 0.2f) {
					doneSent = 1;
					post(3);
				}
			}
			if (opponentState == 2) {
				outcome = score > opponentScore ? 1 : score < opponentScore ? 0 : 2;
				if (outcome != 0)
					playerWins++;
				if (outcome != 1)
					opponentWins++;
				end(outcome);
			}
		}
	}

	void updateCpu(float deltaTime) {
		if (opponentState == 2)
			return;
		cpuTimer -= deltaTime;
		if (cpuTimer > 0)
			return;
		cpuTimer = 1.5f + random.nextFloat();
		cpuShots--;
		opponentHit = random.nextFloat() < 0.55f ? 1 : 0;
		opponentScore += opponentHit;
		opponentState = cpuShots > 0 ? 1 : 2;
	}

	/** Takes in what MainActivity's message listener stored, and notices a lost opponent. */
	void updateLink(float deltaTime) {
		lagTime += deltaTime;
		if (opponentStatus == -1)
			network.waitTime += deltaTime;
		if (replayPhase != 0 || chainCount != 0) {
			opponentStatus = 0;
			lagTime = 0;
		}
		if (replayPhase == 1) {
			opponentState = 1;
			opponentCap = lastFlash;
		} else if (replayPhase == 2)
			opponentScore = replayAnchor;
		replayPhase = 0;
		if (chainCount == 1) {
			opponentState = 2;
			chainCount = 0;
		}
		if (SaveManager.tally != 0)
			finishShot(1, 0);
	}

	/** Hands a message to MainActivity, which sends pendingMessageType on the UI thread. */
	void post(int type) {
		pendingMessageType = type;
		MainActivity.instance.requestSendGameMessage();
	}

	/** Ends the round at once; see finishShot. */
	public void send(int won, int notify) {
		finishShot(won, notify);
	}

	/**
	 * Ends the round at once (leaving or losing the connection): won 1 counts it won, else lost,
	 * and the series is settled 2-0. notify 1 tells the online opponent that this side is done.
	 */
	public void finishShot(int won, int notify) {
		if (phase == 2)
			return;
		outcome = won == 1 ? 1 : 0;
		playerWins = won == 1 ? 2 : 0;
		opponentWins = won == 1 ? 0 : 2;
		if (notify == 1 && SaveManager.gameMode == 2 && doneSent == 0) {
			doneSent = 1;
			post(3);
		}
		end(outcome);
	}

	/**
	 * A chase won raises the target base and moves the cup progress on by two (to 1 after a start
	 * that found it at 0), and every full progress of 7 wins a cup, every third cup a better cap. A
	 * chase lost lowers the base by 30%. Either way the saved chase is cleared.
	 */
	void endChase(int won) {
		int base = Math.max(SaveManager.coins, 10);
		if (won == 1) {
			SaveManager.coins = Math.max(chaseTarget, base) + base / 10 + lives / 2;
			SaveManager.keys--;
			SaveManager.gems++;
			if (SaveManager.progressReset == 1) {
				SaveManager.cupProgress = 1;
				SaveManager.progressReset = 0;
			} else
				SaveManager.cupProgress += 2;
			if (SaveManager.cupProgress >= 7) {
				SaveManager.cupsWon++;
				if (SaveManager.cupsWon % 3 == 0)
					SaveManager.capLevel++;
			}
		} else
			SaveManager.coins = base - base * 30 / 100;
		SaveManager.saveGame(Assets.activity.d(), 0, 0, 0, 0);
		end(won);
	}

	void end(int result) {
		outcome = result;
		phase = 2;
		resultState = 2;
		endFade = 1;
		network.closeState = 1;
		if (lives <= 0)
			player.alive = 0;
	}

	void placeTarget() {
		target.position.set(6.5f + random.nextFloat() * 4.5f, floorHeight + 1.5f + random.nextFloat() * 4.5f);
		driftX = level * 0.5f * (random.nextFloat() > 0.5f ? 1 : -1);
		driftY = level * 0.5f * (random.nextFloat() > 0.5f ? 1 : -1);
	}

	void moveTarget(float deltaTime) {
		target.position.add(driftX * deltaTime, driftY * deltaTime);
		if (target.position.x < 6 || target.position.x > 11.4f)
			driftX = -driftX;
		if (target.position.y < floorHeight + 1.2f || target.position.y > 7.4f)
			driftY = -driftY;
	}
}
