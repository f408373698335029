/*
 * Connects the badminton game to Play Games and the hub's ads. sendCommand, handleMenuChoice and
 * showLeaderboard all pass through handleMenuRequest, which runs runCommand on the UI thread. When
 * a command needs sign-in, the sign-in result re-runs the command still stored in SaveData.scoreA.
 * Leaderboard rows are built from the player's rank alone. An online match goes from createRoom to
 * onRoomConnected, which picks the server and sets the menu flags. After that, two-byte moves pass
 * between sendMove and messageListener, and queuedMessages counts sends not yet confirmed.
 */
package com.bravevan.badmintonblack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.screen.Screen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The badminton game: splash first, then the title MatchScene. It loads the settings and assets on
 * the first surface, runs the Play Games commands the menus leave in SaveData.scoreA (0 sign in,
 * 1 sign out, 2 pick an opponent, 3 invitation inbox, 4 auto-match, 7 leaderboard), keeps the
 * leaderboard rows the results show, and carries the online match's moves through the room.
 */
public class MainActivity extends GLGameActivity {
    /**
     * Request codes for startActivityForResult. onActivityResult acts only on sign-in and
     * player-selection results.
     */
    static final int RC_SIGN_IN = 9001, RC_SELECT_PLAYERS = 10000, RC_INVITATION_INBOX = 10001, RC_LEADERBOARD = 9004;
    /**
     * Board id used for submitting the score, loading the rank and opening the leaderboard screen.
     */
    static final String LEADERBOARD = "badmintonblack_score";

    /**
     * onCreate sets every one of these static aliases to this activity.
     */
    public static MainActivity instance, activity, uiHandler, menuHelper, rallyListener, matchListener, adHandler;
    public static MainActivity context;
    public static View bannerView;
    public static int challengeState;
    public static com.facebook.a_2 accessToken;
    public static AdController ads;
    public com.facebook.CallbackManager callbackManager;

    GoogleSignInClient signInClient;
    public GoogleSignInAccount signedInPlayer;
    /**
     * playerRow stays -2 until showRows runs. queuedMessages rises on each sendMove and falls when
     * the send succeeds.
     */
    public int scoresLoaded, playerRow = -2, aboveTrend, selfTrend, belowTrend, queuedMessages;
    public String rankAbove = "", rankSelf = "", rankBelow = "", rankText = "", opponentName = "";
    /**
     * Reset to 0 when a room connects.
     */
    public float waitTime;
    RoomConfig roomConfig;
    String roomId, opponentId;
    boolean firstSurface = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A chained assignment, so all seven names hold the same activity.
        instance = activity = uiHandler = menuHelper = rallyListener = matchListener = adHandler = this;
        context = this;
        callbackManager = com.facebook.CallbackManager.Factory.create();
        accessToken = com.facebook.a_2.a();
        ads = new AdController(this, true);
        signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // Picks up an earlier sign-in at creation, so isSignedIn can be true before onStartup
        // runs.
        signedInPlayer = GoogleSignIn.getLastSignedInAccount(this);
        RelativeLayout layout = new RelativeLayout(this);
        bannerView = new View(this);
        // The banner starts hidden and is laid over the GL content inside a full-screen
        // RelativeLayout.
        bannerView.setVisibility(View.GONE);
        layout.addView(bannerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Screen getStartScreen() {
        return new SplashScreen(this);
    }

    /**
     * The first surface loads the settings, the splash sheet and the sounds (SplashScreen loads
     * the sprites once the sounds are in); a later one restarts the music.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The GL handle is set on every surface, before any loader and before the framework's own
        // surface handling.
        setGL(gl);
        if (firstSurface) {
            firstSurface = false;
            SaveData.loadProgress(getFileIO());
            BadmintonAssets.loadListItems(this);
            BadmintonAssets.loadSounds(this);
        } else {
            // Reaching here means the surface was made again, so the music is started once more.
            BadmintonAssets.startMusic();
        }
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the music is loaded and playing; no flag records that it was paused.
        if (BadmintonAssets.backgroundMusic != null && BadmintonAssets.backgroundMusic.isPlaying()) BadmintonAssets.backgroundMusic.pause();
    }

    /** Lays the banner out again once GameActions has moved or shown it. */
    public static void refresh() {
        bannerView.requestLayout();
    }

    /** The exit dialog's YES: the game loop ends before the activity finishes. */
    public void onExitConfirmed() {
        // prepareExit is the framework's step run before the activity finishes.
        prepareExit();
    }

    /** The exit dialog hands the exit to code 7 when an interstitial is ready: show it, then leave. */
    public void handle(int code) {
        if (code == 7) {
            // The interstitial call comes before exitGame.
            com.bravevan.allblack.MainActivity.adManager.showInterstitial();
            BadmintonAssets.exitGame();
        }
    }

    /** ModeSelectScreen asks for the next ad as a match is about to start. */
    public void prepare() {
        // Slot 0 is passed to the hub's shared ad manager.
        com.bravevan.allblack.MainActivity.adManager.load(0);
    }

    /** The splash's first frame: a player still signed in gets the leaderboard rows. */
    public void onStartup() {
        SaveData.startupHandled = true;
        // Only an account found at onCreate triggers the score sync here.
        if (signedInPlayer != null) onSignedIn(signedInPlayer);
    }

    public boolean isSignedIn() {
        return signedInPlayer != null;
    }

    public void sendCommand(int command) {
        // The command is stored first, so the sign-in callback can run it again later from
        // SaveData.scoreA.
        SaveData.scoreA = command;
        handleMenuRequest();
    }

    public void handleMenuChoice() {
        handleMenuRequest();
    }

    public void showLeaderboard() {
        handleMenuRequest();
    }

    /** Runs the command in SaveData.scoreA on the UI thread; one that needs a player signs in first. */
    public void handleMenuRequest() {
        // Read before posting, so a later change to scoreA does not alter what runs.
        final int command = SaveData.scoreA;
        runOnUiThread(new Runnable() {
            public void run() {
                runCommand(command);
            }
        });
    }

    void runCommand(int command) {
        // Sign-out is handled before the sign-in check, so it never opens the sign-in screen.
        if (command == 1) {
            signInClient.signOut();
            signedInPlayer = null;
            MenuScreen.signedOut = 1;
            com.bravevan.allblack.MainActivity.connection.connected = false;
            return;
        }
        if (signedInPlayer == null) {
            // The menu stays busy while the sign-in screen is open; onActivityResult clears it.
            MenuScreen.busy = 1;
            startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
            return;
        }
        // While signed in, command 0 matches none of these branches, so nothing happens.
        if (command == 2) {
            Games.getRealTimeMultiplayerClient(this, signedInPlayer).getSelectOpponentsIntent(1, 1).addOnSuccessListener(new OnSuccessListener<Intent>() {
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_SELECT_PLAYERS);
                }
            });
        } else if (command == 3) {
            // The inbox result comes back under RC_INVITATION_INBOX, which onActivityResult does
            // not handle.
            Games.getInvitationsClient(this, signedInPlayer).getInvitationInboxIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_INVITATION_INBOX);
                }
            });
        } else if (command == 4) {
            createRoom(RoomConfig.builder(roomCallback).setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)));
        } else if (command == 7) {
            // The score is synced first, then the leaderboard screen opens.
            syncScores();
            Games.getLeaderboardsClient(this, signedInPlayer).getLeaderboardIntent(LEADERBOARD).addOnSuccessListener(new OnSuccessListener<Intent>() {
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_LEADERBOARD);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Busy is cleared on every sign-in result, whether it succeeded or not.
            MenuScreen.busy = 0;
            GoogleSignIn.getSignedInAccountFromIntent(resultCode == RESULT_OK ? data : null).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                public void onSuccess(GoogleSignInAccount account) {
                    onSignedIn(account);
                    // Commands above 1 (2, 3, 4, 7) are run again so the request that needed
                    // sign-in completes; 0 and 1 are not.
                    if (SaveData.scoreA > 1) runCommand(SaveData.scoreA);
                }
            });
        } else if (requestCode == RC_SELECT_PLAYERS && resultCode == RESULT_OK) {
            ArrayList<String> invitees = data.getStringArrayListExtra(Multiplayer.EXTRA_PLAYER_IDS);
            // The chosen ids become room invitees; unlike auto-match, no match criteria are set.
            createRoom(RoomConfig.builder(roomCallback).addPlayersToInvite(invitees));
        }
    }

    void onSignedIn(GoogleSignInAccount account) {
        signedInPlayer = account;
        MenuScreen.signedOut = 0;
        com.bravevan.allblack.MainActivity.connection.connected = true;
        // Each sign-in refreshes the leaderboard rows.
        syncScores();
    }

    /** The best score goes to the leaderboard (once signed in), then the rows are read back. */
    public void syncScores() {
        if (signedInPlayer == null) return;
        // A submit happens when a sync is pending or any best score exists. needsSync is cleared
        // once the call is issued, without waiting for success.
        if (SaveData.needsSync || SaveData.highScore > 0) {
            Games.getLeaderboardsClient(this, signedInPlayer).submitScore(LEADERBOARD, SaveData.highScore);
            SaveData.needsSync = false;
        }
        // weeklyScores 1 selects the weekly board, and any other value the daily one.
        Games.getLeaderboardsClient(this, signedInPlayer).loadCurrentPlayerLeaderboardScore(LEADERBOARD,
                SaveData.weeklyScores == 1 ? LeaderboardVariant.TIME_SPAN_WEEKLY : LeaderboardVariant.TIME_SPAN_DAILY, LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    public void onSuccess(AnnotatedData<LeaderboardScore> result) {
                        // With no score on the board the result is null, and the rows are left
                        // unchanged.
                        if (result.get() == null) return;
                        // The rank is a long, cast to int here.
                        showRows((int) result.get().getRank());
                    }
                });
    }

    public void submitTopScore() {
        if (signedInPlayer == null) return;
        Games.getLeaderboardsClient(this, signedInPlayer).submitScore(LEADERBOARD, SaveData.topScore);
        // Marks the pending sync as done, then reloads the rows through syncScores.
        SaveData.needsSync = false;
        syncScores();
    }

    /** The three rows around the player (1 above, 0 self, -1 below); the top rank has no row above. */
    void showRows(int rank) {
        rankText = "" + rank;
        // For example, rank 5 gives top 4 and rows 4, 5 and 6, with playerRow 0. Rank 1 gives top
        // 1 and rows 1, 2 and 3, with playerRow 1, so the player is the first row.
        playerRow = rank == 1 ? 1 : 0;
        int top = rank == 1 ? 1 : rank - 1;
        rankAbove = row(top, rank);
        rankSelf = row(top + 1, rank);
        rankBelow = row(top + 2, rank);
        scoresLoaded = 1;
    }

    String row(int rank, int playerRank) {
        // Only the player's own row shows a score, as "5. YOU  " followed by the high score; the
        // others show "-".
        return rank + ". " + (rank == playerRank ? "YOU  " + SaveData.highScore : "-");
    }

    final RoomUpdateCallback roomCallback = new RoomUpdateCallback() {
        // Creation and joining keep no state; roomId is only set once the room connects.
        public void onRoomCreated(int statusCode, Room room) {
        }

        public void onJoinedRoom(int statusCode, Room room) {
        }

        public void onLeftRoom(int statusCode, String leftRoomId) {
            roomId = null;
        }

        /** Both players are in: the lower participant id serves first, and the online match starts. */
        public void onRoomConnected(int statusCode, final Room room) {
            // A failed or missing room just clears busy and leaves the menu as it was.
            if (statusCode != GamesCallbackStatusCodes.OK || room == null) {
                MenuScreen.busy = 0;
                return;
            }
            roomId = room.getRoomId();
            // The rest waits for the player id, because the participant id is derived from it.
            Games.getPlayersClient(MainActivity.this, signedInPlayer).getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                public void onSuccess(String playerId) {
                    String self = room.getParticipantId(playerId);
                    // The last participant id that is not ours becomes the opponent.
                    for (String id : room.getParticipantIds()) if (!id.equals(self)) opponentId = id;
                    // The opponent's participant id is used as the name here, not a display name.
                    opponentName = opponentId;
                    waitTime = 0;
                    queuedMessages = 0;
                    SaveData.rallyCount = 0;
                    // For example, if self is "p1" and the opponent is "p2", compareTo is
                    // negative, so pendingServer becomes 0.
                    BadmintonGameModel.pendingServer = self.compareTo(opponentId) < 0 ? 0 : 1;
                    MenuScreen.busy = 0;
                    MenuScreen.onlineMode = 1;
                }
            });
        }
    };

    /** A move from the opponent: [move, left]. Leaving ends the match; any other move is its hit. */
    final OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            byte[] move = message.getMessageData();
            // move[1] == 1 means the opponent left, and rallyCount 1 ends the match. Otherwise,
            // while a match scene exists, the message marks a remote hit. move[0] is not read.
            if (move[1] == 1) SaveData.rallyCount = 1;
            else if (MatchScene.currentGame != null) MatchScene.currentGame.remoteHit = 1;
        }
    };

    void createRoom(RoomConfig.Builder builder) {
        MenuScreen.busy = 1;
        // The message listener is attached to every room this creates.
        roomConfig = builder.setOnMessageReceivedListener(messageListener).build();
        // The outcome arrives through roomCallback, which clears busy.
        Games.getRealTimeMultiplayerClient(this, signedInPlayer).create(roomConfig);
    }

    public void sendMove(int move, int left) {
        if (roomId == null) return;
        // Counted before the send. Only a successful send decrements the count, so failed sends
        // stay counted.
        queuedMessages++;
        // Both values are cast to single bytes, so each only survives intact in the byte range.
        Games.getRealTimeMultiplayerClient(this, signedInPlayer).sendReliableMessage(new byte[] {(byte) move, (byte) left}, roomId, opponentId, null)
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                    public void onSuccess(Integer token) {
                        queuedMessages--;
                    }
                });
    }

    /** An online point is over, or the match starts: the local player's move goes to the opponent. */
    public void onRallyOver() {
        // Only sent when coinCount is 2.
        if (SaveData.coinCount == 2) sendMove(1, 0);
    }

    public void onMatchStart() {
        sendMove(1, 0);
    }

    public void leaveRoom() {
        // Does nothing before a room has connected, and roomId is not cleared here.
        if (roomId != null) Games.getRealTimeMultiplayerClient(this, signedInPlayer).leave(roomConfig, roomId);
    }

    public void onOnlineMenuClosed() {
        // Busy is cleared before leaving, so the menu is usable again at once.
        MenuScreen.busy = 0;
        leaveRoom();
    }
}
