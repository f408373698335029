/*
 * Runs the game on a GL surface and links its screens to Google sign-in, the Play Games
 * leaderboard and real-time rooms. onSurfaceCreated loads the settings, then the assets, once, and
 * the music follows soundOn through pause and resume. Screens post requests onto the UI thread,
 * and dispatchAction routes them. It holds any request that needs an account in pendingAction
 * behind sign-in, and onActivityResult finishes each flow. Results go back through static flags in
 * MainMenuScreen (busy, signedIn, onlineRequested) and GameSettings. Room traffic is a fixed
 * 32-byte record: sendState writes it and messageListener reads it, in the same order, into
 * GameScreen.activeGame.
 */
package com.bravevan.basketballblack;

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
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;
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
import com.google.android.gms.tasks.Task;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity, started by the hub's tile. It loads the settings and the assets on the
 * first surface, starts on the lobby, and does the Play Games, Facebook and ad work the screens ask
 * for: sign-in, the leaderboard, and the online room whose messages feed Gameplay.
 */
public class MainActivity extends GLGameActivity {
    /**
     * Request codes passed to startActivityForResult. onActivityResult routes each returning
     * dialog by its code.
     */
    static final int RC_SIGN_IN = 9001, RC_LEADERBOARD = 9002, RC_SELECT_PLAYERS = 9003, RC_INVITATION_INBOX = 9004;
    /**
     * The same id is used to submit, to load the centred rows and to open the leaderboard screen.
     */
    static final String LEADERBOARD_ID = "leaderboard_basketball_score";

    /**
     * Both statics are set in onCreate, before any screen exists to read them.
     */
    public static MainActivity instance;
    public static Activity hostActivity;
    public static AdController shareHelper;
    public static com.facebook.a_2 accessToken;
    public static View interstitialAd;
    /**
     * Set back to 0 when a result with request code 712 arrives.
     */
    public static int signInAttempted;

    public com.facebook.CallbackManager callbackManager;
    public GoogleSignInClient signInClient;
    // The results screen's leaderboard rows: three players around this one, best first.
    public int scoresLoaded;
    /**
     * Stays -2 while no loaded row is this player. Otherwise showScores sets it to 1 - row index,
     * so rows 0, 1 and 2 give 1, 0 and -1.
     */
    public int localPlayerPosition = -2;
    /**
     * Arrow codes per row, set by showScores: 0 for none, -1 for a row above the player, -2 for a
     * row below.
     */
    public int firstScore, secondScore, thirdScore;
    public String player1Label = "", player2Label = "", player3Label = "";
    public String topPlayerName = "";
    public String opponentName = "Opponent";

    /**
     * Keeps the one-time load in onSurfaceCreated from repeating on a recreated surface. It also
     * keeps onPause and onResume from touching Assets.music before it exists.
     */
    boolean loaded;
    /**
     * Keeps the rating page to at most one showing per activity instance.
     */
    boolean ratingAsked;
    /**
     * An action code held back while sign-in runs; -1 means none. onActivityResult replays it
     * after a successful sign-in and clears it either way.
     */
    int pendingAction = -1;
    /**
     * Set when the room connects. sendState sends nothing while it is null, and leaveRoom needs it
     * together with roomConfig.
     */
    Room room;
    RoomConfig roomConfig;
    String myParticipantId;
    String opponentParticipantId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu flags are statics, so they keep their values from an earlier activity instance.
        // They are reset here and then matched to the current account.
        instance = this;
        hostActivity = this;
        callbackManager = com.facebook.CallbackManager.Factory.create();
        accessToken = com.facebook.a_2.a();
        shareHelper = new AdController(this, true);
        interstitialAd = new View(this);
        signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        MainMenuScreen.signInPending = false;
        MainMenuScreen.busy = 0;
        MainMenuScreen.onlineRequested = 0;
        setSignedInState(isSignedIn());
    }

    @Override
    public Screen getStartScreen() {
        return new GameScreen(this, 0, 1, true);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Settings load before the assets so that soundOn is known when deciding whether to start
        // the music.
        if (!loaded) {
            loaded = true;
            setGL(gl);
            GameSettings.loadSettings(getFileIO());
            Assets.load(this);
            if (GameSettings.soundOn) {
                Assets.music.play();
            }
        }
        // super runs after the assets exist, so anything it starts can already use them.
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loaded check covers a pause that comes before the first surface, when Assets.music
        // is still null.
        if (loaded && Assets.music.isPlaying()) {
            Assets.music.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same guard as onPause, and the music comes back only if soundOn is set.
        if (loaded && GameSettings.soundOn) {
            Assets.music.play();
        }
    }

    public static void showInterstitialAd() {
        shareHelper.showInterstitial();
    }

    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    /** The online menu shows "Sign In" alone while its signedIn flag is 1, i.e. while signed out. */
    void setSignedInState(boolean signed) {
        // The flag is inverted: signed in gives 0 and signed out gives 1, as the menu reads it.
        // The hub's connection flag gets the plain boolean.
        MainMenuScreen.signedIn = signed ? 0 : 1;
        com.bravevan.allblack.MainActivity.connection.connected = signed;
    }

    public void postDispatchAction() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The action code is read from GameSettings.tutorialStep at the moment the
                // runnable runs on the UI thread.
                dispatchAction(GameSettings.tutorialStep);
            }
        });
    }

    /** Codes: 0 sign in, 1 sign out, 2 vs friend, 3 invitations, 4 vs random, 7 leaderboard. */
    void dispatchAction(int action) {
        // Every action except sign-in and sign-out needs an account. For example, action 4 while
        // signed out is stored in pendingAction and sign-in runs instead; onActivityResult replays
        // 4 once an account exists.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null && action != 0 && action != 1) {
            pendingAction = action;
            action = 0;
        }
        switch (action) {
            case 0:
                // When already signed in, this only refreshes the flags. Otherwise busy stays 1
                // until the RC_SIGN_IN result clears it.
                if (account != null) {
                    setSignedInState(true);
                } else {
                    MainMenuScreen.busy = 1;
                    startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
                }
                break;
            case 1:
                // Clearing scoresLoaded stops the leaderboard rows of the signed-out player from
                // showing.
                signInClient.signOut();
                setSignedInState(false);
                scoresLoaded = 0;
                break;
            case 2:
                // Picks exactly one opponent. The chosen ids come back in onActivityResult under
                // RC_SELECT_PLAYERS.
                startForResult(Games.getRealTimeMultiplayerClient(this, account).getSelectOpponentsIntent(1, 1), RC_SELECT_PLAYERS);
                break;
            case 3:
                startForResult(Games.getInvitationsClient(this, account).getInvitationInboxIntent(), RC_INVITATION_INBOX);
                break;
            case 4:
                MainMenuScreen.busy = 1;
                // Auto-match with one other player and an exclusive bit mask of 0. The room is
                // created, not joined.
                createRoom(RoomConfig.builder(roomCallback).setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)), false);
                break;
            case 7:
                startForResult(Games.getLeaderboardsClient(this, account).getLeaderboardIntent(LEADERBOARD_ID), RC_LEADERBOARD);
                break;
            default:
                break;
        }
    }

    /**
     * The client hands back the intent as a Task, and the dialog opens only if that task succeeds.
     * If it fails, nothing starts.
     */
    private void startForResult(Task<Intent> task, final int request) {
        task.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, request);
            }
        });
    }

    public void showLeaderboard() {
        runOnUiThread(new Runnable() {
            public void run() {
                dispatchAction(7);
            }
        });
    }

    /** Submits the best score and loads the rows around it; nothing while signed out. */
    public void submitHighScore() {
        runOnUiThread(new Runnable() {
            public void run() {
                final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(MainActivity.this);
                // rankingsDirty is cleared before the calls, whatever their outcome, so one new
                // best score leads to one submission.
                if (account == null || !GameSettings.rankingsDirty) {
                    return;
                }
                GameSettings.rankingsDirty = false;
                LeaderboardsClient leaderboards = Games.getLeaderboardsClient(MainActivity.this, account);
                leaderboards.submitScore(LEADERBOARD_ID, GameSettings.highScore);
                // Loads up to three daily public scores centred on this player and passes them to
                // showScores.
                leaderboards.loadPlayerCenteredScores(LEADERBOARD_ID, LeaderboardVariant.TIME_SPAN_DAILY,
                        LeaderboardVariant.COLLECTION_PUBLIC, 3).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                    @Override
                    public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> data) {
                        showScores(data.get().getScores(), account.getDisplayName());
                    }
                });
            }
        });
    }

    public void updateAchievements() {
        submitHighScore();
    }

    void showScores(LeaderboardScoreBuffer scores, String me) {
        String[] labels = {"", "", ""};
        int[] arrows = {0, 0, 0};
        int mine = -1;
        // Reads at most three rows. A row counts as this player's when its holder's display name
        // equals the account's name, and the last such row wins.
        for (int i = 0; i < scores.getCount() && i < 3; i++) {
            LeaderboardScore score = scores.get(i);
            labels[i] = score.getRank() + ". " + score.getScoreHolderDisplayName() + "  " + score.getRawScore();
            if (score.getScoreHolderDisplayName().equals(me)) {
                mine = i;
                // Stores the player's rank as text.
                topPlayerName = "" + score.getRank();
            }
        }
        // The buffer is released after its strings and numbers have been copied out.
        scores.release();
        // Rows above this player get the up arrow (-1), rows below it the down arrow (-2).
        for (int i = 0; i < 3; i++) {
            // With mine = 1: row 0 gets -1, row 1 gets 0 and row 2 gets -2. Empty rows, or no
            // matching row, give 0.
            arrows[i] = mine < 0 || labels[i].isEmpty() ? 0 : (i < mine ? -1 : (i > mine ? -2 : 0));
        }
        player1Label = labels[0];
        player2Label = labels[1];
        player3Label = labels[2];
        firstScore = arrows[0];
        secondScore = arrows[1];
        thirdScore = arrows[2];
        // Row 0 gives 1, row 1 gives 0, row 2 gives -1; no match gives -2.
        localPlayerPosition = mine < 0 ? -2 : 1 - mine;
        GameSettings.weeklyScores = 0;
        // Rows count as loaded only when one of them is this player.
        scoresLoaded = mine < 0 ? 0 : 1;
        // As the sibling games do once the scores load: the rating page, once, until rated.
        if (!ratingAsked && GameSettings.playCount < 77) {
            ratingAsked = true;
            runOnUiThread(AppActions.rateRunnable);
        }
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // The Facebook callback manager sees every result before the request codes are checked.
        callbackManager.onActivityResult(request, response, data);
        if (request == 712) {
            signInAttempted = 0;
        } else if (request == RC_SIGN_IN) {
            MainMenuScreen.busy = 0;
            // Counts as signed in only when the dialog returned OK and also yields an account.
            boolean signed = response == RESULT_OK && GoogleSignIn.getSignedInAccountFromIntent(data).getResult() != null;
            setSignedInState(signed);
            MainMenuScreen.signInPending = signed;
            if (signed) {
                // Marking the rankings dirty makes submitHighScore send the stored best score for
                // the new account.
                GameSettings.rankingsDirty = true;
                submitHighScore();
                if (pendingAction != -1) {
                    dispatchAction(pendingAction);
                }
            }
            // Cleared after both success and failure, so a cancelled sign-in drops the held-back
            // action.
            pendingAction = -1;
        } else if (request == RC_SELECT_PLAYERS && response == RESULT_OK) {
            // A missing list is replaced by an empty one, so the builder is never given null.
            ArrayList<String> invitees = data.getStringArrayListExtra(Multiplayer.EXTRA_PLAYER_IDS);
            MainMenuScreen.busy = 1;
            createRoom(RoomConfig.builder(roomCallback).addPlayersToInvite(invitees == null ? new ArrayList<String>() : invitees), false);
        } else if (request == RC_INVITATION_INBOX && response == RESULT_OK) {
            Invitation invitation = data.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
            if (invitation != null) {
                MainMenuScreen.busy = 1;
                // Accepting an invitation joins an existing room instead of creating one.
                createRoom(RoomConfig.builder(roomCallback).setInvitationIdToAccept(invitation.getInvitationId()), true);
            }
        }
    }

    void createRoom(RoomConfig.Builder builder, boolean join) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // Reset until onRoomConnected finds this player's id in the new room.
        myParticipantId = null;
        // Every room built here gets messageListener, so all opponent messages arrive there.
        roomConfig = builder.setOnMessageReceivedListener(messageListener).build();
        if (join) {
            Games.getRealTimeMultiplayerClient(this, account).join(roomConfig);
        } else {
            Games.getRealTimeMultiplayerClient(this, account).create(roomConfig);
        }
    }

    final RoomUpdateCallback roomCallback = new RoomUpdateCallback() {
        @Override
        public void onRoomCreated(int statusCode, Room created) {
            // A failed create clears busy so the menu stops waiting. On success, busy stays set
            // until onRoomConnected.
            if (statusCode != GamesCallbackStatusCodes.OK) {
                MainMenuScreen.busy = 0;
            }
        }

        @Override
        public void onJoinedRoom(int statusCode, Room joined) {
            if (statusCode != GamesCallbackStatusCodes.OK) {
                MainMenuScreen.busy = 0;
            }
        }

        @Override
        public void onLeftRoom(int statusCode, String roomId) {
        }

        /** Both players are in: the online menu starts the match (missCount 2). */
        @Override
        public void onRoomConnected(int statusCode, final Room connected) {
            // room is stored at once. The participant ids and the menu flags are set only after
            // the current player id lookup succeeds.
            room = connected;
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(MainActivity.this);
            Games.getPlayersClient(MainActivity.this, account).getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myParticipantId = connected.getParticipantId(playerId);
                    // With two participants, the id that is not this player's becomes the
                    // opponent's.
                    for (String id : connected.getParticipantIds()) {
                        if (!id.equals(myParticipantId)) {
                            opponentParticipantId = id;
                            opponentName = connected.getParticipant(id).getDisplayName();
                        }
                    }
                    // pendingMode stays -1 until a kind 0 message settles the turn order.
                    Gameplay.pendingMode = -1;
                    GameSettings.opponentLeft = 0;
                    MainMenuScreen.busy = 0;
                    MainMenuScreen.onlineRequested = 1;
                }
            });
        }
    };

    public void postSendState() {
        runOnUiThread(new Runnable() {
            public void run() {
                sendState();
            }
        });
    }

    /**
     * Sends this side's Gameplay.pendingMessage: 0 started, 1 a shot (its launch, start point,
     * player x and rim offset), 2 a second of the shot clock, 3 the ball put back; and whether
     * this player is leaving the room.
     */
    void sendState() {
        // Nothing is sent before a room connects or while no match is running.
        Gameplay game = GameScreen.activeGame;
        if (room == null || game == null) {
            return;
        }
        // Two ints and six floats fill the 32 bytes exactly (8 × 4 bytes). messageListener reads
        // them back in this same order, so a change on one side must be made on the other too.
        ByteBuffer buffer = ByteBuffer.allocate(32).putInt(game.pendingMessage).putInt(game.leftRoom);
        buffer.putFloat(game.launchX).putFloat(game.launchY).putFloat(game.trailX).putFloat(game.trailY);
        buffer.putFloat(game.spawnX).putFloat(game.spawnSpeed);
        // Sent reliably to the one opponent, with no callback for the result.
        Games.getRealTimeMultiplayerClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .sendReliableMessage(buffer.array(), room.getRoomId(), opponentParticipantId, null);
    }

    final OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
        /** The opponent's message, as sendState builds it, fed to the running Gameplay. */
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            // Fields are read in sendState's order: kind, then the leaving flag, then six floats
            // that only kind 1 uses.
            ByteBuffer buffer = ByteBuffer.wrap(message.getMessageData());
            Gameplay game = GameScreen.activeGame;
            int kind = buffer.getInt();
            // A leaving opponent is flagged even when no match is running.
            if (buffer.getInt() == 1) {
                GameSettings.opponentLeft = 1;
                return;
            }
            if (game == null) {
                return;
            }
            if (kind == 0) {
                // The player whose participant id sorts first takes the first turn.
                Gameplay.pendingMode = myParticipantId.compareTo(message.getSenderParticipantId()) <= 0 ? 0 : 1;
            } else if (kind == 1) {
                // The six floats go in order into the hold fields. pendingAction 1 marks them as
                // new for the game.
                game.holdAngle = buffer.getFloat();
                game.holdY = buffer.getFloat();
                game.holdPosX = buffer.getFloat();
                game.holdPosY = buffer.getFloat();
                game.holdSpringX = buffer.getFloat();
                game.holdSpin = buffer.getFloat();
                game.pendingAction = 1;
            } else if (kind == 2) {
                game.shotTime = 0f;
            } else if (kind == 3) {
                game.lockD = 1;
            }
        }
    };

    public void postLeaveRoom() {
        runOnUiThread(new Runnable() {
            public void run() {
                leaveRoom();
            }
        });
    }

    public void leaveRoom() {
        // The flags are cleared even with no room, so the menu leaves its online state either way.
        MainMenuScreen.onlineRequested = 0;
        MainMenuScreen.busy = 0;
        if (room != null) {
            Games.getRealTimeMultiplayerClient(this, GoogleSignIn.getLastSignedInAccount(this)).leave(roomConfig, room.getRoomId());
            // Setting room to null makes sendState stop sending.
            room = null;
        }
    }

    /** Before the game exits: the room is left. */
    public void cleanUp() {
        leaveRoom();
    }

    /**
     * Exit goes through cleanUp to leaveRoom.
     */
    public void onGameExit() {
        cleanUp();
    }
}
