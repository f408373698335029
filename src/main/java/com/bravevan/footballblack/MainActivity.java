/*
 * Hosts the football game on a GL surface and links its screens to Play Games. Screens put a
 * request code in GameSave.comboCount and call a post* method, and dispatch then runs on the UI
 * thread to sign in and open the opponent picker, an automatch room, the invitation inbox or the
 * leaderboard. Activity results return through onActivityResult, and room events through
 * roomCallback, which drives MainMenuScreen's flags via setSceneState. In a match, sendUpdate and
 * messageListener exchange little-endian byte messages carrying GameWorld's kick fields.
 */
package com.bravevan.footballblack;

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
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The football game's activity, started by the hub's tile. It loads the settings and assets on the
 * first surface and starts with SplashScene. The screens reach Play Games through the post*
 * methods, which run on the UI thread: sign-in, the leaderboard and the real-time room of an online
 * match.
 */
public class MainActivity extends GLGameActivity {
    /**
     * Activities are started with these codes through startSignIn and resultStarter, and
     * onActivityResult tells their results apart by them.
     */
    static final int RC_SIGN_IN = 9001;
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_LEADERBOARD = 10003;
    static final String LEADERBOARD_ID = "football_black_score";

    /**
     * These statics are how the screens reach the activity. All of them are set in onCreate, so
     * they are null before it runs.
     */
    public static Activity appActivity;
    public static MainActivity instance;
    public static AccessToken accessToken;
    public static View interstitialAd;
    public static int bestScore;
    public static AdController facebookHelper;
    public CallbackManager callbackManager;
    public GoogleSignInClient signInClient;

    // The rows of the results table: resultState 1 once loaded; myPosition is the player's row
    // (1 top, 0 middle, -1 bottom, -2 none); score1 -1 and score3 -2 mark more rows above and below.
    public int resultState;
    public int myPosition = -2;
    public String player1Label = "";
    public String player2Label = "";
    public String player3Label = "";
    public int score1;
    public int score2;
    public int score3;
    public String rankText = "";
    public String opponentId = "";

    GoogleSignInAccount account;
    LeaderboardsClient leaderboardsClient;
    RealTimeMultiplayerClient realTimeClient;
    InvitationsClient invitationsClient;
    RoomConfig roomConfig;
    Room room;
    String roomId;
    /**
     * The first surface loads the save and every asset. A later surface, after the GL context was
     * recreated, only reloads the assets.
     */
    boolean firstSurface = true;
    boolean leaderboardPending;

    @Override
    public Screen getStartScreen() {
        return new SplashScene(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        appActivity = this;
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        facebookHelper = new AdController(this, true);
        interstitialAd = new View(this);
        signInClient = null;
        account = null;
        resultState = 0;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        setGL(gl);
        if (firstSurface) {
            firstSurface = false;
            // The settings are loaded before any asset.
            GameSave.load(getFileIO());
            Assets.loadGraphics(this);
            Assets.loadSounds(this);
        } else {
            Assets.reload();
        }
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The music is paused only if it exists and is playing. Any exception here is
            // swallowed so that pausing the activity goes on.
            if (Assets.backgroundMusic != null && Assets.backgroundMusic.isPlaying()) {
                Assets.backgroundMusic.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed sign-in leaves signedIn null, which puts the menu in the
            // signed-out state.
            GoogleSignInAccount signedIn = resultCode == RESULT_OK ? GoogleSignIn.getSignedInAccountFromIntent(intent).getResult() : null;
            if (signedIn != null) {
                onConnected(signedIn);
            } else {
                setSceneState(1);
            }
        } else if (requestCode == RC_SELECT_PLAYERS) {
            if (resultCode == RESULT_OK) {
                RoomConfig.Builder builder = roomBuilder();
                // A null intent gives no invitees and automatch bounds of 1 to 1.
                ArrayList<String> invitees = intent == null ? null : intent.getStringArrayListExtra(Multiplayer.EXTRA_PLAYER_IDS);
                if (invitees != null) {
                    builder.addPlayersToInvite(invitees);
                }
                int min = intent == null ? 1 : intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1);
                int max = intent == null ? 1 : intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 1);
                // The trailing 0 is the exclusive-bit mask passed to Play Games automatch.
                builder.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(min, max, 0));
                createRoom(builder);
            } else {
                updateSceneForSignIn();
            }
        } else if (requestCode == RC_INVITATION_INBOX) {
            // The invitation is taken only from a successful result with extras; anything else
            // returns the menu to its sign-in state.
            Invitation invitation = resultCode == RESULT_OK && intent != null && intent.getExtras() != null
                    ? (Invitation) intent.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION) : null;
            if (invitation != null) {
                setSceneState(0);
                roomConfig = roomBuilder().setInvitationIdToAccept(invitation.getInvitationId()).build();
                // Joining shows the wait state, and onJoinedRoom and onRoomConnected move the menu
                // on from there.
                realTimeClient.join(roomConfig);
            } else {
                updateSceneForSignIn();
            }
        }
        // Every result, whatever its code, is also passed to callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    public boolean isSignedIn() {
        // This checks the last account Play Games remembers, not the account field. Both can
        // disagree after a restart, and signIn adopts the remembered one.
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    // Scene states of the online menu: 0 wait, 1 signed out, 2 signed in, 3 start the match.
    void setSceneState(int state) {
        // Each state sets exactly one flag or none. State 2 clears all three, and state 3 sets
        // only onlineStart.
        MainMenuScreen.loading = state == 0 ? 1 : 0;
        MainMenuScreen.signedIn = state == 1 ? 1 : 0;
        MainMenuScreen.onlineStart = state == 3 ? 1 : 0;
    }

    void updateSceneForSignIn() {
        setSceneState(isSignedIn() ? 2 : 1);
    }

    void startSignIn() {
        // The client is created on first use; onConnected does the same, so whichever runs first
        // makes it.
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        }
        setSceneState(0);
        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Builds the three Play Games clients for the account and refreshes the menu. It also syncs
     * the best score: a board score of 12 with GameSave.lives at 15 submits 15, and no board score
     * counts as 0.
     */
    void onConnected(GoogleSignInAccount signedIn) {
        account = signedIn;
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        }
        leaderboardsClient = Games.getLeaderboardsClient(this, account);
        realTimeClient = Games.getRealTimeMultiplayerClient(this, account);
        invitationsClient = Games.getInvitationsClient(this, account);
        updateSceneForSignIn();
        // A best made while signed out reaches the board, the all-time (2) public (0) one, when it is higher.
        leaderboardsClient.loadCurrentPlayerLeaderboardScore(LEADERBOARD_ID, 2, 0).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
            public void onSuccess(AnnotatedData<LeaderboardScore> data) {
                if ((data.get() == null ? 0 : data.get().getRawScore()) < GameSave.lives) {
                    submitScore();
                }
            }
        });
        // leaderboardPending is set by dispatch when the leaderboard was asked for before sign-in,
        // so the board opens once the sign-in finishes.
        if (leaderboardPending) {
            leaderboardPending = false;
            leaderboardsClient.getLeaderboardIntent(LEADERBOARD_ID).addOnSuccessListener(resultStarter(RC_LEADERBOARD));
        }
    }

    /** True when a player is signed in; otherwise the sign-in screen is started. */
    boolean signIn() {
        // A remembered account is adopted without any UI. Only when none exists is the sign-in
        // activity started, and the method then returns false.
        if (account == null && isSignedIn()) {
            onConnected(GoogleSignIn.getLastSignedInAccount(this));
        }
        if (account == null) {
            startSignIn();
        }
        return account != null;
    }

    /**
     * leaveRoom runs first because it needs realTimeClient, which is cleared below.
     */
    void signOut() {
        leaveRoom();
        if (signInClient != null) {
            signInClient.signOut();
        }
        account = null;
        leaderboardsClient = null;
        realTimeClient = null;
        invitationsClient = null;
        setSceneState(1);
    }

    /** Runs the request in GameSave.comboCount: 0 sign in, 1 sign out, 2 vs friend, 3 vs random, 4 invites, 7 leaderboard. */
    void dispatch() {
        int code = GameSave.comboCount;
        if (code == 1) {
            signOut();
            return;
        }
        // Every code except 1 needs an account. If the sign-in screen had to be started, the
        // request is dropped, and only code 7 is remembered, through leaderboardPending.
        if (!signIn()) {
            leaderboardPending = code == 7;
            return;
        }
        switch (code) {
            case 0:
                updateSceneForSignIn();
                break;
            case 2:
                // The picker asks for exactly one opponent.
                realTimeClient.getSelectOpponentsIntent(1, 1).addOnSuccessListener(resultStarter(RC_SELECT_PLAYERS));
                break;
            case 3:
                createRoom(roomBuilder().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)));
                break;
            case 4:
                invitationsClient.getInvitationInboxIntent().addOnSuccessListener(resultStarter(RC_INVITATION_INBOX));
                break;
            case 7:
                leaderboardsClient.getLeaderboardIntent(LEADERBOARD_ID).addOnSuccessListener(resultStarter(RC_LEADERBOARD));
                break;
            default:
                break;
        }
    }

    /**
     * The intent is launched with the given code so that onActivityResult can route its result.
     */
    OnSuccessListener<Intent> resultStarter(final int requestCode) {
        return new OnSuccessListener<Intent>() {
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * The score sent is GameSave.lives, and the results table is reloaded right after.
     */
    void submitScore() {
        if (leaderboardsClient == null) {
            return;
        }
        leaderboardsClient.submitScore(LEADERBOARD_ID, GameSave.lives);
        loadScores();
    }

    /** Fills the three rows of the results table around the player. */
    void loadScores() {
        if (leaderboardsClient == null) {
            return;
        }
        // A stageIndex of 1 picks the weekly board; any other value picks the daily one.
        int span = GameSave.stageIndex == 1 ? LeaderboardVariant.TIME_SPAN_WEEKLY : LeaderboardVariant.TIME_SPAN_DAILY;
        leaderboardsClient.loadPlayerCenteredScores(LEADERBOARD_ID, span, LeaderboardVariant.COLLECTION_PUBLIC, 3).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
            public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> data) {
                LeaderboardScoreBuffer rows = data.get().getScores();
                String[] labels = {"", "", ""};
                // myPosition is reset before the loop, so it stays -2 when the player's name is in
                // none of the rows. rankText is only overwritten on a match.
                myPosition = -2;
                for (int i = 0; i < rows.getCount() && i < 3; i++) {
                    LeaderboardScore row = rows.get(i);
                    labels[i] = row.getRank() + ". " + row.getScoreHolderDisplayName() + "  " + row.getRawScore();
                    if (row.getScoreHolderDisplayName().equals(account.getDisplayName())) {
                        // Row 0 gives 1, row 1 gives 0 and row 2 gives -1, which are the top,
                        // middle and bottom values of myPosition.
                        myPosition = 1 - i;
                        rankText = "" + row.getRank();
                    }
                }
                player1Label = labels[0];
                player2Label = labels[1];
                player3Label = labels[2];
                // score1 is -1 when the first row shown is below rank 1, so ranks exist above.
                // score3 is -2 whenever three rows came back.
                score1 = rows.getCount() > 0 && rows.get(0).getRank() > 1 ? -1 : 0;
                score3 = rows.getCount() == 3 ? -2 : 0;
                // The buffer is released only after every row has been read into strings.
                rows.release();
                GameSave.vibrationOn = false;
                // resultState is set last, after all the rows and labels are in place.
                resultState = 1;
            }
        });
    }

    RoomConfig.Builder roomBuilder() {
        // Every room, whether created, joined or automatched, gets the same callback and message
        // listener.
        return RoomConfig.builder(roomCallback).setOnMessageReceivedListener(messageListener);
    }

    void createRoom(RoomConfig.Builder builder) {
        // The menu shows the wait state until roomCallback reports success or failure.
        setSceneState(0);
        roomConfig = builder.build();
        realTimeClient.create(roomConfig);
    }

    void leaveRoom() {
        // A leave is sent only for a room whose id was recorded; roomId is cleared in every case.
        if (roomId != null && realTimeClient != null) {
            realTimeClient.leave(roomConfig, roomId);
        }
        roomId = null;
    }

    final RoomUpdateCallback roomCallback = new RoomUpdateCallback() {
        @Override
        public void onRoomCreated(int statusCode, Room room) {
            // A statusCode of 0 is success. Any other code returns the menu to the signed-in or
            // signed-out state.
            if (statusCode != 0) {
                updateSceneForSignIn();
            } else {
                roomId = room.getRoomId();
            }
        }

        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            if (statusCode != 0) {
                updateSceneForSignIn();
            } else {
                roomId = room.getRoomId();
            }
        }

        @Override
        public void onLeftRoom(int statusCode, String leftRoomId) {
            updateSceneForSignIn();
        }

        @Override
        public void onRoomConnected(int statusCode, Room room) {
            if (statusCode != 0) {
                updateSceneForSignIn();
                return;
            }
            // Before the opponent's first message, pendingState is -1 and retryCount is reset to
            // 0. State 3 then lets the menu start the match.
            MainActivity.this.room = room;
            roomId = room.getRoomId();
            GameSave.retryCount = 0;
            GameWorld.pendingState = -1;
            setSceneState(3);
        }
    };

    /**
     * Messages go to the others in the room, little-endian: the int flagC, then for 0 (match start)
     * the sender's coins and for 1 (a kick) its launch speed and posts; 3 (ball reset after a post)
     * has nothing more.
     */
    void sendUpdate() {
        GameWorld world = GameScreen.game;
        if (world == null || roomId == null || realTimeClient == null) {
            return;
        }
        // 40 bytes hold the largest message, a kick: 4 bytes for the type plus eight floats of 4
        // bytes is 36. The whole array is sent for every type, with the unused bytes left zero.
        ByteBuffer buffer = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(world.flagC);
        if (world.flagC == 0) {
            buffer.putInt(GameSave.shopCoins);
        } else if (world.flagC == 1) {
            buffer.putFloat(world.jumpVelX).putFloat(world.jumpVelY).putFloat(world.sentSwingPosition)
                    .putFloat(world.sentSwingDirection).putFloat(world.sentSwingPeriod).putFloat(world.sentCurrentPostY)
                    .putFloat(world.sentPostY).putFloat(world.sentPostX);
        }
        // Type 3 goes unreliably to all the others in one call; every other type goes reliably to
        // each participant in turn.
        if (world.flagC == 3) {
            realTimeClient.sendUnreliableMessageToOthers(buffer.array(), roomId);
            return;
        }
        // The data, room id and room are copied into finals so the callback sends to the room of
        // this call, even if the fields change before the player id arrives.
        final byte[] data = buffer.array();
        final String sendRoomId = roomId;
        final Room sendRoom = room;
        Games.getPlayersClient(this, account).getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
            public void onSuccess(String playerId) {
                // The player id is mapped to this device's participant id so the loop can skip the
                // sender itself.
                String myId = sendRoom.getParticipantId(playerId);
                for (String id : sendRoom.getParticipantIds()) {
                    // realTimeClient is checked again because signOut can clear it before this
                    // callback runs.
                    if (realTimeClient != null && !id.equals(myId)) {
                        realTimeClient.sendReliableMessage(data, sendRoomId, id, null);
                    }
                }
            }
        });
    }

    final OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            GameWorld world = GameScreen.game;
            if (world == null) {
                return;
            }
            // Fields are read in the same order and byte order that sendUpdate writes them.
            ByteBuffer buffer = ByteBuffer.wrap(message.getMessageData()).order(ByteOrder.LITTLE_ENDIAN);
            int type = buffer.getInt();
            if (type == 0) {
                // The opponent's first message: its name and coins; the room's creator kicks first.
                String sender = message.getSenderParticipantId();
                opponentId = room.getParticipant(sender).getDisplayName();
                world.playerTag = buffer.getInt();
                // pendingState becomes 1 when the sender created the room and 0 otherwise.
                GameWorld.pendingState = sender.equals(room.getCreatorId()) ? 1 : 0;
            } else if (type == 1) {
                // The eight floats arrive in sendUpdate's order, from jumpVelX and jumpVelY
                // through to sentPostX.
                world.holdVelX = buffer.getFloat();
                world.holdVelY = buffer.getFloat();
                world.holdSwingStart = buffer.getFloat();
                world.holdSpin = buffer.getFloat();
                world.holdSwing = buffer.getFloat();
                world.holdX = buffer.getFloat();
                world.holdY = buffer.getFloat();
                world.holdZ = buffer.getFloat();
                // flagB is raised only after all eight fields are stored.
                world.flagB = 1;
            } else if (type == 3) {
                world.flagS = 1;
            }
        }
    };

    public void postSignIn() {
        // Each post* method only queues its call on the UI thread and returns at once, so the
        // caller cannot see its result.
        runOnUiThread(new Runnable() {
            public void run() {
                signIn();
            }
        });
    }

    public void postSignOut() {
        runOnUiThread(new Runnable() {
            public void run() {
                signOut();
            }
        });
    }

    public void postDispatch() {
        runOnUiThread(new Runnable() {
            public void run() {
                dispatch();
            }
        });
    }

    public void postLeaveRoom() {
        runOnUiThread(new Runnable() {
            public void run() {
                leaveRoom();
            }
        });
    }

    public void postSendUpdate() {
        runOnUiThread(new Runnable() {
            public void run() {
                sendUpdate();
            }
        });
    }

    public void postSubmitScore() {
        runOnUiThread(new Runnable() {
            public void run() {
                submitScore();
            }
        });
    }

    /** Refreshes the table and, as the sibling games do here, starts the rating countdown once. */
    public void postLoadScores() {
        runOnUiThread(new Runnable() {
            public void run() {
                loadScores();
                // bestTime is set to 1 only when runCount is not 77.
                if (GameSave.runCount != 77) {
                    GameSave.bestTime = 1;
                }
            }
        });
    }

    public static void loadInterstitial() {
        // facebookHelper is created in onCreate, so this call needs the activity to exist.
        facebookHelper.show();
    }
}
