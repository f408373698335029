package com.bravevan.bottleshootblack;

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
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnSuccessListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity, started by the hub's tile; finishing it returns to the hub. It loads the
 * settings and assets on the first surface, starts IntroScreen, and is the Play Games, online,
 * Facebook and ad hooks the folder calls (services, session, shareActions, gameEvents and
 * commandHandler are this activity).
 */
public class MainActivity extends GLGameActivity {
    static final int RC_SIGN_IN = 9001;
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_LEADERBOARD = 5001;
    static final String LEADERBOARD = "leaderboard_bottle_shoot_score";

    public static MainActivity activity;
    public static MainActivity context;
    public static MainActivity services;
    public static MainActivity session;
    public static MainActivity shareActions;
    public static MainActivity gameEvents;
    public static MainActivity commandHandler;
    public static AdBridge adBridge;
    public static View adView;
    public static AccessToken accessToken;
    public static int challengeState;

    public CallbackManager callbackManager;

    // Read by GameScreen's results: the signed-in player (null while signed out), the rank rows
    // (scoresLoaded 1 once loaded) and the online opponent's name.
    public Object player;
    public int scoresLoaded;
    public String opponentName = "";
    public int playerRow = -2;
    public String rowAbove = "";
    public String rowMiddle = "";
    public String rowBelow = "";
    public int trendAbove;
    public int trendMiddle;
    public int trendBelow;
    public String rankText = "";

    GoogleSignInClient signInClient;
    GoogleSignInAccount account;
    RealTimeMultiplayerClient realTimeClient;
    RoomConfig roomConfig;
    String roomId;
    String myParticipantId;
    String opponentId;
    String currentPlayerId;
    boolean firstSurface = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        services = this;
        session = this;
        shareActions = this;
        gameEvents = this;
        commandHandler = this;
        adBridge = new AdBridge(this, true);
        adView = new View(this);
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        updateSignIn(GoogleSignIn.getLastSignedInAccount(this));
    }

    @Override
    public Screen getStartScreen() {
        return new IntroScreen(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (firstSurface) {
            firstSurface = false;
            SaveData.loadData(getFileIO());
            BottleShootAssets.loadAtlases(this);
            BottleShootAssets.loadSounds(this);
        } else {
            BottleShootAssets.startMusic();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the store: rateApp marks 77 and openCricketBlack 1 before leaving.
        if (SaveData.sessionCount == 77) SaveData.sessionCount = 78;
        if (SaveData.difficulty == 1) SaveData.difficulty = 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BottleShootAssets.bgMusic != null && BottleShootAssets.bgMusic.isPlaying()) BottleShootAssets.bgMusic.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            com.bravevan.allblack.MainActivity.connection.status = 0;
            if (resultCode == RESULT_OK) {
                GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount signedIn) {
                        updateSignIn(signedIn);
                        // The leaderboard asked for before the sign-in opens now.
                        if (SaveData.lives == 7) showScreen();
                    }
                });
            }
        } else if (requestCode == RC_SELECT_PLAYERS) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> invitees = data == null ? null : data.getStringArrayListExtra(Multiplayer.EXTRA_PLAYER_IDS);
                createRoom(invitees);
            } else {
                MultiplayerMenuScreen.menuStateB = 0;
            }
        } else if (requestCode == RC_INVITATION_INBOX) {
            MultiplayerMenuScreen.menuStateB = 0;
        } else if (requestCode == 712) {
            challengeState = 0;
        }
    }

    /** Sets everything that follows the signed-in account (null: signed out). */
    void updateSignIn(GoogleSignInAccount signedIn) {
        account = signedIn;
        player = signedIn;
        realTimeClient = signedIn == null ? null : Games.getRealTimeMultiplayerClient(this, signedIn);
        com.bravevan.allblack.MainActivity.connection.connected = signedIn != null;
        MultiplayerMenuScreen.menuStateA = signedIn == null ? 1 : 0;
        MultiplayerMenuScreen.menuStateB = 0;
        scoresLoaded = 0;
        if (signedIn != null) Games.getPlayersClient(this, signedIn).getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String id) {
                currentPlayerId = id;
                if (account != null) loadBest();
            }
        });
    }

    /** As stone throw on sign-in: the local best goes to the board when it beats the player's
     * all-time (span 2) best there (a best made signed out was dropped), then the rank rows load. */
    void loadBest() {
        Games.getLeaderboardsClient(this, account).loadCurrentPlayerLeaderboardScore(LEADERBOARD, 2, LeaderboardVariant.COLLECTION_PUBLIC).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
            @Override
            public void onSuccess(AnnotatedData<LeaderboardScore> best) {
                if (best.get() == null || best.get().getRawScore() < SaveData.highScore) submitProgress();
                else loadScores(LeaderboardVariant.TIME_SPAN_DAILY);
            }
        });
    }

    /** The rows around the player that the results draw: the daily board, else the weekly one
     * (SaveData.roundsLeft 1). Each row is the name in 15 characters and the score in 7. */
    void loadScores(final int span) {
        Games.getLeaderboardsClient(this, account).loadPlayerCenteredScores(LEADERBOARD, span, LeaderboardVariant.COLLECTION_PUBLIC, 3).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
            @Override
            public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> loaded) {
                LeaderboardScoreBuffer rows = loaded.get().getScores();
                try {
                if (rows.getCount() == 0 && span == LeaderboardVariant.TIME_SPAN_DAILY) loadScores(LeaderboardVariant.TIME_SPAN_WEEKLY);
                if (rows.getCount() == 0) return;
                String[] text = {"", "", ""};
                playerRow = -2;
                rankText = "";
                for (int i = 0; i < rows.getCount(); i++) {
                    LeaderboardScore row = rows.get(i);
                    text[i] = String.format("%-15.15s%7d", row.getScoreHolderDisplayName(), row.getRawScore());
                    if (row.j().b().equals(currentPlayerId)) {
                        playerRow = 1 - i;
                        rankText = row.getDisplayRank();
                    }
                }
                rowAbove = text[0];
                rowMiddle = text[1];
                rowBelow = text[2];
                SaveData.roundsLeft = span;
                scoresLoaded = 1;
                } finally {
                    rows.release();
                }
            }
        });
    }

    public boolean isSignedIn() {
        return account != null;
    }

    /** Runs the Play Games flow that SaveData.lives names: 0 sign in, 1 sign out, 2 vs Friend,
     * 3 See Invites, 4 vs Random, 7 the leaderboard. Any flow but sign out signs in first. */
    public void showScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SaveData.lives == 1) {
                    leaveRoom();
                    signInClient.signOut();
                    updateSignIn(null);
                } else if (!isSignedIn()) {
                    com.bravevan.allblack.MainActivity.connection.status = 1;
                    startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
                } else if (SaveData.lives == 2) {
                    MultiplayerMenuScreen.menuStateB = 1;
                    realTimeClient.getSelectOpponentsIntent(1, 1).addOnSuccessListener(startForResult(RC_SELECT_PLAYERS));
                } else if (SaveData.lives == 3) {
                    MultiplayerMenuScreen.menuStateB = 1;
                    Games.getInvitationsClient(MainActivity.this, account).getInvitationInboxIntent().addOnSuccessListener(startForResult(RC_INVITATION_INBOX));
                } else if (SaveData.lives == 4) {
                    MultiplayerMenuScreen.menuStateB = 1;
                    createRoom(null);
                } else if (SaveData.lives == 7) {
                    Games.getLeaderboardsClient(MainActivity.this, account).getLeaderboardIntent(LEADERBOARD).addOnSuccessListener(startForResult(RC_LEADERBOARD));
                }
            }
        });
    }

    OnSuccessListener<Intent> startForResult(final int requestCode) {
        return new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, requestCode);
            }
        };
    }

    public void showLeaderboard() {
        SaveData.lives = 7;
        showScreen();
    }

    public void submitBest() {
        if (isSignedIn()) Games.getLeaderboardsClient(this, account).submitScore(LEADERBOARD, SaveData.comboCount);
        if (isSignedIn()) loadScores(LeaderboardVariant.TIME_SPAN_DAILY);
    }

    public void submitProgress() {
        if (isSignedIn()) Games.getLeaderboardsClient(this, account).submitScore(LEADERBOARD, SaveData.highScore);
        if (isSignedIn()) loadScores(LeaderboardVariant.TIME_SPAN_DAILY);
    }

    /** At the start: signs the player in again without a prompt if an account is signed in. */
    public void logStartEvent() {
        GoogleSignInAccount last = GoogleSignIn.getLastSignedInAccount(this);
        if (last != null) updateSignIn(last);
    }

    /** Leaving the online menu ends the online session. */
    public void logEndEvent() {
        leaveRoom();
    }

    public void onExit() {
        leaveRoom();
    }

    /** Makes a room: with the invited players (vs Friend) or any one player (vs Random). */
    void createRoom(ArrayList<String> invitees) {
        RoomConfig.Builder builder = RoomConfig.builder(roomCallback).setOnMessageReceivedListener(messageListener);
        if (invitees != null && !invitees.isEmpty()) builder.addPlayersToInvite(invitees);
        else builder.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0));
        roomConfig = builder.build();
        realTimeClient.create(roomConfig);
    }

    public void leaveRoom() {
        if (roomId != null && realTimeClient != null) realTimeClient.leave(roomConfig, roomId);
        roomId = null;
    }

    final RoomUpdateCallback roomCallback = new RoomUpdateCallback() {
        @Override
        public void onRoomCreated(int statusCode, Room room) {
            if (statusCode != GamesCallbackStatusCodes.OK) MultiplayerMenuScreen.menuStateB = 0;
            else roomId = room.getRoomId();
        }

        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            if (statusCode != GamesCallbackStatusCodes.OK) MultiplayerMenuScreen.menuStateB = 0;
        }

        @Override
        public void onLeftRoom(int statusCode, String leftRoomId) {
            MultiplayerMenuScreen.onlineStartFlag = 0;
        }

        /** Both players are in: the online menu starts the online game (coins 2). */
        @Override
        public void onRoomConnected(int statusCode, Room room) {
            if (statusCode != GamesCallbackStatusCodes.OK) {
                MultiplayerMenuScreen.menuStateB = 0;
                return;
            }
            roomId = room.getRoomId();
            myParticipantId = room.getParticipantId(currentPlayerId);
            for (String id : room.getParticipantIds()) {
                if (!id.equals(myParticipantId)) opponentId = id;
            }
            opponentName = room.getParticipant(opponentId).getDisplayName();
            SaveData.shotsFired = 0;
            MultiplayerMenuScreen.menuStateB = 0;
            MultiplayerMenuScreen.onlineStartFlag = 1;
        }
    };

    /**
     * Sends the local match's turn to the opponent: a hello (rewardPending 0) when the match
     * starts, or the shot just made (rewardPending 1): launcher, swing, the four segments, the
     * shots left before it and its hits.
     */
    public void syncTurn() {
        Match m = GameScreen.session;
        if (m == null || roomId == null) return;
        ByteBuffer out = ByteBuffer.allocate(4 * 24);
        out.putInt(m.rewardPending);
        out.putFloat(m.savedBallX).putFloat(m.savedBallY).putFloat(m.savedBallVelY).putFloat(m.savedBallAngle);
        out.putFloat(m.savedSwing);
        out.putFloat(m.savedSeg0X).putFloat(m.savedSeg0Y).putFloat(m.savedSeg0VelX).putFloat(m.savedSeg0VelY);
        out.putFloat(m.savedSeg1X).putFloat(m.savedSeg1Y).putFloat(m.savedSeg1VelX).putFloat(m.savedSeg1VelY);
        out.putFloat(m.savedSeg2X).putFloat(m.savedSeg2Y).putFloat(m.savedSeg2VelX).putFloat(m.savedSeg2VelY);
        out.putFloat(m.savedSeg3X).putFloat(m.savedSeg3Y).putFloat(m.savedSeg3VelX).putFloat(m.savedSeg3VelY);
        out.putInt(m.savedBest);
        out.putInt(m.currentSlot);
        realTimeClient.sendReliableMessage(out.array(), roomId, opponentId, null);
    }

    /** The opponent's turn: a hello decides who shoots first; a shot is replayed by the match. */
    final OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            Match m = GameScreen.session;
            if (m == null) return;
            ByteBuffer in = ByteBuffer.wrap(message.getMessageData());
            if (in.getInt() == 0) {
                // The lower participant id shoots first, so both sides agree.
                Match.pendingMode = myParticipantId.compareTo(opponentId) < 0 ? 0 : 1;
                return;
            }
            m.restoredBallX = in.getFloat();
            m.restoredBallY = in.getFloat();
            m.restoredBallVy = in.getFloat();
            m.restoredBallAngle = in.getFloat();
            m.restoredSwing = in.getFloat();
            m.restSeg0X = in.getFloat(); m.restSeg0Y = in.getFloat(); m.restSeg0VelX = in.getFloat(); m.restSeg0VelY = in.getFloat();
            m.restSeg1X = in.getFloat(); m.restSeg1Y = in.getFloat(); m.restSeg1VelX = in.getFloat(); m.restSeg1VelY = in.getFloat();
            m.restSeg2X = in.getFloat(); m.restSeg2Y = in.getFloat(); m.restSeg2VelX = in.getFloat(); m.restSeg2VelY = in.getFloat();
            m.restSeg3X = in.getFloat(); m.restSeg3Y = in.getFloat(); m.restSeg3VelX = in.getFloat(); m.restSeg3VelY = in.getFloat();
            m.savedAmmo = in.getInt();
            m.slotIndex = in.getInt();
            m.resetPending = 1;
        }
    };

    // Ad hooks of GameScreen: a hit and a finished game may show an interstitial.
    public void notifyHit() {
        adBridge.showAd();
    }

    public void notifyFinish(int adId) {
        adBridge.showAdById(adId);
    }

    /** Command 7 (sent on exit when an interstitial is loaded): show it, then leave. */
    public void send(int command) {
        if (command == 7) {
            com.bravevan.allblack.MainActivity.adManager.showInterstitial();
            finish();
        }
    }

    /** Before the exit: ends the game loop. */
    public void releaseResources() {
        prepareExit();
    }

    public static void refresh() {
        if (adView != null) adView.invalidate();
    }
}
