/*
 * Gathers the game's platform calls: Facebook login, friend invites and event logging, store
 * links, text and image sharing, toasts, exit and login dialogs, and the ad view's visibility and
 * placement. Most of the work lives in static Runnables, several of them posted by the methods
 * here through Assets.game.runOnUiThread, because dialogs, toasts and view changes must run on the
 * Android UI thread. The tasks share static state in MainActivity and GameConfig. toastText, the
 * event names and shareImage are read only when their task runs, so they must be set before it is
 * posted.
 */
package com.bravevan.cricketblack;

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
	
	private static final List<String> publishPermissions = Arrays.asList("publish_actions");
	
	/**
	 * The task posted by showToast writes this on the UI thread just before it runs toastTask, so
	 * each toast shows its own message.
	 */
	static String toastText;
	
	/**
	 * Runs inviteFriends and discards its return code.
	 */
	public static Runnable inviteFriendsTask = new Runnable() {
		
		@Override
		public void run() {
			inviteFriends();
		}
	};
	
	/**
	 * Shows the shared toastText for the short duration at the bottom centre, raised by the
	 * 160-pixel y offset.
	 */
	public static Runnable toastTask = new Runnable() {
		
		@Override
		public void run() {
			Toast toast = Toast.makeText(MainActivity.currentActivity.getBaseContext(), toastText, Toast.LENGTH_SHORT);
        	toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 160);
        	
        	toast.show();
		}
	};
	
	/**
	 * Asks the Facebook login manager for the public profile permission only; any exception is
	 * dropped, so nothing appears if login cannot start.
	 */
	public static Runnable loginTask = new Runnable() {
		
		@Override
		public void run() {
			try {
				com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(MainActivity.instance, Arrays.asList(new String[] {"public_profile"}));
				
			} catch (Exception e) {
			}
		}
	};
	
	public static Runnable logoutTask = new Runnable() {
		
		@Override
		public void run() {
			com.facebook.login.LoginManager.getInstance().logOut();
		}
	};
	
	public static Runnable rateTask = new Runnable() {
		
		@Override
		public void run() {
			rateApp("Do you want to rate Cricket Black?");
		}
	};
	
	public static Runnable archeryTask = new Runnable() {
		
		@Override
		public void run() {
			openArcheryBlack();
		}
	};
	
	public static Runnable exitTask = new Runnable() {
		
		@Override
		public void run() {
			showExitDialog();
		}
	};
	/**
	 * Does nothing; it can be posted wherever a Runnable is required but no effect is wanted.
	 */
	public static Runnable noopTask = new Runnable() {
		
		@Override
		public void run() {
		}
	};
	
	public static Runnable loginPromptTask = new Runnable() {
		
		@Override
		public void run() {
			confirmDialog("Log in with Facebook to Invite Friends?");
		}
	};
	
	/**
	 * Makes the ad view visible and redraws it; any exception, such as a null view, is dropped.
	 */
	public static Runnable showButtonTask = new Runnable() {
		
		@Override
		public void run() {
			try{
				MainActivity.interstitialAd.setVisibility(View.VISIBLE);
				MainActivity.interstitialAd.invalidate();
			}catch (Exception e) {
			}
		}
	};
	
	/**
	 * GONE, unlike INVISIBLE, also frees the view's layout space; exceptions are dropped as in
	 * showButtonTask.
	 */
	public static Runnable hideButtonTask = new Runnable() {
		@Override
		public void run() {
			try{
				MainActivity.interstitialAd.setVisibility(View.GONE);
				MainActivity.interstitialAd.invalidate();
			}catch (Exception e) {
			}
		}
	};
	
	/**
	 * Places the ad view at the top centre with a top margin of 1.7 eighths of the screen height.
	 * Integer division runs first, so 1000 pixels gives 125 times 1.7, or 212 after the cast.
	 */
	public static Runnable layoutButtonTask = new Runnable() {

		@Override
		public void run() {
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int screenHeight = MainActivity.currentActivity.getResources().getDisplayMetrics().heightPixels;
			
			layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.setMargins(0, (int)((screenHeight/8)*1.7f), 0, 0);
			try{
				MainActivity.interstitialAd.setLayoutParams(layout);
				MainActivity.interstitialAd.invalidate();
			}catch (Exception e) {
			}
		}
	};
	
	/**
	 * Asks MainActivity to load an interstitial and ignores any exception.
	 */
	public static Runnable menuTask = new Runnable() {
		@Override
		public void run() {
			try{
				MainActivity.loadInterstitialAd();
			}catch (Exception e) {
			}
		}
	};
	
	/**
	 * Both the write and the show run on the UI thread, so two calls from the game thread cannot
	 * swap texts before either toast is made.
	 */
	public static void showToast(final String str){
		Assets.game.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toastText = str;
				toastTask.run();
			}
		});
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected; with no
	 * network the info is null and the result is false.
	 */
	public static boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) MainActivity.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}
	
	// returns 2 when there is no usable Facebook session, 0 once the request dialog is shown
	public static int inviteFriends(){
		if (MainActivity.accessToken == null || MainActivity.accessToken.n()) {
			return 2;
		}

		// Results of this dialog reach the callback through the callbackManager held by
		// MainActivity.instance.
		com.facebook.share.widget.GameRequestDialog invite = new com.facebook.share.widget.GameRequestDialog(MainActivity.instance);
		invite.registerCallback(MainActivity.instance.callbackManager,
			    new com.facebook.FacebookCallback<com.facebook.share.widget.GameRequestDialog.Result>() {
			        
			        @Override
			        public void onCancel() {
			        }

					@Override
					public void onError(com.facebook.FacebookException err) {
						Toast.makeText(MainActivity.currentActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(com.facebook.share.widget.GameRequestDialog.Result result) {
						
						// Null recipients with a request id are shown as a failure. Three or more
						// recipients during a game set burstPending; otherwise a "Request Sent"
						// toast appears.
						if (result.getRequestId() != null) {
							if(result.getRequestRecipients() == null){
								Toast.makeText(MainActivity.currentActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
								return;
							}
							else{
								if(result.getRequestRecipients().size() < 3 || GameScreen.instance==null){
									Toast.makeText(MainActivity.currentActivity.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();
								}
								else {
									GameConfig.burstPending = 1;
					        	}
							}
							
						}
					}
			    });
		
		// The request carries a fixed invite message. The method returns 0 as soon as show is
		// called, before the user answers.
		com.facebook.share.model.GameRequestContent.Builder builder = new com.facebook.share.model.GameRequestContent.Builder();
		invite.show(builder.setMessage("Lets play this game together").build());
		
		return 0;
	}
	
	/**
	 * Opens the store page for this package, trying the market URI first. When no app handles it,
	 * ActivityNotFoundException switches to the web store address. launchCount becomes 77 before
	 * the market attempt when online, and always on the fallback.
	 */
	static void rateApp(String str){
		String theApp = MainActivity.currentActivity.getPackageName();
		
		try{
			if(isOnline()){
				GameConfig.launchCount = 77;
			}
			MainActivity.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + theApp)));
		}catch(ActivityNotFoundException e){
			GameConfig.launchCount = 77;
			MainActivity.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + theApp)));
		}
	}
	
	public static Runnable shareTask = new Runnable() {
		
		@Override
		public void run() {
			// Shares plain text through a chooser. The score joins the message only when bestLevel
			// is over 30, so 31 is quoted but 30 gives the general text.
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			String shareBody = "Try to beat my score in Cricket Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.blackgames.example/allblack.html";
			
			if(GameConfig.bestLevel > 30){
				shareBody = "Try to beat my score of " + GameConfig.bestLevel + " in Cricket Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.blackgames.example/allblack.html";
			}
			
	        share.putExtra(Intent.EXTRA_SUBJECT, "Cricket Black");
	        share.putExtra(Intent.EXTRA_TEXT, shareBody);

	        MainActivity.instance.startActivity(Intent.createChooser(share, "Share via"));
		}
	};
	
	public static Runnable challengeTask = new Runnable() {
		
		@Override
		public void run() {
			// Sends shareImage as an image stream together with a link, through a chooser started
			// for result code 712. Any exception sets unusedFlag to 0 and nothing is shown.
			try{
				Uri bmpUri = Uri.fromFile(shareImage);
				
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("image/*");
				
				share.putExtra(Intent.EXTRA_SUBJECT, "Cricket Black");
		        share.putExtra(Intent.EXTRA_TEXT, "Try to beat my score in Cricket Black. \n\nhttp://www.blackgames.example/cricketblack.html");
		        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
		        
		        MainActivity.instance.startActivityForResult(Intent.createChooser(share, "Challenge via"), 712);
		        
			}catch (Exception e) {
				MainActivity.unusedFlag = 0;
			}
		}
	};
	
	/**
	 * Posts loginTask so that the login flow starts on the UI thread.
	 */
	public static void loginFacebook(){ 
		Assets.game.runOnUiThread(loginTask);
	}
	
	/**
	 * Yes starts the Facebook login through loginFacebook and drops any error; No only closes the
	 * dialog.
	 */
	static void confirmDialog(String message){
		AlertDialog dialog = new AlertDialog.Builder(MainActivity.currentActivity)
	    .setTitle(message)
	    .setIcon(R.mipmap.ic_launcher)
	    
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	try{
	        		loginFacebook();
	        	}catch (Exception e) {
				}
	        }})
	     .setNegativeButton("No", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        }})
	     .show();
	}
	
	/**
	 * logFirstEventTask reads this when it runs, so it must hold the wanted name before
	 * logFirstEvent is called.
	 */
	public static String firstEventName = "event";
	
	/**
	 * Logs one app event under firstEventName and flushes right away so it is sent without waiting
	 * for a batch; errors are dropped.
	 */
	public static Runnable logFirstEventTask = new Runnable() {
		
		@Override
		public void run() {
			try {
				com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.instance);
				logger.logEvent(firstEventName);
				logger.flush();
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Read by logSecondEventTask at run time, the same way as firstEventName.
	 */
	public static String secondEventName = "event";
	
	public static Runnable logSecondEventTask = new Runnable() {
		
		@Override
		public void run() {
			try {
				com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.instance);
				logger.logEvent(secondEventName);
				logger.flush();
			} catch (Exception e) {
			}
		}
	};
	
	public static void shareScore()
	{
		Assets.game.runOnUiThread(shareTask);
	}
	
	public static void logFirstEvent(){
		try {
			Assets.game.runOnUiThread(logFirstEventTask);
		} catch (Exception e) {
		}
	}
	
	public static void logSecondEvent(){
		try {
			Assets.game.runOnUiThread(logSecondEventTask);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Opens the store page for the package in the URI the same way as rateApp, market URI first
	 * and then the web fallback. lives becomes 1 when online or on the fallback.
	 */
	static void openArcheryBlack(){
		try{
			if(isOnline()){
				GameConfig.lives = 1;
			}
			
			MainActivity.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bravevan.archeryblack")));
			
		}catch(ActivityNotFoundException e){
			GameConfig.lives = 1;
			MainActivity.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.bravevan.archeryblack")));
		}
	}
	
	/**
	 * Yes pauses any playing music when sfxOn is set, clears wins and losses, saves settings
	 * passing 0 and queues a sign-out before leaving; No just closes the dialog.
	 */
	static void showExitDialog(){
		AlertDialog dialog = new AlertDialog.Builder(MainActivity.currentActivity)
	    .setTitle("DO YOU WANT TO EXIT?")
	    .setIcon(R.mipmap.ic_launcher)
	    
	    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	if(GameConfig.sfxOn){
	        		if(Assets.music.isPlaying())
	        		{
	        			Assets.music.pause();
	        		}
	        	}
	        	
	        	GameState.wins = 0;
	        	GameState.losses = 0;
	        	
	        	GameConfig.saveSettings(Assets.game.getFileIO(), 0);
	        	
	        	try{
	        		MainActivity.instance.queueSignOut();
		        }catch (Exception e) {
				}
	        	
	        	try{
	        		// With an interstitial ready, the ad with request code 7 takes the exit instead.
	        		// dispose also runs if this check throws.
	        		if(com.bravevan.allblack.MainActivity.adManager.interstitialLoaded){
	        			MainActivity.facebookHelper.reportAchievement(7);
	        		}
	        		else{
	        			Assets.dispose();
	        		}
	        	}catch (Exception e) {
	        		Assets.dispose();
				}
	        }})
	     .setNegativeButton("NO", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        }})
	     .show();
	}
	
	/**
	 * Posts exitTask so the dialog is built on the UI thread.
	 */
	public static void requestExit(){
		Assets.game.runOnUiThread(exitTask);
	}
	
	/**
	 * The image that challengeTask shares; it is read only when that task runs.
	 */
	static File shareImage;
}
