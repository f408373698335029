/*
 * Static helpers that carry requests from the game to the Android UI thread. Public entry points
 * post a matching Runnable through Assets.game.runOnUiThread, and other Runnables are public so
 * callers can post them directly. Inputs travel in static fields set just before posting, such as
 * toastMessage, shareImage and the event names, so a Runnable uses whatever value is current when
 * it runs. The Runnables build toasts, dialogs, store and share Intents, and Facebook login,
 * invite and event calls against MainActivity.hostActivity or MainActivity.instance, and many of
 * them catch and drop every exception.
 */
package com.bravevan.basketballblack;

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

public class AppActions {
	
	/**
	 * Text read by showToastRunnable; if showToast is called twice before the first post runs,
	 * both toasts show the second message.
	 */
	static String toastMessage;
	
	/**
	 * File shared by shareImageRunnable; it has to be assigned before that Runnable is posted.
	 */
	static File shareImage;

	private static final List<String> publishPermissions = Arrays.asList("publish_actions");

	public static Runnable inviteRunnable = new Runnable(){
		public void run() {
			inviteFriends();
		}
	};

	/**
	 * The toast shown last, kept so the next one cancels it instead of waiting behind it in the
	 * toast queue.
	 */
	static Toast toast = null;

	public static Runnable showToastRunnable = new Runnable(){
		public void run() {
			// Cancelling and showing are wrapped separately, so a failed cancel still lets the new
			// toast appear.
			try {
				if (toast != null)
				{
					toast.cancel();
				}
			}
			catch (Exception e)
			{				
			}
			try {
				toast = Toast.makeText(MainActivity.hostActivity.getBaseContext(), toastMessage, Toast.LENGTH_SHORT);
				// Placed at the bottom centre, lifted 160 pixels from the edge.
				toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0 , 160);
				toast.show();
			}
			catch (Exception e)
			{				
			}
		}
	};
	
	public static void showToast(String message) {
		toastMessage = message;		
		// Toasts are built on the UI thread, so only the message is stored here and the work is
		// posted.
		Assets.game.runOnUiThread(showToastRunnable);
	}

	public static Runnable facebookLoginRunnable = new Runnable() {
		public void run() {
			try {
				// Asks only for the public_profile read permission; any failure to start the login
				// is ignored.
				com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(MainActivity.instance, Arrays.asList("public_profile"));	
			} catch (Exception e) {				
			}
		}
	};	

	
	public static Runnable facebookLogoutRunnable = new Runnable() {
		public void run() {
			com.facebook.login.LoginManager.getInstance().logOut();		
		}
	};	

	public static boolean isNetworkAvailable() {

		// Returns true only when an active network exists and reports itself connected; with no
		// active network it returns false.
		ConnectivityManager connectivityManager = (ConnectivityManager) MainActivity.hostActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Returns 2 without showing anything when there is no access token or its n() check is true,
	 * and returns 0 once the dialog is shown. The outcome arrives later through the callback
	 * registered on MainActivity.instance.callbackManager.
	 */
	public static int inviteFriends() {		
		if (MainActivity.accessToken == null || MainActivity.accessToken.n()) {
			return 2;
		}		
		com.facebook.share.widget.GameRequestDialog requestDialog = new com.facebook.share.widget.GameRequestDialog(MainActivity.instance);
		requestDialog.registerCallback(MainActivity.instance.callbackManager, new com.facebook.FacebookCallback<com.facebook.share.widget.GameRequestDialog.Result>() {
		    @Override
		    public void onCancel() {
	
		    }
	
		    @Override
		    public void onError(com.facebook.FacebookException error) {
		    	Toast.makeText(MainActivity.hostActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
		    }
	
		    @Override
		    public void onSuccess(final com.facebook.share.widget.GameRequestDialog.Result result) {
		        // A result without a request id is ignored silently.
		        if(result.getRequestId() != null){
		            if(result.getRequestRecipients() != null)
		            {
		            	// Three or more recipients ask for the ball animation while a game screen exists;
		            	// otherwise a confirmation toast is shown.
		            	if (result.getRequestRecipients().size() >= 3 && GameScreen.currentScreen != null)
		            	{
		            		// Sets the flag instead of showing a toast, so the game screen can act
		            		// on it; for example, 3 recipients with a live screen set the flag,
		            		// while 2 recipients show "Request Sent".
		            		GameSettings.ballAnimationPending = 1;		            		
		            	}
		            	else
		            	{
		            		Toast.makeText(MainActivity.hostActivity.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();
		            	}
		            }
		            else
		            {		            	
		            	Toast.makeText(MainActivity.hostActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
		            }
		        }
		    }
		});
	
		requestDialog.show(new com.facebook.share.model.GameRequestContent.Builder()
		.setMessage("Lets play this game together")
		.build());
		return 0;
		
	}	
	
	/**
	 * Opens this app's own store page, built from its package name; dialogTitle does not affect
	 * what is opened.
	 */
	static void openRatingPage(String dialogTitle)
	{
		
		String ratingUrl = MainActivity.hostActivity.getPackageName();

		try {
			// Only when a network is available is playCount set to 77 on the market-scheme path;
			// the fallback below sets it whatever the network state.
			if (AppActions.isNetworkAvailable())
			{
				GameSettings.playCount = 77;			
			}
			// The market: scheme needs an installed store app. If none can handle it,
			// ActivityNotFoundException sends control to the web URL below.
			MainActivity.hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + ratingUrl)));
		} catch (ActivityNotFoundException anfe) {			
			GameSettings.playCount = 77;
			MainActivity.hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ ratingUrl)));
		}		

	}
	
	public static Runnable rateRunnable = new Runnable(){
		public void run() {
			openRatingPage("Do you want to rate Basketball Black?");
		}
	};
	
	public static void loginFacebook() {
		Assets.game.runOnUiThread(facebookLoginRunnable);
	}
	
	
	/**
	 * Yes posts the Facebook login through loginFacebook, and No only dismisses the dialog.
	 */
	static void showConfirmDialog(String dialogTitle) {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(MainActivity.hostActivity)
			.setTitle(dialogTitle)
			.setIcon(R.mipmap.ic_launcher)
			.setPositiveButton("Yes",
		            new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								loginFacebook();
								}
							catch (Exception e)
							{								
							}
							}
						})
		
			.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					}
				});
		
		confirmDialog.show();
	}
	
	public static Runnable inviteDialogRunnable = new Runnable(){
		public void run() {
			showConfirmDialog("Log in with Facebook to Invite Friends?");
		}
	};	

	public static Runnable showBannerRunnable = new Runnable(){
		public void run() {
			try {
				// Any exception here, including one from a null ad view, is dropped, so calling
				// this before the view exists does nothing.
				MainActivity.interstitialAd.setVisibility(View.VISIBLE);
				MainActivity.interstitialAd.invalidate();
			}
			catch (Exception e)
			{				
			}
		}
	};
	
	public static Runnable hideBannerRunnable = new Runnable(){
		public void run() {
			try {
				MainActivity.interstitialAd.setVisibility(View.GONE);
				MainActivity.interstitialAd.invalidate();
			}
			catch (Exception e)
			{				
			}
		}
	};		

	/**
	 * Places the ad view at the top centre, 1.7 eighths of the screen height down. For example, a
	 * height of 1920 gives a cellHeight of 240 and a top margin of 408 pixels.
	 */
	public static Runnable layoutBannerRunnable = new Runnable(){
		public void run() {	
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int height = MainActivity.hostActivity.getResources().getDisplayMetrics().heightPixels;
			int cellHeight = height / 8;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.setMargins(0, (int)((float)cellHeight * 1.7f), 0, 0);
			try {
				MainActivity.interstitialAd.setLayoutParams(layoutParams);
				MainActivity.interstitialAd.invalidate();
			}
			catch (Exception e)
			{				
			}
		}
	};
	
	/**
	 * Uses the same market-then-web fallback as openRatingPage, but for a fixed package id, and
	 * sets skillLevel to 1 on the same conditions as playCount is set there.
	 */
	static void openOtherGame() {
		try {
			if (AppActions.isNetworkAvailable())
			{
				GameSettings.skillLevel = 1;			
			}
			MainActivity.hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + "com.bravevan.footballblack")));
		} catch (ActivityNotFoundException anfe) {			
			GameSettings.skillLevel = 1;
			MainActivity.hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ "com.bravevan.footballblack")));
		}
		
	}	
	
	public static Runnable openStoreRunnable = new Runnable(){
		public void run() {
			openOtherGame();
		}
	};	
	
	static void showExitDialog() {
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(MainActivity.hostActivity)
			.setTitle("DO YOU WANT TO EXIT?")
			.setIcon(R.mipmap.ic_launcher)
			.setPositiveButton("YES",
		            new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The order matters: music is stopped and the counters are reset
							// before saveSettings, so the save holds the zeroed counts, and the
							// save happens before cleanUp and exit.
							if (GameSettings.soundOn && Assets.music.isPlaying())
							{
								Assets.music.stop();
							}
							Gameplay.winCount = 0;
							Gameplay.loseCount = 0;
							
							GameSettings.saveSettings(Assets.game.getFileIO(), 0);
							try {
								MainActivity.instance.cleanUp();
							}
							catch (Exception e)
							{								
							}
							try {			
								// If an interstitial is loaded, ad slot 7 is shown and the exit
								// itself is not called here. If adManager is null, the resulting
								// exception is caught and the game exits straight away.
								if (com.bravevan.allblack.MainActivity.adManager.interstitialLoaded)
								{
									MainActivity.shareHelper.showAdSlot(7);
								}
								else
								{
									Assets.exitGame();
								}
								
							}
							catch (Exception e)
							{
								Assets.exitGame();
							}
							}
						})
		
			.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					}
				});
		
		exitDialog.show();
	}
	
	public static Runnable exitRunnable = new Runnable(){
		public void run() {
			showExitDialog();
		}
	};	
	
	public static Runnable noopRunnable = new Runnable(){
		public void run() {

		}
	};	
	
	
	/**
	 * Dialogs must be created on the UI thread, so the dialog is posted rather than built on the
	 * caller's thread.
	 */
	public static void requestExitDialog() {
		Assets.game.runOnUiThread(exitRunnable);
	}	
	
	public static Runnable mainRefreshRunnable = new Runnable(){
		public void run() {
			try {				
				MainActivity.showInterstitialAd();
			} catch (Exception e) {
			}
		}
	};		
	
	public static Runnable shareTextRunnable = new Runnable(){
		public void run() {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			String processedText;
			// The best level appears in the text only above 3: a bestLevel of 5 gives "score of
			// 5", while 3 or less gives the version without a number.
			if (GameSettings.bestLevel > 3)
			{				
				processedText = "Try to beat my score of " + GameSettings.bestLevel + " in Basketball Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";
			}
			else
			{
				processedText = "Try to beat my score in Basketball Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";
			}
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Basketball Black");
			sendIntent.putExtra(Intent.EXTRA_TEXT, processedText);
			// Shown through a chooser, so the user picks the target app each time.
			MainActivity.instance.startActivity(Intent.createChooser(sendIntent, "Share via"));
		}
	};	
	
	public static Runnable shareImageRunnable = new Runnable(){
		public void run() {
	        try {	            

	    		// shareImage must point to a readable file. If anything in this block throws,
	    		// nothing is shared and signInAttempted is reset to 0 instead.
	    		Uri uri = Uri.fromFile(shareImage);
	    		Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    		shareIntent.setType("image/*");	    		
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Basketball Black");
				shareIntent.putExtra(Intent.EXTRA_TEXT, "Try to beat my score in Basketball Black. \n\nhttp://www.gamestudio.example/basketballblack.html");
	    		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	    		// Request code 712 comes back to MainActivity's activity-result handling when the
	    		// chooser closes.
	    		MainActivity.instance.startActivityForResult(Intent.createChooser(shareIntent, "Challenge via"), 712); 	
	        }
	        catch (Exception e)
	        {
				MainActivity.signInAttempted = 0;	        	
	        }
		}
	};
	
	public static void shareText() {
		Assets.game.runOnUiThread(shareTextRunnable);		
	}
	
	/**
	 * Public and static, so callers can assign another name before calling logStartEvent; the
	 * default is "event".
	 */
	public static String startEventName = "event";

	public static Runnable logStartEventRunnable = new Runnable() {
		public void run() {
			try
			{
				com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.instance);			
				logger.logEvent(startEventName);			
				// Flushing sends the event right away instead of leaving it for the logger's
				// batched upload.
				logger.flush();			
			}
			catch (Exception e)
			{
				
			}
		}
	};			
	
	public static void logStartEvent() {
		try {
			Assets.game.runOnUiThread(logStartEventRunnable);
		} catch (Exception e) {			
		}
	}	
	
	
	/**
	 * Same scheme as startEventName, read by logEndEventRunnable when it runs.
	 */
	public static String endEventName = "event";

	public static Runnable logEndEventRunnable = new Runnable() {
		public void run() {
			try
			{
				com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.instance);			
				logger.logEvent(endEventName);			
				logger.flush();		
			}
			catch (Exception e)
			{				
			}
		}
	};	
	
	public static void logEndEvent() {
		try {
			Assets.game.runOnUiThread(logEndEventRunnable);
		} catch (Exception e) {			
		}
	}		
	
	
} // End Class.
