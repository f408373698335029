package com.bravevan.runnerblack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.screen.Screen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.ByteBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: it loads the settings and assets on the first surface and starts with
 * SplashScreen. The screens reach sign-in, the leaderboard and the online room through the
 * queue methods, which run on the UI thread.
 */
public class MainActivity extends GLGameActivity {
	static final int RC_SIGN_IN = 9001;
	static final int RC_LEADERBOARD = 9004;
	static final String LEADERBOARD_ID = "runnerblack_best_score";

	public static MainActivity self;
	public static Activity activeActivity;
	public static View interstitialAd;
	public static AccessToken currentAccessToken;
	public static AdController shareHelper;
	public static int launchCount;

	public CallbackManager callbackManager;
	public GoogleSignInClient signInClient;
	// Results screen rows of the leaderboard: resultState 1 once they are loaded.
	public int resultState;
	public int winnerSlot = -2;
	public String firstLabel = "", secondLabel = "", thirdLabel = "", winnerName = "";
	public int scoreOne, scoreTwo, scoreThree;
	public String localName = "YOU", remoteName = "NET";
	boolean loaded;
	RealTimeMultiplayerClient realTimeClient;
	RoomConfig roomConfig;
	Room room;
	String opponentId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		activeActivity = this;
		shareHelper = new AdController(this, true);
		callbackManager = CallbackManager.Factory.create();
		currentAccessToken = AccessToken.getCurrentAccessToken();
		interstitialAd = new View(this);
	}

	@Override
	public Screen getStartScreen() {
		return new SplashScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		if (!loaded) {
			loaded = true;
			GameSettings.load(getFileIO());
			Audio.loadSounds(this);
			Audio.loadItemSprites(this);
		} else {
			Audio.playMenuMusic();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(resultCode == RESULT_OK ? data : null).getResult();
			if (account != null) {
				onConnected(account);
			} else {
				signInClient = null;
			}
		}
	}

	/** An interstitial is the hub's to show: its ad controller loads numbered ads. */
	public static void requestInterstitialAd() {
		com.bravevan.allblack.MainActivity.adManager.load(0);
	}

	public boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	void onConnected(GoogleSignInAccount account) {
		localName = account.getDisplayName();
		// A leaderboard request that waited for the sign-in goes on now.
		if (GameSettings.pendingAction == 7) {
			GameSettings.pendingAction = 0;
			showLeaderboard();
		}
	}

	void startSignIn() {
		if (signInClient == null) {
			signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		}
		if (isSignedIn()) {
			onConnected(GoogleSignIn.getLastSignedInAccount(this));
		} else {
			startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
		}
	}

	LeaderboardsClient leaderboards() {
		return Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this));
	}

	void showLeaderboard() {
		leaderboards().getLeaderboardIntent(LEADERBOARD_ID).addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				startActivityForResult(intent, RC_LEADERBOARD);
			}
		});
	}

	/** The player's own row of today's board: rank and name, highlighted. */
	void loadScores() {
		leaderboards().loadCurrentPlayerLeaderboardScore(LEADERBOARD_ID, LeaderboardVariant.TIME_SPAN_DAILY, LeaderboardVariant.COLLECTION_PUBLIC)
				.addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
			@Override
			public void onSuccess(AnnotatedData<LeaderboardScore> data) {
				LeaderboardScore score = data.get();
				if (score == null) return;
				firstLabel = score.getDisplayRank() + " " + localName;
				winnerSlot = 1;
				winnerName = score.getDisplayRank();
				GameSettings.weeklyMode = 0;
				resultState = 1;
			}
		});
	}

	public Runnable signInRunnable = new Runnable() {
		public void run() {
			startSignIn();
		}
	};

	public Runnable signOutRunnable = new Runnable() {
		public void run() {
			if (signInClient != null) signInClient.signOut();
			signInClient = null;
			resultState = 0;
		}
	};

	// Action 7 shows the leaderboard, after a sign-in when nobody is signed in.
	public Runnable dispatchRunnable = new Runnable() {
		public void run() {
			if (GameSettings.pendingAction != 7) return;
			if (isSignedIn() && signInClient != null) {
				GameSettings.pendingAction = 0;
				showLeaderboard();
			} else {
				startSignIn();
			}
		}
	};

	// A score that cannot be submitted now is forgotten, so the next game end submits it again.
	public Runnable submitScoreRunnable = new Runnable() {
		public void run() {
			if (isSignedIn() && signInClient != null) {
				leaderboards().submitScore(LEADERBOARD_ID, GameSettings.bestSubmitted);
				loadScores();
			} else {
				GameSettings.bestSubmitted = 0;
			}
		}
	};

	public Runnable loadScoresRunnable = new Runnable() {
		public void run() {
			if (isSignedIn() && signInClient != null) loadScores();
		}
	};

	public void queueSignIn() {
		runOnUiThread(signInRunnable);
	}

	public void queueSignOut() {
		runOnUiThread(signOutRunnable);
	}

	public void queueDispatch() {
		runOnUiThread(dispatchRunnable);
	}

	public void queueSubmitScore() {
		runOnUiThread(submitScoreRunnable);
	}

	public void queueLoadTurnScores() {
		runOnUiThread(loadScoresRunnable);
	}

	/**
	 * Starts an online series of 3: an auto-matched room with one opponent. Once it connects the
	 * game runs in playMode 2 and RunnerGame's state goes through queueLeaderboard.
	 */
	public void startQuickMatch() {
		if (!isSignedIn()) return;
		realTimeClient = Games.getRealTimeMultiplayerClient(this, GoogleSignIn.getLastSignedInAccount(this));
		roomConfig = RoomConfig.builder(roomCallback).setOnMessageReceivedListener(messageListener).build();
		realTimeClient.create(roomConfig);
	}

	RoomUpdateCallback roomCallback = new RoomUpdateCallback() {
		@Override
		public void onRoomCreated(int statusCode, Room created) {
			room = created;
		}

		@Override
		public void onJoinedRoom(int statusCode, Room joined) {
			room = joined;
		}

		@Override
		public void onRoomConnected(int statusCode, Room connected) {
			room = connected;
			opponentId = connected.getParticipantIds().get(connected.getParticipantIds().size() - 1);
			MatchState.aimFactor = new Random().nextInt(25);
			RunnerGame.lastRecorded = -1;
			RunnerGame.recordState = -1;
			RunnerGame.winCount = 0;
			RunnerGame.loseCount = 0;
			GameSettings.playMode = 2;
			GameSettings.resumeCount = 0;
			setScreen(new GameScreen(MainActivity.this, 1, 1, false));
		}

		@Override
		public void onLeftRoom(int statusCode, String roomId) {
			room = null;
		}
	};

	// The opponent's messages: kind 0 is its level group, kinds 1 and 2 its score, with flag 1 once
	// its run is over.
	OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
		@Override
		public void onRealTimeMessageReceived(RealTimeMessage message) {
			ByteBuffer data = ByteBuffer.wrap(message.getMessageData());
			int kind = data.getInt();
			int score = data.getInt();
			int flag = data.getInt();
			int level = data.getInt();
			RunnerGame game = GameScreen.gameState;
			if (kind == 0) {
				RunnerGame.lastRecorded = level;
				RunnerGame.recordState = 1;
			} else if (game != null) {
				game.pendingDelay = score;
				game.pendingFlag = flag;
				game.pendingJump = 1;
			}
		}
	};

	// Sends this side's state: RunnerGame's resultKind, endScore and endKind, and the level group.
	public Runnable sendStateRunnable = new Runnable() {
		public void run() {
			RunnerGame game = GameScreen.gameState;
			if (room == null || game == null) return;
			byte[] data = ByteBuffer.allocate(16).putInt(game.resultKind).putInt(game.endScore).putInt(game.endKind).putInt(MatchState.aimFactor).array();
			realTimeClient.sendReliableMessage(data, room.getRoomId(), opponentId, null);
		}
	};

	public Runnable leaveRoomRunnable = new Runnable() {
		public void run() {
			if (room != null) realTimeClient.leave(roomConfig, room.getRoomId());
		}
	};

	public void queueLeaderboard() {
		runOnUiThread(sendStateRunnable);
	}

	public void queueLeaveRoom() {
		runOnUiThread(leaveRoomRunnable);
	}
}
