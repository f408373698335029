/*
 * Gathers the game's platform actions as static Runnables: toasts, alert dialogs, store and share
 * intents, Facebook login, invites, link sharing and event logging, plus showing, hiding and
 * placing the activity's overlay view. Public helpers such as showToast, showRateDialog, shareApp
 * and openCricketStore post these to the UI thread through Assets.gameContext.runOnUiThread, so
 * game code can call them from its own thread. The Runnables read static state when they run:
 * message, shareImage and the event names here, and the context, activity and overlay held by
 * MainActivity. Many of them catch and drop exceptions, so a failure there leaves the screen
 * unchanged.
 */
package com.bravevan.allblack;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ShareActions {

    private static final List<String> publishPermissions = Arrays
            .asList("publish_actions");
    /**
     * Set on the UI thread by the task showToast posts, just before it runs showMessage, so each
     * toast shows its own text
     */
    static String message;
    /**
     * shareChallenge reads this file when it runs; a null file makes Uri.fromFile throw, which
     * lands in that Runnable's catch.
     */
    static File shareImage;

    /**
     * Drops inviteFriendsNow's status code, so running this while logged out shows nothing.
     */
    public static Runnable inviteFriends = new Runnable() {
        public void run() {
            inviteFriendsNow();
        }
    };

    /**
     * Reads the static message at run time, so running it directly shows whatever text was stored
     * last. The toast sits at the bottom centre, raised 160 pixels.
     */
    public static Runnable showMessage = new Runnable() {
        public void run() {
            Toast toast = Toast.makeText(
                    MainActivity.mainContext.getBaseContext(), message,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 160);
            toast.show();
        }
    };

    /**
     * Asks only for the public_profile read permission; any exception from the login request is
     * swallowed.
     */
    public static Runnable facebookLogin = new Runnable() {
        @Override
        public void run() {
            try {
                com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(MainActivity.mainActivity,
                        Arrays.asList("public_profile"));
            } catch (Exception e) {

            }
        }
    };

    public static Runnable facebookLogout = new Runnable() {
        @Override
        public void run() {
            com.facebook.login.LoginManager.getInstance().logOut();
        }
    };

    /**
     * Shares a fixed title, description and link when the share dialog can show link content, and
     * otherwise asks for a newer Facebook app through a toast.
     */
    public static Runnable facebookShare = new Runnable() {
        @Override
        public void run() {

            if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
                com.facebook.share.model.ShareLinkContent content = new com.facebook.share.model.ShareLinkContent.Builder()
                        .setContentTitle("Pattern Buzz")
                        .setContentDescription("It's Black, It's White, It's Fun!")
                        .setContentUrl(Uri.parse("http://www.samplestudio.example/patternbuzz.html"))
                        .build();
                com.facebook.share.widget.ShareDialog.show(MainActivity.mainActivity, content);
            } else {
                Toast toast = Toast.makeText(MainActivity.mainContext
                                .getBaseContext(), "Please install latest version of Facebook",
                        Toast.LENGTH_SHORT);
                toast.show();
            }

        }
    };

    /**
     * Goes straight to rateApp without showing a dialog first.
     */
    public static Runnable rateDialog = new Runnable() {
        public void run() {
            rateApp("Do you want to rate All Black?");
        }
    };

    public static Runnable launchCricketStore = new Runnable() {
        public void run() {
            launchCricketStoreNow();
        }
    };

    public static Runnable exitDialog = new Runnable() {
        public void run() {
            showExitDialog();
        }
    };

    public static Runnable noOp = new Runnable() {
        public void run() {
        }
    };

    /**
     * Only asks about logging in: Yes starts the Facebook login and does not send invites itself.
     */
    public static Runnable inviteDialog = new Runnable() {
        public void run() {
            showInviteDialog("Log in with Facebook to Invite Friends?");
        }
    };

    /**
     * A null overlay throws inside the try and is ignored, so the call does nothing.
     */
    public static Runnable showOverlay = new Runnable() {
        public void run() {
            try {
                MainActivity.overlay.setVisibility(View.VISIBLE);
                MainActivity.overlay.invalidate();
            } catch (Exception e) {

            }
        }
    };

    public static Runnable hideOverlay = new Runnable() {
        public void run() {
            try {
                MainActivity.overlay.setVisibility(View.GONE);
                MainActivity.overlay.invalidate();
            }
            catch (Exception e) {

            }
        }
    };

    public static Runnable positionOverlay = new Runnable() {
        public void run() {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            final DisplayMetrics displayMetrics = MainActivity.mainContext
                    .getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            // Integer division runs first. On a 1920-pixel-tall screen, 1920/8 is 240, and 240
            // times 1.7 gives a 408-pixel top margin, about a fifth of the way down, with the
            // overlay centred across.
            int topMargin = (int)((height/8)*1.7f);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, topMargin, 0, 0);
            try {
                MainActivity.overlay.setLayoutParams(params);
                MainActivity.overlay.invalidate();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Any exception from refreshLayout is swallowed.
     */
    public static Runnable updateMainActivity = new Runnable() {
        public void run() {
            try {
                MainActivity.refreshLayout();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Offers a plain-text share with a subject and link text through the system chooser, which
     * lets the user pick the target app.
     */
    public static Runnable shareAppText = new Runnable() {
        public void run() {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "All Black");
            sendIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "10 Full Games For 5MB Only. All black and awesome.\n\nHere's the link -\n\nhttp://www.samplestudio.example/allblack.html\n\nEnjoy!");
            MainActivity.mainActivity.startActivity(Intent.createChooser(
                    sendIntent, "Share via"));
        }
    };

    /**
     * Sends shareImage with a subject and text through a chooser started for a result with request
     * code 712, so the outcome comes back to the activity. Any failure while building or starting
     * it resets MainActivity.challengeState to 0.
     */
    public static Runnable shareChallenge = new Runnable() {
        public void run() {

            try {
                Uri imageUri = Uri.fromFile(shareImage);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Bottle Shoot Black");
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        "Try to beat my score in Bottle Shoot Black. \n\nhttp://www.samplestudio.example/bottleshootblack.html");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                MainActivity.mainActivity.startActivityForResult(
                        Intent.createChooser(share, "Challenge via"), 712);
            } catch (Exception e) {
                MainActivity.challengeState = 0;
            }
        }
    };

    /**
     * Can be called from the game thread; the text is captured with the posted Runnable and shown
     * later on the UI thread
     */
    public static void showToast(final String message){
        Assets.gameContext.runOnUiThread(new Runnable() {
            public void run() {
                ShareActions.message = message;
                showMessage.run();
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MainActivity.mainContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns 2 at once, showing nothing, when MainActivity.accessToken is null or its n() check
     * is true. Otherwise it registers a callback on the activity's callbackManager, shows the game
     * request dialog and returns 0, and the request's outcome arrives later only through that
     * callback.
     */
    public static int inviteFriendsNow() {
        final boolean isLoggedIn = MainActivity.accessToken != null
                && !MainActivity.accessToken.n();
        if (!isLoggedIn) {
            return 2;
        }

        com.facebook.share.widget.GameRequestDialog requestDialog = new com.facebook.share.widget.GameRequestDialog(MainActivity.mainActivity);

        // The callback is registered before show so the dialog's result reaches it. Cancel does
        // nothing, and an error shows the try-again toast.
        requestDialog.registerCallback(MainActivity.mainActivity.callbackManager,
                new com.facebook.FacebookCallback<com.facebook.share.widget.GameRequestDialog.Result>() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(com.facebook.FacebookException error) {
                        Toast.makeText(MainActivity.mainContext.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(com.facebook.share.widget.GameRequestDialog.Result result) {
                        // A result without a request id is ignored silently. Null recipients show
                        // the try-again toast.
                        if (result.getRequestId() != null ){
                            if (result.getRequestRecipients() != null) {
                                    Toast.makeText(MainActivity.mainContext.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(MainActivity.mainContext.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        requestDialog.show(new com.facebook.share.model.GameRequestContent.Builder()
                .setMessage("Lets play this game together").build());

        return 0;
    }

    /**
     * Opens this app's own store listing through the market scheme. If no app handles that scheme,
     * it opens the web listing instead.
     */
    static void rateApp(String rateText) {
        final String appPackageName = MainActivity.mainContext
                .getPackageName(); // getPackageName() from Context
        // or Activity object
        try {
            // On this path launchCount becomes 77 only while a network is up, but the fallback
            // below always sets it.
            if (isNetworkAvailable()) {
                SaveManager.launchCount = 77;
            }
            MainActivity.mainContext.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            // This fallback startActivity sits outside any try, so if nothing handles the web link
            // either, the exception reaches the caller.
            SaveManager.launchCount = 77;
            MainActivity.mainContext
                    .startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
        }
    }

    /**
     * Posts facebookLogin to the UI thread, so it may be called from the game thread.
     */
    public static void loginWithFacebook() {
        Assets.gameContext.runOnUiThread(facebookLogin);
    }

    /**
     * Builds an AlertDialog on mainContext, so it must run on the UI thread, as it does when
     * inviteDialog is posted. No simply closes the dialog.
     */
    static void showInviteDialog(String inviteText) {
        new AlertDialog.Builder(MainActivity.mainContext)
                .setTitle(inviteText)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                try {

                                    loginWithFacebook();
                                } catch (Exception e) {

                                }
                            }

                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                    }

                }).show();
    }

    /**
     * Posts rateDialog, which opens the store at once rather than asking first.
     */
    public static void showRateDialog() {
        Assets.gameContext.runOnUiThread(rateDialog);
    }

    /**
     * Uses the same market-then-web fallback as rateApp, but for a fixed package. It sets
     * SaveManager.difficulty to 1 under the same conditions rateApp sets launchCount.
     */
    static void launchCricketStoreNow() {
        try {
            if (isNetworkAvailable()) {
                SaveManager.difficulty = 1;
            }
            MainActivity.mainContext.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.samplestudio.cricketblack")));
        } catch (android.content.ActivityNotFoundException anfe) {
            SaveManager.difficulty = 1;
            MainActivity.mainContext
                    .startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + "com.samplestudio.cricketblack")));
        }
    }

    public static void openCricketStore() {
        Assets.gameContext.runOnUiThread(launchCricketStore);
    }

    /**
     * Must run on the UI thread, as exitDialog does when posted. NO closes the dialog and nothing
     * else happens.
     */
    static void showExitDialog() {
        new AlertDialog.Builder(MainActivity.mainContext)
                .setTitle("DO YOU WANT TO EXIT?")
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                if (SaveManager.vibrationEnabled) {
                                    if (Assets.musicTrack.isPlaying()) {
                                        Assets.musicTrack.stop();
                                    }
                                }
                                // Settings are saved before the exit check, so they are written
                                // even when no exit follows.
                                SaveManager.saveSettings(Assets.gameContext.getFileIO(),0);
                                try {
                                    // Exits when the current game is not finished, or when reading
                                    // it throws, for example because currentGame is null. A
                                    // finished game makes no exit call here.
                                    if (!MainActivity.currentGame.finished) {
                                        Assets.exitGame();
                                    }
                                } catch (Exception e) {
                                    Assets.exitGame();
                                }

                            }

                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                    }

                }).show();
    }

    public static void shareApp() {
        Assets.gameContext.runOnUiThread(shareAppText);
    }

    /**
     * logStartEvent and logEndEvent read these names only when they run, so a name changed between
     * posting and running decides what gets logged.
     */
    public static String eventNameStart = "event";
    public static String eventNameEnd = "event";

    /**
     * Creates a new logger for each event and flushes it at once instead of leaving the event
     * queued; any failure is swallowed.
     */
    public static Runnable logStartEvent = new Runnable() {
        public void run() {

            try {
                com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger
                        .newLogger(MainActivity.mainActivity);
                logger.logEvent(eventNameStart);
                logger.flush();

            } catch (Exception e) {

            }
        }
    };

    public static Runnable logEndEvent = new Runnable() {
        public void run() {
            try {
                com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger
                        .newLogger(MainActivity.mainActivity);
                logger.logEvent(eventNameEnd);
                logger.flush();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Errors while posting are swallowed, so a logging failure never reaches the calling game
     * thread.
     */
    public static void startEventLog() {
        try {
            Assets.gameContext.runOnUiThread(logStartEvent);
        } catch (Exception e) {

        }
    }

    public static void endEventLog() {
        try {
            Assets.gameContext.runOnUiThread(logEndEvent);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the developer's store page through the market scheme, or the web page when no app
     * handles that scheme; the fallback is not guarded.
     */
    public static Runnable openDeveloperPage = new Runnable() {
        public void run() {
            try {
                MainActivity.mainContext
                        .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://developer?id=Sample+Studio")));
            } catch (ActivityNotFoundException ex) {
                MainActivity.mainContext
                        .startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));

            }
        }
    };

    public static void openDeveloperPageNow() {
        Assets.gameContext.runOnUiThread(openDeveloperPage);
    }
}
