package com.bravevan.cricketblack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.game.framework.core.screen.Screen;
import com.game.framework.core.gl.GLGameActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.bravevan.allblack.R;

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

public class MainActivity extends GLGameActivity {

    private LeaderboardsClient leaderboardsClient;
    private AchievementsClient achievementsClient;
    /**
     * Filled in by the player request in onConnected and null until it succeeds, so the
     * leaderboard checks that compare entries with equalsIgnoreCase match no entry before then.
     */
    private String playerId;

    /**
     * Null until signInRunnable creates it; processPendingCommand treats null as not set up and
     * queues sign-in instead of running the command, and disconnectRunnable sets it back to null.
     */
    public GoogleSignInClient signInClient = null;
    /**
     * Set per account in onConnected and nulled by onDisconnected and disconnectRunnable; calls
     * made through these clients while they are null throw, and several callers run them inside
     * try blocks.
     */
    private RealTimeMultiplayerClient realTimeClient = null;
    private InvitationsClient invitationsClient = null;
    /**
     * Non-null only while a room is known: set by the creation callback or the first room
     * connection, and cleared when a leave completes or the room callback d(Room) runs.
     * sendGameMessage sends nothing while it is null.
     */
    String roomId = null;
    boolean roomFlag = false;
    /**
     * Replaced from room.i() in the room callbacks and in updateOpponent; sendGameMessage walks
     * this list to pick recipients.
     */
    ArrayList<Participant> participants = null;
    String myParticipantId = null;
    String pendingInvitationId = null;
    GoogleSignInAccount lastSignedInAccount = null;
    byte[] messageBytes = new byte[2];

    /**
     * Registered with invitationsClient in onConnected and removed in disconnectRunnable. Both
     * callbacks call setGameState with the current gameState, which leaves the state value
     * unchanged but writes its MatchState flags again.
     */
    private InvitationCallback invitationListener = new InvitationCallback() {
        @Override
        public void a(Invitation invitation)
        {
            // Only the latest invitation is kept; case 5 of processPendingCommand accepts whatever
            // is stored here.
            pendingInvitationId = invitation.c();
            Toast toast = Toast.makeText(instance, "Got Invitation", Toast.LENGTH_SHORT);  toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 10, 10);
            toast.show();
            setGameState(gameState);
        }
        @Override
        public void a(String invitationId)
        {
            // The stored invitation is cleared only when the given id equals it, so a notice about
            // some other invitation leaves the pending one in place.
            if(pendingInvitationId != null && pendingInvitationId.equals(invitationId))
            {
                pendingInvitationId = null;
                setGameState(gameState);
            }
        }
    };

    /**
     * 1 once a three-entry leaderboard page has been formatted into the row strings, 0 while none
     * is ready; the load runnables combine a 1 here with the score counters to skip a reload.
     */
    int rankingsState;
    /**
     * Display lines built by formatScoreLine for the three leaderboard entries; a row tied with
     * the player's score is cut to its 15-character name column.
     */
    String topRow;
    String secondRow;
    String thirdRow;
    String scoreText;
    String playerRank;
    /**
     * Raw scores of the three rows; a row whose score equals the player's is overwritten with -1
     * or -2.
     */
    int firstScore;
    int secondScore;
    int thirdScore;
    /**
     * Scratch values used by formatScoreLine; because they are fields, calls to it must not
     * overlap.
     */
    int padLength;
    int padIndex;
    /**
     * Where the player sits in the three rows: 1 top, 0 middle, -1 bottom, -2 not shown.
     */
    int rankPosition;
    /**
     * Compared by reference in onConnected, so the clients are rebuilt only when a different
     * account object arrives.
     */
    GoogleSignInAccount currentAccount = null;
    RoomConfig roomConfig;
    /**
     * Allocated again by every sendGameMessage call; the array of the latest buffer is what gets
     * sent.
     */
    ByteBuffer messageBuffer;

    /**
     * Attached to each RoomConfig built in this class, together with roomStatusListener and
     * messageListener. Its callbacks keep participants, myParticipantId and roomId current and
     * write SaveData.opponentLeft: three of the peer-list callbacks set 1, 0 and 2, while
     * b(String) and d(Room) write 3 only over a 0.
     */
    private com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback roomUpdateListener = new com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback() {
        @Override
        public void c(Room room)
        {
            Log.d("Cricket Black", "onConnectedToRoom.");
            participants = room.i();
            // myParticipantId is taken from playerId, so it depends on the player request in
            // onConnected having finished; sendGameMessage and updateOpponent compare participant
            // ids against it.
            myParticipantId = room.a_(playerId);
            // A roomId already set by the creation callback is kept; otherwise it is filled here,
            // which is the joining side's case, since roomStatusListener's b(int, Room) does not
            // set it.
            if (roomId == null) {roomId = room.b();}
            Log.d("Cricket Black", "Room ID: " + roomId);
            Log.d("Cricket Black", "My ID " + myParticipantId);
            Log.d("Cricket Black", "<< CONNECTED TO ROOM>>");
        }
        // This callback and the peer-list callbacks below all refresh opponentName through
        // updateOpponent.
        @Override
        public void b(Room room)
        {
            updateOpponent(room);
        }
        @Override
        public void a(Room room)
        {
            updateOpponent(room);
        }
        @Override
        public void c(Room room, List<String> peers)
        {
            updateOpponent(room);
        }
        @Override
        public void b(Room room, List<String> peers)
        {
            updateOpponent(room);
        }
        @Override
        public void a(Room room, List<String> peers)
        {
            updateOpponent(room);
        }
        @Override
        public void f(Room room, List<String> peers)
        {
            SaveData.opponentLeft = 1;
            updateOpponent(room);
        }
        @Override
        public void e(Room room, List<String> peers)
        {
            SaveData.opponentLeft = 0;
            updateOpponent(room);
        }
        @Override
        public void d(Room room, List<String> peers)
        {
            SaveData.opponentLeft = 2;
            updateOpponent(room);
        }
        @Override
        public void a(String participant)
        {
        }
        @Override
        public void b(String participant)
        {
            // Only a 0 becomes 3, so a 1 or 2 written earlier by the peer-list callbacks is kept.
            if(SaveData.opponentLeft == 0)
            {SaveData.opponentLeft = 3;}
        }
        @Override
        public void d(Room room)
        {
            // The room is cleared before onRoomFailed, so sendGameMessage stops sending and a
            // later leaveRoom takes the no-room path.
            roomId = null;
            roomConfig = null;
            if(SaveData.opponentLeft == 0)
            {SaveData.opponentLeft = 3;}
            roomId = null;
            onRoomFailed();
        }
    };

    /**
     * Each result callback checks the status code first; any nonzero code goes to onRoomFailed,
     * which returns the state to 1 or 2.
     */
    private com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener roomStatusListener = new com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener() {
        @Override
        public void a(int statusCode, Room room)
        {
            Log.d("Cricket Black", "onRoomCreated(" + statusCode + ", " + room + ")");
            if (statusCode != 0) {
                Log.e("Cricket Black", "*** Error: onRoomCreated, status " + statusCode);
                onRoomFailed();
                return;
            }
            // On the creating side the room id is stored here, before the waiting room opens, so
            // sends later have a target.
            roomId = room.b();
            showWaitingRoom(room);
        }
        @Override
        public void b(int statusCode, Room room)
        {
            Log.d("Cricket Black", "onJoinedRoom(" + statusCode + ", " + room + ")");
            if (statusCode != 0) {
                Log.e("Cricket Black", "*** Error: onRoomConnected, status " + statusCode);
                onRoomFailed();
                return;
            }
            // The joining side opens the same waiting room; its roomId comes later from
            // roomUpdateListener's c(Room).
            showWaitingRoom(room);
        }
        @Override
        public void c(int statusCode, Room room)
        {
            Log.d("Cricket Black", "onRoomConnected(" + statusCode + ", " + room + ")");
            if (statusCode != 0) {
                Log.e("Cricket Black", "*** Error: onRoomConnected, status " + statusCode);
                onRoomFailed();
                return;
            }
            // Only the opponent is refreshed here; play starts from the waiting room result in
            // onActivityResult.
            updateOpponent(room);
        }
        @Override
        public void a(int statusCode, String externalRoomId)
        {
            Log.d("Cricket Black", "onLeftRoom, code " + statusCode);
            // No room cleanup happens here; leaveRoom's completion listener clears roomId and
            // roomConfig.
            updateSignedInState();
        }
    };

    String opponentName = "";
    /**
     * Set to 20 by resetRoomState and to 0 by leaveRoom; the map and set below are cleared by
     * resetRoomState before each new room config.
     */
    int roomState = -1;
    int pendingCount = 0;
    Map<String, Integer> pendingAcks = new HashMap<>();
    Set<String> ackedParticipants = new HashSet<>();

    /**
     * Decodes the little-endian messages packed by sendGameMessage. Anything under 8 bytes is
     * dropped, and without a GameScreen.session only type 0 is handled, because the type 1 and 2
     * branches write straight into the session.
     */
    com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener messageListener = new com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener() {
        @Override
        public void a(RealTimeMessage buffer)
        {
            byte[] parcel = buffer.a(); if(parcel.length < 8){return;}
            ByteBuffer data = ByteBuffer.wrap(parcel); data.order(ByteOrder.LITTLE_ENDIAN);
            int code = data.getInt();
            // Type 0 passes without a session so the opening handshake can still set
            // pendingBattingSide.
            if(GameScreen.session == null && code != 0){return;}
            if(code == 0)
            {
                // Opening handshake: each side compares the peer's random counter with its own. A
                // peer value of 700 against a local 300 sets peerLead and pendingBattingSide to 1;
                // 200 against 300 sets both to 0. On a tie a fresh counter in 0..99999 is drawn
                // and a new type 0 message is sent, so the sides retry until their counters
                // differ.
                int stateValue = data.getInt();
                if(stateValue > MatchState.extraCounter){if(GameScreen.session != null){GameScreen.session.peerLead = 1;}GameState.pendingBattingSide = 1;}
                else if(stateValue < MatchState.extraCounter){if(GameScreen.session != null){GameScreen.session.peerLead = 0;}GameState.pendingBattingSide = 0;}
                else if(stateValue == MatchState.extraCounter)
                {
                    MatchState.extraCounter = MatchState.random.nextInt(100000);
                    sendGameMessage(0);
                }
                if(GameScreen.session != null)
                {
                    // A 24-byte message carries four more ints: the sender's countA, lastB, countB
                    // and upgradeLevel land in bowlerReady, playerLastB, playerCountB and
                    // rivalCoins. A shorter one zeroes these fields.
                    if(parcel.length >= 24)
                    {
                        GameScreen.session.bowlerReady = data.getInt();
                        GameScreen.session.playerLastB = data.getInt();
                        GameScreen.session.playerCountB = data.getInt();
                        GameScreen.session.rivalCoins = data.getInt();
                    }
                    else
                    {
                        GameScreen.session.bowlerReady = 0;
                        GameScreen.session.playerLastB = 0;
                        GameScreen.session.playerCountB = 0;
                        GameScreen.session.rivalCoins = 0;
                    }
                }
            }
            else if(code == 1)
            {
                // 68 bytes cover the type, ten floats and six ints up to playerPowerC (4 + 40 +
                // 24); anything shorter is ignored before the session is touched.
                if(parcel.length < 68){return;}
                GameScreen.session.remoteDeliveryX = data.getFloat();
                GameScreen.session.remoteDeliveryY = data.getFloat();
                GameScreen.session.remoteDeliveryVelX = data.getFloat();
                GameScreen.session.remoteDeliveryVelY = data.getFloat();
                GameScreen.session.remoteDeliveryFactor = data.getFloat();
                GameScreen.session.remoteContactX = data.getFloat();
                GameScreen.session.remoteHitX = data.getFloat();
                GameScreen.session.remoteHitY = data.getFloat();
                GameScreen.session.remoteHitVelX = data.getFloat();
                GameScreen.session.remoteHitVelY = data.getFloat();
                GameScreen.session.remoteMissed = data.getInt();
                GameScreen.session.remoteNoSwing = data.getInt();
                GameScreen.session.remoteDelayedHit = data.getInt();
                GameScreen.session.remoteLateShot = data.getInt();
                GameScreen.session.remoteScore = data.getInt();
                GameScreen.session.playerPowerC = data.getInt();
                // The full 92-byte form from sendGameMessage adds six ints (24 bytes); a 68-byte
                // message zeroes those fields rather than leaving old values.
                if(parcel.length >= 92)
                {
                    GameScreen.session.playerPowerD = data.getInt();
                    GameScreen.session.playerCoinsE = data.getInt();
                    GameScreen.session.bowlerReady = data.getInt();
                    GameScreen.session.playerLastB = data.getInt();
                    GameScreen.session.playerCountB = data.getInt();
                    GameScreen.session.rivalCoins = data.getInt();
                }
                else
                {
                    GameScreen.session.playerPowerD = 0;
                    GameScreen.session.playerCoinsE = 0;
                    GameScreen.session.bowlerReady = 0;
                    GameScreen.session.playerLastB = 0;
                    GameScreen.session.playerCountB = 0;
                    GameScreen.session.rivalCoins = 0;
                }
                // Raised after all fields of the hit are written.
                GameScreen.session.remoteHitPending = 1;
            }
            else if(code == 2)
            {
                // Type 2 carries one float after the type, which the 8-byte minimum checked at the
                // top already covers.
                GameScreen.session.peerAngle = data.getFloat();
            }
            else if(code == 3)
            {

            }
            else if(code == 4)
            {

            }
            else if(code == 5)
            {

            }
        }
    };

    /**
     * Mirrored into MatchState by setGameState: 0 while sign-in or a room is pending, 1 when
     * updateSignedInState finds no account, 2 when it finds one, 3 once the waiting room returns
     * OK. It starts at -1, which sets no flag.
     */
    int gameState = -1;

    /**
     * Shows the waiting state first, then picks a path. With a client and a stored account it
     * refreshes silently; without a client it creates one and then signs in silently or, with no
     * stored account, launches the sign-in screen, whose result returns as request 9001. A client
     * with no stored account does nothing more and leaves the state at 0.
     */
    public Runnable signInRunnable = new Runnable()
    {
        public void run()
        {
            setGameState(0);
            try
            {
                if(signInClient != null)
                {
                    if(isSignedIn())
                    {
                        signInSilently();
                        // pendingSignIn is set and the state moves to 2 on the cached account,
                        // before the silent sign-in's own result arrives.
                        MatchState.pendingSignIn = true;
                        updateSignedInState();
                    }
                }
                else
                {
                    signInClient = GoogleSignIn.getClient(instance, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                    if(isSignedIn())
                    {
                        signInSilently();
                        MatchState.pendingSignIn = true;
                        updateSignedInState();
                    }
                    else
                    {
                        if(signInClient != null)
                        {
                            startSignIn();
                        }
                    }
                }
            }
            catch(Exception ex)
            {}
        }
    };

    /**
     * Leaves any room, unregisters the invitation listener and drops the three clients, then
     * forces state 1. No sign-out request is sent here, unlike case 1 of processPendingCommand,
     * which calls signOut.
     */
    public Runnable disconnectRunnable = new Runnable()
    {
        public void run()
        {
            // leaveRoom runs first, while realTimeClient is still set, because it calls leave on
            // that client.
            leaveRoom();
            try
            {
                if(invitationsClient != null){invitationsClient.b(invitationListener);}
            }
            catch(Exception ex)
            {}
            signInClient = null;
            invitationsClient = null;
            realTimeClient = null;
            setGameState(1);
        }
    };

    public Runnable commandRunnable = new Runnable()
    {
        public void run()
        {
            processPendingCommand();
        }
    };

    public Runnable leaveRoomRunnable = new Runnable()
    {
        public void run()
        {
            leaveRoom();
        }
    };

    /**
     * Passes each entry of SaveData.messages to achievementsClient.a while an account is cached.
     * An exception, for instance achievementsClient still being null because onConnected has not
     * run for the cached account, is swallowed.
     */
    public Runnable unlockAchievementsRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                if(isSignedIn())
                {
                    for(int i = 0; i < SaveData.messages.size(); i ++)
                    {
                        achievementsClient.a(SaveData.messages.get(i));
                    }
                }
            }
            catch(Exception ex)
            {}
        }
    };

    /**
     * sendFlag is read when the runnable runs on the UI thread, not when sendGameState was called.
     */
    public Runnable updateRunnable = new Runnable()
    {
        public void run()
        {
            sendGameMessage(GameScreen.session.sendFlag);
        }
    };

    /**
     * Pushes SaveData.bonusCount to the score leaderboard. First, a cached page whose stored
     * player score (stageA when stageB is 0, streak when it is 1) is below the new value is marked
     * stale by setting rankingsState to 0, so the following load is not skipped. Example: stageA
     * 80, bonusCount 95 and stageB 0 give rankingsState 0.
     */
    public Runnable submitScoreRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                if(SaveData.stageA < SaveData.bonusCount && SaveData.stageB == 0)
                {rankingsState = 0;}
                if(SaveData.streak < SaveData.bonusCount && SaveData.stageB == 1)
                {rankingsState = 0;}
                if(isSignedIn())
                {
                    leaderboardsClient.a(MainActivity.instance.getResources().getString(R.string.leaderboard_cricket_score), SaveData.bonusCount).addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>(){
                        @Override
                        public void onSuccess(ScoreSubmissionData submission)
                        {
                            queueLoadRankings();
                        }
                    }).addOnFailureListener(new OnFailureListener(){
                        @Override
                        public void onFailure(Exception e)
                        {
                            // A failed submit queues no rankings reload and zeroes bonusCount, as
                            // the signed-out branch does.
                            SaveData.bonusCount = 0;
                        }
                    });
                }
                else {SaveData.bonusCount = 0;}
            }
            catch(Exception ex)
            {}
        }
    };

    /**
     * Reconciles the local best with the server by fetching one entry with the arguments 2, 0, 1,
     * true and comparing it to SaveData.bestLevel. A lower server value, or none, leads to a
     * submit of bestLevel; a higher or equal one replaces the local best and refreshes the
     * rankings; a failed request goes straight to the rankings load.
     */
    public Runnable loadScoresRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                if(isSignedIn())
                {
                    leaderboardsClient.a(MainActivity.instance.getResources().getString(R.string.leaderboard_cricket_score), 2, 0, 1, true).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>(){
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> annotatedData)
                        {
                            boolean isAnnotatedData = true;
                            try
                            {
                                if(annotatedData != null && annotatedData.a() != null)
                                {
                                    LeaderboardScoreBuffer data = annotatedData.a().b();
                                    if(data != null && data.b() == 1)
                                    {
                                        long value;
                                        // The entry counts only when it belongs to this player;
                                        // anyone else's entry is treated as 0. Example: local best
                                        // 120 and server 90 submit 120, while a server 150 sets
                                        // bestLevel to 150 and recomputes bestLevelCheck from it,
                                        // keeping the pair consistent.
                                        if(data.get(0) != null && data.get(0).j() != null && data.get(0).j().b().equalsIgnoreCase(playerId))
                                        {value = data.get(0).e();}
                                        else {value = 0;}
                                        if(value < SaveData.bestLevel)
                                        {SaveData.bonusCount = SaveData.bestLevel; queueSubmitScore();}
                                        else if(value >= SaveData.bestLevel)
                                        {SaveData.bestLevel = (int)value; SaveData.bestLevelCheck = SaveData.checksum(SaveData.bestLevel); queueLoadRankings();}
                                    }
                                    else {isAnnotatedData = false;}
                                    // data.a() is called on every buffer that was obtained,
                                    // whatever its b() returned.
                                    if(data != null){data.a();}
                                }
                                else {isAnnotatedData = false;}
                                // Missing data, or a buffer whose b() is not 1, falls back to
                                // submitting the local best.
                                if(isAnnotatedData == false)
                                {SaveData.bonusCount = SaveData.bestLevel; queueSubmitScore();}
                            }
                            catch(Exception ex)
                            {}
                        }
                    }).addOnFailureListener(new OnFailureListener(){
                        @Override
                        public void onFailure(Exception e)
                        {
                            queueLoadRankings();
                        }
                        });
                }
            }
            catch(Exception ex)
            {}
        }
    };

    /**
     * Fills the three display rows from a page requested with the arguments 1, 0, 3 and
     * SaveData.firstRun, storing the player's score in SaveData.streak; it is the stageB 1
     * counterpart of loadScoreRunnable. It does nothing when a page is loaded (rankingsState 1),
     * streak is at least bonusCount and extraLives is nonzero; showLeaderboard zeroes extraLives,
     * which defeats this skip.
     */
    public Runnable loadRankingsRunnable = new Runnable()
    {
        public void run()
        {
            if(SaveData.streak >= SaveData.bonusCount && rankingsState == 1 && SaveData.extraLives != 0){return;}
            try
            {
                if(isSignedIn())
                {
                    // Rows, rank text and position are cleared before the request, so until the
                    // listener runs the screen sees an empty page with the rank NIL.
                    rankingsState = 0;
                    topRow = ""; secondRow = ""; thirdRow = "";
                    playerRank = "NIL";
                    padLength = 0; rankPosition = 0;
                    leaderboardsClient.a(MainActivity.instance.getResources().getString(R.string.leaderboard_cricket_score), 1, 0, 3, SaveData.firstRun).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>(){
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> annotatedData)
                        {
                            boolean isAnnotatedData = true;
                            if(annotatedData == null || annotatedData.a() == null){isAnnotatedData = false;}
                            LeaderboardScoreBuffer data;
                            if(isAnnotatedData){data = annotatedData.a().b();}
                            else{data = null;}
                            boolean loaded = false;
                            // Only a buffer whose b() is 3 is formatted; any other result leaves
                            // the cleared rows and rankingsState 0.
                            if(data != null && data.b() == 3)
                            {
                                firstScore = (int)data.get(0).e(); secondScore = (int)data.get(1).e(); thirdScore = (int)data.get(2).e();
                                topRow = formatScoreLine(data.get(0).g(),("" + firstScore));
                                secondRow = formatScoreLine(data.get(1).g(),("" + secondScore));
                                thirdRow = formatScoreLine(data.get(2).g(),("" + thirdScore));
                                // The player's row is looked for in the middle first, then the
                                // top, then the bottom. Any other row whose score equals the
                                // player's gets a negative marker and loses its score column: with
                                // all three at 500 and the player in the middle, firstScore
                                // becomes -1, thirdScore -2, and both rows are cut to their names.
                                // The cut relies on formatScoreLine always producing a
                                // 15-character name column.
                                if(data.get(1).j() != null && data.get(1).j().b().equalsIgnoreCase(playerId))
                                {
                                    rankPosition = 0;
                                    SaveData.streak = (int)data.get(1).e();
                                    playerRank = data.get(1).getDisplayRank();
                                    if(firstScore == secondScore){firstScore = -1; topRow = topRow.substring(0,15);}
                                    if(thirdScore == secondScore){thirdScore = -2; thirdRow = thirdRow.substring(0,15);}
                                }
                                else if(data.get(0).j() != null && data.get(0).j().b().equalsIgnoreCase(playerId))
                                {
                                    rankPosition = 1;
                                    SaveData.streak = (int)data.get(0).e();
                                    playerRank = data.get(0).getDisplayRank();
                                    if(secondScore == firstScore){secondScore = -2; secondRow = secondRow.substring(0,15);}
                                    if(thirdScore == firstScore){thirdScore = -2; thirdRow = thirdRow.substring(0,15);}
                                }
                                else if(data.get(2).j() != null && data.get(2).j().b().equalsIgnoreCase(playerId))
                                {
                                    rankPosition = -1;
                                    SaveData.streak = (int)data.get(2).e();
                                    playerRank = data.get(2).getDisplayRank();
                                    if(firstScore == thirdScore){firstScore = -1; topRow = topRow.substring(0,15);}
                                    if(secondScore == thirdScore){secondScore = -1; secondRow = secondRow.substring(0,15);}
                                }
                                else
                                {
                                    rankPosition = -2;
                                    if(firstScore == secondScore){firstScore = -1; topRow = topRow.substring(0,15);}
                                    if(thirdScore == secondScore){thirdScore = -2; thirdRow = thirdRow.substring(0,15);}
                                }
                                rankingsState = 1;
                                // A rank string that hasNonPrintableAscii rejects is blanked
                                // instead of shown.
                                if(SaveData.hasNonPrintableAscii(playerRank)){playerRank = "";}
                                loaded = true;
                            }
                            if(data != null){data.a();}
                            // A loaded page records stageB 1, which makes submitScoreRunnable
                            // compare against streak, and clears firstRun so later requests pass
                            // false.
                            if(loaded == false){rankingsState = 0;}
                            else{SaveData.stageB = 1; SaveData.firstRun = false;}
                        }
                    }).addOnFailureListener(new OnFailureListener(){
                        @Override
                        public void onFailure(Exception e)
                        {
                        }
                    });
                }
            }
            catch(Exception ex)
            {}
        }
    };

    /**
     * Runs for queueLoadRankings. While SaveData.streak is above 0 it hands over to
     * loadRankingsRunnable at once; otherwise it requests a page with the arguments 0, 0, 3 and
     * firstRun and stores the player's score in stageA. It is skipped when a page is loaded,
     * stageA is at least bonusCount and extraLives is nonzero.
     */
    public Runnable loadScoreRunnable = new Runnable()
    {
        public void run()
        {
            if(SaveData.streak > 0){Assets.activity.runOnUiThread(loadRankingsRunnable); return;}
            if(SaveData.stageA >= SaveData.bonusCount && rankingsState == 1 && SaveData.extraLives != 0){return;}
            try
            {
                if(isSignedIn())
                {
                    rankingsState = 0;
                    topRow = ""; secondRow = ""; thirdRow = "";
                    playerRank = "NIL";
                    padLength = 0; rankPosition = 0;
                    leaderboardsClient.a(MainActivity.instance.getResources().getString(R.string.leaderboard_cricket_score), 0, 0, 3, SaveData.firstRun).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>(){
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> annotatedData)
                        {
                            try
                            {
                                boolean isAnnotatedData = true;
                                if(annotatedData == null || annotatedData.a() == null){isAnnotatedData = false;}
                                LeaderboardScoreBuffer data;
                                if(isAnnotatedData){data = annotatedData.a().b();}
                                else{data = null;}
                                boolean loaded = false;
                                if(data != null && data.b() == 3)
                                {
                                    firstScore = (int)data.get(0).e(); secondScore = (int)data.get(1).e(); thirdScore = (int)data.get(2).e();
                                    topRow = formatScoreLine(data.get(0).g(),("" + firstScore));
                                    secondRow = formatScoreLine(data.get(1).g(),("" + secondScore));
                                    thirdRow = formatScoreLine(data.get(2).g(),("" + thirdScore));
                                    // Unlike loadRankingsRunnable, loaded depends on the player's
                                    // row: middle, bottom or absent set it true, but the top row
                                    // leaves it false, so that case goes on to
                                    // loadRankingsRunnable below after stageA and the rows have
                                    // already been written.
                                    if(data.get(1).j() != null && data.get(1).j().b().equalsIgnoreCase(playerId))
                                    {
                                        rankPosition = 0;
                                        SaveData.stageA = (int)data.get(1).e();
                                        playerRank = data.get(1).getDisplayRank();
                                        if(firstScore == secondScore){firstScore = -1; topRow = topRow.substring(0,15);}
                                        if(thirdScore == secondScore){thirdScore = -2; thirdRow = thirdRow.substring(0,15);}
                                        loaded = true;
                                    }
                                    else if(data.get(0).j() != null && data.get(0).j().b().equalsIgnoreCase(playerId))
                                    {
                                        rankPosition = 1;
                                        SaveData.stageA = (int)data.get(0).e();
                                        playerRank = data.get(0).getDisplayRank();
                                        if(secondScore == firstScore){secondScore = -2; secondRow = secondRow.substring(0,15);}
                                        if(thirdScore == firstScore){thirdScore = -2; thirdRow = thirdRow.substring(0,15);}
                                        loaded = false;
                                    }
                                    else if(data.get(2).j() != null && data.get(2).j().b().equalsIgnoreCase(playerId))
                                    {
                                        rankPosition = -1;
                                        SaveData.stageA = (int)data.get(2).e();
                                        playerRank = data.get(2).getDisplayRank();
                                        if(firstScore == thirdScore){firstScore = -1; topRow = topRow.substring(0,15);}
                                        if(secondScore == thirdScore){secondScore = -1; secondRow = secondRow.substring(0,15);}
                                        loaded = true;
                                    }
                                    else
                                    {
                                        rankPosition = -2;
                                        if(firstScore == secondScore){firstScore = -1; topRow = topRow.substring(0,15);}
                                        if(thirdScore == secondScore){thirdScore = -2; thirdRow = thirdRow.substring(0,15);}
                                        loaded = true;
                                    }
                                    if(SaveData.hasNonPrintableAscii(playerRank)){playerRank = "";}
                                }
                                if(isAnnotatedData){data.a();}
                                // Any page not marked loaded, including a missing or short one,
                                // clears rankingsState and queues loadRankingsRunnable as a second
                                // attempt.
                                if(loaded == false)
                                {
                                    rankingsState = 0;
                                    Assets.activity.runOnUiThread(loadRankingsRunnable);
                                }
                                else
                                {
                                    // stageB 0 makes submitScoreRunnable compare against stageA.
                                    rankingsState = 1;
                                    SaveData.stageB = 0;
                                    SaveData.firstRun = false;
                                }
                            }
                            catch(Exception ex)
                            {
                            }
                        }
                    });
                }
            }
            catch(Exception ex)
            {}
        }
    };

    @Override
    public Screen getStartScreen()
    {
        return new IntroScene(this);
    }

    /**
     * Routes the results of the screens launched in this class by request code: 9001 from
     * startSignIn, 10000 from the opponent picker, 10001 from the invitation inbox and 10002 from
     * the waiting room. The codes 10003 and 10004 used by the achievements and leaderboard screens
     * have no branch. Every result is passed to the Facebook callbackManager last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try
            {
                // getResult with ApiException.class throws that exception when sign-in failed,
                // which sends the flow to onDisconnected instead of onConnected.
                onConnected(task.getResult(ApiException.class));
            }
            catch (ApiException apiException)
            {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty())
                {
                }
                onDisconnected();
            }
        }
        else if(requestCode == 10000)
        {
            onSelectPlayersResult(resultCode, data);
        }
        else if(requestCode == 10001)
        {
            onInvitationInboxResult(resultCode, data);
        }
        else if(requestCode == 10002)
        {
            // Only OK starts play (state 3); leaving or cancelling leaves the room, and any other
            // code changes nothing.
            if(resultCode == Activity.RESULT_OK)
            {
                Log.d("Cricket Black", "Starting game (waiting room returned OK).");
                enterGameState(true);
            }
            else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM || resultCode == Activity.RESULT_CANCELED)
            {
                leaveRoom();
            }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A cancelled inbox returns to state 1 or 2; an OK result accepts the invitation found in the
     * extras, if any.
     */
    private void onInvitationInboxResult(int responseCode, Intent data)
    {
        if (responseCode != Activity.RESULT_OK)
        {
            Log.w("Cricket Black", "*** invitation inbox UI cancelled, " + responseCode);
            updateSignedInState(); return;
        }
        Log.d("Cricket Black", "Invitation inbox UI succeeded.");
        Invitation invitation = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
        if(invitation != null){acceptInvitation(invitation.c());}
    }

    /**
     * Turns the opponent picker's result into a room config: the invited player ids plus, only
     * when the picker asked for automatch slots, criteria from their min and max. The state goes
     * to 0 and the room bookkeeping is reset before the config is passed to realTimeClient.a.
     * Example: min 1, max 1 and no invitees build criteria for one automatched opponent.
     */
    private void onSelectPlayersResult(int responseCode, Intent data)
    {
        if (responseCode != Activity.RESULT_OK)
        {
            Log.w("Cricket Black", "*** select players UI cancelled, " + responseCode);
            updateSignedInState(); return;
        }
        Log.d("Cricket Black", "Select players UI succeeded.");
        final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
        Log.d("Cricket Black", "Invitee count: " + invitees.size());
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        Bundle autoMatchCriteria = null;
        if(minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0)
        {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            Log.d("Cricket Black", "Automatch criteria: " + autoMatchCriteria);
        }
        Log.d("Cricket Black", "Creating room...");
        setGameState(0);
        resetRoomState();
        roomConfig = RoomConfig.builder(roomStatusListener).addPlayersToInvite(invitees).setVariant(5).a(messageListener).a(roomUpdateListener).setAutoMatchCriteria(autoMatchCriteria).a();
        realTimeClient.a(roomConfig);
        Log.d("Cricket Black", "Room created, waiting for it to be ready...");
    }

    /**
     * Called after interactive or silent sign-in. Clients and playerId are rebuilt only for a new
     * account object, which also resets adsRemoved to false and bonusB to 1. The invitation
     * listener, popup view and invitation check run on every call. It then queues the score
     * reconciliation and replays a command deferred in shopLevel: 6 opens achievements, 7 the
     * leaderboard, after which shopLevel returns to -1.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount)
    {
        Log.d("Cricket Black", "onConnected(): connected to Google APIs");
        if(currentAccount != googleSignInAccount)
        {
            currentAccount = googleSignInAccount;
            SaveData.adsRemoved = false; SaveData.bonusB = 1;
            achievementsClient = Games.a(instance, currentAccount);
            leaderboardsClient = Games.getLeaderboardsClient(instance, currentAccount);
            realTimeClient = Games.getRealTimeMultiplayerClient(instance, googleSignInAccount);
            invitationsClient = Games.getInvitationsClient(instance, googleSignInAccount);
            Games.e(instance, googleSignInAccount).a().addOnSuccessListener(new OnSuccessListener<Player>(){
                @Override
                public void onSuccess(Player player)
                {
                    // playerId arrives asynchronously, possibly after queueLoadScores below has
                    // already compared entries against it.
                    playerId = player.b();
                    updateSignedInState();
                }
            }).addOnFailureListener(createErrorListener("There was a problem getting the player id!"));
        }
        // invitationsClient must be non-null here; the block above rebuilds it only when the
        // account object changes.
        invitationsClient.a(invitationListener);
        GamesClient gamesClient = Games.f(instance, googleSignInAccount);
        try{gamesClient.setViewForPopups(findViewById(android.R.id.content));}catch(Exception ex){}
        gamesClient.a().addOnSuccessListener(new OnSuccessListener<Bundle>(){
            @Override
            public void onSuccess(Bundle hint)
            {
                if(hint != null)
                {
                    Invitation invitation = hint.getParcelable(Multiplayer.EXTRA_INVITATION);
                    // A Bundle carrying an invitation makes the client accept it at once, joining
                    // the room without going through the inbox.
                    if(invitation != null && invitation.c() != null)
                    {
                        Log.d("Cricket Black", "onConnected: connection hint has a room invite!");
                        acceptInvitation(invitation.c());
                    }
                }
            }
        }).addOnFailureListener(createErrorListener("There was a problem getting the activation hint!"));
        MatchState.pendingSignIn = true;
        updateSignedInState();
        if(isSignedIn())
        {
            // Setting firstRun makes the next leaderboard page request pass true as its last
            // argument.
            SaveData.firstRun = true;
            queueLoadScores();
        }
        if(SaveData.shopLevel != -1)
        {
            if(isSignedIn())
            {
                if(SaveData.shopLevel == 6){showAchievements();}
                else if(SaveData.shopLevel == 7){showLeaderboard(getResources().getString(R.string.leaderboard_cricket_score));}
            }
            SaveData.shopLevel = -1;
        }
    }

    /**
     * Builds the failure listener used for the Play Games requests; the message and exception are
     * handed to logGamesError.
     */
    private OnFailureListener createErrorListener(final String message)
    {
        return new OnFailureListener(){
            @Override
            public void onFailure(Exception e)
            {
                logGamesError(e, message);
            }
        };
    }

    private void logGamesError(Exception exception, String message)
    {
        int statusCode = 0;
        if(exception instanceof ApiException){statusCode = ((ApiException) exception).getStatusCode();}
        String logMessage = null;
        if(statusCode != 0){logMessage = "";}
        if(logMessage == null){}
    }

    public static int stateFlag = 0;
    /**
     * Set in onCreate; the runnables and Task listeners reach the activity and its resources
     * through it.
     */
    public static MainActivity instance = null;
    public static int facebookLoggedIn;
    public static Activity currentActivity;
    /**
     * The whole list must be found in a token's set before publishPermissionGranted becomes 1.
     */
    private static final List<String> publishPermissions = Arrays.asList(new String[] {"publish_actions"});
    public static int publishPermissionGranted;
    public static AdHelper facebookHelper;
    // The names the game screen uses for the ad helper and for this activity's Play Games services.
    public static AdHelper ads;
    public static MainActivity services;
    public static AccessTokenTracker accessTokenTracker;
    public static AccessToken accessToken;
    boolean firstPlay = true;

    CallbackManager callbackManager;

    /**
     * Only false has an effect, dropping interstitialAd; true leaves it unchanged. onCreate passes
     * false, so loadInterstitialAd returns early until interstitialAd is assigned again.
     */
    public static void setAdAvailable(Boolean value)
    {
        if(value == false)
        {interstitialAd = null;}
    }

    // pads the first name to 15 characters and right-aligns the score in 5
    public String formatScoreLine(String playerName, String value)
    {
        // Only the first whitespace-separated word of the trimmed name is used. Names over 15
        // characters become 12 plus "..." and scores over 5 become 3 plus "..", so the result is
        // always 15 + 2 + 5 = 22 characters. Example: "Ace Player" with "42" gives "Ace", 12
        // spaces, two spaces and "   42"; the value "123456" becomes "123..".
        String nameColumn = playerName.trim().split("\\s+")[0];
        if(nameColumn.length() > 15)
        {
            nameColumn = nameColumn.substring(0, Math.min(nameColumn.length(), 12)) + "...";
        }
        else
        {
            padLength = 15 - nameColumn.length();
            for(padIndex = 0; padIndex < padLength; padIndex ++)
            {nameColumn += " ";}
        }
        scoreText = value;
        if(scoreText.length() > 5)
        {
            scoreText = scoreText.substring(0, Math.min(scoreText.length(), 3));
            scoreText += "..";
        }
        else
        {
            padLength = 5 - scoreText.length();
            for(padIndex = 0; padIndex < padLength; padIndex ++)
            {scoreText = " " + scoreText;}
        }
        return (nameColumn + "  " + scoreText);
    }

    /**
     * Throttled to one request per 45 seconds, with the timestamp taken before the request: a call
     * at 130 s after one at 100 s returns without loading.
     */
    public static void loadInterstitialAd()
    {
        if(interstitialAd == null){return;}
        if(System.currentTimeMillis() - lastInterstitialTime < 45000){return;}
        lastInterstitialTime = System.currentTimeMillis();
        AdRequest.Builder prepareAd = new AdRequest.Builder();
        prepareAd.b("B3EEABB8EE11C2BE770B684D95219ECB");
        prepareAd.b("EDC5B4F6DB78617E02C7E66449CCF3D3");
        prepareAd.b("4F605E7923F11D7D11BF13FA1643ACCF");
        prepareAd.b("F153A46A40EB273BD102C4F70F800CB2");
        prepareAd.b("48F6DC9943A90B1729606867F0983557");
        AdRequest prepareRequest = prepareAd.a();
        interstitialAd.a(prepareRequest);
    }

    /**
     * Null after onCreate's setAdAvailable(false); the lifecycle methods call into it only when it
     * is non-null.
     */
    public static com.google.android.gms.ads.f interstitialAd;
    public static long lastInterstitialTime = 0;
    public static int gameEnabled;

    static int unusedFlag;

    /**
     * Creates the Facebook callback manager and token tracker and the ad helper shared under two
     * static names, and publishes this activity through instance, services and currentActivity.
     * The Facebook flags are then seeded from the token AccessToken.a() returns at start, using
     * the same permission test as the tracker.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        signInClient = null;
        invitationsClient = null;
        realTimeClient = null;
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker(){
            @Override
            protected void a(AccessToken oldToken, AccessToken currentToken)
            {
                // Each token change recomputes the flags: a null token clears both, a token
                // without the full permission list leaves publishPermissionGranted at its previous
                // value, and any token seen while GameScreen.instance is in state 4 sets sliderA
                // to 1.
                accessToken = currentToken;
                if(accessToken != null)
                {
                    Set<String> perms = accessToken.g();
                    if(containsAllStrings(publishPermissions, perms))
                    {publishPermissionGranted = 1;}
                    facebookLoggedIn = 1;
                    if(GameScreen.instance != null)
                    {
                        if(GameScreen.instance.state == 4)
                        {SaveData.sliderA = 1;}
                    }
                }
                else
                {publishPermissionGranted = 0; facebookLoggedIn = 0;}
            }
        };
        facebookHelper = new AdHelper(this, true);
        ads = facebookHelper;
        services = this;
        stateFlag = 0;
        facebookLoggedIn = 0;
        publishPermissionGranted = 0;
        gameEnabled = 1;
        currentActivity = this;
        instance = this;
        topRow = ""; secondRow = ""; thirdRow = "";
        rankingsState = 0; rankPosition = 0;
        accessToken = AccessToken.a();
        if(accessToken != null)
        {
            Set<String> perms = accessToken.g();
            if(containsAllStrings(publishPermissions, perms))
            {publishPermissionGranted = 1;}
            facebookLoggedIn = 1;
        }
        setAdAvailable(false);
    }

    /**
     * True when every needle is in haystack; an empty needles collection gives true, and
     * duplicates in haystack make no difference.
     */
    private static boolean containsAllStrings(Collection<String> needles, Collection<String> haystack)
    {
        for(String needle : needles)
        {
            if(haystack.contains(needle) == false)
            {return false;}
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Leaves any room when the activity stops. During an online match (menuIndex 2) it marks
     * opponentLeft 3 and, unless the session's gameState is 2, sends sendState(0, 0).
     */
    @Override
    public void onStop()
    {
        super.onStop();
        try
        {
            leaveRoom();
            if(GameScreen.session != null && SaveData.menuIndex == 2)
            {
                SaveData.opponentLeft = 3;
                if(GameScreen.session.gameState != 2)
                {GameScreen.session.sendState(0, 0);}
            }
        }
        catch(Exception ex)
        {}
    }

    /**
     * Calls into the ad and the token tracker first, then runs the Assets teardown inside a try,
     * so a failure there cannot stop super.onDestroy.
     */
    @Override
    public void onDestroy()
    {
        if(interstitialAd != null){interstitialAd.c();}
        accessTokenTracker.b();
        try
        {
            Assets.activity.prepareExit();
            Assets.game.getAudio().release();
            Assets.music.dispose();
        }
        catch(Exception ex)
        {}
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Besides pausing music, this charges the player for leaving an active online match.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            if(interstitialAd != null){interstitialAd.b();}
            if(SaveData.menuIndex == 2)
            {
                if(GameScreen.instance != null)
                {
                    if(GameScreen.instance.match != null)
                    {
                        // With a started match (startState not -1, gameState not 2, network status
                        // 0 and lagTime at most 7), upgradeLevel drops by 50, floored at 0, and
                        // the settings are saved. Example: 30 becomes -20 and is clamped to 0.
                        if(GameScreen.instance.match.startState != -1 && GameScreen.instance.match.gameState != 2 && GameScreen.instance.match.network.status == 0 && GameScreen.instance.match.lagTime <= 7.0f)
                        {
                            SaveData.upgradeLevel -= 50;
                            if(SaveData.upgradeLevel < 0){SaveData.upgradeLevel = 0;}
                            SaveData.saveSettings(Assets.activity.getFileIO(), SaveData.bestLevel);
                        }
                    }
                }
            }
            // With sound on, music is paused unless GameScreen.instance has waitTimer 1; with no
            // game screen it is always paused.
            if(GameScreen.instance != null)
            {
                if(GameScreen.instance.waitTimer != 1)
                {
                    if(SaveData.sfxOn)
                    {
                        Assets.music.pause();
                    }
                }
            }
            else
            {
                if(SaveData.sfxOn)
                {
                    Assets.music.pause();
                }
            }
        }
        catch(Exception ex)
        {}
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(interstitialAd != null){interstitialAd.a();}
        if(SaveData.launchCount == 77){SaveData.launchCount = 78;}
        if(SaveData.lives == 1){SaveData.lives = 2;}
    }

    /**
     * The first surface loads saved state and graphics on the GL thread, then starts a thread for
     * sounds. firstPlay turns false only when that thread ends, so a surface created before then
     * takes the full first path again.
     */
    @Override
    public void onSurfaceCreated (GL10 gl, EGLConfig config)
    {
        if(firstPlay)
        {
            super.setGL(gl);
            SaveData.loadState(getFileIO());
            Assets.init(this);
            Assets.load(this);
            super.onSurfaceCreated(gl, config);
        }
        if(firstPlay)
        {
            // Assets load off the GL thread. Once loading completes, later surfaces go through
            // Assets.resumeAudio.
            Thread thread = new Thread(new Runnable(){
                public void run()
                {
                    Assets.loadSounds(Assets.activity);
                    firstPlay = false;
                }
            });
            thread.start();
        }
        else
        {
            super.setGL(gl);
            Assets.resumeAudio();
            super.onSurfaceCreated(gl, config);
        }
    }

    /**
     * Requests a room with exactly one automatched opponent (min and max 1). Any exception, such
     * as realTimeClient being null after a disconnect, returns the state through
     * updateSignedInState.
     */
    void startAutoMatch()
    {
        try
        {
            final int NUM_OPPONENTS = 1;
            Bundle am = RoomConfig.createAutoMatchCriteria(NUM_OPPONENTS, NUM_OPPONENTS, 0);
            setGameState(0);
            resetRoomState();
            roomConfig = RoomConfig.builder(roomStatusListener).a(messageListener).a(roomUpdateListener).setVariant(5).setAutoMatchCriteria(am).a();
            realTimeClient.a(roomConfig);
        }
        catch(Exception ex)
        {updateSignedInState();}
    }

    /**
     * Runs the command stored in SaveData.shopLevel: 0 signs in or refreshes, 1 signs out, 2 opens
     * the opponent picker, 3 the invitation inbox, 4 automatches, 5 accepts the pending
     * invitation, 6 shows achievements, 7 the leaderboard. Without a signInClient the command is
     * dropped (shopLevel -1) and sign-in is queued instead. Other values do nothing, and
     * exceptions are swallowed.
     */
    public void processPendingCommand()
    {
        try
        {
            if(signInClient == null)
            {
                instance.queueSignIn();
                SaveData.shopLevel = -1;
                return;
            }
            switch(SaveData.shopLevel)
            {
                case 0:
                {
                    if(signInClient != null && isSignedIn()){updateSignedInState();}
                    else{startSignIn();}
                }
                break;
                case 1:
                {
                    signOut();
                    setGameState(1);
                }
                break;
                case 2:
                {
                    realTimeClient.getSelectOpponentsIntent(1,1).addOnSuccessListener(new OnSuccessListener<Intent>(){
                        @Override
                        public void onSuccess(Intent intent)
                        {
                            startActivityForResult(intent, 10000);
                        }
                    }).addOnFailureListener(createErrorListener("There was a problem selecting opponents."));
                }
                break;
                case 3:
                {
                    invitationsClient.getInvitationInboxIntent().addOnSuccessListener(new OnSuccessListener<Intent>(){
                        @Override
                        public void onSuccess(Intent intent)
                        {
                            startActivityForResult(intent, 10001);
                        }
                    }).addOnFailureListener(createErrorListener("There was a problem getting the inbox."));
                    // The state goes to 0 right after asking for the inbox;
                    // onInvitationInboxResult moves it on.
                    setGameState(0);

                }
                break;
                case 4:
                {
                    startAutoMatch();
                }
                break;
                case 5:
                {
                    acceptInvitation(pendingInvitationId);
                    // The pending id is cleared once used; a null id is passed on unchanged.
                    pendingInvitationId = null;
                }
                break;
                case 6:
                {
                    showAchievements();
                }
                break;
                case 7:
                {
                    showLeaderboard(instance.getResources().getString(R.string.leaderboard_cricket_score));
                }
                break;
            }
        }
        catch(Exception ex)
        {}
    }

    void enterGameState(boolean showLoader)
    {
        setGameState(3);
    }

    /**
     * States 0, 1 and 3 each set one MatchState flag and clear the other two (waitingFlag,
     * signedInFlag, inviteFlag respectively), and 2 clears all three. updateSignedInState picks 1
     * when no account is cached. Other values change only gameState and leave the flags as they
     * were.
     */
    void setGameState(int newState)
    {
        gameState = newState;
        if(newState == 0)
        {MatchState.waitingFlag = 1; MatchState.signedInFlag = 0; MatchState.inviteFlag = 0;}
        if(newState == 1)
        {MatchState.signedInFlag = 1; MatchState.waitingFlag = 0; MatchState.inviteFlag = 0;}
        if(newState == 2)
        {MatchState.signedInFlag = 0; MatchState.waitingFlag = 0; MatchState.inviteFlag = 0;}
        if(newState == 3)
        {MatchState.inviteFlag = 1; MatchState.waitingFlag = 0; MatchState.signedInFlag = 0;}
    }

    /**
     * Only a two-person room yields an opponent: the participant whose i() is not myParticipantId
     * gives its f() as opponentName. participants is replaced even when the size check then fails,
     * so sendGameMessage sees the latest list.
     */
    void updateOpponent(Room room)
    {
        if(room == null){return;}
        participants = room.i();
        if(participants == null){return;}
        if(participants.size() != 2){return;}
        if(participants.get(0).i().equals(myParticipantId))
        {opponentName = participants.get(1).f();}
        else
        {opponentName = participants.get(0).f();}
    }

    /**
     * Builds a config with the same listeners and variant as the other room paths but tied to the
     * invitation; state 0 and the reset happen before realTimeClient.b is called.
     */
    void acceptInvitation(String invitationId)
    {
        Log.d("Cricket Black", "Accepting invitation: " + invitationId);
        roomConfig = RoomConfig.builder(roomStatusListener).setInvitationIdToAccept(invitationId).setVariant(5).a(messageListener).a(roomUpdateListener).a();
        setGameState(0);
        resetRoomState();
        realTimeClient.b(roomConfig).addOnSuccessListener(new OnSuccessListener<Void>(){
            @Override
            public void onSuccess(Void result)
            {
                Log.d("Cricket Black", "Room Joined Successfully!");
            }
        });
    }

    // the first int of every message is its type; types 2, 4 and 5 are sent unreliably
    void sendGameMessage(int dataType)
    {
        // Nothing is sent without a session, both clients and a roomId.
        if(GameScreen.session == null){return;}
        if(signInClient == null || realTimeClient == null){return;}
        if(roomId == null){return;}
        if(dataType == 0)
        {
            // Type 0 layout, 24 bytes: type, extraCounter, then countA, lastB, countB and
            // upgradeLevel, which the receiver stores as bowlerReady, playerLastB, playerCountB
            // and rivalCoins.
            messageBuffer = ByteBuffer.allocate(24);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(0); messageBuffer.putInt(MatchState.extraCounter);
            messageBuffer.putInt(SaveData.countA); messageBuffer.putInt(SaveData.lastB); messageBuffer.putInt(SaveData.countB); messageBuffer.putInt(SaveData.upgradeLevel);
        }
        else if(dataType == 1)
        {
            // Type 1 layout, 92 bytes: type, ten floats of delivery and hit data, then sentMissed,
            // sentNoSwing, sentHit, lateShot and sentScore, and six SaveData ints; 4 + 40 + 20 +
            // 24 = 92. messageListener reads the fields in this same order, so any change must be
            // made on both sides.
            messageBuffer = ByteBuffer.allocate(92);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(1);
            messageBuffer.putFloat(GameScreen.session.deliveryX);
            messageBuffer.putFloat(GameScreen.session.deliveryY);
            messageBuffer.putFloat(GameScreen.session.deliveryVelX);
            messageBuffer.putFloat(GameScreen.session.deliveryVelY);
            messageBuffer.putFloat(GameScreen.session.deliveryFactor);
            messageBuffer.putFloat(GameScreen.session.contactX);
            messageBuffer.putFloat(GameScreen.session.hitX);
            messageBuffer.putFloat(GameScreen.session.hitY);
            messageBuffer.putFloat(GameScreen.session.hitVelX);
            messageBuffer.putFloat(GameScreen.session.hitVelY);
            messageBuffer.putInt(GameScreen.session.sentMissed);
            messageBuffer.putInt(GameScreen.session.sentNoSwing);
            messageBuffer.putInt(GameScreen.session.sentHit);
            messageBuffer.putInt(GameScreen.session.lateShot);

            messageBuffer.putInt(GameScreen.session.sentScore);
            messageBuffer.putInt(SaveData.powerC); messageBuffer.putInt(SaveData.powerD); messageBuffer.putInt(SaveData.coinsE);
            messageBuffer.putInt(SaveData.countA); messageBuffer.putInt(SaveData.lastB); messageBuffer.putInt(SaveData.countB); messageBuffer.putInt(SaveData.upgradeLevel);
        }
        else if(dataType == 2)
        {
            messageBuffer = ByteBuffer.allocate(8);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(2);
            messageBuffer.putFloat(GameScreen.session.ownAngle);
        }
        else if(dataType == 3)
        {
            // Types 3 to 6 carry only the type; the rest of each buffer stays zero, sized 8, 28, 8
            // and 508 bytes.
            messageBuffer = ByteBuffer.allocate(8);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(3);
        }
        else if(dataType == 4)
        {
            messageBuffer = ByteBuffer.allocate(28);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(4);
        }
        else if(dataType == 5)
        {
            messageBuffer = ByteBuffer.allocate(8);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(5);
        }
        else if(dataType == 6)
        {
            messageBuffer = ByteBuffer.allocate(508);
            messageBuffer.order(ByteOrder.LITTLE_ENDIAN);
            messageBuffer.putInt(6);
        }
        else{return;}
        // Each message goes to every other participant whose b() returns 2; participants must
        // already have been set by a room callback.
        for(Participant peer:participants)
        {
            if(peer.i().equals(myParticipantId)){continue;}
            if(peer.b() == 2)
            {
                try
                {
                    if(dataType == 2 || dataType == 4 || dataType == 5)
                    {
                        realTimeClient.sendUnreliableMessage(messageBuffer.array(), roomId, peer.i());
                    }
                    else
                    {
                        // Reliable sends pass no completion callback, so delivery results are not
                        // observed here.
                        realTimeClient.sendReliableMessage(messageBuffer.array(), roomId, peer.i(), null);
                    }
                }
                catch(Exception ex)
                {}
            }
        }

    }

    /**
     * Clears the per-room bookkeeping before each new room config.
     */
    void resetRoomState()
    {
        roomState = 20;
        pendingCount = 0;
        pendingAcks.clear();
        ackedParticipants.clear();
    }

    /**
     * Opens the waiting room with Integer.MAX_VALUE as its count argument; the result returns as
     * request 10002.
     */
    void showWaitingRoom(Room room)
    {
        realTimeClient.getWaitingRoomIntent(room, Integer.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<Intent>(){
            @Override
            public void onSuccess(Intent intent)
            {
                startActivityForResult(intent, 10002);
            }
        }).addOnFailureListener(createErrorListener("There was a problem getting the waiting room!"));
    }

    /**
     * The queue methods post runnables through Assets.activity.runOnUiThread, which runs a
     * runnable at once when already on the UI thread and posts it otherwise.
     */
    public void queueCommand()
    {
        Assets.activity.runOnUiThread(commandRunnable);
    }

    public void queueSignIn()
    {
        Assets.activity.runOnUiThread(signInRunnable);
    }

    public void queueSignOut()
    {
        Assets.activity.runOnUiThread(disconnectRunnable);
    }

    public void queueLeaveRoom()
    {
        Assets.activity.runOnUiThread(leaveRoomRunnable);
    }

    public void queueUnlockAchievements()
    {
        Assets.activity.runOnUiThread(unlockAchievementsRunnable);
    }

    /** Sends the match's state (sendFlag: 0 the opening counter, 1 the ball) on the UI thread. */
    public void sendGameState()
    {
        Assets.activity.runOnUiThread(updateRunnable);
    }

    public void queueSubmitScore(){Assets.activity.runOnUiThread(submitScoreRunnable);}

    public void queueLoadScores(){Assets.activity.runOnUiThread(loadScoresRunnable);}

    /**
     * queueLoadRankings posts loadScoreRunnable, which may in turn post loadRankingsRunnable.
     */
    public void queueLoadRankings(){Assets.activity.runOnUiThread(loadScoreRunnable);}

    /**
     * Checks the account cached by GoogleSignIn rather than a live connection and stores it in
     * lastSignedInAccount. A cached account can exist before onConnected has built the clients.
     */
    public boolean isSignedIn()
    {
        lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(instance);
        return (lastSignedInAccount != null);
    }

    public void startSignIn()
    {
        startActivityForResult(signInClient.getSignInIntent(), 9001);
    }

    /**
     * Completion runs on this activity; success goes through onConnected like an interactive
     * sign-in, failure through onDisconnected.
     */
    public void signInSilently()
    {
        if(signInClient == null){return;}
        Log.d("Cricket Black", "signInSilently()");
        signInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>()
                {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task)
                    {
                        if(task.isSuccessful())
                        {
                            Log.d("Cricket Black", "signInSilently(): success");
                            onConnected(task.getResult());
                        }
                        else
                        {
                            Log.d("Cricket Black", "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }

    /**
     * onDisconnected runs whether or not the sign-out succeeded, so the clients are dropped either
     * way; signInClient must be set.
     */
    public void signOut()
    {
        Log.d("Cricket Black", "signOut()");

        signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>(){
            @Override
            public void onComplete(Task<Void> task){
                if(task.isSuccessful())
                {
                    Log.d("Cricket Black", "signOut(): success");
                }
                else
                {
                    logGamesError(task.getException(), "signOut() failed!");
                }
                onDisconnected();
            }
        });
    }

    /**
     * Drops the room and invitation clients; signInClient and the leaderboard and achievements
     * clients stay as they were.
     */
    public void onDisconnected()
    {
        Log.d("Cricket Black", "onDisconnected()");
        realTimeClient = null;
        invitationsClient = null;
        updateSignedInState();
    }

    /**
     * roomState is zeroed in both cases. With a room, it asks the client to leave and shows state
     * 0; roomId, roomConfig and GameScreen.streak are reset only when the leave completes, and
     * roomStatusListener's a(int, String) is what calls updateSignedInState. Without a room it
     * refreshes the signed-in state straight away.
     */
    void leaveRoom()
    {
        Log.d("Cricket Black", "Leaving room.");
        roomState = 0;
        if(roomId != null)
        {
            realTimeClient.leave(roomConfig, roomId).addOnCompleteListener(new OnCompleteListener<Void>(){
                @Override
                public void onComplete(Task<Void> task)
                {
                    roomId = null;
                    roomConfig = null;
                    GameScreen.streak = 1;
                }
            });
            setGameState(0);
        }
        else{updateSignedInState();}
    }

    void onRoomFailed()
    {
        updateSignedInState();
    }

    /**
     * State 2 with a cached account, 1 without.
     */
    void updateSignedInState()
    {
        setGameState(isSignedIn() ? 2 : 1);
    }

    /**
     * When signed out it queues sign-in instead; a failed request is ignored.
     */
    public void showAchievements()
    {
        if(isSignedIn())
        {
            achievementsClient.a().addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent)
                {SaveData.shopLevel = -1; instance.startActivityForResult(intent, 10003);}
            }).addOnFailureListener(new OnFailureListener(){
                @Override
                public void onFailure(Exception e)
                {
                }
            });
        }
        else{queueSignIn();}
    }

    /**
     * Before opening the screen it sets firstRun, zeroes extraLives, which defeats the skip test
     * in both load runnables, and queues a rankings reload; when signed out it queues sign-in
     * instead.
     */
    public void showLeaderboard(String leaderboard)
    {
        if(isSignedIn())
        {
            leaderboardsClient.a(leaderboard).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent)
                {SaveData.shopLevel = -1; SaveData.firstRun = true; SaveData.extraLives = 0; queueLoadRankings(); instance.startActivityForResult(intent, 10004);}
            }).addOnFailureListener(new OnFailureListener(){
                @Override
                public void onFailure(Exception e)
                {
                }
            });
        }
        else{queueSignIn();}
    }
}
