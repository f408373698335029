/*
 * Gathers the game's platform and social-network actions as static Runnables and helpers: toasts,
 * login and logout, link, text and image sharing, game requests, store pages, the exit dialog,
 * placing the ad view and logging app events. showToast, requestFacebookLogin, postExitDialog,
 * shareScore and the event loggers post their Runnable to the UI thread through Audio.game, since
 * Android dialogs, toasts and views must be touched there. Several Runnables read shared static
 * state, such as pendingToast, shareImage and the event names, that callers set before posting, so
 * the value in place when the Runnable runs is the one used.
 */
package com.bravevan.runnerblack;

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

import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.bravevan.allblack.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SocialActions {
	/**
	 * Read by toastRunnable when it runs; a second showToast before that replaces the text for
	 * both posted toasts.
	 */
	static String pendingToast;
	static File shareImage;

    private static final List<String> publishPermissions = Arrays.asList("publish_actions");

	public static Runnable inviteRunnable = new Runnable(){
		public void run(){
			inviteFriends();
		}
	};

	public static Runnable toastRunnable = new Runnable() {
		public void run() {
			Toast toast = Toast.makeText(MainActivity.activeActivity.getBaseContext(), pendingToast, Toast.LENGTH_SHORT);
			// Centered horizontally at the bottom of the screen, raised 160 pixels from the bottom
			// edge.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 160);
			toast.show();
		}
	};

	public static Runnable loginRunnable = new Runnable() {
        public void run() {
            // Any login exception is swallowed, so the player sees nothing when the call fails.
            try {
                com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(MainActivity.self, Arrays.asList("public_profile"));
            } catch (Exception e) {

            }
        }
    };

	public static Runnable logoutRunnable = new Runnable() {
		public void run() {
			com.facebook.login.LoginManager.getInstance().logOut();
		}
	};

	public static Runnable facebookShareRunnable = new Runnable(){
        public void run(){
            // The share dialog opens only when it can handle link content; otherwise the player
            // gets a toast asking for the latest app.
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle("Pattern Buzz")
				.setContentDescription("It's Black, It's White, It's Fun!")
				.setContentUrl(Uri.parse("http://www.studio.example/patternbuzz.html"))
				.build();
                com.facebook.share.widget.ShareDialog.show(MainActivity.self, content);
            }
            else{
                Toast.makeText(MainActivity.activeActivity.getBaseContext(), "Please install latest version of Facebook", Toast.LENGTH_SHORT).show();
            }
        }
    };

	public static Runnable rateDialogRunnable = new Runnable(){
		public void run(){
			rateApp("Do you want to rate Archery Black?");
		}
	};

	public static Runnable basketballRunnable = new Runnable(){
		public void run(){
			openBasketballStore();
		}
	};

	public static Runnable exitRunnable = new Runnable(){
		public void run(){
			showExitDialog();
		}
	};

	public static Runnable noopRunnable = new Runnable(){
		public void run(){

		}
	};

	/**
	 * Asks before logging in; "Yes" goes through requestFacebookLogin, which posts the login to
	 * the UI thread.
	 */
	public static Runnable loginPromptRunnable = new Runnable(){
		public void run(){
			showConfirmDialog("Log in with Facebook to Invite Friends?");
		}
	};

	public static Runnable showViewRunnable = new Runnable(){
		public void run(){
			try {
				// Exceptions, including a null interstitialAd view, are swallowed so the UI thread
				// keeps running.
				MainActivity.interstitialAd.setVisibility(View.VISIBLE);
				MainActivity.interstitialAd.invalidate();
			} catch (Exception e) {
			}
		}
	};

	public static Runnable hideViewRunnable = new Runnable(){
		public void run(){
			try {
				MainActivity.interstitialAd.setVisibility(View.GONE);
				MainActivity.interstitialAd.invalidate();
			} catch (Exception e) {
			}
		}
	};

	public static Runnable positionViewRunnable = new Runnable(){
		public void run(){

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top margin is 1.7 eighths of the screen height: on a display 1920 pixels tall, 1920
		// / 8 = 240 and 240 * 1.7 = 408 pixels, truncated to an int.
		int effectiveHeight = MainActivity.activeActivity.getResources().getDisplayMetrics().heightPixels / 8;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.setMargins(0, (int)(effectiveHeight * 1.7f), 0, 0);

		try{
				MainActivity.interstitialAd.setLayoutParams(lp);
			MainActivity.interstitialAd.invalidate();
			} catch (Exception e) {
			}
		}

	};

	public static Runnable refreshRunnable = new Runnable(){
		public void run(){
			try {
				MainActivity.requestInterstitialAd();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Posts the toast instead of showing it, so it may be called from the game thread.
	 */
	public static void showToast(String message){
		pendingToast = message;
		Audio.game.runOnUiThread(toastRunnable);
	}

	public static boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager)  MainActivity.activeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True only when an active network exists and reports itself connected; no active network
	    // gives null and so false.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Returns 2 without showing anything when there is no access token or it has expired, and 0
	 * once the request dialog is shown; the outcome arrives later through the callback. It builds
	 * a dialog, so it runs on the UI thread through inviteRunnable.
	 */
	public static int inviteFriends(){
		if(MainActivity.currentAccessToken == null || MainActivity.currentAccessToken.isExpired()){
			return 2;
		}

		com.facebook.share.widget.GameRequestDialog requests = new com.facebook.share.widget.GameRequestDialog(MainActivity.self);
		requests.registerCallback(MainActivity.self.callbackManager, new com.facebook.FacebookCallback<com.facebook.share.widget.GameRequestDialog.Result>(){
			@Override
			public void onSuccess(com.facebook.share.widget.GameRequestDialog.Result result) {
				// A null request id does nothing. Three or more recipients while a game screen
				// exists set GameSettings.inviteDelay instead of showing a toast.
				if (result.getRequestId() != null) {
					// A request id without a recipient list is treated as a failure and shows the
					// retry toast.
					if(result.getRequestRecipients() == null){
						Toast.makeText(MainActivity.activeActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
						return;
					}
					int count = result.getRequestRecipients().size();
					if (count < 3 || GameScreen.instance == null) {
						Toast.makeText(MainActivity.activeActivity.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();
					}else{
						GameSettings.inviteDelay = 1;
					}
				}
			}
		
		    @Override
		    public void onError(com.facebook.FacebookException error) {
		        // Errors only show a retry toast, and a cancel does nothing.
		        Toast.makeText(MainActivity.activeActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
		    }
		
		    @Override
		    public void onCancel() {
		
		    }
		});

		GameRequestContent.Builder builder = new GameRequestContent.Builder();
		GameRequestContent content = builder.setMessage("Lets play this game together").build();
		requests.show(content);
		return 0;
	}

	/**
	 * Opens this app's page in the store app, falling back to the web store page when no app
	 * handles the market scheme. GameSettings.runCount becomes 77 when online or on the fallback
	 * path.
	 */
	static void rateApp(String message) {
		String myPackageName = MainActivity.activeActivity.getPackageName();
            try {
                // With no braces, only the next assignment depends on the network check; the store
                // intent starts either way.
                if (isNetworkAvailable())
			GameSettings.runCount = 77;
                MainActivity.activeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackageName)));
            } catch (ActivityNotFoundException e) {
                GameSettings.runCount = 77;
                MainActivity.activeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + myPackageName)));
            }
	}

	public static void requestFacebookLogin(){
		Audio.game.runOnUiThread(loginRunnable);
	}

	static void showConfirmDialog(String message){
		new AlertDialog.Builder(MainActivity.activeActivity)
		.setTitle(message)
		.setIcon(R.mipmap.ic_launcher)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				try{
				requestFacebookLogin();
				}catch(Exception e){
					
				}
			}

		}).setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		}).show();

	}

	/**
	 * Follows the same pattern as rateApp for another app's store page, setting
	 * GameSettings.difficulty to 1 instead.
	 */
	static void openBasketballStore() {
		try {
			if (isNetworkAvailable())
				GameSettings.difficulty = 1;
			MainActivity.activeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bravevan.basketballblack")));
		} catch (ActivityNotFoundException e) {
			GameSettings.difficulty = 1;
			MainActivity.activeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.bravevan.basketballblack")));
		}
	}

	/**
	 * On "YES" it stops music if it is playing, zeroes the win and lose counts, saves settings,
	 * queues sign-out and then either hands off to the ad placement or exits; "NO" just closes the
	 * dialog.
	 */
	static void showExitDialog() {
		new AlertDialog.Builder(MainActivity.activeActivity)
		.setTitle("DO YOU WANT TO EXIT?")
		.setIcon(R.mipmap.ic_launcher)
		.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if(GameSettings.musicEnabled && Audio.music.isPlaying()){
					Audio.music.stop();
				}
				RunnerGame.winCount = 0;
				RunnerGame.loseCount = 0;

				// Saving comes before the ad or exit branch, so it happens on every "YES".
				GameSettings.saveSettings(Audio.game.getFileIO(), 0);
				
				try {
					MainActivity.self.queueSignOut();
				}catch(Exception ex){}

                try {
					// While the ad helper is active, state 7 is broadcast instead of exiting here.
					// Any exception, such as a null adManager, falls back to a direct exit.
					if (com.bravevan.allblack.MainActivity.adManager.interstitialLoaded) {
						MainActivity.shareHelper.showAdPlacement(7);
					} else {
						Audio.exitGame();
					}
				}catch(Exception z){
					Audio.exitGame();
				}
			}

		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		}).show();
	}

	/**
	 * Posts the dialog so it can be requested from off the UI thread.
	 */
	public static void postExitDialog(){
		Audio.game.runOnUiThread(exitRunnable);	
	}

	public static void shareScore(){
		Audio.game.runOnUiThread(shareTextRunnable);
	}

	public static Runnable shareTextRunnable = new Runnable(){
		public void run(){
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		    sharingIntent.setType("text/plain");
		    // Only scores above 30 are named in the message: 31 is included, while 30 gives the
		    // text without a number.
		    String shareBody = GameSettings.score > 30? "Try to beat my score of " + GameSettings.score + " in Runner Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.studio.example/allblack.html" : "Try to beat my score in Runner Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.studio.example/allblack.html";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Runner Black");
		    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		    MainActivity.self.startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
	};

	/**
	 * shareImage must be set before posting. Any failure while building or starting the chooser
	 * resets MainActivity.launchCount to 0.
	 */
	public static Runnable shareImageRunnable = new Runnable(){
		public void run(){
			try{
				String shareBody="Try to beat my score in Runner Black. \n\nhttp://www.studio.example/runnerblack.html";
				Uri imageUri = Uri.fromFile(shareImage);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_SUBJECT, "Runner Black");
				share.putExtra(Intent.EXTRA_TEXT, shareBody);
				share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // 712 is the request code Android hands back with this chooser's result.
                MainActivity.self.startActivityForResult(Intent.createChooser(share, "Challenge via" ), 712);
			}catch(Exception ee){
				MainActivity.launchCount = 0;
			}
		}
	};

	public static String eventNameStart = "event";
	/**
	 * The event name is read only when the Runnable runs, so set eventNameStart first; posting
	 * failures are ignored.
	 */
	public static void logStartEvent(){
		try{
			Audio.game.runOnUiThread(startEventRunnable);
		}catch(Exception ex){}
	}

	public static String eventNameEnd = "event";
	public static void logEndEvent(){
		try{
			Audio.game.runOnUiThread(endEventRunnable);
		}catch(Exception ex){}
	}

	public static Runnable startEventRunnable = new Runnable(){
		public void run(){
			try{
				// A new logger is made on each call and flushed at once, asking it to send queued
				// events now; any failure is ignored.
				AppEventsLogger eventLogger = AppEventsLogger.newLogger(MainActivity.self);
				eventLogger.logEvent(eventNameStart);
				eventLogger.flush();
			}catch(Exception ex){}
		}
	};

	public static Runnable endEventRunnable = new Runnable(){
		public void run(){
			try{
				AppEventsLogger eventLogger = AppEventsLogger.newLogger(MainActivity.self);
				eventLogger.logEvent(eventNameEnd);
				eventLogger.flush();
			}catch(Exception ex){}
		}
	};

}
