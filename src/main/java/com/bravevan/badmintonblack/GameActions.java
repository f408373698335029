/*
 * Gathers the platform-side actions the game can trigger: toasts, banner visibility and layout,
 * sharing, store pages, Facebook login and invites, analytics events, and the exit and confirm
 * dialogs. Most actions are static Runnable fields, so game code can hand them to
 * BadmintonAssets.game.runOnUiThread, either directly or through the post helpers. Some take their
 * input from static fields that must be set just before posting: toastMessage, shareFile,
 * startEvent and endEvent. Nearly every step reaches Android through MainActivity's static fields.
 * Many steps swallow exceptions, so a failure there is dropped instead of reaching the caller.
 */
package com.bravevan.badmintonblack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.bravevan.allblack.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class GameActions {


    private static final List<String> publishPermissions = Arrays.asList("publish_actions");
    public static Runnable inviteFriendsRunnable = new Runnable() {

        @Override
        public void run() {
            inviteFriends();

        }
    };



    /**
     * The last toast is kept so that showing a new message first cancels the previous one instead
     * of waiting behind it.
     */
    static Toast toast = null;
    /**
     * showToast sets this before posting showToastRunnable, and the runnable reads it only when it
     * runs. If a second call lands before the first runnable runs, both toasts show the later
     * message.
     */
    static String toastMessage;


    public static Runnable showToastRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (toast != null) {
                    toast.cancel();
                }
            } catch (Exception e) {

            }

            try {
                toast = Toast.makeText(MainActivity.context.getBaseContext(),
                        toastMessage, Toast.LENGTH_SHORT);

                // Places the toast at the bottom centre, raised 160 pixels from the edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 160);
                toast.show();
            } catch (Exception e) {

            }
        }
    };
    /**
     * This is the image that shareChallengeRunnable attaches, so it must be set before that
     * runnable is posted.
     */
    static File shareFile;


    public static Runnable facebookLoginRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                LoginManager.getInstance().logInWithReadPermissions(MainActivity.activity, Arrays.asList("public_profile"));
            } catch (Exception e1) {

            }
        }
    };

    public static Runnable facebookLogoutRunnable = new Runnable() {

        @Override
        public void run() {

            LoginManager.getInstance().logOut();
        }
    };
    public static Runnable rateGameRunnable = new Runnable() {

        @Override
        public void run() {
            openRatePage("Do you want to rate Badminton Black?");
        }
    };


    public static Runnable cricketBlackStoreRunnable = new Runnable() {

        @Override
        public void run() {

            openCricketBlackStore();
        }
    };
    public static Runnable exitDialogRunnable = new Runnable() {

        @Override
        public void run() {

            showExitDialog();
        }
    };

    public static Runnable noOpRunnable = new Runnable() {

        @Override
        public void run() {

        }
    };

    public static Runnable facebookInviteRunnable = new Runnable() {

        @Override
        public void run() {
            // Only asks the question; the login itself starts from the dialog's Yes button.
            showConfirmDialog("Log in with Facebook to Invite Friends?");

        }
    };


    public static Runnable showBannerRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                MainActivity.bannerView.setVisibility(View.VISIBLE);

                MainActivity.bannerView.invalidate();

            } catch (Exception e) {

            }

        }
    };

    public static Runnable hideBannerRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                MainActivity.bannerView.setVisibility(View.GONE);
                MainActivity.bannerView.invalidate();
            } catch (Exception e) {

            }

        }
    };
    public static Runnable layoutBannerRunnable = new Runnable() {

        @Override
        public void run() {

            RelativeLayout.LayoutParams adp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int splitbarprecision = 8;
            // heightPixels / 8 is integer division, so the remainder is dropped before scaling;
            // 1925 pixels gives 240, the same as 1920.
            final float sy = MainActivity.context.getResources().getDisplayMetrics().heightPixels / splitbarprecision;
            float bannerPadding;

            bannerPadding = 1.7f;

            adp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The banner is pinned to the top centre and pushed down by 1.7 eighths of the screen
            // height, e.g. 240 × 1.7 = 408 pixels on a 1920-pixel-tall screen.
            adp.setMargins(0, (int) (sy * bannerPadding), 0, 0);


            try {
                MainActivity.bannerView.setLayoutParams(adp);
                MainActivity.bannerView.invalidate();
            } catch (Exception e) {

            }
        }
    };
    public static Runnable refreshMainRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                MainActivity.refresh();
            } catch (Exception e) {

            }
        }
    };


    public static Runnable shareScoreRunnable = new Runnable() {

        @Override
        public void run() {


            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareMsg = "";
            // The score is quoted only when the high score is above 3; a score of 3 or less sends
            // the generic message.
            if (SaveData.highScore > 3) {
                shareMsg = "Try to beat my score of " + SaveData.highScore + " in Badminton Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";
            } else {
                shareMsg = "Try to beat my score in Badminton Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";
            }
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Badminton Black");

            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            sendIntent.setType("text/plain");

            MainActivity.activity.startActivity(Intent.createChooser(sendIntent, "Share via"));


        }
    };


    public static Runnable shareChallengeRunnable = new Runnable() {

        @Override
        public void run() {

            try {

                Uri uri = Uri.fromFile(shareFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Badminton Black");
                String shareMsg = "Try to beat my score in Badminton Black. \n\nhttp://www.gamestudio.example/badmintonblack.html";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                // Request code 712 identifies this chooser when its result comes back to the
                // activity.
                MainActivity.activity.startActivityForResult(Intent.createChooser(shareIntent, "Challenge via"), 712);
            } catch (Exception e) {
                // If building or launching the share fails, MainActivity.challengeState goes back
                // to 0.
                MainActivity.challengeState = 0;
            }
        }
    };
    /**
     * logStartEventRunnable logs this name, so callers set it before postStartEventLog.
     */
    public static String startEvent = "event";


    public static Runnable logStartEventRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // A new logger is made on each run and flushed at once, so the event is sent now
                // rather than held in the SDK's queue.
                AppEventsLogger logger = AppEventsLogger.newLogger(MainActivity.activity);
                logger.logEvent(startEvent);
                logger.flush();
            } catch (Exception e) {
            }
        }
    };
    public static String endEvent = "event";


    public static Runnable logEndEventRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                AppEventsLogger logger = AppEventsLogger.newLogger(MainActivity.activity);
                logger.logEvent(endEvent);
                logger.flush();
            } catch (Exception e) {
            }
        }

    };

    /**
     * The parameter shadows the static field, so the value is stored through the class name before
     * the toast is posted to the UI thread.
     */
    public static void showToast(String toastMessage) {
        GameActions.toastMessage = toastMessage;
        BadmintonAssets.game.runOnUiThread(GameActions.showToastRunnable);
    }

    /**
     * Returns true only when there is an active network that reports itself connected; with no
     * network at all it returns false.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) MainActivity.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns 2 without showing anything when MainActivity.accessToken is null or its n() call
     * returns true. Otherwise it returns 0 once the request dialog is shown. Outcomes arrive later
     * through the callback registered on the activity's callbackManager, so the return value does
     * not tell whether invites were sent.
     */
    public static int inviteFriends() {

        if (MainActivity.accessToken == null || MainActivity.accessToken.n()) {
            return 2;
        }

        GameRequestDialog requestDialog = new GameRequestDialog(
                MainActivity.activity);


        requestDialog.registerCallback(MainActivity.activity.callbackManager, new FacebookCallback<GameRequestDialog.Result>() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(MainActivity.context.getBaseContext(), "Please try again later",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // A result with no request id is ignored. With an id, a missing recipient list
                // shows a retry toast. Fewer than 3 recipients, or no MatchScene.instance, shows
                // "Request Sent". Otherwise SaveData.scoreB is set to 1 without a toast.
                if (result.getRequestId() != null) {
                    if (result.getRequestRecipients() == null) {
                        Toast.makeText(MainActivity.context.getBaseContext(), "Please try again later",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (result.getRequestRecipients().size() < 3 || MatchScene.instance == null) {
                            Toast.makeText(MainActivity.context.getBaseContext(), "Request Sent",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            SaveData.scoreB = 1;
                        }
                    }
                }
            }
        });

        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Lets play this game together").build();

        requestDialog.show(content);

        return 0;
    }

    /**
     * Opens the store listing for the app's own package name and first writes 77 to
     * SaveData.launchCount when online. If nothing handles the market scheme, the catch branch
     * writes the value regardless and opens the web listing instead.
     */
    static void openRatePage(String message) {
        final String appName = MainActivity.context.getPackageName();

        try {
            if (isOnline()) {
                SaveData.launchCount = 77;
            }

            MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {

            SaveData.launchCount = 77;


            MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + appName)));

        }


    }

    /**
     * Posts the login so it runs on the UI thread, asking only for the public_profile read
     * permission.
     */
    public static void loginFacebook() {


        BadmintonAssets.game.runOnUiThread(GameActions.facebookLoginRunnable);
    }

    /**
     * Builds a Yes/No dialog with the launcher icon; Yes calls loginFacebook and No only closes
     * the dialog. It needs the UI thread, which it gets when facebookInviteRunnable is posted.
     */
    static void showConfirmDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);

        builder.setTitle(message).setIcon(R.mipmap.ic_launcher).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            loginFacebook();
                        } catch (Exception e) {

                        }

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        }).show();


    }

    /**
     * Follows the same pattern as openRatePage for a fixed package name, but writes 1 to
     * SaveData.difficulty instead.
     */
    static void openCricketBlackStore() {
        try {

            if (isOnline()) {
                SaveData.difficulty = 1;
            }

            MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.bravevan.cricketblack")));
        } catch (android.content.ActivityNotFoundException anfe) {


            SaveData.difficulty = 1;
            MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,

                    Uri.parse("http://play.google.com/store/apps/details?id=com.bravevan.cricketblack")));
        }
    }

    /**
     * Yes stops the music if it is enabled and playing, zeroes both model flags, saves progress
     * and calls onExitConfirmed. It then passes code 7 to the ad handler when an interstitial is
     * loaded, or exits directly. An exception in that last step also exits. If building the dialog
     * itself fails, the game exits without asking.
     */
    static void showExitDialog() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);

            builder.setTitle("DO YOU WANT TO EXIT?").setIcon(R.mipmap.ic_launcher).setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (SaveData.musicEnabled) {
                                if (BadmintonAssets.backgroundMusic.isPlaying()) {
                                    BadmintonAssets.backgroundMusic.stop();
                                }
                            }
                            BadmintonGameModel.flagI = 0;

                            BadmintonGameModel.flagF = 0;

                            // Progress is saved before the exit steps, so the write happens
                            // whichever exit path follows.
                            SaveData.saveProgress(BadmintonAssets.game.getStorage(), 0);
                            try {
                                MainActivity.activity.onExitConfirmed();

                            } catch (Exception e) {


                            }
                            try {
                               if (com.bravevan.allblack.MainActivity.adManager.interstitialLoaded) {
                                   MainActivity.adHandler.handle(7);
                                } else {
                                     BadmintonAssets.exitGame();
                                }
                            } catch (Exception e) {
                                BadmintonAssets.exitGame();
                            }


                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            }).show();

        } catch (Exception e) {
            try {
                BadmintonAssets.exitGame();
            } catch (Exception e1) {

            }
        }
    }

    public static void postExitDialog() {
        BadmintonAssets.game.runOnUiThread(GameActions.exitDialogRunnable);
    }

    public static void postShareScore() {

        BadmintonAssets.game.runOnUiThread(GameActions.shareScoreRunnable);
    }

    /**
     * Failures to post are swallowed, so an unavailable game object only skips the event.
     */
    public static void postStartEventLog() {
        try {
            BadmintonAssets.game.runOnUiThread(GameActions.logStartEventRunnable);
        } catch (Exception e) {

        }
    }

    public static void postEndEventLog() {
        try {
            BadmintonAssets.game.runOnUiThread(GameActions.logEndEventRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Decides an online match that ended early (SaveData.rallyCount 1..3): the side that left
     * loses. 3 is the local player quitting; 1 and 2 are the opponent leaving or dropping out.
     */
    public static boolean isLocalWinner() {
        // Any value other than 3, including 0 or values outside 1..3, counts as a win for the
        // local player.
        return SaveData.rallyCount != 3;
    }
}
