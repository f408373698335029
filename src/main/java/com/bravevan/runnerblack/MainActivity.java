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
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: it loads the settings and assets on the first surface and starts with
 * SplashScreen. The screens reach sign-in and the leaderboard through the queue methods, which
 * run on the UI thread.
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
			Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(resultCode == RESULT_OK ? data : null);
			GoogleSignInAccount account = signInTask.isSuccessful() ? signInTask.getResult() : null;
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

	// No online room is ever joined here, so there is no state to send and no room to leave.
	public void queueLeaderboard() {
	}

	public void queueLeaveRoom() {
	}
}
