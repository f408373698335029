/*
 * Drives the archery game's online side, and each step runs on the UI thread. Menus store a choice
 * in SaveData.selectedAction, and runSelectedAction turns it into a sign-in, sign-out, picker,
 * inbox, auto-match or leaderboard request. Results from those screens come back through
 * onActivityResult. A successful sign-in goes to onConnected, which builds the Play Games clients,
 * submits the best score and refreshes the static flags that MainMenuScreen and the hub's
 * connection read. Room callbacks record roomId and the participant ids. After that, w() and
 * messageListener exchange ByteBuffer messages whose field order must match on both sides, and
 * these messages carry data to and from ArcheryGameScreen.gameState.
 */
package com.bravevan.archeryblack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.screen.Screen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The archery game's activity: it loads the settings and assets on the first surface, starts on
 * the splash, and links the game to Play Games sign-in, the leaderboard, the online room, Facebook
 * and the ads.
 */
public class MainActivity extends GLGameActivity {
    /**
     * Request codes that tell onActivityResult which screen returned. Only sign-in, player
     * selection and the invitation inbox get their own handling there.
     */
    static final int RC_SIGN_IN = 9001;
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_LEADERBOARD = 10004;
    /**
     * Board id used for submitting scores, loading rows and opening the leaderboard screen.
     */
    static final String LEADERBOARD_ID = "leaderboard_archery_score";

    /**
     * onCreate points every one of these static aliases at this same activity.
     */
    public static Activity activity;
    public static MainActivity instance;
    public static MainActivity facebookActivity;
    public static MainActivity screenChange;
    /**
     * ads and adsBridge hold the same AdsBridge object, and GameEvents reaches it through ads.
     */
    public static AdsBridge ads;
    public static AdsBridge adsBridge;
    public static GameEvents gameEvents;
    public static com.facebook.a_2 facebookSession;
    /**
     * A plain View made in onCreate; refreshAds only invalidates it.
     */
    public static View bannerView;
    public static int challengeStatus;

    public com.facebook.CallbackManager callbackManager;
    /**
     * isSignedIn overwrites this on every call with the last signed-in account, so it can become
     * null after a sign-out.
     */
    public GoogleSignInAccount account;
    GoogleSignInClient signInClient;
    /**
     * The three Play Games clients stay null until onConnected builds them for the signed-in
     * account.
     */
    LeaderboardsClient leaderboardsClient;
    RealTimeMultiplayerClient realTimeClient;
    InvitationsClient invitationsClient;
    /**
     * Set when showLeaderboard has to sign in first; onConnected clears it and opens the board.
     */
    boolean leaderboardPending;
    boolean firstSurface = true;
    /**
     * Set only when onPause actually paused the music, so onResume never starts music that was not
     * playing.
     */
    boolean musicPaused;

    // The results rows: scoresLoaded 1 once they are filled.
    public int scoresLoaded;
    /**
     * -2 means no row is the player's. Otherwise fillRows stores 1 - i, so rows 0, 1 and 2 become
     * 1, 0 and -1.
     */
    public int highlightedRow = -2;
    public String topEntry = "";
    public String middleEntry = "";
    public String bottomEntry = "";
    public int topTrend;
    public int middleTrend;
    public int bottomTrend;
    /**
     * The player's display rank, as taken from the board row whose name matches the account.
     */
    public String rankText = "";
    /**
     * Filled in onRoomConnected with the other participant's display name.
     */
    public String opponentName = "";

    /**
     * Kept so leaveRoom can pass the same config when it leaves.
     */
    RoomConfig roomConfig;
    /**
     * Non-null from room creation until leaving; w() and leaveRoom both check it before using the
     * room.
     */
    String roomId;
    /**
     * Arrives asynchronously after onConnected; onRoomConnected maps it to this device's
     * participant id.
     */
    String playerId;
    String myParticipantId;
    String opponentId;
    // The random value each side sends first; the higher one shoots first.
    int sessionValue;

    @Override
    public Screen getStartScreen() {
        return new SplashScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        instance = this;
        facebookActivity = this;
        screenChange = this;
        ads = new AdsBridge(this, true);
        adsBridge = ads;
        gameEvents = new GameEvents();
        bannerView = new View(this);
        callbackManager = com.facebook.CallbackManager.Factory.create();
        facebookSession = com.facebook.a_2.a();
        // One client with the default games options handles silent sign-in, interactive sign-in
        // and sign-out.
        signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    // The first surface loads the settings and assets; a surface made again reloads the sheets.
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (firstSurface) {
            firstSurface = false;
            // Settings are read before the assets load, and only on the first surface.
            SaveData.load(getFileIO());
            GameAssets.loadItemSheets(this);
            GameAssets.loadAudio(this);
        } else {
            // Reaching here means the surface was made again, so the music is started once more.
            GameAssets.startBackgroundMusic();
        }
    }

    // The music stops while the game is out of sight and plays again when it comes back.
    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before the first surface has loaded the audio.
        if (GameAssets.bgMusic != null && GameAssets.bgMusic.isPlaying()) {
            GameAssets.bgMusic.pause();
            musicPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPaused) {
            musicPaused = false;
            // bgMusic is non-null here, because musicPaused is only set after the null check in
            // onPause.
            GameAssets.bgMusic.play();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its code, so that
        // SDK's own requests complete.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed or cancelled sign-in gives null, which leaves the online menu showing "Sign
            // In".
            GoogleSignInAccount signedIn = signInTask.isSuccessful() ? signInTask.getResult() : null;
            if (signedIn != null)
                onConnected(signedIn);
            else
                updateSceneForSignIn();
        } else if (requestCode == RC_SELECT_PLAYERS) {
            // Backing out of the opponent picker only resets the menu flags, and no room is made.
            if (resultCode != RESULT_OK) {
                updateSceneForSignIn();
                return;
            }
            ArrayList<String> invitees = data == null ? null : data.getStringArrayListExtra(Multiplayer.EXTRA_PLAYER_IDS);
            RoomConfig.Builder builder = RoomConfig.builder(roomCallback).setOnMessageReceivedListener(messageListener);
            // With no chosen invitees the room auto-matches one opponent (minimum 1, maximum 1,
            // exclusive mask 0).
            if (invitees != null && !invitees.isEmpty())
                builder.addPlayersToInvite(invitees);
            else
                builder.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0));
            createRoom(builder.build());
        } else if (requestCode == RC_INVITATION_INBOX) {
            // A cancelled inbox, missing data or missing extra all count as no invitation.
            Invitation invitation = (resultCode != RESULT_OK || data == null) ? null
                    : (Invitation) data.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
            if (invitation == null) {
                updateSceneForSignIn();
                return;
            }
            roomConfig = RoomConfig.builder(roomCallback).setOnMessageReceivedListener(messageListener)
                    .setInvitationIdToAccept(invitation.getInvitationId()).build();
            setBusy();
            // An invitation is joined rather than created, so the result arrives in onJoinedRoom.
            realTimeClient.join(roomConfig);
        }
    }

    public boolean isSignedIn() {
        // Asks the sign-in API each time rather than trusting a cached value, so a sign-out made
        // elsewhere is seen.
        account = GoogleSignIn.getLastSignedInAccount(this);
        return account != null;
    }

    void onConnected(GoogleSignInAccount signedIn) {
        account = signedIn;
        // The clients are bound to this account; leaderboard and room calls need them.
        leaderboardsClient = Games.getLeaderboardsClient(this, account);
        realTimeClient = Games.getRealTimeMultiplayerClient(this, account);
        invitationsClient = Games.getInvitationsClient(this, account);
        // The id arrives later; onRoomConnected reads playerId, so it relies on this callback
        // having already run.
        Games.getPlayersClient(this, account).getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
            public void onSuccess(String id) {
                playerId = id;
            }
        });
        // The local best, made perhaps while signed out, goes to the board, which keeps the higher.
        SaveData.submittedBest = SaveData.highScore;
        submitBestScore();
        MainMenuScreen.pendingLogin = true;
        updateSceneForSignIn();
        // A leaderboard request that forced this sign-in is completed now, and only once.
        if (leaderboardPending) {
            leaderboardPending = false;
            showLeaderboard();
        }
    }

    // The online menu shows "Sign In" while nobody is signed in, else its match buttons.
    void updateSceneForSignIn() {
        boolean signedIn = isSignedIn();
        // 1 makes the online menu show "Sign In" and 0 shows the match buttons. The same state is
        // copied into the hub's shared connection.
        MainMenuScreen.signInRequired = signedIn ? 0 : 1;
        // Any sign-in change or room reset also clears the busy and match-starting flags.
        MainMenuScreen.busy = 0;
        MainMenuScreen.onlineGameStarting = 0;
        com.bravevan.allblack.MainActivity.connection.connected = signedIn;
        com.bravevan.allblack.MainActivity.connection.status = 0;
    }

    void setBusy() {
        // Marks the menu as waiting while a room is created or joined; roomCallback or
        // updateSceneForSignIn clears it.
        MainMenuScreen.busy = 1;
        MainMenuScreen.onlineGameStarting = 0;
    }

    /**
     * The splash tries a sign-in that needs no screen; it succeeds only for an earlier player, else
     * the online menu offers "Sign In".
     */
    public void onSplashStart() {
        runOnUiThread(new Runnable() {
            public void run() {
                // silentSignIn needs no screen; success goes through onConnected and failure
                // leaves the menu signed out.
                signInClient.silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    public void onSuccess(GoogleSignInAccount signedIn) {
                        onConnected(signedIn);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    public void onFailure(Exception e) {
                        updateSceneForSignIn();
                    }
                });
            }
        });
    }

    /**
     * Runs the choice stored in SaveData.selectedAction: 0 sign in, 1 sign out, 2 see invites, 3 vs
     * random, 4 vs friend, 7 leaderboard.
     */
    public void runSelectedAction() {
        // Read before posting, so a later change to selectedAction does not alter what runs.
        final int choice = SaveData.selectedAction;
        runOnUiThread(new Runnable() {
            public void run() {
                // Choice 7 is checked before the sign-in test, because showLeaderboard signs in by
                // itself and remembers the request.
                if (choice == 7) {
                    showLeaderboard();
                    return;
                }
                // While nobody is signed in, every choice except 7 opens sign-in instead. Choices
                // 5 and 6 do nothing when signed in.
                if (choice == 0 || !isSignedIn()) {
                    startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
                } else if (choice == 1) {
                    // The room is left while realTimeClient still exists, then the account is
                    // cleared and the menu reset.
                    leaveRoom();
                    signInClient.signOut();
                    account = null;
                    updateSceneForSignIn();
                } else if (choice == 2) {
                    // The inbox intent is fetched asynchronously, and its result returns under
                    // RC_INVITATION_INBOX.
                    invitationsClient.getInvitationInboxIntent().addOnSuccessListener(resultStarter(RC_INVITATION_INBOX));
                } else if (choice == 3) {
                    // Auto-match for one opponent goes straight to a room, without the picker.
                    createRoom(RoomConfig.builder(roomCallback).setOnMessageReceivedListener(messageListener)
                            .setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
                } else if (choice == 4) {
                    // The picker asks for exactly one opponent, and its result comes back under
                    // RC_SELECT_PLAYERS.
                    realTimeClient.getSelectOpponentsIntent(1, 1).addOnSuccessListener(resultStarter(RC_SELECT_PLAYERS));
                }
            }
        });
    }

    /**
     * Wraps an intent task so the intent starts with the given request code once it arrives.
     */
    OnSuccessListener<Intent> resultStarter(final int requestCode) {
        return new OnSuccessListener<Intent>() {
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, requestCode);
            }
        };
    }

    public void onOnlineMenuBack() {
        runOnUiThread(new Runnable() {
            public void run() {
                leaveRoom();
            }
        });
    }

    /** Opens the leaderboard, signing in first when nobody is. */
    public void showLeaderboard() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Both checks are needed: an earlier account can exist before onConnected has
                // built leaderboardsClient.
                if (!isSignedIn() || leaderboardsClient == null) {
                    leaderboardPending = true;
                    startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
                    return;
                }
                leaderboardsClient.getLeaderboardIntent(LEADERBOARD_ID).addOnSuccessListener(resultStarter(RC_LEADERBOARD));
            }
        });
    }

    /** Submits the best score (SaveData.submittedBest), then fills the results rows from the board. */
    public void submitBestScore() {
        // Captured before posting, so the value submitted is the one current at call time.
        final long best = SaveData.submittedBest;
        runOnUiThread(new Runnable() {
            public void run() {
                // Without a signed-in player and client, the call is skipped without any message.
                if (!isSignedIn() || leaderboardsClient == null)
                    return;
                // The submit is not awaited; the row load below runs straight after it.
                leaderboardsClient.submitScore(LEADERBOARD_ID, best);
                // the daily (0) public (0) board, three rows around the player
                leaderboardsClient.loadPlayerCenteredScores(LEADERBOARD_ID, LeaderboardVariant.TIME_SPAN_DAILY,
                        LeaderboardVariant.COLLECTION_PUBLIC, 3).addOnSuccessListener(
                        new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                            public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> scores) {
                                // The score buffer is released in the finally block, even if
                                // fillRows throws.
                                LeaderboardsClient.LeaderboardScores loaded = scores.get();
                                try {
                                    fillRows(loaded.getScores());
                                } finally {
                                    loaded.getScores().release();
                                }
                            }
                        });
            }
        });
    }

    // Up to three rows around the player: the player's row is highlighted and its rank shown.
    void fillRows(LeaderboardScoreBuffer scores) {
        // Rows start empty, so fewer than three scores leave the missing rows blank.
        String[] rows = {"", "", ""};
        highlightedRow = -2;
        // For example, when the player is the middle of three scores, i is 1, so highlightedRow
        // becomes 0. At the top of the board i is 0, so it becomes 1.
        for (int i = 0; i < scores.getCount() && i < 3; i++) {
            LeaderboardScore row = scores.get(i);
            rows[i] = row.getDisplayRank() + " " + row.getScoreHolderDisplayName() + " " + row.getRawScore();
            // The match is made on display name, so another holder with the same name would also
            // be highlighted.
            if (row.getScoreHolderDisplayName().equals(account.getDisplayName())) {
                highlightedRow = 1 - i;
                rankText = row.getDisplayRank();
            }
        }
        topEntry = rows[0];
        middleEntry = rows[1];
        bottomEntry = rows[2];
        // Set after the three strings, so a reader that sees 1 finds them filled.
        scoresLoaded = 1;
    }

    /** Asks for a rating: the results open the store page after ten frames. */
    public void requestRating() {
        SaveData.bonusShown = 1;
    }

    public void leaveOnlineGame() {
        runOnUiThread(new Runnable() {
            public void run() {
                leaveRoom();
            }
        });
    }

    /** Leaving the game without the hub: the room is left and the player signed out. */
    public void onExit() {
        runOnUiThread(new Runnable() {
            public void run() {
                leaveRoom();
                if (isSignedIn())
                    signInClient.signOut();
            }
        });
    }

    /** Before the exit dialog finishes the activity: the room is left and the game loop stopped. */
    public void releaseResources() {
        // The room is left before prepareExit runs.
        leaveRoom();
        prepareExit();
    }

    public static void refreshAds() {
        // invalidate only asks the banner view to redraw.
        bannerView.invalidate();
    }

    void createRoom(RoomConfig config) {
        // Stored before create, so leaveRoom can use it once roomCallback has set roomId.
        roomConfig = config;
        setBusy();
        realTimeClient.create(config);
    }

    void leaveRoom() {
        // Leaves only when a room id exists, then clears roomId at once rather than waiting for
        // onLeftRoom.
        if (roomId != null && realTimeClient != null)
            realTimeClient.leave(roomConfig, roomId);
        roomId = null;
        updateSceneForSignIn();
    }

    final RoomUpdateCallback roomCallback = new RoomUpdateCallback() {
        public void onRoomCreated(int status, Room room) {
            // A non-zero status means creation or joining failed, so the menu is reset.
            if (status != 0) {
                updateSceneForSignIn();
                return;
            }
            // roomId is set on creation, before both players are in, so leaving while waiting
            // reaches the room.
            roomId = room.getRoomId();
        }

        public void onJoinedRoom(int status, Room room) {
            // Joining an invitation is handled the same way as creating a room.
            onRoomCreated(status, room);
        }

        public void onLeftRoom(int status, String leftRoomId) {
            roomId = null;
        }

        // Both players are in: the online menu starts the match (chapter 2).
        public void onRoomConnected(int status, Room room) {
            if (status != 0) {
                updateSceneForSignIn();
                return;
            }
            roomId = room.getRoomId();
            // Depends on playerId having arrived from the call made in onConnected.
            myParticipantId = room.getParticipantId(playerId);
            // With two participants exactly one id differs from ours; the last such id is kept.
            for (String id : room.getParticipantIds()) {
                if (!id.equals(myParticipantId)) {
                    Participant opponent = room.getParticipant(id);
                    opponentId = id;
                    opponentName = opponent.getDisplayName();
                }
            }
            // A value from 0 to 99999 that w() sends in the opening message.
            sessionValue = MainMenuScreen.random.nextInt(100000);
            // -1 until the opponent's opening message arrives; then messageListener sets 0 or 1.
            OpponentArcher.resetFlag = -1;
            MainMenuScreen.busy = 0;
            MainMenuScreen.onlineGameStarting = 1;
        }
    };

    /**
     * Sends the online match's news to the opponent. With busyFlag 0 it is the opening message
     * (the random value that picks who shoots first, and the bow type); with 1 the shot just made.
     */
    public void w() {
        // Without a match or room nothing is sent.
        OpponentArcher match = ArcheryGameScreen.gameState;
        if (match == null || roomId == null || realTimeClient == null)
            return;
        // 44 bytes are allocated but not all used. The opening message fills 12 (three ints) and a
        // shot fills 40 (two ints and eight floats). The whole array is sent, so the rest stays
        // zero.
        ByteBuffer buffer = ByteBuffer.allocate(44);
        if (match.busyFlag == 0) {
            // Layout: tag 0, sessionValue, bow type. messageListener reads it back in the same
            // order.
            buffer.putInt(0).putInt(sessionValue).putInt(SaveData.bowType);
        } else {
            // Layout after tag 1: seven floats, the zone int, then the height float. The receiver
            // reads them in this exact order, so both sides must change together.
            buffer.putInt(1).putFloat(match.savedArrowX).putFloat(match.savedArrowY).putFloat(match.savedArrowAngle)
                    .putFloat(match.savedTargetX).putFloat(match.savedTargetY).putFloat(match.savedTargetAngle)
                    .putFloat(match.savedSpeed).putInt(match.lastZoneHit).putFloat(match.lastTargetHeight);
        }
        // Sent reliably, and only to the opponent's participant id.
        realTimeClient.sendReliableMessage(buffer.array(), roomId, opponentId, null);
    }

    final OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            OpponentArcher match = ArcheryGameScreen.gameState;
            if (match == null)
                return;
            ByteBuffer buffer = ByteBuffer.wrap(message.getMessageData());
            // The first int is the tag: 0 for the opening message, anything else for a shot.
            if (buffer.getInt() == 0) {
                int theirs = buffer.getInt();
                match.opponentBowType = buffer.getInt();
                // Equal values fall back to the participant ids, so both sides agree.
                boolean mineFirst = sessionValue != theirs ? sessionValue > theirs
                        : myParticipantId.compareTo(message.getSenderParticipantId()) < 0;
                // For example, sessionValue 500 against theirs 300 gives mineFirst true, so
                // resetFlag becomes 0. With 300 against 500 it becomes 1.
                OpponentArcher.resetFlag = mineFirst ? 0 : 1;
            } else {
                // The sender's arrow and target fields arrive here as savedBow* and savedMover*,
                // in w()'s order.
                match.savedBowX = buffer.getFloat();
                match.savedBowY = buffer.getFloat();
                match.savedBowAngle = buffer.getFloat();
                match.savedMoverX = buffer.getFloat();
                match.savedMoverY = buffer.getFloat();
                match.savedMoverAngle = buffer.getFloat();
                match.savedSpin = buffer.getFloat();
                match.lastZone = buffer.getInt();
                match.savedAimTarget = buffer.getFloat();
                // Set last, after every field has been written.
                match.replayShot = 1;
            }
        }
    };

    /** The game screen's ad moments: a rising score and the end of a round. */
    public static class GameEvents {
        public void onScore() {
            // Both events go through the static ads bridge created in onCreate.
            ads.showInterstitial();
        }

        public void onRoundEnd(int id) {
            ads.showAd(id);
        }
    }
}
