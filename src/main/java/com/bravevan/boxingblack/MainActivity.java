/*
 * Runs the game's OpenGL activity and ties it to Google sign-in, Play Games leaderboards,
 * achievements, invitations and real-time rooms, a Facebook access-token tracker and an
 * interstitial ad object. Game code calls the post... methods, which run the matching Runnable
 * fields on the UI thread, and processPendingAction picks an action from SaveState.stars. Sign-in
 * ends in onSignedIn, which builds the per-account clients that the room, score and achievement
 * calls later use; the room and invitation clients stay null until then. Room messages are packed
 * little-endian with an int type tag first: sendRoomMessage writes them and messageListener
 * unpacks them into GameRegistry.sharedMatch. setGameMode turns a mode number into the MenuScreen
 * flags that the menu reads.
 */
package com.bravevan.boxingblack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.game.framework.core.screen.Screen;
import com.game.framework.core.gl.GLGameActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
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
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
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
import javax.microedition.khronos.opengles.GL11;

/**
 * Extends GLGameActivity and uses its getStartScreen, setGL and onSurfaceCreated hooks. onCreate
 * sets the static instance and appActivity fields, so callbacks and other classes reach the
 * running activity through them.
 */
public class MainActivity extends GLGameActivity {
    static int sessionFlag;
    /**
     * Every permission in this list must be in the access token's set for publishPermission to
     * become 1. onCreate and the token tracker both check this with containsAll.
     */
    private static final List<String> facebookPermissions =
            Arrays.asList("publish_actions");
    public static int ready;
    /**
     * 1 while a non-null Facebook access token is held, otherwise 0. onCreate and the token
     * tracker keep it current.
     */
    public static int facebookLinked = 0;
    public static Activity appActivity = null;
    public static int publishPermission = 0;
    public static AdManager gameHelper;
    public static AccessTokenTracker accessTokenTracker;
    public static AccessToken accessToken;
    public static com.google.android.gms.ads.f interstitialAd;
    /**
     * Time of the last ad request that got past the checks in showInterstitialAd, used to keep
     * requests at least 45 seconds apart.
     */
    public static long lastAdTimeMillis;
    public static int stateCode = 0;
    public static MainActivity instance = null;
    /**
     * True until the sound-loading thread started on the first onSurfaceCreated finishes. It
     * chooses between first-time asset loading and the lighter path taken for later surfaces.
     */
    boolean firstSurface = true;
    public GoogleSignInClient signInClient = null;
    CallbackManager callbackManager;
    /**
     * Per-account clients are created in onSignedIn. realTimeClient and invitationsClient are
     * cleared again by onCreate, sign-out and onDisconnected2, so room and inbox calls need a
     * completed sign-in first.
     */
    private RealTimeMultiplayerClient realTimeClient = null;
    private LeaderboardsClient leaderboardsClient;
    private AchievementsClient achievementsClient;
    private InvitationsClient invitationsClient = null;
    /**
     * Id of the current room. The creation callback sets it, and the connect callback sets it when
     * it is still null. A non-null roomId lets sendRoomMessage send and makes leaveRoom really
     * leave.
     */
    String roomId = null;
    boolean inRoom = false;
    /**
     * Latest participant list of the room. sendRoomMessage loops over it, so it must be filled
     * before anything is sent.
     */
    ArrayList<Participant> participants = null;
    String myParticipantId = null;
    /**
     * Id held from the newest received invitation. It is cleared when that invitation is removed,
     * or after processPendingAction case 5 passes it to acceptInvitation.
     */
    String pendingInvitationId = null;
    GoogleSignInAccount lastAccount = null;
    RoomConfig room;
    /**
     * Holds the message most recently built by sendRoomMessage. Each send allocates a fresh buffer
     * in this slot.
     */
    ByteBuffer outBuffer;
    byte[] scratchBytes = new byte[2];
    /**
     * Registered in onSignedIn and unregistered in signOutRunnable. Both callbacks refresh the
     * menu flags by passing the current sceneState back to setGameMode.
     */
    private InvitationCallback invitationListener = new InvitationCallback() {

        @Override
        public void a(String invitationId) {
            // The pending id is cleared only when the removed invitation matches it, so an
            // unrelated removal leaves a held invitation in place.
            if (pendingInvitationId != null && pendingInvitationId.equals(invitationId)) {
                pendingInvitationId = null;
                setGameMode(sceneState);
            }
        }

        @Override
        public void a(Invitation invitation) {
            // This value is what case 5 of processPendingAction later passes to acceptInvitation.
            // A second invitation overwrites the first.
            pendingInvitationId = invitation.c();
            Toast toast = Toast.makeText(instance, "Got Invitation", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 10, 10);
            toast.show();
            // Passing sceneState again keeps the mode but rewrites the MenuScreen flags for it.
            setGameMode(sceneState);
        }
    };
    /**
     * Filled from the Player fetched in onSignedIn. It is compared, ignoring case, with a value
     * from each leaderboard entry to find this player's row.
     */
    private String playerId;
    /**
     * Account the clients were last built for. onSignedIn compares against it by reference to
     * decide whether to rebuild them.
     */
    GoogleSignInAccount currentAccount = null;

    /**
     * Attached to every RoomConfig built here. Most callbacks refresh the participant list, and
     * several also write SaveState.vibrationOn with 0, 1, 2 or 3.
     */
    private RoomStatusUpdateCallback roomStatusListener = new RoomStatusUpdateCallback() {
        @Override
        public void a(Room room) {
            updateParticipants(room);
        }

        @Override
        public void a(Room room, List<String> participantIds) {
            updateParticipants(room);
        }

        @Override
        public void a(String participantId) {
        }

        @Override
        public void b(Room room) {
            updateParticipants(room);
        }

        @Override
        public void b(Room room, List<String> participantIds) {
            updateParticipants(room);
        }

        // vibrationOn moves from 0 to 3 only, so a 1 or 2 written by another callback stays in
        // place.
        @Override
        public void b(String participantId) {
            if (SaveState.vibrationOn == 0) {
                SaveState.vibrationOn = 3;
            }
        }

        // Per its log this is the connect callback. It fills participants and myParticipantId, and
        // it sets roomId only when it is still null, keeping a value the creation callback stored.
        @Override
        public void c(Room room) {
            Log.d("Boxing Black", "onConnectedToRoom.");
            participants = room.i();
            myParticipantId = room.getParticipantId(playerId);
            if (roomId == null) {
                roomId = room.b();
            }
            Log.d("Boxing Black", "Room ID: " + roomId);
            Log.d("Boxing Black", "My ID " + myParticipantId);
            Log.d("Boxing Black", "<< CONNECTED TO ROOM>>");
        }

        @Override
        public void c(Room room, List<String> participantIds) {
            updateParticipants(room);
        }

        // Dropping the room id and config makes sendRoomMessage stop sending and leaveRoom skip
        // the leave request. onRoomError then returns the menu to the signed-in mode.
        @Override
        public void d(Room room) {
            roomId = null;
            MainActivity.this.room = null;
            if (SaveState.vibrationOn == 0) {
                SaveState.vibrationOn = 3;
            }
            roomId = null;
            onRoomError();
        }

        // These three list callbacks set vibrationOn to 2, 0 and 1 in turn before refreshing the
        // participant list.
        @Override
        public void d(Room room, List<String> participantIds) {
            SaveState.vibrationOn = 2;
            updateParticipants(room);
        }

        @Override
        public void e(Room room, List<String> participantIds) {
            SaveState.vibrationOn = 0;
            updateParticipants(room);
        }

        @Override
        public void f(Room room, List<String> participantIds) {
            SaveState.vibrationOn = 1;
            updateParticipants(room);
        }
    };

    /**
     * Handles the RC_SELECT_PLAYERS result. A cancel restores the signed-in mode. On success it
     * reads the chosen invitees and the optional auto-match bounds from the extras, then builds a
     * room with roomListener, messageListener and roomStatusListener.
     */
    private void onSelectPlayersResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            Log.w("Boxing Black", "*** select players UI cancelled, " + response);
            setSignedInState();
            return;
        }
        Log.d("Boxing Black", "Select players UI succeeded.");
        // A successful result must carry the "players" list, because its size is read straight
        // away.
        final ArrayList<String> invitees = data.getStringArrayListExtra("players");
        Log.d("Boxing Black", "Invitee count: " + invitees.size());
        final int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
        final int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);
        Bundle autoMatchCriteria = null;
        // Auto-match criteria are added only when either bound is positive. With both at 0, which
        // is the default when the extras are absent, the room holds just the invitees.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            Log.d("Boxing Black", "Automatch criteria: " + autoMatchCriteria);
        }
        Log.d("Boxing Black", "Creating room...");
        // Mode 0 raises MenuScreen.waiting, and resetRoomState restarts the room counters before
        // the new config is built.
        setGameMode(0);
        resetRoomState();
        // The config is kept in room so that leaveRoom can pass it back later.
        room = RoomConfig.builder(roomListener)
                .a(invitees)
                .a(messageListener)
                .a(roomStatusListener)
                .a(autoMatchCriteria).a();
        realTimeClient.a(room);
        Log.d("Boxing Black", "Room created, waiting for it to be ready...");
    }

    /**
     * Receives the account from silent sign-in or from the sign-in activity result. When the
     * account differs from currentAccount, it resets tutorialDone and keys, rebuilds the four
     * clients and fetches the player to fill playerId. Every call then re-registers the invitation
     * listener, checks the games client for an invitation, and replays any achievements or
     * leaderboard request that SaveState.stars held.
     */
    private void onSignedIn(final GoogleSignInAccount account) {
        Log.d("Boxing Black", "onConnected(): connected to Google APIs");

        // The comparison is by reference, so a new GoogleSignInAccount object for the same user
        // still rebuilds the clients.
        if (currentAccount != account) {
            currentAccount = account;
            SaveState.tutorialDone = false;
            SaveState.keys = 1;
            achievementsClient = Games.a(instance, currentAccount);
            leaderboardsClient = Games.b(instance, currentAccount);
            realTimeClient = Games.d(instance, account);
            invitationsClient = Games.c(instance, account);
            // playerId arrives later, in this success callback. Until then, leaderboard rows
            // cannot be matched to this player. The mode is refreshed again once it is known.
            Games.e(instance, account).a().a(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    playerId = player.b();
                    setSignedInState();
                }
            }).a(createFailureListener("There was a problem getting the player id!"));
        }
        // The listener is registered on every call, whether or not the clients were rebuilt above.
        invitationsClient.a(invitationListener);
        GamesClient gamesClient = Games.f(instance, account);
        // Any exception from this view call is swallowed so sign-in carries on.
        try {
            gamesClient.a(findViewById(android.R.id.content));
        } catch (Exception e) {
        }
        // The success Bundle may hold an "invitation" parcelable. When it is present and its id is
        // non-null, that invitation is accepted right away, joining its room directly from
        // sign-in.
        gamesClient.a().a(new OnSuccessListener<Bundle>() {

            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle != null) {
                    Invitation invitation = (Invitation) bundle.getParcelable("invitation");
                    if (invitation != null && invitation.c() != null) {
                        Log.d("Boxing Black", "onConnected: connection hint has a room invite!");
                        acceptInvitation(invitation.c());
                    }
                }
            }
        })
                .a(createFailureListener("There was a problem getting the activation hint!"));
        MenuScreen.inviteFlag = true;
        setSignedInState();
        // A signed-in account turns adsEnabled on and posts the high-score check that compares the
        // board with SaveState.maxLevel.
        if (isSignedIn()) {
            SaveState.adsEnabled = true;
            postLoadHighScore();
        }
        // Values 6 and 7 match the achievements and leaderboard cases of processPendingAction and
        // are run again now that sign-in has finished. stars is reset to -1 in every case, so a
        // held request runs at most once.
        if (SaveState.stars != -1) {
            if (isSignedIn()) {
                if (SaveState.stars == 6) {
                    showAchievements();
                } else if (SaveState.stars == 7) {
                    showLeaderboard(getResources().getString(R.string.leaderboard_boxing_score));
                }
            }
            SaveState.stars = -1;
        }
    }

    /**
     * Clears interstitialAd when passed false, and true leaves it as it is. Comparing the Boolean
     * with false unboxes it, so a null argument throws.
     */
    public static void resetInterstitial(Boolean adLoaded) {
        if (adLoaded == false) {
            interstitialAd = null;
        }
    }

    /**
     * Logs with the ApiException status code when the exception is one, and with status 0 for any
     * other exception type.
     */
    private void logGamesError(Exception ex, String fallbackMessage) {
        int status = 0;
        if (ex instanceof ApiException) {
            status = ((ApiException) ex).getStatusCode();
        }
        Log.e("Boxing Black", fallbackMessage + " (status " + status + ")", ex);
    }

    /**
     * Handles the RC_INVITATION_INBOX result. A cancel restores the signed-in mode. Otherwise the
     * "invitation" parcelable from the extras is accepted, and when it is absent nothing happens.
     */
    private void onInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            Log.w("Boxing Black", "*** invitation inbox UI cancelled, " + response);
            setSignedInState();
            return;
        }
        Log.d("Boxing Black", "Invitation inbox UI succeeded.");
        Invitation inv = (Invitation) data.getExtras().getParcelable("invitation");
        if (inv != null) acceptInvitation(inv.c());
    }

    /**
     * Returns true when every element of source also appears in toFind, so the argument order
     * matters. Example: source [publish_actions] and toFind [email, publish_actions] gives true,
     * and an empty source always gives true.
     */
    private static boolean containsAll(Collection<String> source, Collection<String> toFind) {
        for (String o : source) {
            final boolean containsAll = toFind.contains(o);
            final boolean isAbsent = !containsAll;
            if (isAbsent) {
                return false;
            }
        }
        return true;
    }

    /**
     * The returned listener only logs the failure with the given message through logGamesError,
     * and no state changes.
     */
    private OnFailureListener createFailureListener(final String message) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                logGamesError(e, message);
            }
        };
    }

    /**
     * Nothing happens when interstitialAd is null or when fewer than 45000 ms have passed since
     * the last request. Example: calls at 0 s and 30 s send one request, and a call at 46 s sends
     * the second. The timestamp is taken before the request is built, so a request that then fails
     * still starts the wait.
     */
    public static void showInterstitialAd() {
        if (interstitialAd == null) {
            return;
        }
        if (System.currentTimeMillis() - lastAdTimeMillis < 45000) {
            return;
        }
        lastAdTimeMillis = System.currentTimeMillis();
        // The builder is given five fixed strings, then the built request is handed to
        // interstitialAd.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.b("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.b("EDC5B4F6DB78617E02C7E66449CCF3D3");
        builder.b("4F605E7923F11D7D11BF13FA1643ACCF");
        builder.b("F153A46A40EB273BD102C4F70F800CB2");
        builder.b("48F6DC9943A90B1729606867F0983557");
        AdRequest adRequest = builder.a();
        interstitialAd.a(adRequest);
    }

    /**
     * Refreshes the on-screen ranking rows by running loadLeaderboardRunnable on the UI thread.
     * Score submission, the high-score check and showLeaderboard all call it.
     */
    public void postLeaderboardUpdate() {
        GameAssets.game.runOnUiThread(loadLeaderboardRunnable);
    }

    /**
     * Builds a fixed-width row from the first word of the name and the score text. Names over 15
     * characters become 12 plus "...", and shorter names are right-padded to 15. Scores over 5
     * characters become 3 plus "..", and shorter ones are left-padded to 5. Example: ("Ann Lee",
     * "42") gives "Ann", 12 spaces, 2 spaces, then "   42", 22 characters in all. The first 15
     * characters are always the name part.
     */
    public String formatScoreRow(String fullName, String score) {
        String finalName = fullName.trim().split("\\s+")[0];
        if (finalName.length() > 15) {
            finalName = finalName.substring(0, Math.min(finalName.length(), 12));
            finalName = finalName + "...";
        } else {
            // padCount and padIndex are instance fields used as loop scratch, so every call
            // changes them.
            padCount = 15 - finalName.length();
            for (padIndex = 0; padIndex < padCount; padIndex++) {
                finalName = finalName + " ";
            }
        }
        scoreLabel = score;
        if (scoreLabel.length() > 5) {
            scoreLabel = scoreLabel.substring(0, Math.min(scoreLabel.length(), 3));
            scoreLabel = scoreLabel + "..";
        } else {
            padCount = 5 - scoreLabel.length();
            for (padIndex = 0; padIndex < padCount; padIndex++) {
                scoreLabel = " " + scoreLabel;
            }
        }
        return finalName + "  " + scoreLabel;
    }
    /**
     * Results of the last ranking load: three formatted rows, this player's rank text and the raw
     * scores. leaderboardState is 1 after a successful load. myRank records which row holds this
     * player: 1 is the top row, 0 the middle, -1 the bottom and -2 none.
     */
    String secondScoreText;
    String thirdScoreText;
    String firstScoreText;
    String rankText;
    String scoreLabel;
    /**
     * A score set to -1 or -2 marks a row tied with this player's row, or with the middle row when
     * this player is absent. That row's text is cut to the 15-character name part.
     */
    int firstScore;
    int secondScore;
    int thirdScore;
    int padIndex;
    int padCount;
    int leaderboardState;
    int myRank;

    /**
     * Sends a typed message to each other joined participant. It returns early without a shared
     * match, sign-in client, real-time client or room id. Type 0 carries sideDraw, type 1 six
     * floats from the match and type 2 bagReach. Types 0 and 1 then append five SaveState ints.
     * Types 3 to 6 carry only the tag, and a type outside 0 to 6 sends nothing.
     */
    void sendRoomMessage(int messageType) {
        if (GameRegistry.sharedMatch == null) {
            return;
        }
        if (signInClient == null) {
            return;
        }
        if (realTimeClient == null) {
            return;
        }
        if (roomId == null) {
            return;
        }
        if (messageType == 0) {
            // Each buffer is sized to what is written into it. Type 0 is 7 ints: the tag, sideDraw
            // and five SaveState ints, 28 bytes. messageListener reads fields in the same order,
            // so both sides must change together.
            outBuffer = ByteBuffer.allocate(7 * 4);
            // Little-endian order here matches the order messageListener sets on incoming buffers.
            outBuffer.order(ByteOrder.LITTLE_ENDIAN);
            outBuffer.putInt(0);
            outBuffer.putInt(MenuScreen.sideDraw);
        } else if (messageType == 1) {
            // Type 1 is 12 four-byte words: the tag, six floats, then five ints, 48 bytes.
            outBuffer = ByteBuffer.allocate(12 * 4);
            outBuffer.order(ByteOrder.LITTLE_ENDIAN);
            outBuffer.putInt(1);
            outBuffer.putFloat(GameRegistry.sharedMatch.startX);
            outBuffer.putFloat(GameRegistry.sharedMatch.startY);
            outBuffer.putFloat(GameRegistry.sharedMatch.targetX);
            outBuffer.putFloat(GameRegistry.sharedMatch.targetY);
            outBuffer.putFloat(GameRegistry.sharedMatch.velocityX);
            outBuffer.putFloat(GameRegistry.sharedMatch.velocityY);
        } else if (messageType == 2) {
            outBuffer = ByteBuffer.allocate(2 * 4);
            outBuffer.order(ByteOrder.LITTLE_ENDIAN);
            outBuffer.putInt(2);
            outBuffer.putFloat(GameRegistry.sharedMatch.bagReach);
        } else if (messageType == 3) {
            outBuffer = ByteBuffer.allocate(2 * 4);
            outBuffer.order(ByteOrder.LITTLE_ENDIAN);
            outBuffer.putInt(3);
        } else if (messageType == 4) {
            outBuffer = ByteBuffer.allocate(7 * 4);
            outBuffer.order(ByteOrder.LITTLE_ENDIAN);
            outBuffer.putInt(4);
        } else if (messageType == 5) {
            outBuffer = ByteBuffer.allocate(2 * 4);
            outBuffer.order(ByteOrder.LITTLE_ENDIAN);
            outBuffer.putInt(5);
        } else if (messageType == 6) {
            // Type 6 allocates 508 bytes but writes only the tag, so the rest of the buffer stays
            // zero.
            outBuffer = ByteBuffer.allocate(127 * 4);
            outBuffer.order(ByteOrder.LITTLE_ENDIAN);
            outBuffer.putInt(6);
        } else {
            return;
        }
        // Types 1 and 0 share the same five-int tail. It is written after each type's own fields,
        // so it always comes last.
        if (messageType == 1) {
            outBuffer.putInt(SaveState.rockets);
            outBuffer.putInt(SaveState.savedStage);
            outBuffer.putInt(SaveState.shopCoins);
            outBuffer.putInt(SaveState.shopGems);
            outBuffer.putInt(SaveState.shopKeys);
        } else if (messageType == 0) {
            outBuffer.putInt(SaveState.rockets);
            outBuffer.putInt(SaveState.savedStage);
            outBuffer.putInt(SaveState.shopCoins);
            outBuffer.putInt(SaveState.shopGems);
            outBuffer.putInt(SaveState.shopKeys);
        }
        // The entry matching myParticipantId is skipped, as is any participant whose status is not
        // STATUS_JOINED. participants must already be non-null when this loop runs.
        for (Participant p : participants) {
            if (p.i().equals(myParticipantId)) {
                continue;
            }
            if (p.b() != Participant.STATUS_JOINED) {
                continue;
            }
            try {
                // Types 2 to 5 go through the three-argument send call. Types 0, 1 and 6 use the
                // four-argument call with a null last argument. A failure for one participant is
                // swallowed, so the loop carries on to the next.
                if (messageType == 2 || messageType == 3 || messageType == 4 || messageType == 5) {
                    realTimeClient.a(outBuffer.array(), roomId,
                            p.i());
                } else {
                    realTimeClient.a(outBuffer.array(), roomId,
                            p.i(), null);
                }
            } catch (Exception e) {
            }

        }
    }
    /**
     * Last mode passed to setGameMode, starting at -1. The invitation callbacks pass it back to
     * refresh the menu flags.
     */
    int sceneState = -1;
    /**
     * Puts the menu in waiting mode first. With an existing sign-in client, it refreshes state and
     * signs in silently only when an account is already signed in. Otherwise it creates the client
     * from GoogleSignInOptions.g, then signs in silently or starts interactive sign-in. Exceptions
     * are swallowed.
     */
    public Runnable signInRunnable = new Runnable() {
        @Override
        public void run() {
            setGameMode(0);
            try {
                if (signInClient != null) {
                    if (isSignedIn()) {
                        MenuScreen.inviteFlag = true;
                        setSignedInState();
                        signInSilently3();
                    }
                    // An existing client with no signed-in account returns here, so within this
                    // runnable only the path that creates the client can launch the sign-in
                    // activity.
                    return;
                }
                signInClient = GoogleSignIn.getClient(instance, GoogleSignInOptions.g);
                if (!isSignedIn()) {
                    if (signInClient != null) {
                        startSignIn();
                    }
                } else {
                    signInSilently3();
                    MenuScreen.inviteFlag = true;
                    setSignedInState();
                }

            } catch (Exception e) {
            }
        }
    };
    /**
     * Leaves any room, unregisters the invitation listener, drops the sign-in, invitation and
     * real-time clients and sets mode 1. It does not call signOut3.
     */
    public Runnable signOutRunnable = new Runnable() {
        @Override
        public void run() {
            leaveRoom();
            try {
                if (invitationsClient != null) {
                    invitationsClient.b(invitationListener);
                }
            } catch (Exception e) {
            }
            // With signInClient null, the next processPendingAction call posts signInRunnable
            // instead of running an action.
            signInClient = null;
            invitationsClient = null;
            realTimeClient = null;
            setGameMode(1);
        }
    };
    public Runnable actionRunnable = new Runnable() {
        @Override
        public void run() {
            processPendingAction();
        }
    };
    public Runnable leaveRoomRunnable = new Runnable() {
        @Override
        public void run() {
            leaveRoom();
        }
    };
    /**
     * Passes each entry of SaveState.messages to achievementsClient when signed in. The list is
     * not cleared here, so a repeated run submits the same entries again.
     */
    public Runnable unlockAchievementsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isSignedIn()) {
                    for (int i = 0; i < SaveState.messages.size(); i++) {
                        achievementsClient.a(SaveState.messages.get(i));
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    public Runnable sendStateRunnable = new Runnable() {
        @Override
        public void run() {
            // The message type is the shared match's bagMisses value, and a value outside 0 to 6
            // sends nothing.
            sendRoomMessage(GameRegistry.sharedMatch.bagMisses);
        }
    };
    /**
     * Submits SaveState.lastRound to the boxing-score board when signed in, then refreshes the
     * rankings on success. lastRound becomes 0 when the submission fails or nobody is signed in.
     */
    public Runnable submitScoreRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // leaderboardState drops to 0 when lastRound beats the cached score of the board
                // that last loaded: sessionCount when musicOn is 0, totalRounds when it is 1.
                // Example: musicOn 0, sessionCount 40 and lastRound 55 give 0, so the next ranking
                // load is not skipped.
                if ((SaveState.sessionCount < SaveState.lastRound) && (SaveState.musicOn == 0)) {
                    leaderboardState = 0;
                }
                if ((SaveState.totalRounds < SaveState.lastRound) && (SaveState.musicOn == 1)) {
                    leaderboardState = 0;
                }
                if (isSignedIn()) {
                    leaderboardsClient.a(
                            instance.getResources().getString(R.string.leaderboard_boxing_score),
                            SaveState.lastRound).a(new OnSuccessListener<ScoreSubmissionData>() {
                        @Override
                        public void onSuccess(ScoreSubmissionData scoreResult) {
                            postLeaderboardUpdate();
                        }
                    }).a(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e1) {
                            SaveState.lastRound = 0;
                        }
                    });
                } else {
                    SaveState.lastRound = 0;
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Reconciles this player's board score with SaveState.maxLevel. A lower, missing or unreadable
     * board score submits maxLevel through lastRound. A board score at or above maxLevel replaces
     * maxLevel and its checksum and refreshes the rankings. A failed request only refreshes the
     * rankings.
     */
    public Runnable loadHighScoreRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isSignedIn()) {
                    // all-time span, public collection, one result
                    leaderboardsClient.a(
                            instance.getResources().getString(R.string.leaderboard_boxing_score),
                            2,
                            0,
                            1,
                            true).a(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> scoreResult) {
                            boolean loaded = true;
                            try {
                                if (scoreResult == null) {
                                    loaded = false;
                                } else if (scoreResult.get() == null) {
                                    loaded = false;
                                }
                                if (loaded) {
                                    LeaderboardsClient.LeaderboardScores boardScores = scoreResult.get();
                                    LeaderboardScoreBuffer scores = boardScores.getScores();
                                    if (scores == null) {
                                        loaded = false;
                                    } else if (scores.getCount() != 1) {
                                        loaded = false;
                                    } else {
                                        LeaderboardScore scoreEntry = scores.b(0);
                                        long scoreValue = 0;
                                        if (scoreEntry != null) {
                                            if (scoreEntry.j() != null) {
                                                // The entry counts only when it belongs to this
                                                // player. Otherwise scoreValue stays 0, and maxLevel
                                                // is submitted below.
                                                if (scoreEntry.j().b().equalsIgnoreCase(playerId)) {
                                                    scoreValue = scoreEntry.e();

                                                }
                                            }
                                        }
                                        // Example: board 30 and maxLevel 45 submit 45, while board
                                        // 50 and maxLevel 45 set maxLevel to 50. Equal values take
                                        // the second branch and only refresh.
                                        if (scoreValue < SaveState.maxLevel) {
                                            SaveState.lastRound = SaveState.maxLevel;
                                            postSubmitScore();
                                        } else if (scoreValue >= SaveState.maxLevel) {
                                            SaveState.maxLevel = (int) scoreValue;
                                            // The checksum is recomputed together with maxLevel so
                                            // the stored pair stays in step.
                                            SaveState.maxLevelChecksum = SaveState.checksum(SaveState.maxLevel);
                                            postLeaderboardUpdate();
                                        }
                                    }
                                    if (scores != null) {
                                        scores.release();
                                    }
                                }
                                // A null result, a null buffer or a count other than 1 also
                                // submits maxLevel, as though the board held no score for this
                                // player.
                                if (!loaded) {
                                    SaveState.lastRound = SaveState.maxLevel;
                                    postSubmitScore();
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }).a(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e1) {
                            postLeaderboardUpdate();
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Loads three entries into the row strings and rankText, storing this player's score from this
     * board in totalRounds. The load is skipped when the cached totalRounds is at least lastRound,
     * the last load succeeded and combo is non-zero. A success sets leaderboardState to 1, musicOn
     * to 1 and adsEnabled to false.
     */
    public Runnable loadRankingsRunnable = new Runnable() {
        @Override
        public void run() {
            if (SaveState.totalRounds >= SaveState.lastRound) {
                if ((leaderboardState == 1)) {
                    if (SaveState.combo != 0) {
                        return;
                    }
                }
            }
            try {
                if (isSignedIn()) {
                    // Rows are reset before the request is made. Until the result arrives, and
                    // after a failed load, the screen shows empty rows and the rank "NIL".
                    leaderboardState = 0;
                    firstScoreText = "";
                    secondScoreText = "";
                    thirdScoreText = "";
                    rankText = "NIL";
                    padCount = 0;
                    myRank = 0;
                    // weekly span, public collection, top three
                    leaderboardsClient.a(
                            instance.getResources().getString(R.string.leaderboard_boxing_score),
                            1, 0, 3, SaveState.adsEnabled.booleanValue()).a(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> scoreResult) {
                            boolean loaded = true;
                            if (scoreResult == null) {
                                loaded = false;
                            } else if (scoreResult.get() == null) {
                                loaded = false;
                            }
                            if (loaded) {
                                LeaderboardsClient.LeaderboardScores boardScores = scoreResult.get();

                                LeaderboardScoreBuffer scores = boardScores.getScores();
                                if (scores == null) {
                                    loaded = false;
                                } else if (scores.getCount() != 3) {
                                    loaded = false;
                                } else {
                                    firstScore = (int) scores.b(0).e();
                                    secondScore = (int) scores.b(1).e();
                                    thirdScore = (int) scores.b(2).e();
                                    firstScoreText = formatScoreRow(scores.b(0).g(), "" + firstScore);
                                    secondScoreText = formatScoreRow(scores.b(1).g(), "" + secondScore);
                                    thirdScoreText = formatScoreRow(scores.b(2).g(), "" + thirdScore);
                                    // Checks the middle row first, then the top, then the bottom.
                                    // The matched row's score goes to totalRounds and its rank
                                    // text to rankText. Rows with the same score are cut to their
                                    // name part. Example: scores 90, 80, 80 with this player in
                                    // the middle set thirdScore to -2 and show the third row
                                    // without its score.
                                    if (scores.b(1).j() != null && scores.b(1).j().b().equalsIgnoreCase(playerId)) {
                                        myRank = 0;
                                        SaveState.totalRounds = (int) scores.b(1).e();
                                        rankText = scores.b(1).c();
                                        if (firstScore == secondScore) {
                                            firstScore = -1;
                                            firstScoreText = firstScoreText.substring(0, 15);
                                        }
                                        if (thirdScore == secondScore) {
                                            thirdScore = -2;
                                            thirdScoreText = thirdScoreText.substring(0, 15);
                                        }
                                    } else if (scores.b(0).j() != null && scores.b(0).j().b().equalsIgnoreCase(playerId)) {
                                        myRank = 1;
                                        SaveState.totalRounds = (int) scores.b(0).e();
                                        rankText = scores.b(0).c();
                                        if (secondScore == firstScore) {
                                            secondScore = -2;
                                            secondScoreText = secondScoreText.substring(0, 15);
                                        }
                                        if (thirdScore == firstScore) {
                                            thirdScore = -2;
                                            thirdScoreText = thirdScoreText.substring(0, 15);
                                        }
                                    } else if (scores.b(2).j() != null && scores.b(2).j().b().equalsIgnoreCase(playerId)) {
                                        myRank = -1;
                                        SaveState.totalRounds = (int) scores.b(2).e();
                                        rankText = scores.b(2).c();
                                        if (firstScore == thirdScore) {
                                            firstScore = -1;
                                            firstScoreText = firstScoreText.substring(0, 15);
                                        }
                                        if (secondScore == thirdScore) {
                                            secondScore = -1;
                                            secondScoreText = secondScoreText.substring(0, 15);
                                        }
                                    } else {
                                        // When this player is in none of the three rows, ties are
                                        // judged against the middle row and totalRounds stays
                                        // unchanged.
                                        myRank = -2;
                                        if (firstScore == secondScore) {
                                            firstScore = -1;
                                            firstScoreText = firstScoreText.substring(0, 15);
                                        }
                                        if (thirdScore == secondScore) {
                                            thirdScore = -2;
                                            thirdScoreText = thirdScoreText.substring(0, 15);
                                        }
                                    }
                                    leaderboardState = 1;
                                    // A rank text that SaveState.hasNonPrintable flags is shown
                                    // blank.
                                    if (SaveState.hasNonPrintable(rankText)) {
                                        rankText = "";
                                    }
                                }
                                scores.release();
                            }
                            if (!loaded) {
                                leaderboardState = 0;
                            } else {
                                // musicOn 1 records that this board loaded last.
                                // submitScoreRunnable uses it to pick which cached score to
                                // compare.
                                SaveState.musicOn = 1;
                                SaveState.adsEnabled = false;
                            }
                        }
                    }).a(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e1) {

                        }
                    });
                }
            } catch (Exception e) {
            }

        }
    };
    /**
     * Entry point for ranking refreshes. A positive totalRounds hands the work straight to
     * loadRankingsRunnable. Otherwise three entries from the board below are loaded the same way,
     * with sessionCount as the cached score. A failed load, or a result where this player holds
     * the top row, falls back to loadRankingsRunnable. Other successes set leaderboardState to 1,
     * musicOn to 0 and adsEnabled to false.
     */
    public Runnable loadLeaderboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Once totalRounds holds a positive score, every run of this runnable defers to
            // loadRankingsRunnable.
            if (SaveState.totalRounds > 0) {
                GameAssets.game.runOnUiThread(loadRankingsRunnable);
                return;
            }
            // This is the same skip rule as in loadRankingsRunnable, but using sessionCount.
            // showLeaderboard clears combo, which forces a reload.
            if (SaveState.sessionCount >= SaveState.lastRound) {
                if ((leaderboardState == 1)) {
                    if (SaveState.combo != 0) {
                        return;
                    }
                }
            }
            try {
                if (isSignedIn()) {
                    leaderboardState = 0;
                    firstScoreText = "";
                    secondScoreText = "";
                    thirdScoreText = "";
                    rankText = "NIL";
                    padCount = 0;
                    myRank = 0;
                    // daily span, public collection, top three
                    leaderboardsClient.a(instance.getResources().getString(R.string.leaderboard_boxing_score),
                            0,
                            0, 3, SaveState.adsEnabled.booleanValue()).a(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> scoreResult) {
                            boolean loaded = true;
                            try {
                                if (scoreResult == null) {
                                    loaded = false;
                                } else if (scoreResult.get() == null) {
                                    loaded = false;
                                }
                                if (loaded) {
                                    LeaderboardsClient.LeaderboardScores boardScores = scoreResult.get();

                                    LeaderboardScoreBuffer scores = boardScores.getScores();
                                    if (scores == null) {
                                        loaded = false;
                                    } else if (scores.getCount() != 3) {
                                        loaded = false;
                                    } else {
                                        firstScore = (int) scores.b(0).e();
                                        secondScore = (int) scores.b(1).e();
                                        thirdScore = (int) scores.b(2).e();
                                        firstScoreText = formatScoreRow(scores.b(0).g(), "" + firstScore);
                                        secondScoreText = formatScoreRow(scores.b(1).g(), "" + secondScore);
                                        thirdScoreText = formatScoreRow(scores.b(2).g(), "" + thirdScore);
                                        if (scores.b(1).j() != null && scores.b(1).j().b().equalsIgnoreCase(playerId)) {
                                            myRank = 0;
                                            SaveState.sessionCount = (int) scores.b(1).e();
                                            rankText = scores.b(1).c();
                                            if (firstScore == secondScore) {
                                                firstScore = -1;
                                                firstScoreText = firstScoreText.substring(0, 15);
                                            }
                                            if (thirdScore == secondScore) {
                                                thirdScore = -2;
                                                thirdScoreText = thirdScoreText.substring(0, 15);
                                            }
                                        } else if (scores.b(0).j() != null && scores.b(0).j().b().equalsIgnoreCase(playerId)) {
                                            myRank = 1;
                                            SaveState.sessionCount = (int) scores.b(0).e();
                                            rankText = scores.b(0).c();
                                            if (secondScore == firstScore) {
                                                secondScore = -2;
                                                secondScoreText = secondScoreText.substring(0, 15);
                                            }
                                            if (thirdScore == firstScore) {
                                                thirdScore = -2;
                                                thirdScoreText = thirdScoreText.substring(0, 15);
                                            }
                                            // leading the daily board falls back to the weekly rankings
                                            loaded = false;
                                        } else if (scores.b(2).j() != null && scores.b(2).j().b().equalsIgnoreCase(playerId)) {
                                            myRank = -1;
                                            SaveState.sessionCount = (int) scores.b(2).e();
                                            rankText = scores.b(2).c();
                                            if (firstScore == thirdScore) {
                                                firstScore = -1;
                                                firstScoreText = firstScoreText.substring(0, 15);
                                            }
                                            if (secondScore == thirdScore) {
                                                secondScore = -1;
                                                secondScoreText = secondScoreText.substring(0, 15);
                                            }
                                        } else {
                                            myRank = -2;
                                            if (firstScore == secondScore) {
                                                firstScore = -1;
                                                firstScoreText = firstScoreText.substring(0, 15);
                                            }
                                            if (thirdScore == secondScore) {
                                                thirdScore = -2;
                                                thirdScoreText = thirdScoreText.substring(0, 15);
                                            }
                                        }
                                        if (SaveState.hasNonPrintable(rankText)) {
                                            rankText = "";
                                        }
                                    }
                                    scores.release();
                                }
                                // leaderboardState is set to 0 before the fallback is posted, so
                                // the skip check in loadRankingsRunnable cannot block it. That
                                // load then resets and overwrites the row fields set above.
                                if (!loaded) {
                                    leaderboardState = 0;
                                    GameAssets.game.runOnUiThread(loadRankingsRunnable);
                                } else {
                                    leaderboardState = 1;
                                    SaveState.musicOn = 0;
                                    SaveState.adsEnabled = false;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Requests the waiting-room Intent for the room, with Integer.MAX_VALUE as the second
     * argument, and starts it under RC_WAITING_ROOM. onActivityResult then either starts the game
     * or leaves the room.
     */
    void showWaitingRoom(Room room) {
        realTimeClient.a(room, Integer.MAX_VALUE).a(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, RC_WAITING_ROOM);
            }
        }).a(createFailureListener("There was a problem getting the waiting room!"));
    }

    @Override
    public Screen getStartScreen() {
        return new SplashScreen(this);
    }

    /**
     * Stores the mode and sets the three MenuScreen flags. Mode 0 raises waiting, 1 raises
     * signedIn, 3 raises onlineReady and 2 clears all three. setSignedInState passes 2 when signed
     * in and 1 when not, so MenuScreen.signedIn becomes 1 on the not-signed-in path. Other values
     * change only sceneState.
     */
    void setGameMode(int mode) {
        sceneState = mode;
        if (mode == 0) {
            MenuScreen.waiting = 1;
            MenuScreen.signedIn = 0;
            MenuScreen.onlineReady = 0;
        }
        if (mode == 1) {
            MenuScreen.signedIn = 1;
            MenuScreen.waiting = 0;
            MenuScreen.onlineReady = 0;
        }
        if (mode == 2) {
            MenuScreen.signedIn = 0;
            MenuScreen.waiting = 0;
            MenuScreen.onlineReady = 0;
        }
        if (mode == 3) {
            MenuScreen.onlineReady = 1;
            MenuScreen.waiting = 0;
            MenuScreen.signedIn = 0;
        }
    }

    /**
     * In a two-player room, opponentName comes from the entry whose id is not myParticipantId.
     * Example: if entry 0 matches, entry 1 supplies the name. Before myParticipantId is known,
     * entry 0 is chosen. A null room or list leaves the fields as they are.
     */
    void updateParticipants(Room r) {
        if (r != null) {
            participants = r.i();
            if (participants != null) {
                if (participants.size() == 2) {
                    opponentName = participants.get((participants.get(0).i().equals(
                            myParticipantId) ? 1 : 0)).f();
                }
            }
        }
    }

    /**
     * Builds a config from the invitation id with the same three listeners, switches to waiting
     * mode, resets the room counters and joins. The success callback only logs, and no failure
     * listener is attached.
     */
    void acceptInvitation(String invitationId) {
        Log.d("Boxing Black", "Accepting invitation: " + invitationId);
        room = RoomConfig.builder(roomListener)
                .a(invitationId).a(messageListener).a(roomStatusListener).a();
        setGameMode(0);
        resetRoomState();
        realTimeClient.b(room).a(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("Boxing Black", "Room Joined Successfully!");
            }
        });
    }

    /**
     * Reads a "coins" string extra from the launching Intent and stores it in
     * SaveState.lastRunSeconds only when it parses to a value from 1 to 100. Example: "50" is
     * stored, while "0", "150" and "abc" are ignored, and the parse error is swallowed.
     */
    public void readCoinsExtra() {
        Bundle data = null;
        try {
            data = getIntent().getExtras();
            if (data != null) {
                if (data.containsKey("coins")) {
                    int coins = Integer.parseInt(data.getString("coins", "0"));
                    if ((coins <= 100) && (coins > 0)) {
                        SaveState.lastRunSeconds = coins;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks GoogleSignIn for the last signed-in account on every call and keeps it in lastAccount.
     * The result is true when that account is non-null.
     */
    public boolean isSignedIn() {
        lastAccount = GoogleSignIn.getLastSignedInAccount(instance);
        return lastAccount != null;
    }

    /**
     * When signed in, opens the achievements Intent under request code 10003 and clears the
     * pending action. Otherwise it posts signInRunnable. Failures are ignored.
     */
    public void showAchievements() {
        if (isSignedIn()) {
            achievementsClient.a().a(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent i) {
                    SaveState.stars = -1;
                    instance.startActivityForResult(i, 10003);
                }
            }).a(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });
        } else {
            postSignIn();
        }
    }

    /**
     * Builds a room with auto-match criteria for exactly one opponent and no invitees, using the
     * same listeners as invited rooms.
     */
    void startQuickMatch() {
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        Bundle autoMatchCriteria = RoomConfig
                .createAutoMatchCriteria(MIN_OPPONENTS, MAX_OPPONENTS, 0);
        setGameMode(0);
        resetRoomState();
        room = RoomConfig.builder(roomListener).a(messageListener).a(
                roomStatusListener).a(autoMatchCriteria).a();
        realTimeClient.a(room);
    }

    /**
     * On success, besides opening the board under request code 10004, it clears the pending
     * action, sets adsEnabled to true and combo to 0, and posts a ranking refresh. combo 0 turns
     * off the skip checks in both ranking runnables.
     */
    public void showLeaderboard(String leaderboardName) {
        if (isSignedIn()) {
            leaderboardsClient.a(leaderboardName).a(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent i) {
                    SaveState.stars = -1;
                    SaveState.adsEnabled = true;
                    SaveState.combo = 0;
                    postLeaderboardUpdate();
                    instance.startActivityForResult(i, 10004);
                }
            }).a(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        } else {
            postSignIn();
        }
    }
    /**
     * Sets mode 3, which raises MenuScreen.onlineReady.
     */
    void startGameFromRoom(boolean iniated) {
        setGameMode(3);
    }

    /**
     * signInClient must be non-null here. The sign-in result comes back through onActivityResult
     * under RC_SIGN_IN.
     */
    public void startSignIn() {
        startActivityForResult(signInClient.a(), RC_SIGN_IN);
    }

    /**
     * Does nothing without a client. The completion listener is bound to this activity. The branch
     * that logs success passes the account to onSignedIn, and the other branch calls
     * onDisconnected2.
     */
    public void signInSilently3() {
        if (signInClient == null) {
            return;
        }
        Log.d("Boxing Black", "signInSilently()");
        signInClient.b().a(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.a()) {
                            Log.d("Boxing Black", "signInSilently(): success");
                            onSignedIn(task.c());
                        } else {
                            Log.d("Boxing Black", "signInSilently(): failure", task.d());
                            onDisconnected2();
                        }
                    }
                });
    }

    /**
     * onDisconnected2 runs whatever the outcome, so the clients are cleared even when sign-out
     * fails. A failure is logged first.
     */
    public void signOut3() {
        Log.d("Boxing Black", "signOut()");
        signInClient.c().a(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.a()) {
                            Log.d("Boxing Black", "signOut(): success");
                        } else {
                            logGamesError(task.d(), "signOut() failed!");
                        }

                        onDisconnected2();
                    }
                });
    }

    /**
     * roomTimeout is set to 0. With a room id, the leave request is sent and the mode switches to
     * waiting; roomId, room and GameRegistry.roomLeft change only when that request completes.
     * Without a room id, only the signed-in mode is refreshed.
     */
    void leaveRoom() {
        Log.d("Boxing Black", "Leaving room.");
        roomTimeout = 0;
        if (roomId != null) {
            realTimeClient.a(room, roomId)
                    .a(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            roomId = null;
                            room = null;
                            GameRegistry.roomLeft = 1;
                        }
                    });
            setGameMode(0);
        } else {
            setSignedInState();
        }
    }

    /**
     * Drops the room and invitation clients but keeps signInClient, then recomputes the mode from
     * isSignedIn.
     */
    public void onDisconnected2() {
        Log.d("Boxing Black", "onDisconnected()");

        realTimeClient = null;
        invitationsClient = null;
        setSignedInState();
    }

    /**
     * Routes results by request code. Every result, including codes not handled here, is also
     * passed to the Facebook callbackManager at the end, so onCreate must have created it.
     */
    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (request == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when sign-in failed, and that case is handled like
                // a disconnect.
                onSignedIn(task.getResult(ApiException.class));
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message != null) {
                    message.isEmpty();
                }
                onDisconnected2();
            }
        } else if (request == RC_SELECT_PLAYERS) {
            onSelectPlayersResult(response, data);
        } else if (request == RC_INVITATION_INBOX) {
            onInvitationInboxResult(response, data);
        } else if (request == RC_WAITING_ROOM) {
            if (response == Activity.RESULT_OK) {
                Log.d("Boxing Black", "Starting game (waiting room returned OK).");
                startGameFromRoom(true);
            } else if (response == GamesActivityResultCodes.RESULT_LEFT_ROOM || response == Activity.RESULT_CANCELED) {
                leaveRoom();
            }
        }
        callbackManager.onActivityResult(request, response, data);
    }

    /**
     * Clears the clients, reads the coins extra and sets up Facebook tracking. It then publishes
     * this activity through instance and appActivity, which the post... methods and callbacks use.
     * The first token check repeats the tracker's rule, so facebookLinked and publishPermission
     * are set before any token change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signInClient = null;
        invitationsClient = null;
        realTimeClient = null;
        readCoinsExtra();
        callbackManager = CallbackManager.Factory.create();
        // When the token changes, a non-null token sets facebookLinked to 1. It also sets
        // publishPermission to 1 when every listed permission is granted, and SaveState.wins to 1
        // when GameRegistry.instance is in state 4. A null token clears both flags.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void a(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken;
                if (accessToken != null) {
                    Set<String> permissions = accessToken.g();
                    if (containsAll(facebookPermissions, permissions)) {
                        publishPermission = 1;
                    }
                    facebookLinked = 1;
                    if (GameRegistry.instance != null) {
                        if (GameRegistry.instance.state == 4) {
                            SaveState.wins = 1;
                        }
                    }
                } else {
                    publishPermission = 0;
                    facebookLinked = 0;
                }
            }
        };
        gameHelper = new AdManager(this, true);
        stateCode = 0;
        facebookLinked = 0;
        publishPermission = 0;
        ready = 1;
        appActivity = this;
        instance = this;
        firstScoreText = "";
        secondScoreText = "";
        thirdScoreText = "";
        leaderboardState = 0;
        myRank = 0;
        accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            Set<String> permissions = accessToken.g();
            if (containsAll(facebookPermissions, permissions)) {
                publishPermission = 1;
            }
            facebookLinked = 1;
        }
        // interstitialAd ends up null, so showInterstitialAd does nothing until something assigns
        // it.
        resetInterstitial(false);
    }

    /**
     * Audio is released and both sprite sheets are disposed inside a try, so super.onDestroy still
     * runs when one of them fails.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.c();
        }
        accessTokenTracker.b();
        try {
            GameAssets.game.getAudio().release();
            GameAssets.myItemsSheet.dispose();
            GameAssets.listItemsSheet.dispose();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In an online match (lastScore 2), when a live round meets all the nested conditions, pausing
     * costs 50 from savedStage, floored at 0, and saves at once. Example: 120 becomes 70, and 30
     * becomes 0.
     * When GameRegistry.instance.hidden is 1 the music is left playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (interstitialAd != null) {
                interstitialAd.b();
            }
            if (SaveState.lastScore == 2) {
                if (GameRegistry.instance != null) {
                    if (GameRegistry.instance.match != null) {
                        if (GameRegistry.instance.match.activeRound != -1) {
                            if (GameRegistry.instance.match.matchState != 2) {
                                if (GameRegistry.instance.match.speedBag.running == 0) {
                                    if (GameRegistry.instance.match.speedBase <= 20) {
                                        SaveState.savedStage = SaveState.savedStage - 50;
                                        if (SaveState.savedStage < 0) {
                                            SaveState.savedStage = 0;
                                        }
                                        // The deduction is written to storage right away rather
                                        // than at a later save.
                                        SaveState.saveSettings(GameAssets.game.getFileIO(), SaveState.maxLevel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (GameRegistry.instance != null) {
                if (GameRegistry.instance.hidden == 1) {
                    return;
                }
            }
            // Music pauses only when musicEnabled is set. Exceptions anywhere in this method are
            // swallowed.
            if (SaveState.musicEnabled) {
                GameAssets.music.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves two SaveState step markers forward: resumeCode 77 becomes 78, and resumeStep 1 becomes
     * 2. Other values stay as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            interstitialAd.a();
        }
        if (SaveState.resumeCode == 77) {
            SaveState.resumeCode = 78;
        }
        if (SaveState.resumeStep == 1) {
            SaveState.resumeStep = 2;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Every stop leaves the room. In an online match (lastScore 2), an unfinished shared match is
     * recorded as setResult(0, 0) and vibrationOn is set to 3.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            leaveRoom();
            if (GameRegistry.sharedMatch != null) {
                if (SaveState.lastScore == 2) {
                    SaveState.vibrationOn = 3;
                    // A match already in matchState 2 keeps its result.
                    if (GameRegistry.sharedMatch.matchState != 2) {
                        GameRegistry.sharedMatch.setResult(0, 0);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * On the first surface it loads SaveState and the sprite sheets before the framework setup,
     * then loads sounds on a background thread that clears firstSurface when done. Later surfaces
     * only set GL again and restart the menu music. A surface created before that thread finishes
     * takes the first-time path again.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (firstSurface) {
            GL11 gl11 = (GL11) gl;
            super.setGL(gl11);
            SaveState.load(getFileIO());
            GameAssets.loadSpriteSheets(this);
            super.onSurfaceCreated(gl11, config);
        }
        if (firstSurface) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GameAssets.loadSounds(GameAssets.game);
                    firstSurface = false;
                }
            }).start();
        } else {
            GL11 gl11 = (GL11) gl;
            super.setGL(gl11);
            GameAssets.playMenuMusic();
            super.onSurfaceCreated(gl11, config);
        }
    }

    /**
     * Each post... method runs one Runnable field through runOnUiThread on GameAssets.game, so
     * code on other threads can trigger these client calls.
     */
    public void postProcessPendingAction() {
        GameAssets.game.runOnUiThread(actionRunnable);
    }

    public void postSignIn() {
        GameAssets.game.runOnUiThread(signInRunnable);
    }

    public void postSignOut() {
        GameAssets.game.runOnUiThread(signOutRunnable);
    }

    public void postLeaveRoom() {
        GameAssets.game.runOnUiThread(leaveRoomRunnable);
    }

    public void postSendState() {
        GameAssets.game.runOnUiThread(sendStateRunnable);
    }

    public void postSubmitScore() {
        GameAssets.game.runOnUiThread(submitScoreRunnable);
    }

    public void postLoadHighScore() {
        GameAssets.game.runOnUiThread(loadHighScoreRunnable);
    }

    // request codes we use when invoking an external activity
    final static int RC_SELECT_PLAYERS = 10000;
    final static int RC_INVITATION_INBOX = 10001;
    final static int RC_WAITING_ROOM = 10002;

    /**
     * Sign-in uses its own code, apart from 10000 to 10004, which the other activities started
     * here use.
     */
    final static int RC_SIGN_IN = 9001;

    /**
     * Name of the other player in a two-player room, filled in by updateParticipants.
     */
    String opponentName = "";
    /**
     * Starts at -1. resetRoomState sets it to 20 for each new room, and leaveRoom sets it to 0.
     */
    int roomTimeout = -1;
    int roomIndex = 0;
    /**
     * Both collections are emptied by resetRoomState for each new room.
     */
    Map<String, Integer> participantIndex = new HashMap<>();
    Set<String> finishedParticipants = new HashSet<>();

    // Reset room variables
    void resetRoomState() {
        // Runs before each create, join or quick match, right after setGameMode(0).
        roomTimeout = 20;
        roomIndex = 0;
        participantIndex.clear();
        finishedParticipants.clear();
    }

    /**
     * Mode 2 when an account is signed in, mode 1 otherwise.
     */
    void setSignedInState() {
        setGameMode((isSignedIn()) ? 2 : 1);
    }

    /**
     * Runs the action chosen by SaveState.stars: 0 sign in, 1 sign out, 2 pick opponents, 3
     * invitation inbox, 4 quick match, 5 accept the pending invitation, 6 achievements and 7
     * leaderboard. Without a sign-in client it posts signInRunnable instead. Other values do
     * nothing. Cases 2 to 5 need the real-time or invitation client, which only onSignedIn
     * creates.
     */
    public void processPendingAction() {
        if (signInClient == null) {
            instance.postSignIn();
            return;
        }
        switch (SaveState.stars) {
            case 0:
                if ((signInClient != null) && isSignedIn()) {
                    setSignedInState();
                } else {
                    startSignIn();
                }
                break;
            case 1:
                signOut3();
                // Mode 1 is set at once, before sign-out completes. onDisconnected2 recomputes it
                // later.
                setGameMode(1);
                break;
            case 2:
                // The Intent from this request returns through RC_SELECT_PLAYERS to
                // onSelectPlayersResult.
                realTimeClient.a(1, 1)
                        .a(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivityForResult(intent, RC_SELECT_PLAYERS);
                            }
                        })
                        .a(createFailureListener("There was a problem selecting opponents."));
                break;
            case 3:
                invitationsClient.a()
                        .a(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivityForResult(intent, RC_INVITATION_INBOX);
                            }
                        })
                        .a(createFailureListener("There was a problem getting the inbox."));
                setGameMode(0);
                break;
            case 4:
                startQuickMatch();
                break;
            // handle a connection to an accepted invitation
            case 5:
                // pendingInvitationId may be null here if no invitation arrived or it was removed.
                acceptInvitation(pendingInvitationId);
                pendingInvitationId = null;
                break;
            case 6:
                showAchievements();
                break;
            case 7:
                try {
                    showLeaderboard(instance.getResources().getString(R.string.leaderboard_boxing_score));
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Unpacks messages built by sendRoomMessage, in little-endian order with the int type first.
     * Buffers under 8 bytes are dropped, and without a shared match only type 0 is handled. Type 1
     * copies the sender's start, target and velocity floats into lastX/lastY, offsetX/offsetY and
     * scaleX/scaleY, reads the five ints and sets bagHits to 1. Type 2 sets bagRange and type 3
     * sets bagLevel to 1.
     */
    OnRealTimeMessageReceivedListener messageListener = new OnRealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage renter) {
            byte[] buf = renter.a();
            if (buf.length < 8) return;
            ByteBuffer inBuffer = ByteBuffer.wrap(buf);
            inBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int messageType;
            messageType = inBuffer.getInt();
            if (GameRegistry.sharedMatch == null) {
                if (messageType != 0) {
                    return;
                }
            }
            if (messageType == 0) {
                // the higher random number decides which side this device plays
                int remoteNumber = inBuffer.getInt();
                // Example: local 40000 and remote 70000 give this device pendingSide 1, while the
                // other device sees 40000 < 70000 and takes 0. On a tie, this device draws a new
                // number from 0 to 99999 and sends type 0 again.
                if (remoteNumber > MenuScreen.sideDraw) {
                    BoxingMatch.pendingSide = 1;
                } else if (remoteNumber < MenuScreen.sideDraw) {
                    BoxingMatch.pendingSide = 0;
                } else if (remoteNumber == MenuScreen.sideDraw) {
                    MenuScreen.sideDraw = MenuScreen.random.nextInt(100000);
                    sendRoomMessage(0);

                }
                // The five-int tail of type 0 is applied only when a shared match exists.
                if (GameRegistry.sharedMatch != null) {
                    GameRegistry.sharedMatch.bagCombo = inBuffer.getInt();
                    GameRegistry.sharedMatch.bagTarget = inBuffer.getInt();
                    GameRegistry.sharedMatch.bagTimer = inBuffer.getInt();
                    GameRegistry.sharedMatch.bagState = inBuffer.getInt();
                    GameRegistry.sharedMatch.bagPhase = inBuffer.getInt();
                }
            } else if (messageType == 1) {
                GameRegistry.sharedMatch.lastX = inBuffer.getFloat();
                GameRegistry.sharedMatch.lastY = inBuffer.getFloat();
                GameRegistry.sharedMatch.offsetX = inBuffer.getFloat();
                GameRegistry.sharedMatch.offsetY = inBuffer.getFloat();
                GameRegistry.sharedMatch.scaleX = inBuffer.getFloat();
                GameRegistry.sharedMatch.scaleY = inBuffer.getFloat();
                GameRegistry.sharedMatch.bagCombo = inBuffer.getInt();
                GameRegistry.sharedMatch.bagTarget = inBuffer.getInt();
                GameRegistry.sharedMatch.bagTimer = inBuffer.getInt();
                GameRegistry.sharedMatch.bagState = inBuffer.getInt();
                GameRegistry.sharedMatch.bagPhase = inBuffer.getInt();
                GameRegistry.sharedMatch.bagHits = 1;
            } else if (messageType == 2) {
                GameRegistry.sharedMatch.bagRange = inBuffer.getFloat();
            } else if (messageType == 3) {
                GameRegistry.sharedMatch.bagLevel = 1;
            } else if (messageType == 4) {
                return;
            } else if (messageType == 5) {
                return;
            }
        }
    };

    /**
     * Passed to RoomConfig.builder for every room built here. Each callback sends a non-OK status
     * through onRoomError, back to the signed-in mode.
     */
    private RoomUpdateCallback roomListener = new RoomUpdateCallback() {

        // Per its log, this is the room-connected callback, which only refreshes participants on
        // success.
        @Override
        public void c(int statusCode, Room room) {
            Log.d("Boxing Black", "onRoomConnected(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                Log.e("Boxing Black", "*** Error: onRoomConnected, status " + statusCode);
                onRoomError();
                return;
            }
            updateParticipants(room);
        }

        // On success, the join callback opens the waiting room, as the creation callback does.
        @Override
        public void b(int statusCode, Room room) {
            Log.d("Boxing Black", "onJoinedRoom(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                Log.e("Boxing Black", "*** Error: onRoomConnected, status " + statusCode);
                onRoomError();
                return;
            } // show the waiting room UI
            showWaitingRoom(room);
        }

        @Override
        public void a(int statusCode, Room room) {
            Log.d("Boxing Black", "onRoomCreated(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                Log.e("Boxing Black", "*** Error: onRoomCreated, status " + statusCode);
                onRoomError();
                return;
            } // save room ID so we can leave cleanly before the game starts.
            roomId = room.b();
            // show the waiting room UI
            showWaitingRoom(room);
        }

        // After leaving, the mode is recomputed from the sign-in state.
        @Override
        public void a(int statusCode, String roomId) {
            Log.d("Boxing Black", "onLeftRoom, code " + statusCode);
            setSignedInState();
        }
    };

    /**
     * Every room failure path ends here and returns the menu to mode 1 or 2 through
     * setSignedInState.
     */
    void onRoomError() {
        setSignedInState();
    }
}
