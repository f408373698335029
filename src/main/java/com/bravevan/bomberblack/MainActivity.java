/*
 * Runs the bomber game's activity and its Play Games links. The first GL surface loads the
 * settings, the sprite sheet and the sounds; later surfaces only restart music. Score submissions
 * reload the player's daily or weekly rank into rankText, with rankPending and rankLoaded as flags
 * for the screens. The online menu's choice drives sign-in, sign-out and room creation. Room
 * callbacks record roomId and opponentId and set MenuScreen.queued, and a one-byte READY message
 * clears Stage.pendingMode.
 */
package com.bravevan.bomberblack;

import android.content.Intent;
import android.os.Bundle;

import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.screen.Screen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity, started by the hub's tile: LogoScreen first; the first surface loads the
 * settings and the asset table. Play Games sign-in and the daily/weekly rank are kept here.
 */
public class MainActivity extends GLGameActivity {
    /**
     * Request codes that onActivityResult matches to finish each started flow.
     */
    static final int RC_SIGN_IN = 9001;
    static final int RC_RANKING = 9002;
    static final int RC_SELECT_PLAYERS = 9003;
    static final int RC_INVITATION_INBOX = 9004;
    /**
     * onStageStart sends this one byte, and messageListener checks only the first byte of a
     * message against it.
     */
    static final byte READY = 'R';
    static final String LEADERBOARD = "leaderboard_bomber_score";

    public static MainActivity instance;
    public static GameHelper gameHelper;
    public static GameHelper gameEvents;
    /** Not 0 while the ranking is open and its rank not yet loaded. */
    public static int rankPending;
    /** 1 once a rank load has answered; rankText is then the rank or "NIL". */
    public int rankLoaded;
    public String rankText = "NIL";
    /**
     * Lets onSurfaceCreated load everything once; later surface creations take the else branch.
     */
    boolean firstSurface = true;
    RoomConfig roomConfig;
    String roomId;
    String opponentId;

    @Override
    public Screen getStartScreen() {
        return new LogoScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        gameHelper = new GameHelper();
        gameEvents = gameHelper;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set before either branch, so the GL handle is current for loading and for the framework.
        setGL(gl);
        if (firstSurface) {
            firstSurface = false;
            GameSettings.loadSettings(getFileIO());
            Settings.loadSpriteSheet(this);
            super.onSurfaceCreated(gl, config);
            // LogoScreen waits for Settings.musicEnabled, which loadSounds sets last.
            Settings.loadSounds(this);
        } else {
            super.onSurfaceCreated(gl, config);
            // Restarts the music that onPause paused.
            Settings.startMusic();
        }
    }

    @Override
    public void onPause() {
        // Music is null until loadSounds has run.
        if (Settings.music != null && Settings.music.isPlaying())
            Settings.music.pause();
        super.onPause();
    }

    boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    LeaderboardsClient leaderboards() {
        return Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this));
    }

    /**
     * Callers may be on the game thread, so the launch is posted to the UI thread.
     */
    void startForResult(final Intent intent, final int requestCode) {
        runOnUiThread(new Runnable() {
            public void run() {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Launches only once the task succeeds; a failed task starts nothing.
     */
    private void startForResult(Task<Intent> task, final int requestCode) {
        task.addOnSuccessListener(new OnSuccessListener<Intent>() {
            public void onSuccess(Intent intent) {
                startForResult(intent, requestCode);
            }
        });
    }

    void signIn() {
        startForResult(GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(), RC_SIGN_IN);
    }

    /** LogoScreen's first update: sign in once per run. */
    public void onStartup() {
        // Set even when already signed in; the prompt appears only when no account is cached.
        GameSettings.startupDone = true;
        if (!isSignedIn())
            signIn();
    }

    /** The rank line was tapped: send GameSettings.rankedBest and open the ranking. */
    public void showRanking() {
        if (!isSignedIn()) {
            signIn();
            return;
        }
        // Submitted before the ranking opens. rankPending stays 1 and rankLoaded 0 until loadRank
        // answers, which happens when the ranking closes (RC_RANKING).
        leaderboards().submitScore(LEADERBOARD, GameSettings.rankedBest);
        rankPending = 1;
        rankLoaded = 0;
        startForResult(leaderboards().getLeaderboardIntent(LEADERBOARD), RC_RANKING);
    }

    public void submitBest() {
        submit(GameSettings.rankedBest);
    }

    public void onNewBest() {
        // Submits valueP, whereas submitBest submits rankedBest.
        submit(GameSettings.valueP);
    }

    /** A new band of ten points that is no new best: the rank is read again. */
    public void submitProgress() {
        loadRank();
    }

    void submit(int score) {
        // Signed out: nothing is sent and the rank is not reloaded.
        if (!isSignedIn()) return;
        leaderboards().submitScore(LEADERBOARD, score);
        loadRank();
    }

    void loadRank() {
        if (!isSignedIn()) return;
        // A rankPeriod other than 0 reads the weekly rank; 0 reads the daily one.
        int span = GameSettings.rankPeriod != 0 ? LeaderboardVariant.TIME_SPAN_WEEKLY : LeaderboardVariant.TIME_SPAN_DAILY;
        leaderboards().loadCurrentPlayerLeaderboardScore(LEADERBOARD, span, LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    public void onSuccess(AnnotatedData<LeaderboardScore> data) {
                        // A null score (none on that span) shows "NIL". Only success is handled,
                        // so a failed load leaves rankPending as it was.
                        rankText = data.get() == null ? "NIL" : data.get().getDisplayRank();
                        rankLoaded = 1;
                        rankPending = 0;
                    }
                });
    }

    /** Back on the title: the game is about to finish. */
    public void onGameExit() {
        leaveRoom();
    }

    RealTimeMultiplayerClient realTime() {
        return Games.getRealTimeMultiplayerClient(this, GoogleSignIn.getLastSignedInAccount(this));
    }

    /** The online menu's GameSettings.menuChoice: 0 sign in, 1 sign out, 2 vs Friend, 3 See Invites, 4 vs Random. */
    public void onMenuChoice() {
        // Values other than 0 to 4 do nothing.
        switch (GameSettings.menuChoice) {
            case 0:
                MenuScreen.pendingSignIn = true;
                signIn();
                break;
            case 1:
                leaveRoom();
                GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
                // MenuScreen.signedIn 1 marks signed out; a successful sign-in sets it to 0
                // (onActivityResult).
                com.bravevan.allblack.MainActivity.connection.connected = false;
                MenuScreen.signedIn = 1;
                break;
            case 2:
                // Exactly one opponent: minimum 1, maximum 1.
                startForResult(realTime().getSelectOpponentsIntent(1, 1), RC_SELECT_PLAYERS);
                break;
            case 3:
                startForResult(Games.getInvitationsClient(this, GoogleSignIn.getLastSignedInAccount(this)).getInvitationInboxIntent(), RC_INVITATION_INBOX);
                break;
            case 4:
                // Stays 1 while the room is being made; onRoomConnected clears it.
                MenuScreen.leaving = 1;
                roomConfig = roomBuilder().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build();
                realTime().create(roomConfig);
                break;
        }
    }

    /** Back on the online menu. */
    public void onMenuBack() {
        leaveRoom();
    }

    /** The first step of an online stage: tell the opponent this side is ready. */
    public void onStageStart() {
        // With no room, no message is sent; opponentId comes from onRoomConnected.
        if (roomId != null)
            realTime().sendReliableMessage(new byte[] {READY}, roomId, opponentId, null);
    }

    RoomConfig.Builder roomBuilder() {
        // Every room made here shares the same callback and message listener.
        return RoomConfig.builder(roomCallback).setOnMessageReceivedListener(messageListener);
    }

    void leaveRoom() {
        if (roomId != null)
            realTime().leave(roomConfig, roomId);
        // Cleared either way, so a second call sends no leave.
        roomId = null;
    }

    final RoomUpdateCallback roomCallback = new RoomUpdateCallback() {
        public void onRoomCreated(int statusCode, Room room) {
            // Status 0 is success; on failure roomId keeps its previous value.
            if (statusCode == 0 && room != null)
                roomId = room.getRoomId();
        }

        public void onJoinedRoom(int statusCode, Room room) {
            if (statusCode == 0 && room != null)
                roomId = room.getRoomId();
        }

        public void onLeftRoom(int statusCode, String leftRoomId) {
            // Cleared whatever the status, so the menu does not start a game for a room that was
            // left.
            MenuScreen.queued = 0;
        }

        /** Both players are in: the menu starts the online game (MenuScreen.queued). */
        public void onRoomConnected(int statusCode, final Room room) {
            // Cleared even when the connection failed.
            MenuScreen.leaving = 0;
            if (statusCode != 0) return;
            roomId = room.getRoomId();
            // the opponent is the participant that is not this player
            Games.getPlayersClient(MainActivity.this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).getCurrentPlayerId()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        public void onSuccess(String playerId) {
                            String self = room.getParticipantId(playerId);
                            // With one opponent this finds that id; with more, the last id that is
                            // not this player is kept.
                            for (String id : room.getParticipantIds())
                                if (!id.equals(self))
                                    opponentId = id;
                            // Set only after opponentId is known, so the game never starts without
                            // a target for READY.
                            MenuScreen.queued = 1;
                        }
                    });
        }
    };

    /** The opponent is ready: the waiting stage (Stage.playState -1) starts play. */
    final OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            // Empty messages are ignored.
            if (message.getMessageData().length > 0 && message.getMessageData()[0] == READY)
                Stage.pendingMode = 0;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                public void onSuccess(GoogleSignInAccount account) {
                    // On a successful sign-in: the hub's connection is marked, the menu is shown
                    // as signed in, and the rank loads.
                    com.bravevan.allblack.MainActivity.connection.connected = true;
                    MenuScreen.signedIn = 0;
                    loadRank();
                }
            });
        } else if (requestCode == RC_RANKING) {
            // Any result, including cancel, reloads the rank, which clears rankPending.
            loadRank();
        } else if (requestCode == RC_SELECT_PLAYERS && resultCode == RESULT_OK) {
            MenuScreen.leaving = 1;
            // A null data passes null invitees to the builder.
            roomConfig = roomBuilder().addPlayersToInvite(data == null ? null : data.getStringArrayListExtra(Multiplayer.EXTRA_PLAYER_IDS)).build();
            realTime().create(roomConfig);
        } else if (requestCode == RC_INVITATION_INBOX && resultCode == RESULT_OK && data != null && data.getStringExtra(Multiplayer.EXTRA_INVITATION) != null) {
            MenuScreen.leaving = 1;
            roomConfig = roomBuilder().setInvitationIdToAccept(data.getStringExtra(Multiplayer.EXTRA_INVITATION)).build();
            // Joins the invited room instead of creating one; onJoinedRoom records its id.
            realTime().join(roomConfig);
        }
    }
}
