/*
 * Connects game code to Android UI and the Facebook SDK. Most actions are static Runnables that
 * the helper methods, or other callers, post with runOnUiThread, so dialogs, toasts and intents
 * are built on the UI thread. Data reaches those tasks through static fields (toastMessage,
 * imageFile, eventKey, doneEvent), which must hold the right value before the task runs. The two
 * store methods try a market-scheme intent first and open a web page when no app handles it. Many
 * tasks catch and ignore exceptions, so a failure in login, ads or event logging does not reach
 * the caller.
 */
package com.bravevan.archeryblack;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravevan.allblack.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SocialHelper {

    /**
     * The task posted by showToast writes this on the UI thread just before it runs toastTask, so
     * each toast shows its own message.
     */
    static String toastMessage;
    /**
     * challengeImageTask reads this when it runs and attaches it as the shared stream, so set it
     * to the image first. A failure while building the intent only resets
     * MainActivity.challengeStatus to 0.
     */
    static File imageFile;
    private static final List<String> permissions = Arrays.asList("publish_actions");

    /**
     * Calls inviteFriends and ignores whether it returned 0 or 2, so a missing login shows no
     * message here.
     */
    public static Runnable inviteTask = new Runnable() {
        public void run() {
            inviteFriends();
        }
    };

    /**
     * Reads toastMessage at run time and shows it at the bottom centre, raised by a y offset of
     * 160 pixels. Post it through showToast so the field is set in the same UI-thread task.
     */
    public static Runnable toastTask = new Runnable() {
        public void run() {
            Toast toast = Toast.makeText(MainActivity.activity.getBaseContext(), toastMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 160);
            toast.show();
        }
    };

    /**
     * Requests a login with only the public_profile read permission; any exception is dropped, so
     * a failed start leaves the game as it was.
     */
    public static Runnable loginTask = new Runnable() {
        public void run() {

            try {
                com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(MainActivity.facebookActivity, Arrays.asList("public_profile"));
            } catch (Exception exception) {
            }
        }
    };

    public static Runnable logoutTask = new Runnable() {
        public void run() {


            com.facebook.login.LoginManager.getInstance().logOut();
        }
    };

    public static Runnable shareFacebookTask = new Runnable() {
        public void run() {


            // A link card is shown only when canShow reports that link content can be displayed.
            // Otherwise a toast asks the user to update the Facebook app and nothing is shared.
            if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
                com.facebook.share.model.ShareLinkContent content = new com.facebook.share.model.ShareLinkContent.Builder().setContentTitle("Pattern Buzz").setContentDescription("It's Black, It's White, It's Fun!")
                        .setContentUrl(Uri.parse("http://www.gamestudio.example/patternbuzz.html"))
                        .build();
                com.facebook.share.widget.ShareDialog.show(MainActivity.facebookActivity, content);
            } else {
                Toast.makeText(MainActivity.activity.getBaseContext(), "Please install latest version of Facebook", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static Runnable rateTask = new Runnable() {
        public void run() {

            rateApp("Do you want to rate Archery Black?");
        }
    };

    public static Runnable promoteTask = new Runnable() {
        public void run() {

            promoteOtherApp();
        }
    };

    public static Runnable exitTask = new Runnable() {
        public void run() {

            showExitDialog();
        }
    };

    public static Runnable noopTask = new Runnable() {
        public void run() {

        }
    };

    public static Runnable inviteConfirmTask = new Runnable() {
        public void run() {
            // Yes starts login through logIn and No closes the dialog; no invite is sent from this
            // dialog itself.
            showConfirmDialog("Log in with Facebook to Invite Friends?");
        }
    };

    public static Runnable showBannerTask = new Runnable() {
        public void run() {
            try {

                // VISIBLE shows the banner and invalidate asks for a redraw; any exception, for
                // example from a bannerView that is not set, is ignored.
                MainActivity.bannerView.setVisibility(View.VISIBLE);
                MainActivity.bannerView.invalidate();

            } catch (Exception exception) {
            }
        }
    };

    public static Runnable hideBannerTask = new Runnable() {
        public void run() {
            try {


                // GONE also takes the banner out of the layout, not just out of sight as INVISIBLE
                // would.
                MainActivity.bannerView.setVisibility(View.GONE);
                MainActivity.bannerView.invalidate();

            } catch (Exception exception) {
            }
        }
    };


    public static Runnable layoutBannerTask = new Runnable() {
        public void run() {
            RelativeLayout.LayoutParams relativeParams;
            relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


            // One eighth of the display height in pixels, and the top margin is 1.7 of these. On a
            // 1920-pixel-tall screen screenEighth is 240 and the margin is 408 pixels.
            int screenEighth = MainActivity.activity.getResources().getDisplayMetrics().heightPixels / 8;

            // Centres the banner horizontally at the top of its RelativeLayout parent, before the
            // margin pushes it down.
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeParams.setMargins(0, (int) (screenEighth * 1.7f), 0, 0);

            try {

                MainActivity.bannerView.setLayoutParams(relativeParams);
                MainActivity.bannerView.invalidate();


            } catch (Exception exception) {
            }
        }
    };

    public static Runnable refreshTask = new Runnable() {
        public void run() {
            try {

                // Any exception from refreshAds is caught and ignored.
                MainActivity.refreshAds();

            } catch (Exception exception) {
            }
        }
    };

    public static Runnable shareTextTask = new Runnable() {
        public void run() {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareText;

            // Only a saved highScore above 30 is named in the text: 31 gives the sentence with the
            // number, while 30 or less sends the same message without it.
            if (SaveData.highScore > 30) {
                shareText = "Try to beat my score of " + SaveData.highScore +
                        " in Archery Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";
            } else
                shareText = "Try to beat my score in Archery Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Archery Black");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            // The chooser lets the user pick the target app, with facebookActivity as the context
            // that starts it.
            MainActivity.facebookActivity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    };

    public static Runnable challengeImageTask = new Runnable() {
        public void run() {
            try {
                Uri uri = Uri.fromFile(imageFile);

                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Archery Black");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Try to beat my score in Archery Black. \n\nhttp://www.gamestudio.example/archeryblack.html");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);


                // Started for a result with request code 712, so the outcome comes back to
                // facebookActivity's result handling under that code.
                MainActivity.facebookActivity.startActivityForResult(Intent.createChooser(sharingIntent, "Challenge via"), 712);

            } catch (Exception exception) {
                // Any exception while building or starting the intent, such as Uri.fromFile on a
                // null imageFile, resets challengeStatus to 0.
                MainActivity.challengeStatus = 0;
            }
        }
    };

    /**
     * The task reads this field when it runs, so set the field before calling reportEventKey.
     */
    public static String eventKey = "event";
    public static Runnable logInviteTask = new Runnable() {
        public void run() {
            try {
                com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.facebookActivity);
                // flush sends the queued event right away rather than waiting for the logger's own
                // batching.
                logger.logEvent(SocialHelper.eventKey);
                logger.flush();
            } catch (Exception exception) {
            }
        }
    };

    /**
     * The task reads this field when it runs, so set the field before calling reportDoneEvent.
     */
    public static String doneEvent = "event";
    public static Runnable logChallengeTask = new Runnable() {
        public void run() {
            try {
                com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.facebookActivity);
                // Same logging path as logInviteTask, but with doneEvent as the event name.
                logger.logEvent(SocialHelper.doneEvent);
                logger.flush();
            } catch (Exception exception) {
            }
        }
    };


    public static void showToast(final String message) {
        // message is final so the anonymous Runnable can capture it for the later UI-thread run.
        GameAssets.game.runOnUiThread(new Runnable() {
            public void run() {
                toastMessage = message;
                toastTask.run();
            }
        });
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager networkMgr = (ConnectivityManager) MainActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = networkMgr.getActiveNetworkInfo();
        // False when there is no active network; otherwise whatever isConnected reports.
        return (activeNetworkInfo != null) && (activeNetworkInfo.isConnected());
    }


    public static int inviteFriends() {
        // Returns 0 once the game request dialog is shown, and 2 when facebookSession is null or
        // its n() returns true. The dialog's outcome arrives later through the callback, not in
        // this return value.
        if (MainActivity.facebookSession != null && !MainActivity.facebookSession.n()) {

            com.facebook.share.widget.GameRequestDialog shareDialog = new com.facebook.share.widget.GameRequestDialog(MainActivity.facebookActivity);
            // The handlers are registered on facebookActivity.callbackManager, the manager the
            // dialog reports its result through.
            shareDialog.registerCallback(MainActivity.facebookActivity.callbackManager, new com.facebook.FacebookCallback<com.facebook.share.widget.GameRequestDialog.Result>() {
                public void onCancel() {
                }

                public void onError(com.facebook.FacebookException exception) {
                    Toast.makeText(MainActivity.activity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                }

                // A null id shows nothing. Null recipients show the retry toast. Fewer than 3
                // entries, or no game screen, shows "Request Sent". With 3 or more entries and a
                // game screen, dayCounter is set to 1 and no toast is shown.
                public void onSuccess(com.facebook.share.widget.GameRequestDialog.Result result) {
                    if (result.getRequestId() != null) {
                        if (result.getRequestRecipients() == null) {
                            Toast.makeText(MainActivity.activity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (result.getRequestRecipients().size() < 3 || ArcheryGameScreen.instance == null) {
                            Toast.makeText(MainActivity.activity.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();

                        } else {
                            SaveData.dayCounter = 1;

                        }

                    }
                }

            });
            // The request carries only a message and no preset recipients, so the user picks them
            // in the dialog.
            com.facebook.share.model.GameRequestContent content = new com.facebook.share.model.GameRequestContent.Builder().setMessage("Lets play this game together").build();
            shareDialog.show(content);

            return 0; // invite dialog shown
        } else {

            return 2; // not logged in
        }
    }

    static void rateApp(String alertMessage) {
        // Uses this app's own package name for both the market intent and the web store page.
        final String appName = MainActivity.activity.getPackageName();
        try {
            if (isNetworkAvailable()) {
                // launchCount is set to 77 only when a network is connected or the market intent
                // fails. With no network and a working market handler it keeps its value.
                SaveData.launchCount = 77;
            }
            MainActivity.activity.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            SaveData.launchCount = 77;
            MainActivity.activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appName)));
        }
    }

    public static void logIn() {
        // Posts loginTask so the login flow starts on the UI thread; the confirm dialog's Yes
        // handler goes through here.
        GameAssets.game.runOnUiThread(loginTask);
    }

    static void showConfirmDialog(String message) {
        new AlertDialog.Builder(MainActivity.activity)
                .setTitle(
                        message)
                .setIcon(
                        R.mipmap.ic_launcher)
                .setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // A failure to post the login is ignored, so the dialog still
                                // closes normally.
                                try {
                                    SocialHelper.logIn();
                                } catch (Exception exception) {
                                }
                            }
                        })
                .setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                            }
                        })
                .show();
    }

    static void promoteOtherApp() {
        try {
            if (isNetworkAvailable()) {
                // difficulty is set to 1 under the same conditions as launchCount in rateApp: a
                // connected network, or a market intent with no handler.
                SaveData.difficulty = 1;
            }
            // Opens another app's store listing by a fixed package id, not this app's own.
            MainActivity.activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.gamestudio.basketballblack")));
        } catch (android.content.ActivityNotFoundException anfe) {
            SaveData.difficulty = 1;
            MainActivity.activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.gamestudio.basketballblack")));
        }
    }

    static void showExitDialog() {
        new AlertDialog.Builder(MainActivity.activity)
                .setTitle(
                        "DO YOU WANT TO EXIT?")
                .setIcon(
                        R.mipmap.ic_launcher)
                .setPositiveButton(
                        "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                                // Music is only touched when musicEnabled is set and bgMusic.d()
                                // returns true; bgMusic.b() is then called before anything else in
                                // the exit path.
                                if (SaveData.musicEnabled && GameAssets.bgMusic.d()) {
                                    GameAssets.bgMusic.b();
                                }
                                // The wins and losses tallies are zeroed before settings are saved
                                // and the app leaves.
                                OpponentArcher.wins = 0;
                                OpponentArcher.losses = 0;

                                // Settings are saved before resources are released and before the
                                // ad or exitGame, so the save happens whichever exit path follows.
                                SaveData.saveSettings(GameAssets.game.d(), 0);

                                try {
                                    // A failure to release resources is ignored so the exit still
                                    // goes ahead.
                                    MainActivity.facebookActivity.releaseResources();
                                } catch (Exception exception2) {


                                }

                                // When an interstitial is loaded, showAd(7) is called instead of exitGame.
                                // Any exception falls back to exitGame.
                                try {
                                    if (com.bravevan.allblack.MainActivity.adManager.interstitialLoaded) {
                                        MainActivity.adsBridge.showAd(7);
                                    } else {
                                        GameAssets.exitGame();
                                    }
                                } catch (Exception exception) {
                                    GameAssets.exitGame();
                                }
                            }
                        })
                .setNegativeButton(
                        "NO",
                        new DialogInterface.OnClickListener() {
                            // Choosing NO only dismisses the dialog.
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        })
                .show();
    }

    public static void showExitTask() {
        // Posts exitTask so the dialog is built on the UI thread.
        GameAssets.game.runOnUiThread(exitTask);
    }

    public static void shareScore() {
        // Posts shareTextTask; the high score is read when the task runs, not when this is called.
        GameAssets.game.runOnUiThread(shareTextTask);
    }

    public static void reportEventKey() {
        try {
            // Exceptions from posting the task are caught and ignored.
            GameAssets.game.runOnUiThread(logInviteTask);
        } catch (Exception exception) {
        }
    }

    public static void reportDoneEvent() {
        try {
            // Exceptions from posting the task are caught and ignored.
            GameAssets.game.runOnUiThread(logChallengeTask);
        } catch (Exception exception) {
        }
    }

}
