/*
 * Runs the OpenGL game, starting at SplashScene, and links it to Google sign-in, Play Games
 * leaderboards, achievements and two-player real-time rooms, Facebook login state and an
 * interstitial ad. Game code calls the request* methods, which post Runnable fields to the UI
 * thread. Those runnables call the Games clients and write results into static fields of
 * SaveManager, OnlineMenuScreen, StoneThrowGameScreen and GameSession that the screens read.
 * onConnected builds the clients after sign-in, and the room, leaderboard and achievement paths
 * need them. setSceneState maps codes 0 to 3 onto menu flags, and room messages are fixed-size
 * little-endian buffers built by sendGameMessage and decoded by messageListener.
 */
package com.bravevan.stonethrowblack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.game.framework.core.screen.Screen;
import com.game.framework.core.gl.GLGameActivity;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.f_2;
import com.google.android.gms.games.multiplayer.a_2;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Shares itself through the static instance and activity fields set in onCreate. The callbacks,
 * runnables and static helpers below reach the context through instance, so they assume onCreate
 * has already run.
 */
public class MainActivity extends GLGameActivity {

    /**
     * Set to 1 in onCreate and in the token tracker whenever a Facebook access token exists, and
     * back to 0 when the tracker reports no token.
     */
    public static int facebookLoggedIn;
    /**
     * Becomes 1 only when the token's g() set holds every entry of requiredPermissions, checked
     * with allContainedIn. The tracker resets it to 0 when the token goes away.
     */
    public static int publishPermissionGranted;
    private static final List<String> requiredPermissions = Arrays.asList("publish_actions");
    /**
     * Wall-clock millis of the last ad request. Starting at 0 lets the first requestAd call pass
     * the 45000 ms gap check.
     */
    public static long lastAdShownTime;
    public static Activity activity;
    /**
     * onCreate calls setInterstitialEnabled(false), which sets this to null. While it is null,
     * requestAd, onPause, onResume and onDestroy skip every ad call.
     */
    public static com.google.android.gms.ads.f interstitialAd;
    /**
     * Assigned in onCreate and used as the Context for GoogleSignIn, the e_2 client factories and
     * startActivityForResult from inside callbacks.
     */
    public static MainActivity instance = null;

    public static AdManager adManager;
    /**
     * Null until signInRunnable builds it with the default games sign-in options.
     * handleFlowRequest treats null as not started and requests sign-in first, and signOutRunnable
     * sets it back to null.
     */
    public GoogleSignInClient signInClient = null;
    /**
     * The achievement and leaderboard clients are created in onConnected for a new account and are
     * not cleared by onDisconnected. Their callers check isSignedIn before using them.
     */
    private com.google.android.gms.games.a_2 achievementsClient;
    private com.google.android.gms.games.k leaderboardsClient;
    /**
     * The real-time and invitation clients are also created in onConnected. onDisconnected,
     * signOutRunnable and onCreate null them, and sendGameMessage returns early when
     * realTimeClient is null.
     */
    private com.google.android.gms.games.t realTimeClient = null;
    private com.google.android.gms.games.j invitationsClient = null;
    /**
     * Filled asynchronously by the player lookup in onConnected. It is compared case-insensitively
     * with leaderboard rows to find the player's row, and passed to room.a_ to obtain
     * myParticipantId.
     */
    private String playerId;
    public static int mode = 0;
    public static int startupStage;
    /**
     * Stays true until the background asset thread started in onSurfaceCreated finishes. It
     * chooses between full loading and a plain reload when a surface is created.
     */
    boolean needsInit = true;

    @Override
    public Screen getStartScreen() {
        // Returns a fresh SplashScene each time the framework asks for the start screen.
        return new SplashScene(this);
    }

    /**
     * Null means no room: sendGameMessage then drops messages and leaveRoom skips the leave
     * request. It is set on room creation or on the first room connection, and cleared on leaving
     * or on a room disconnect.
     */
    String roomId = null;
    /**
     * Built by acceptInvitation, handleSelectPlayersResult or startQuickMatch, and passed back to
     * realTimeClient.a when leaving the room.
     */
    com.google.android.gms.games.multiplayer.realtime.f roomConfig;
    boolean roomActive = false;

    /**
     * Replaced from the room on every status callback. sendGameMessage iterates it to address each
     * other participant.
     */
    ArrayList<com.google.android.gms.games.multiplayer.g> participants = null;
    String myParticipantId = null;
    /**
     * Holds the newest invitation id from the invitation callback until that invitation is
     * removed, or until flow case 5 accepts and clears it.
     */
    String pendingInvitationId = null;
    /**
     * Filled only when the room has exactly two participants.
     */
    String opponentName = "";

    /**
     * signedInAccount is refreshed by every isSignedIn call. lastAccount is the account the
     * current clients were built for, and onConnected compares it by reference.
     */
    GoogleSignInAccount signedInAccount = null;
    GoogleSignInAccount lastAccount = null;

    /**
     * Created in onCreate and fed every activity result at the end of onActivityResult, after the
     * request codes handled there.
     */
    CallbackManager callbackManager;
    public static com.facebook.e accessTokenTracker;
    /**
     * Latest token from the tracker, or the one read at startup. Null means not logged in to
     * Facebook.
     */
    public static com.facebook.a_2 accessToken;
    /**
     * Passed to invitationsClient.a in onConnected and to invitationsClient.b in signOutRunnable.
     */
    private com.google.android.gms.games.multiplayer.c invitationCallback = new com.google.android.gms.games.multiplayer.c() {
        @Override
        public void a(a_2 invitation) {
            // A newer invitation overwrites the stored id, so flow case 5 accepts the latest one.
            // Re-applying sceneState after the toast rewrites the menu flags for the current
            // state; while sceneState is still -1, no flags change.
            pendingInvitationId = invitation.c();
            Toast toast = Toast.makeText(instance, "Got Invitation", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 10, 10);
            toast.show();
            setSceneState(sceneState);
        }

        @Override
        public void a(String invitationId) {
            // Clears the stored id only when the removed invitation is the one being kept. Removal
            // of any other id leaves the state alone.
            if (pendingInvitationId != null && pendingInvitationId.equals(invitationId)) {
                pendingInvitationId = null;
                setSceneState(sceneState);
            }
        }
    };
    byte[] scratchBytes = new byte[2];
    /**
     * Set to 20 by resetRoomState before each room setup and to 0 by leaveRoom.
     */
    int roomStep = -1;
    static int pendingFlag;
    /**
     * Cleared together with roomStep by resetRoomState at the start of every room setup.
     */
    int pendingCount = 0;
    Map<String, Integer> pendingSends = new HashMap<>();
    Set<String> pendingReceipts = new HashSet<>();
    /**
     * Rebuilt on every sendGameMessage call, and the same array goes to every recipient of that
     * call.
     */
    ByteBuffer messageBuffer;

    /**
     * Most room status events only refresh participants, but several also write SaveManager.tally.
     * d(room, list) sets 2, e sets 0 and f sets 1, while b(String) and d(room) raise a tally of 0
     * to 3.
     */
    private com.google.android.gms.games.multiplayer.realtime.g roomStatusCallback = new com.google.android.gms.games.multiplayer.realtime.g() {
        @Override
        public void a(com.google.android.gms.games.multiplayer.realtime.e room) {
            updateRoomParticipants(room);
        }

        @Override
        public void b(String participantId) {
            // Only a tally of 0 becomes 3; a tally already at 1, 2 or 3 is kept.
            if (SaveManager.tally == 0) SaveManager.tally = 3;
        }

        @Override
        public void a(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            updateRoomParticipants(room);
        }

        @Override
        public void a(String participantId) {

        }

        @Override
        public void b(com.google.android.gms.games.multiplayer.realtime.e room) {
            updateRoomParticipants(room);
        }

        @Override
        public void b(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            updateRoomParticipants(room);
        }

        @Override
        public void c(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            updateRoomParticipants(room);
        }

        @Override
        public void d(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            // These three list callbacks write the tally before refreshing participants, so the
            // tally changes even when the room is null.
            SaveManager.tally = 2;
            updateRoomParticipants(room);
        }

        @Override
        public void e(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            SaveManager.tally = 0;
            updateRoomParticipants(room);
        }

        @Override
        public void f(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            SaveManager.tally = 1;
            updateRoomParticipants(room);
        }

        @Override
        public void c(com.google.android.gms.games.multiplayer.realtime.e room) {
            // Stores the participant list and the value room.a_ returns for playerId. playerId
            // must already be known for myParticipantId to match a participant in later sends and
            // in the opponent lookup.
            Log.d(TAG, "onConnectedToRoom.");

            participants = room.i();
            myParticipantId = room.a_(playerId);

            // The creation path of roomCallback sets roomId first. A joined invitation reaches
            // here with roomId still null, so this is where the join path fills it.
            if (roomId == null) {
                roomId = room.b();
            }

            Log.d(TAG, "Room ID: " + roomId);
            Log.d(TAG, "My ID " + myParticipantId);

            Log.d(TAG, "<< CONNECTED TO ROOM>>");
        }

        @Override
        public void d(com.google.android.gms.games.multiplayer.realtime.e room) {
            // Clears the room state, raises a tally of 0 to 3, then lets onRoomError reset the
            // menu for the current sign-in state.
            roomId = null;
            roomConfig = null;
            if (SaveManager.tally == 0) SaveManager.tally = 3;
            roomId = null;
            onRoomError();
        }
    };

    /**
     * In all three room callbacks a status of 0 means success. Any other status is logged and goes
     * to onRoomError, which only updates the menu scene.
     */
    private com.google.android.gms.games.multiplayer.realtime.i roomCallback = new com.google.android.gms.games.multiplayer.realtime.i() {
        @Override
        public void a(int status, com.google.android.gms.games.multiplayer.realtime.e room) {
            Log.d(TAG, "onRoomCreated(" + status + ", " + room + ")");
            if (status != 0) {
                Log.e(TAG, "*** Error: onRoomCreated, status " + status);
                onRoomError();
                return;
            }

            // Only the creation path records roomId here; the join path waits for the status
            // callback's c(room).
            roomId = room.b();
            showWaitingRoom(room);
        }

        // Runs after the request from leaveRoom completes, and resets the menu whatever the status
        // is.
        @Override
        public void a(int status, String leftRoomId) {
            Log.d(TAG, "onLeftRoom, code " + status);
            updateSceneForSignIn();
        }

        @Override
        public void b(int status, com.google.android.gms.games.multiplayer.realtime.e room) {
            Log.d(TAG, "onJoinedRoom(" + status + ", " + room + ")");
            if (status != 0) {
                Log.e(TAG, "*** Error: onRoomConnected, status " + status);
                onRoomError();
                return;
            }

            showWaitingRoom(room);
        }

        @Override
        public void c(int status, com.google.android.gms.games.multiplayer.realtime.e room) {
            Log.d(TAG, "onRoomConnected(" + status + ", " + room + ")");
            if (status != 0) {
                Log.e(TAG, "*** Error: onRoomConnected, status " + status);
                onRoomError();
                return;
            }

            // A connected room only refreshes the participant list. The game itself starts from
            // the waiting-room result in onActivityResult.
            updateRoomParticipants(room);
        }
    };

    /**
     * Stays -1 until setSceneState first runs, then holds the last code passed, normally 0 to 3.
     */
    int sceneState = -1;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stopping always leaves the room. In game mode 2 with an active game, the tally is forced to
     * 3 and, unless the game's phase is 2, finishShot(0, 0) runs. Any exception is swallowed so
     * the stop always completes.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            leaveRoom();
            if (StoneThrowGameScreen.activeGame != null && SaveManager.gameMode == 2) {
                SaveManager.tally = 3;
                if (StoneThrowGameScreen.activeGame.phase != 2) StoneThrowGameScreen.activeGame.finishShot(0, 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 0 until a leaderboard load fills the rows, then 1. While it is 1, with a nonzero
     * SaveManager.extra and no pendingScore above the stored score, the refresh runnables return
     * without reloading.
     */
    int leaderboardLoadState;

    /**
     * Hold formatScoreRow text for the three rows. A row tied with the player's score is cut to
     * its 15-character name part.
     */
    String leaderRow1;
    String leaderRow2;
    String leaderRow3;
    /**
     * The player's own name: "NIL" while loading, blank if hasUnprintableChar rejects it.
     */
    String leaderName;
    String formattedScore;
    /**
     * Loop counters reused by formatScoreRow, kept as fields holding the last padding values.
     */
    int padAmount;
    int padIndex;
    /**
     * Marks which of the three rows is the player: 1 for row 0, 0 for row 1, -1 for row 2 and -2
     * when none matches.
     */
    int playerRank;
    /**
     * Hold the e() values of rows 0 to 2. A value equal to the player's is replaced with -1 or -2
     * to mark the tie.
     */
    int firstScore;
    int secondScore;
    int thirdScore;

    /**
     * First sets the busy menu state 0. With an existing client and a signed-in account it tries a
     * silent sign-in. Without a client it builds one with the default games options, then signs in
     * silently, or starts the interactive activity if no account is stored. With a client but no
     * signed-in account, nothing follows state 0.
     */
    public Runnable signInRunnable = new Runnable() {
        public void run() {
            MainActivity.this.setSceneState(0);
            try {
                if (signInClient != null) {
                    if (isSignedIn()) {
                        OnlineMenuScreen.signInPending = true;
                        updateSceneForSignIn();
                        signInSilently();
                    }
                } else {
                    signInClient = GoogleSignIn.getClient(instance, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                    if (isSignedIn()) {
                        signInSilently();
                        OnlineMenuScreen.signInPending = true;
                        updateSceneForSignIn();
                    } else
                    if (signInClient != null) startSignIn();
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Leaves any room, hands the invitation callback to invitationsClient.b and drops the sign-in,
     * invitation and real-time clients, then shows menu state 1. The Google sign-out goes through
     * signOut, which flow case 1 calls.
     */
    public Runnable signOutRunnable = new Runnable() {
        public void run() {
            leaveRoom();
            try {
                if (invitationsClient != null)
                    invitationsClient.b(invitationCallback);
            } catch (Exception e) {

            }
            signInClient = null;
            invitationsClient = null;
            realTimeClient = null;
            MainActivity.this.setSceneState(1);
        }
    };

    public Runnable flowRunnable = new Runnable() {
        public void run() {
            MainActivity.this.handleFlowRequest();
        }
    };

    public Runnable leaveRoomRunnable = new Runnable() {
        public void run() {
            leaveRoom();
        }
    };

    /**
     * Hands each entry of SaveManager.history, in list order, to achievementsClient.a. It runs
     * only when signed in and stops silently at the first exception.
     */
    public Runnable unlockAchievementsRunnable = new Runnable() {
        public void run() {
            try {
                if (isSignedIn()) {
                    for (int index = 0; index < SaveManager.history.size(); index++)
                        achievementsClient.a(SaveManager.history.get(index));
                }
            } catch (Exception e) {

            }
        }
    };

    public Runnable sendGameMessageRunnable = new Runnable() {
        public void run() {
            // This sends the active game's pendingMessageType; requestSendGameMessage posts it.
            MainActivity.this.sendGameMessage(StoneThrowGameScreen.activeGame.pendingMessageType);
        }
    };

    /**
     * First, pendingScore above the stored score of the loaded span invalidates the rows. For
     * example, dailyScore 120, pendingScore 150 and loadedSpan 0 reset leaderboardLoadState to 0,
     * so the next refresh reloads. Then pendingScore goes to the leaderboard client: success
     * triggers a refresh, and failure or no sign-in clears pendingScore to 0.
     */
    public Runnable submitScoreRunnable = new Runnable() {
        public void run() {
            try {
                if (SaveManager.dailyScore < SaveManager.pendingScore && SaveManager.loadedSpan == 0)
                    leaderboardLoadState = 0;
                if (SaveManager.weeklyScore < SaveManager.pendingScore && SaveManager.loadedSpan == 1)
                    leaderboardLoadState = 0;

                if ( isSignedIn() ) {
                    leaderboardsClient.a(instance.getResources().getString(com.bravevan.allblack.R.string.leaderboard_stone_throw_score), SaveManager.pendingScore)
                        .a(new com.google.android.gms.e.e<com.google.android.gms.games.d.l>() {
                            @Override
                            public void a(com.google.android.gms.games.d.l submitScoreResult) {
                                requestRefreshScores();
                            }
                        }).a(new com.google.android.gms.e.d() {
                                @Override
                                public void a(Exception exception) {SaveManager.pendingScore = 0;}
                            });
                } else SaveManager.pendingScore = 0;
            } catch (Exception e) {

            }
        }
    };

    /**
     * Reconciles one leaderboard row with the local best. The row's e() counts only when
     * metadataBuffer.b() returns 1 and the row's j().b() equals playerId ignoring case; otherwise
     * 0 is used.
     */
    public Runnable loadBestScoreRunnable = new Runnable() {
        public void run() {
            try {
                if (isSignedIn()) {
                    MainActivity.this.leaderboardsClient.a(instance.getResources().getString(com.bravevan.allblack.R.string.leaderboard_stone_throw_score), 2, 0, 1, true).a(new com.google.android.gms.e.e<b_2<com.google.android.gms.games.k.a>>() {
                                @Override
                                public void a(b_2<com.google.android.gms.games.k.a> result) {
                                    boolean resultFlag = false;
                                    try {
                                        if (result != null && result.a() != null) {
                                            com.google.android.gms.games.d.f metadataBuffer = result.a().b();
                                            if (metadataBuffer != null && metadataBuffer.b() == 1) {
                                                long scoreValue = 0L;
                                                com.google.android.gms.games.d.e scoreEntry = metadataBuffer.b(0);
                                                if (scoreEntry != null && scoreEntry.j() != null && scoreEntry.j().b().equalsIgnoreCase(MainActivity.this.playerId)) {
                                                    scoreValue = scoreEntry.e();
                                                }
                                                // The larger value wins. Local 400 against server
                                                // 300 copies 400 into pendingScore and queues a
                                                // submit. Server 300 against local 250 adopts 300 as
                                                // highScore, recomputes highScoreCheck from it and
                                                // refreshes the rows.
                                                if (scoreValue < SaveManager.highScore) {
                                                    SaveManager.pendingScore = SaveManager.highScore;
                                                    requestSubmitScore();
                                                } else if (scoreValue >= SaveManager.highScore) {
                                                    SaveManager.highScore = (int) scoreValue;
                                                    SaveManager.highScoreCheck = SaveManager.computeChecksum(SaveManager.highScore);
                                                    MainActivity.this.requestRefreshScores();
                                                }
                                                resultFlag = true;
                                            }
                                            if (metadataBuffer != null) metadataBuffer.a();
                                        }
                                        // A null result, or a count other than 1, also submits the
                                        // local high score.
                                        if (!resultFlag) {
                                            SaveManager.pendingScore = SaveManager.highScore;
                                            requestSubmitScore();
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                            }
                    ).a(new com.google.android.gms.e.d() {
                        @Override
                        public void a(Exception exception) {
                            // A failed request still refreshes the displayed rows.
                            MainActivity.this.requestRefreshScores();
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Loads three leaderboard rows for the weeklyScore span and formats them into leaderRow1 to
     * leaderRow3.
     */
    public Runnable loadNearbyScoresRunnable = new Runnable() {
        public void run() {
            // Skips the reload when the rows are already loaded, SaveManager.extra is nonzero and
            // pendingScore does not beat weeklyScore.
            if (SaveManager.weeklyScore >= SaveManager.pendingScore && leaderboardLoadState == 1 && SaveManager.extra != 0)
                return;
            try {
                if (isSignedIn()) {
                    // Clears the display state first, so the screen shows empty rows and "NIL"
                    // until the result arrives.
                    leaderboardLoadState = 0;
                    leaderRow1 = "";
                    leaderRow2 = "";
                    leaderRow3 = "";
                    leaderName = "NIL";
                    padAmount = 0;
                    playerRank = 0;

                    leaderboardsClient.a(instance.getResources()
                            .getString(com.bravevan.allblack.R.string.leaderboard_stone_throw_score), 1, 0, 3, SaveManager.firstRun)
                            .a(new com.google.android.gms.e.e<b_2<com.google.android.gms.games.k.a>>() {
                                        @Override
                                        public void a(b_2<com.google.android.gms.games.k.a> result) {
                                            boolean resultFlag = false;

                                            if (result != null && result.a() != null) {
                                                com.google.android.gms.games.d.f scores = result.a().b();

                                                // Only a result whose scores.b() returns 3 is used;
                                                // anything else leaves leaderboardLoadState at 0.
                                                if (scores != null && scores.b() == 3) {
                                                    MainActivity.this.firstScore = ((int) scores.b(0).e());
                                                    MainActivity.this.secondScore = ((int) scores.b(1).e());
                                                    MainActivity.this.thirdScore = ((int) scores.b(2).e());
                                                    MainActivity.this.leaderRow1 = MainActivity.this.formatScoreRow(scores.b(0).g(), "" + MainActivity.this.firstScore);
                                                    MainActivity.this.leaderRow2 = MainActivity.this.formatScoreRow(scores.b(1).g(), "" + MainActivity.this.secondScore);
                                                    MainActivity.this.leaderRow3 = MainActivity.this.formatScoreRow(scores.b(2).g(), "" + MainActivity.this.thirdScore);

                                                    // Row 1 is checked first, then row 0, then row 2.
                                                    // Rows whose value equals the player's lose their
                                                    // score column: formatScoreRow's name part is always
                                                    // 15 characters, so substring(0, 15) keeps only the
                                                    // name. Example: values 500, 500 and 450 with the
                                                    // player in row 1 give firstScore -1 and a
                                                    // leaderRow1 without its score.
                                                    if (scores.b(1).j() != null && scores.b(1).j().b().equalsIgnoreCase(MainActivity.this.playerId)) {
                                                        MainActivity.this.playerRank = 0;
                                                        SaveManager.weeklyScore = ((int) scores.b(1).e());
                                                        MainActivity.this.leaderName = scores.b(1).c();

                                                        if (MainActivity.this.firstScore == MainActivity.this.secondScore) {
                                                            MainActivity.this.firstScore = -1;
                                                            MainActivity.this.leaderRow1 = MainActivity.this.leaderRow1.substring(0, 15);
                                                        }
                                                        if (MainActivity.this.thirdScore == MainActivity.this.secondScore) {
                                                            MainActivity.this.thirdScore = -2;
                                                            MainActivity.this.leaderRow3 = MainActivity.this.leaderRow3.substring(0, 15);
                                                        }
                                                    } else
                                                        if (scores.b(0).j() != null && scores.b(0).j().b().equalsIgnoreCase(MainActivity.this.playerId)) {
                                                            MainActivity.this.playerRank = 1;
                                                            SaveManager.weeklyScore = ((int) scores.b(0).e());
                                                            MainActivity.this.leaderName = scores.b(0).c();
                                                            if (MainActivity.this.secondScore == MainActivity.this.firstScore) {
                                                                MainActivity.this.secondScore = -2;
                                                                MainActivity.this.leaderRow2 = MainActivity.this.leaderRow2.substring(0, 15);
                                                            }
                                                            if (MainActivity.this.thirdScore == MainActivity.this.firstScore) {
                                                                MainActivity.this.thirdScore = -2;
                                                                MainActivity.this.leaderRow3 = MainActivity.this.leaderRow3.substring(0, 15);
                                                            }
                                                        } else
                                                            if (scores.b(2).j() != null && scores.b(2).j().b().equalsIgnoreCase(MainActivity.this.playerId)) {
                                                                MainActivity.this.playerRank = -1;
                                                                SaveManager.weeklyScore = ((int) scores.b(2).e());
                                                                MainActivity.this.leaderName = scores.b(2).c();
                                                                if (MainActivity.this.firstScore == MainActivity.this.thirdScore) {
                                                                    MainActivity.this.firstScore = -1;
                                                                    MainActivity.this.leaderRow1 = MainActivity.this.leaderRow1.substring(0, 15);
                                                                }
                                                                if (MainActivity.this.secondScore == MainActivity.this.thirdScore) {
                                                                    MainActivity.this.secondScore = -1;
                                                                    MainActivity.this.leaderRow2 = MainActivity.this.leaderRow2.substring(0, 15);
                                                                }
                                                            } else {
                                                                // When no row is the player's, ties are still marked
                                                                // against row 1, and weeklyScore and leaderName stay
                                                                // unchanged.
                                                                MainActivity.this.playerRank = -2;
                                                                if (MainActivity.this.firstScore == MainActivity.this.secondScore) {
                                                                    MainActivity.this.firstScore = -1;
                                                                    MainActivity.this.leaderRow1 = MainActivity.this.leaderRow1.substring(0, 15);
                                                                }
                                                                if (MainActivity.this.thirdScore == MainActivity.this.secondScore) {
                                                                    MainActivity.this.thirdScore = -2;
                                                                    MainActivity.this.leaderRow3 = MainActivity.this.leaderRow3.substring(0, 15);
                                                                }
                                                            }
                                                    // Set whenever the three rows arrived, even when
                                                    // none matched the player.
                                                    MainActivity.this.leaderboardLoadState = 1;
                                                    if (SaveManager.hasUnprintableChar(MainActivity.this.leaderName)) {
                                                        MainActivity.this.leaderName = "";
                                                    }
                                                    resultFlag = true;
                                                }

                                                scores.a();
                                            }

                                            if ( !resultFlag ) {
                                                MainActivity.this.leaderboardLoadState = 0;
                                            } else {
                                                // Marks the weekly span as loaded and clears
                                                // firstRun, which is passed as the last request
                                                // argument.
                                                SaveManager.loadedSpan = 1;
                                                SaveManager.firstRun = false;
                                            }
                                        }
                                    }
                            ).a(new com.google.android.gms.e.d() {
                                        @Override
                                        public void a(Exception exception) {
                                        }
                                    }
                            );
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Once weeklyScore is positive, the weekly loader runs instead. Otherwise this loads three
     * rows for the dailyScore span, with the same row formatting and tie handling as the weekly
     * loader.
     */
    public Runnable refreshScoresRunnable = new Runnable() {
        public void run() {
            if (SaveManager.weeklyScore > 0) {
                Assets.activity.runOnUiThread(loadNearbyScoresRunnable);
                return;
            }
            // Uses the same skip rule as the weekly loader, compared against dailyScore.
            if (SaveManager.dailyScore >= SaveManager.pendingScore && leaderboardLoadState == 1 && SaveManager.extra != 0)
                return;
            try {
                if (isSignedIn()) {
                    leaderboardLoadState = 0;
                    leaderRow1 = "";
                    leaderRow2 = "";
                    leaderRow3 = "";
                    leaderName = "NIL";
                    padAmount = 0;
                    playerRank = 0;
                    leaderboardsClient.a(instance.getResources()
                            .getString(com.bravevan.allblack.R.string.leaderboard_stone_throw_score), 0, 0, 3, SaveManager.firstRun)
                            .a(new com.google.android.gms.e.e<b_2<com.google.android.gms.games.k.a>>() {
                                        @Override
                                        public void a(b_2<com.google.android.gms.games.k.a> result) {
                                            try {
                                                boolean resultFlag = false;
                                                if ((result != null) && (result.a() != null)) {
                                                    com.google.android.gms.games.d.f scores = result.a().b();
                                                    if ((scores != null) && (scores.b() == 3)) {
                                                        MainActivity.this.firstScore = ((int) scores.b(0).e());
                                                        MainActivity.this.secondScore = ((int) scores.b(1).e());
                                                        MainActivity.this.thirdScore = ((int) scores.b(2).e());
                                                        MainActivity.this.leaderRow1 = MainActivity.this.formatScoreRow(scores.b(0).g(), "" + MainActivity.this.firstScore);
                                                        MainActivity.this.leaderRow2 = MainActivity.this.formatScoreRow(scores.b(1).g(), "" + MainActivity.this.secondScore);
                                                        MainActivity.this.leaderRow3 = MainActivity.this.formatScoreRow(scores.b(2).g(), "" + MainActivity.this.thirdScore);
                                                        // This version sets resultFlag in every branch, the
                                                        // no-match case included, so any three-row result
                                                        // counts as loaded.
                                                        if ((scores.b(1).j() != null) && (scores.b(1).j().b().equalsIgnoreCase(MainActivity.this.playerId))) {
                                                            MainActivity.this.playerRank = 0;
                                                            SaveManager.dailyScore = ((int) scores.b(1).e());
                                                            MainActivity.this.leaderName = scores.b(1).c();
                                                            if (MainActivity.this.firstScore == MainActivity.this.secondScore) {
                                                                MainActivity.this.firstScore = -1;
                                                                MainActivity.this.leaderRow1 = MainActivity.this.leaderRow1.substring(0, 15);
                                                            }
                                                            if (MainActivity.this.thirdScore == MainActivity.this.secondScore) {
                                                                MainActivity.this.thirdScore = -2;
                                                                MainActivity.this.leaderRow3 = MainActivity.this.leaderRow3.substring(0, 15);
                                                            }
                                                            resultFlag = true;
                                                        } else
                                                            if ((scores.b(0).j() != null) && (scores.b(0).j().b().equalsIgnoreCase(MainActivity.this.playerId))) {
                                                                MainActivity.this.playerRank = 1;
                                                                SaveManager.dailyScore = ((int) scores.b(0).e());
                                                                MainActivity.this.leaderName = scores.b(0).c();
                                                                if (MainActivity.this.secondScore == MainActivity.this.firstScore) {
                                                                    MainActivity.this.secondScore = -2;
                                                                    MainActivity.this.leaderRow2 = MainActivity.this.leaderRow2.substring(0, 15);
                                                                }
                                                                if (MainActivity.this.thirdScore == MainActivity.this.firstScore) {
                                                                    MainActivity.this.thirdScore = -2;
                                                                    MainActivity.this.leaderRow3 = MainActivity.this.leaderRow3.substring(0, 15);
                                                                }
                                                                resultFlag = true;
                                                            } else {
                                                                if ((scores.b(2).j() != null) && (scores.b(2).j().b().equalsIgnoreCase(MainActivity.this.playerId))) {
                                                                    MainActivity.this.playerRank = -1;
                                                                    SaveManager.dailyScore = ((int) scores.b(2).e());
                                                                    MainActivity.this.leaderName = scores.b(2).c();
                                                                    if (MainActivity.this.firstScore == MainActivity.this.thirdScore) {
                                                                        MainActivity.this.firstScore = -1;
                                                                        MainActivity.this.leaderRow1 = MainActivity.this.leaderRow1.substring(0, 15);
                                                                    }
                                                                    if (MainActivity.this.secondScore == MainActivity.this.thirdScore) {
                                                                        MainActivity.this.secondScore = -1;
                                                                        MainActivity.this.leaderRow2 = MainActivity.this.leaderRow2.substring(0, 15);
                                                                    }
                                                                } else {
                                                                    MainActivity.this.playerRank = -2;
                                                                    if (MainActivity.this.firstScore == MainActivity.this.secondScore) {
                                                                        MainActivity.this.firstScore = -1;
                                                                        MainActivity.this.leaderRow1 = MainActivity.this.leaderRow1.substring(0, 15);
                                                                    }
                                                                    if (MainActivity.this.thirdScore == MainActivity.this.secondScore) {
                                                                        MainActivity.this.thirdScore = -2;
                                                                        MainActivity.this.leaderRow3 = MainActivity.this.leaderRow3.substring(0, 15);
                                                                    }
                                                                }
                                                                resultFlag = true;
                                                            }
                                                        if (SaveManager.hasUnprintableChar(MainActivity.this.leaderName)) {
                                                            MainActivity.this.leaderName = "";
                                                        }
                                                    }
                                                    scores.a();
                                                }

                                                // A result without three rows hands over to the
                                                // weekly loader. Success marks the dailyScore span
                                                // loaded and clears firstRun.
                                                if ( !resultFlag ) {
                                                    leaderboardLoadState = 0;
                                                    Assets.activity.runOnUiThread(loadNearbyScoresRunnable);
                                                } else {
                                                    leaderboardLoadState = 1;
                                                    SaveManager.loadedSpan = 0;
                                                    SaveManager.firstRun = false;
                                                }
                                            } catch (Exception e) {

                                            }

                                        }
                                    }
                            );
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Log tag shared by every Log call in this class.
     */
    private final static String TAG = "Stone Throw Black";

    /**
     * Dispatches on request code: 9001 is the sign-in activity, 10000 the select-players screen,
     * 10001 the invitation inbox and 10002 the waiting room. Codes 10003 and 10004, used when
     * opening achievements and leaderboards, need no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                GoogleSignInAccount signInAccount;
                // A sign-in that throws ApiException ends in onDisconnected, which drops the realtime and
                // invitation clients.
                signInAccount = task.getResult(ApiException.class);
                // A successful sign-in builds or reuses the Games clients.
                onConnected(signInAccount);
            } catch (ApiException e) {
                String message = e.getMessage();
                if ( message != null && !message.isEmpty() )
                    { }
                onDisconnected();
            }
        } else
            if ( requestCode == 10000 ) handleSelectPlayersResult(resultCode, intent);
        else
            if ( requestCode == 10001 ) handleInvitationInboxResult(resultCode, intent);
        else
            if ( requestCode == 10002 ) {
                // RESULT_OK starts the game through scene state 3. Result 10005 or a cancel leaves
                // the room, and any other result code does nothing.
                if ( resultCode == Activity.RESULT_OK ) {
                    Log.d(TAG, "Starting game (waiting room returned OK).");
                    startGameFromWaitingRoom(true);
                } else if ( resultCode == 10005 ) {
                    leaveRoom();
                } else if ( resultCode == Activity.RESULT_CANCELED ) {
                    leaveRoom();
                }
            }

        // Runs for every request code, so the Facebook SDK sees its own results.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Moves the menu to state 3, which sets gameStartFlag, regardless of startQuick.
     */
    void startGameFromWaitingRoom ( boolean startQuick ) {
        setSceneState(3);
    }

    /**
     * Maps a state code onto the menu flags: 0 sets busy, 1 sets signedIn, 2 clears all three and
     * 3 sets gameStartFlag, each clearing the others. updateSceneForSignIn picks 2 when an account
     * is signed in and 1 when none is. Codes outside 0 to 3 are stored but touch no flags.
     */
    void setSceneState ( int state ) {
        sceneState = state;
        if ( state == 0 ) {
            OnlineMenuScreen.busy = 1;
            OnlineMenuScreen.signedIn = 0;
            OnlineMenuScreen.gameStartFlag = 0;
        }
        if ( state == 1 ) {
            OnlineMenuScreen.signedIn = 1;
            OnlineMenuScreen.busy = 0;
            OnlineMenuScreen.gameStartFlag = 0;
        }
        if (state == 2) {
            OnlineMenuScreen.signedIn = 0;
            OnlineMenuScreen.busy = 0;
            OnlineMenuScreen.gameStartFlag = 0;
        }
        if (state == 3) {
            OnlineMenuScreen.gameStartFlag = 1;
            OnlineMenuScreen.busy = 0;
            OnlineMenuScreen.signedIn = 0;
        }
    }

    /**
     * Ignores a null room. With exactly two participants, if participant 0's i() equals
     * myParticipantId then participant 1's f() becomes opponentName; otherwise participant 0's f()
     * is used, which is also the case while myParticipantId is still null.
     */
    void updateRoomParticipants ( com.google.android.gms.games.multiplayer.realtime.e room ) {
        if ( room != null ) {
            participants = room.i();
            if ( participants != null && participants.size() == 2 ) {
                opponentName = (participants.get(0).i().equals(myParticipantId))
                    ? participants.get(1).f() : participants.get(0).f();
            }
        }
    }

    /**
     * Requires realTimeClient to be set. The returned intent opens under request code 10002, whose
     * result onActivityResult turns into a game start or a room leave; a failure is logged and
     * resets the menu.
     */
    void showWaitingRoom ( com.google.android.gms.games.multiplayer.realtime.e room ) {
        realTimeClient.a(room, Integer.MAX_VALUE).a(new com.google.android.gms.e.e<Intent>() {
            @Override
            public void a(Intent intent) {
                startActivityForResult(intent, 10002);
            }
        }).a(createErrorListener("There was a problem getting the waiting room!"));
    }

    /**
     * Builds a config for the invitation with the same callbacks as the other room setups, marks
     * the menu busy and clears per-room counters before passing the config to realTimeClient.b.
     * Progress then arrives through roomCallback and roomStatusCallback.
     */
    void acceptInvitation ( String invitationId ) {
        Log.d(TAG, "Accepting invitation: " + invitationId);
        roomConfig = com.google.android.gms.games.multiplayer.realtime.f.a(roomCallback).a(invitationId).a(7).a(messageListener).a(roomStatusCallback).a();
        setSceneState(0);
        resetRoomState();
        realTimeClient.b(roomConfig).a(new com.google.android.gms.e.e<Void>() {
            @Override
            public void a(Void v) {
                Log.d(TAG, "Room Joined Successfully!");
            }
        });
    }

    /**
     * Every room starts from roomStep 20 with no pending sends or receipts.
     */
    void resetRoomState () {
        roomStep = 20;
        pendingCount = 0;
        pendingSends.clear();
        pendingReceipts.clear();
    }

    // Messages are little-endian: an int type id followed by that type's payload.
    void sendGameMessage ( int msgType ) {
        // Silently drops the message when no game is active, either client is missing or no room
        // id is known.
        if ( StoneThrowGameScreen.activeGame == null ) return;

        if ( signInClient == null || realTimeClient == null ) return;

        if ( roomId == null ) return;

        // Each type has a fixed buffer size, and unwritten bytes stay zero. Type 0 is 28 bytes
        // with the id, sessionState and capLevel in the first 12: sessionState 512 and capLevel 3
        // give bytes 0-3 = 0, 4-7 = 512 and 8-11 = 3. Types 3 and 5 fill 8 bytes with just the id,
        // which meets the receiver's 8-byte minimum. Unknown types return without sending.
        if ( msgType == 0 ) {
            messageBuffer = ByteBuffer.allocate(28);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(0);
            messageBuffer.putInt(OnlineMenuScreen.sessionState);
            messageBuffer.putInt(SaveManager.capLevel);
        } else if ( msgType == 1 ) {
            // Type 1 writes the id, four floats and capLevel, 24 of its 56 bytes. The receiver
            // requires 20 bytes after the id.
            messageBuffer = ByteBuffer.allocate(56);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(1);
            messageBuffer.putFloat(StoneThrowGameScreen.activeGame.savedVelX);
            messageBuffer.putFloat(StoneThrowGameScreen.activeGame.savedVelY);
            messageBuffer.putFloat(StoneThrowGameScreen.activeGame.savedPosX);
            messageBuffer.putFloat(StoneThrowGameScreen.activeGame.savedPosY);
            messageBuffer.putInt(SaveManager.capLevel);
        } else if ( msgType == 2 ) {
            // Type 2 fills all 12 bytes: the id, undoScore and undoFlag.
            messageBuffer = ByteBuffer.allocate(12);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(2);
            messageBuffer.putInt(StoneThrowGameScreen.activeGame.undoScore);
            messageBuffer.putInt(StoneThrowGameScreen.activeGame.undoFlag);
        } else if ( msgType == 3 ) {
            messageBuffer = ByteBuffer.allocate(8);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(3);
        } else if ( msgType == 4 ) {
            messageBuffer = ByteBuffer.allocate(28);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(4);
        } else if ( msgType == 5 ) {
            messageBuffer = ByteBuffer.allocate(8);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(5);
        } else if ( msgType == 6 ) {
            // Type 6 reserves 508 bytes but carries only its id.
            messageBuffer = ByteBuffer.allocate(508);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(6);
        } else {
            return;
        }

        // Sends only to participants whose i() differs from myParticipantId and whose b() returns
        // 2. Types 2 to 5 use the three-argument call; types 0, 1 and 6 use the four-argument one
        // with a null last argument. An exception for one participant is ignored, so the loop
        // continues.
        for ( com.google.android.gms.games.multiplayer.g part : participants ) {
            if (part.i().equals(myParticipantId)) continue;

            if (part.b() != 2) continue;

            try {
                if ((msgType == 2) || (msgType == 3) || (msgType == 4) || (msgType == 5))
                    realTimeClient.a(messageBuffer.array(), roomId, part.i());
                else
                    realTimeClient.a(messageBuffer.array(), roomId, part.i(), null);
            } catch ( Exception e ) { }
        }
    }

    /**
     * A cancel returns the menu to its sign-in state. On success, the chosen invitees and any
     * automatch range become a new config. Automatch criteria are added only when the minimum or
     * maximum is above 0, for example min 1 and max 1. Room progress then arrives through
     * roomCallback.
     */
    private void handleSelectPlayersResult(int resultCode, Intent intent) {
        if ( resultCode != RESULT_OK ) {
            Log.w(TAG, "*** select players UI cancelled, " + resultCode);
            updateSceneForSignIn();
            return;
        }

        Log.d(TAG, "Select players UI succeeded.");

        ArrayList<String> invitees = intent.getStringArrayListExtra("players");
        Log.d(TAG, "Invitee count: " + invitees.size());

        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = intent.getIntExtra("min_automatch_players", 0);
        int maxAutoMatchPlayers = intent.getIntExtra("max_automatch_players", 0);

        if ( minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0 ) {
            autoMatchCriteria = com.google.android.gms.games.multiplayer.realtime.f.a(minAutoMatchPlayers, maxAutoMatchPlayers, 0L);
            Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);
        }

        Log.d(TAG, "Creating room...");
        setSceneState(0);
        resetRoomState();
        roomConfig = com.google.android.gms.games.multiplayer.realtime.f.a(roomCallback).a(invitees).a(7).a(messageListener).a(roomStatusCallback).a(autoMatchCriteria).a();
        realTimeClient.a(roomConfig);
        Log.d(TAG, "Room created, waiting for it to be ready...");
    }

    private void handleInvitationInboxResult(int resultCode, Intent intent) {
        if ( resultCode != RESULT_OK ) {
            Log.w(TAG, "*** invitation inbox UI cancelled, " + resultCode);
            updateSceneForSignIn();
            return;
        }

        Log.d(TAG, "Invitation inbox UI succeeded.");
        Bundle extras = intent.getExtras();
        // Only a parcel under "invitation" leads to acceptInvitation; without one, the menu keeps
        // its current state.
        a_2 invitation = (a_2) extras.getParcelable("invitation");

        if ( invitation != null )
            acceptInvitation(invitation.c());
    }

    /**
     * True when every required string is in available, so an empty required list gives true.
     * Example: required [publish_actions] against {public_profile} gives false.
     */
    private static boolean allContainedIn(Collection<String> required, Collection<String> available) {
        for (String permission : required) {
            if (!available.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same room setup as handleSelectPlayersResult, with no invitees and fixed automatch values 1
     * and 1.
     */
    void startQuickMatch() {
        Bundle autoMatchCriteria = com.google.android.gms.games.multiplayer.realtime.f.a(1, 1, 0L);
        setSceneState(0);
        resetRoomState();
        roomConfig = com.google.android.gms.games.multiplayer.realtime.f.a(roomCallback).a(messageListener).a(roomStatusCallback).a(7).a(autoMatchCriteria).a();
        realTimeClient.a(roomConfig);
    }

    /**
     * Decodes the layout that sendGameMessage writes. Messages under 8 bytes are dropped, and with
     * no active game only type 0 is processed. Types 0 and 2 need 8 more bytes after the id, and
     * type 1 needs 20.
     */
    com.google.android.gms.games.multiplayer.realtime.a messageListener = new com.google.android.gms.games.multiplayer.realtime.a() {
        @Override
        public void a(com.google.android.gms.games.multiplayer.realtime.b message) {

            byte[] buffer = message.a();

            if ( buffer.length < 8 ) return;

            ByteBuffer bb = ByteBuffer.wrap(buffer);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            int messageType = bb.getInt();

            if ( StoneThrowGameScreen.activeGame == null && messageType != 0 ) return;

            if ( ( messageType == 0 || messageType == 2 ) && bb.remaining() < 8 ) return;
            if ( messageType == 1 && bb.remaining() < 20 ) return;

            if ( messageType == 0 ) {
                int sessionValue = bb.getInt();

                // the higher random session value decides which side starts
                if ( sessionValue > OnlineMenuScreen.sessionState )
                    GameSession.queuedSide = 1;
                else if ( sessionValue < OnlineMenuScreen.sessionState )
                    GameSession.queuedSide = 0;
                else if ( sessionValue == OnlineMenuScreen.sessionState ) {
                    // A tie draws a new sessionState below 100000 and sends type 0 again, so both
                    // sides compare fresh values. Example: received 700 against its own 300 sets
                    // queuedSide to 1, and 300 against 700 sets it to 0.
                    OnlineMenuScreen.sessionState = OnlineMenuScreen.random.nextInt(100000);
                    sendGameMessage(0);
                }

                // The second int, the sender's capLevel, goes into lastFlash only when a game
                // exists.
                if ( StoneThrowGameScreen.activeGame != null )
                    StoneThrowGameScreen.activeGame.lastFlash = bb.getInt();

            } else if ( messageType == 1 ) {
                // Type 1 copies the sender's saved velocity and position into the replay fields
                // and sets replayPhase 1. Type 2 stores its two ints and sets replayPhase 2, and
                // type 3 sets chainCount to 1. Types 4 and 5 and unknown types change nothing.
                StoneThrowGameScreen.activeGame.replayVelX = bb.getFloat();
                StoneThrowGameScreen.activeGame.replayVelY = bb.getFloat();
                StoneThrowGameScreen.activeGame.replayPosX = bb.getFloat();
                StoneThrowGameScreen.activeGame.replayPosY = bb.getFloat();
                StoneThrowGameScreen.activeGame.lastFlash = bb.getInt();

                StoneThrowGameScreen.activeGame.replayPhase = 1;

            } else if ( messageType == 2 ) {
                StoneThrowGameScreen.activeGame.replayAnchor = bb.getInt();
                StoneThrowGameScreen.activeGame.opponentHit = bb.getInt();
                StoneThrowGameScreen.activeGame.replayPhase = 2;
            } else if ( messageType == 3 ) StoneThrowGameScreen.activeGame.chainCount = 1;
                else if ( messageType == 4 ) {}
                else if ( messageType == 5 ) {}
        }
    };

    /**
     * Needs a non-null signInClient. The result arrives in onActivityResult under request code
     * 9001.
     */
    public void startSignIn() {
        startActivityForResult(signInClient.getSignInIntent(), 9001);
    }

    /**
     * Success goes to onConnected and failure to onDisconnected. The listener is bound to this
     * activity, so the Tasks API drops it when the activity stops.
     */
    public void signInSilently() {
        if ( signInClient == null ) return;

        Log.d(TAG, "signInSilently()");

        signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "signInSilently(): success");
                    onConnected(task.getResult());
                } else {
                    Log.d(TAG, "signInSilently(): failure", task.getException());
                    onDisconnected();
                }
            }
        });
    }

    /**
     * Ends in onDisconnected whether or not the sign-out succeeds. A failure is first logged by
     * logApiError, which also resets the menu.
     */
    public void signOut() {
        Log.d(TAG, "signOut()");

        signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "signOut(): success");
                } else { logApiError(task.getException(),"signOut() failed!"); }

                onDisconnected();
            }
        });
    }

    /**
     * Runs on every successful sign-in. Clients are rebuilt only when the account object differs
     * by reference from lastAccount, and the player lookup then updates the menu when its result
     * arrives.
     */
    private void onConnected(GoogleSignInAccount account) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        if ( lastAccount != account ) {
            lastAccount = account;
            SaveManager.connectPending = false;

            achievementsClient = e_2.a(instance, lastAccount);
            leaderboardsClient = e_2.b(instance, lastAccount);
            realTimeClient = e_2.d(instance, account);
            invitationsClient = e_2.c(instance, account);

            e_2.e(instance, account).a().a(new com.google.android.gms.e.e<com.google.android.gms.games.m>() {
                @Override
                public void a(com.google.android.gms.games.m player) {
                    playerId = player.b();
                    updateSceneForSignIn();
                }
            }).a(createErrorListener("There was a problem getting the player id!"));
        }

        // Hands the invitation callback to invitationsClient.a on every connect.
        invitationsClient.a(invitationCallback);

        // The e_2.f client receives the content view, with any exception ignored. An "invitation"
        // parcel in its Bundle result is accepted at once.
        f_2 gamesClient = e_2.f(instance, account);
        try {
            gamesClient.a(this.findViewById(android.R.id.content));
        } catch ( Exception e ) {}

        gamesClient.a().a(new com.google.android.gms.e.e<Bundle>() {
            @Override
            public void a(Bundle bundle) {
                if (bundle != null) {
                    a_2 invitation = (a_2) bundle.getParcelable("invitation");
                    if (invitation != null && invitation.c() != null) {
                        Log.d(TAG, "onConnected: connection hint has a room invite!");
                        acceptInvitation(invitation.c());
                    }
                }
            }
        }).a(createErrorListener("There was a problem getting the activation hint!"));

        OnlineMenuScreen.signInPending = true;
        updateSceneForSignIn();

        // firstRun is set so the following score loads pass true until a three-row load clears it.
        if (isSignedIn()) {
            SaveManager.firstRun = true;
            requestLoadBestScore();
        }

        // showAchievements and showLeaderboard leave stageIndex at 6 or 7 when they fall back to
        // sign-in, so the requested screen opens here once connected. stageIndex is then reset to
        // -1 in every case.
        if (SaveManager.stageIndex != -1) {
            if (isSignedIn()) {
                if (SaveManager.stageIndex == 6)
                    showAchievements();
                else if (SaveManager.stageIndex == 7)
                    showLeaderboard(getResources().getString(com.bravevan.allblack.R.string.leaderboard_stone_throw_score));
            }
            SaveManager.stageIndex = -1;
        }
    }

    /**
     * Marks the menu busy while the request to realTimeClient.a is outstanding. Its callback
     * clears roomId and roomConfig and sets StoneThrowGameScreen.roomLeft to 1, and roomCallback's
     * a(int, String) later resets the menu. Without a room, the menu updates at once. A set room
     * id requires realTimeClient.
     */
    void leaveRoom() {
        Log.d(TAG, "Leaving room.");
        roomStep = 0;
        String currentRoomId = this.roomId;
        if (currentRoomId != null) {
            realTimeClient.a(roomConfig, currentRoomId).a(new com.google.android.gms.e.c<Void>() {
                                                              @Override
                                                              public void a(com.google.android.gms.e.g<Void> task) {
                                                                  roomId = null;
                                                                  roomConfig = null;

                                                                  StoneThrowGameScreen.roomLeft = 1;
                                                              }
                                                          }
            );
            setSceneState(0);
        } else {
            updateSceneForSignIn();
        }
    }

    /**
     * Keeps signInClient, lastAccount and the achievement and leaderboard clients, then resets the
     * menu from the sign-in state.
     */
    public void onDisconnected() {
        Log.d(TAG, "onDisconnected()");

        realTimeClient = null;
        invitationsClient = null;
        updateSceneForSignIn();
    }

    /**
     * Asks GoogleSignIn for the last signed-in account on every call and caches it. The result
     * does not depend on signInClient.
     */
    public boolean isSignedIn() {
        signedInAccount = GoogleSignIn.getLastSignedInAccount(instance);
        return (signedInAccount != null);
    }

    /**
     * Only returns the menu to its sign-in state; the room fields are cleared elsewhere.
     */
    void onRoomError() {
        updateSceneForSignIn();
    }

    /**
     * A signed-in account gives state 2, otherwise state 1.
     */
    void updateSceneForSignIn() {
        setSceneState(isSignedIn() ? 2 : 1);
    }

    /**
     * Opens the achievements intent under request code 10003 and clears stageIndex; a failure is
     * silent. Without sign-in it requests sign-in and leaves stageIndex set, so onConnected
     * reopens this screen.
     */
    public void showAchievements() {
        if (isSignedIn()) {
            achievementsClient.a().a(new com.google.android.gms.e.e<Intent>() {
                @Override
                public void a(Intent intent) {
                    SaveManager.stageIndex = -1;
                    instance.startActivityForResult(intent, 10003);
                }
            }).a(new com.google.android.gms.e.d() {
                @Override
                public void a(Exception exception) {
                }
            });
        } else {
            requestSignIn();
        }
    }

    /**
     * Before opening the leaderboard under request code 10004, it sets firstRun and zeroes
     * SaveManager.extra. That defeats the refresh skip rule, so the rows reload. The not-signed-in
     * path mirrors showAchievements.
     */
    public void showLeaderboard(String leaderboardId) {
        if (isSignedIn()) {
            leaderboardsClient.a(leaderboardId).a(new com.google.android.gms.e.e<Intent>() {
                @Override
                public void a(Intent intent) {
                    SaveManager.stageIndex = -1;
                    SaveManager.firstRun = true;
                    SaveManager.extra = 0;
                    requestRefreshScores();
                    instance.startActivityForResult(intent, 10004);
                }
            }).a(new com.google.android.gms.e.d() {
                @Override
                public void a(Exception exception) {
                }
            });
        } else {
            requestSignIn();
        }
    }

    /**
     * Every failure passed through this listener is logged with the given message and, via
     * logApiError, resets the menu.
     */
    private com.google.android.gms.e.d createErrorListener(final String s) {
        return new com.google.android.gms.e.d() {
            @Override
            public void a(Exception exception) {
                logApiError(exception, s);
            }
        };
    }

    /**
     * Reads a status code only from the com.google.android.gms.common.api.b exception type; any
     * other exception logs status 0.
     */
    private void logApiError(Exception exception, String s) {
        int statusCode = 0;

        if (exception instanceof com.google.android.gms.common.api.b) {
            statusCode = ((com.google.android.gms.common.api.b) exception).a();
        }

        String message = null;
        if ( statusCode != 0 ) { message = ""; }

        if ( message == null ) { }

        Log.e(TAG, s + " (status " + statusCode + ")", exception);
        updateSceneForSignIn();
    }

    /**
     * Passing true changes nothing, and false drops the ad reference. A null Boolean throws
     * NullPointerException when unboxed.
     */
    public static void setInterstitialEnabled(Boolean value) { if (!value) interstitialAd = null; }

    // Reloads the ad at most once every 45 seconds.
    public static void requestAd() {
        // Example: with the last request at 100000 ms, a call at 130000 ms returns (30000 < 45000)
        // and a call at 146000 ms proceeds. The timestamp is stored before the request is built,
        // so every attempt that passes starts a new 45-second window.
        if (interstitialAd == null) return;
        if ((System.currentTimeMillis() - lastAdShownTime) < 45000L) return;
        lastAdShownTime = System.currentTimeMillis();
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.b("B3EEABB8EE11C2BE770B684D95219ECB");
        adBuilder.b("EDC5B4F6DB78617E02C7E66449CCF3D3");
        adBuilder.b("4F605E7923F11D7D11BF13FA1643ACCF");
        adBuilder.b("F153A46A40EB273BD102C4F70F800CB2");
        adBuilder.b("48F6DC9943A90B1729606867F0983557");
        AdRequest adRequest = adBuilder.a();
        interstitialAd.a(adRequest);
    }

    // Pads or truncates the first word of the name to 15 chars and the score to 5 chars.
    public String formatScoreRow(String s, String s2) {
        // Takes the first whitespace-separated word, so an empty name becomes 15 spaces. Example:
        // "Stone Champion" and "1234" give "Stone" plus 10 spaces, two spaces and " 1234", 22
        // characters. A 17-letter word keeps 12 letters plus "...", and "123456" becomes "123..".
        // Both branches make the name part exactly 15 characters, which the loaders rely on when
        // cutting rows at 15.
        String s3 = s.trim().split("\\s+")[0];
        if (s3.length() > 15) {
            int i = Math.min(s3.length(), 12);
            s3 = s3.substring(0, i) + "...";
        }
        else {
            for (padAmount = 15 - s3.length(), padIndex = 0; padIndex < padAmount; ++padIndex) {
                s3 += " ";
            }
        }
        formattedScore = s2;
        if (formattedScore.length() > 5) {
            formattedScore = formattedScore.substring(0, Math.min(formattedScore.length(), 3));
            formattedScore = formattedScore + "..";
        }
        else {
            for (padAmount = 5 - formattedScore.length(), padIndex = 0; padIndex < padAmount; ++padIndex) {
                formattedScore = " " + formattedScore;
            }
        }
        return s3 + "  " + formattedScore;
    }

    /**
     * Resets the static flags and clients so a new activity instance starts from zero even if the
     * process kept earlier values. It then reads the current Facebook token to set the login
     * flags.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        signInClient = null;
        invitationsClient = null;
        realTimeClient = null;
        callbackManager = CallbackManager.Factory.create();
        // On each token change, the tracker updates accessToken and the flags. A login while the
        // game screen is in STATE_GAME_OVER sets SaveManager.overlayDelay to 1.
        accessTokenTracker = new com.facebook.e() {
            @Override
            protected void a(com.facebook.a_2 oldAccessToken, com.facebook.a_2 currentAccessToken) {
                accessToken = currentAccessToken;
                if (accessToken != null) {
                    Set<String> set = accessToken.g();
                    if (allContainedIn(requiredPermissions, set))
                        publishPermissionGranted = 1;
                    facebookLoggedIn = 1;

                    if (StoneThrowGameScreen.current != null && StoneThrowGameScreen.current.state == StoneThrowGameScreen.STATE_GAME_OVER ) SaveManager.overlayDelay = 1;
                } else {
                    publishPermissionGranted = 0;
                    facebookLoggedIn = 0;
                }
            }
        };
        adManager = new AdManager(this, true);
        mode = 0;
        facebookLoggedIn = 0;
        publishPermissionGranted = 0;
        startupStage = 1;
        activity = this;
        instance = this;
        leaderRow1 = "";
        leaderRow2 = "";
        leaderRow3 = "";
        leaderboardLoadState = 0;
        playerRank = 0;
        accessToken = com.facebook.a_2.a();
        if (accessToken != null) {
            Set<String> set = accessToken.g();
            if (allContainedIn(requiredPermissions, set))
                publishPermissionGranted = 1;
            facebookLoggedIn = 1;
        }
        // Leaves interstitialAd null, so the ad calls are skipped.
        setInterstitialEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.c();
        }
        accessTokenTracker.b();
        // The asset shutdown sits in a try block, so an exception there does not stop
        // super.onDestroy from running.
        try {
            Assets.activity.getAudio().release();
            Assets.music.pause();
            Assets.gameMusic.pause();
        }
        catch (Exception ex) {}
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if ( interstitialAd != null )
                interstitialAd.b();
            // Menu music pauses only when music is enabled and either no game screen exists or its
            // pressTimer is not 1.
            if ( StoneThrowGameScreen.current == null || StoneThrowGameScreen.current.pressTimer != 1 ) {
                if (SaveManager.musicEnabled) {
                    Assets.menuMusic.pause();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            interstitialAd.a();
        }
        // Changes only the exact values 77 and 1, to 78 and 2; all other values are left as they
        // are.
        if (SaveManager.launchCount == 77) SaveManager.launchCount = 78;
        if (SaveManager.lives == 1) SaveManager.lives = 2;
    }

    // The first surface loads settings and assets (the rest in the background);
    // a recreated surface only reloads the assets.
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // On the first creation, the GL context is set, the save file is read and the main assets
        // load before the superclass sets up the surface. The remaining assets then load on a new
        // thread.
        if (needsInit) {
            GL11 gl11 = (GL11) gl;
            super.setGL(gl11);
            SaveManager.loadGame(getFileIO());
            Assets.load(this);
            super.onSurfaceCreated(gl11, config);
        }
        if (needsInit) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Assets.loadRemaining(Assets.activity);
                    // needsInit turns false only after that thread finishes, so a surface created
                    // before then repeats the first-time path.
                    MainActivity.this.needsInit = false;
                }
            }).start();
        } else {
            // Later surfaces only set the new GL context and reload the assets into it.
            GL11 gl11 = (GL11) gl;
            super.setGL(gl11);
            Assets.reload();
            super.onSurfaceCreated(gl11, config);
        }
    }

    /**
     * Each request method posts its runnable through Assets.activity, so the GL thread can call
     * them. The runnables, the client calls they start and the default Tasks listeners then run on
     * the UI thread.
     */
    public void requestSignIn() { Assets.activity.runOnUiThread(signInRunnable); }

    public void requestSignOut() { Assets.activity.runOnUiThread(signOutRunnable); }

    public void requestLeaveRoom() { Assets.activity.runOnUiThread(leaveRoomRunnable); }

    public void requestSendGameMessage() { Assets.activity.runOnUiThread(sendGameMessageRunnable); }

    public void requestSubmitScore() { Assets.activity.runOnUiThread(submitScoreRunnable); }

    public void requestLoadBestScore() { Assets.activity.runOnUiThread(loadBestScoreRunnable); }

    public void requestRefreshScores() { Assets.activity.runOnUiThread(refreshScoresRunnable); }

    public void runFlowOnUiThread() { Assets.activity.runOnUiThread(flowRunnable); }

    /**
     * Dispatches SaveManager.stageIndex: 0 signs in or refreshes the menu, 1 signs out and shows
     * state 1, 2 opens player selection (10000), 3 opens the inbox (10001) and marks the menu
     * busy. 4 starts a quick match, 5 accepts and forgets the pending invitation, 6 shows
     * achievements and 7 the leaderboard. Without a sign-in client it only requests sign-in and
     * clears stageIndex.
     */
    public void handleFlowRequest() {
        if (signInClient == null) {
            instance.requestSignIn();
            SaveManager.stageIndex = -1;
            return;
        }

        switch ( SaveManager.stageIndex ) {
            case 0:
                if (signInClient != null) {
                    if (isSignedIn()) updateSceneForSignIn();
                    else startSignIn();
                }
                else startSignIn();
                break;
            case 1: signOut();
                setSceneState(1); break;
            case 2:
                // Called with 1 and 1; the chosen players return through
                // handleSelectPlayersResult.
                realTimeClient.a(1, 1).a(new com.google.android.gms.e.e<Intent>() {
                            @Override
                            public void a(Intent intent) {
                                startActivityForResult(intent, 10000);
                            }
                        }
                ).a(createErrorListener("There was a problem selecting opponents."));
                break;
            case 3:
                invitationsClient.a().a(new com.google.android.gms.e.e<Intent>() {
                            @Override
                            public void a(Intent intent) {
                                startActivityForResult(intent, 10001);
                                }
                        }).a(createErrorListener("There was a problem getting the inbox."));

                setSceneState(0); break;
            case 4: startQuickMatch(); break;
            // pendingInvitationId is cleared right after acceptInvitation, so a repeated case 5
            // does not reuse it.
            case 5: acceptInvitation(pendingInvitationId); pendingInvitationId = null; break;
            case 6: showAchievements(); break;
            case 7:
                // An exception while reading the leaderboard id falls through to default and is
                // ignored.
                try {
                    showLeaderboard(instance.getResources().getString(com.bravevan.allblack.R.string.leaderboard_stone_throw_score));
                    break;
                } catch (Exception e) {}
            default: break;
        }
    }
}
