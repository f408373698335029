/*
 * Entry points such as showToast store their argument in a static field and post a prebuilt
 * Runnable that reads the field only when it runs. So a second call made before the first Runnable
 * runs changes what both of them see. Facebook invites reward three or more recipients during a
 * game. Store links fall back from a market URI to the web page, and the exit dialog saves
 * settings and releases resources before leaving directly or through an interstitial.
 */
package com.bravevan.bottleshootblack;

import android.app.AlertDialog;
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

/**
 * Static helpers for toasts, sharing, rating, dialogs and the ad view. UI work is posted through
 * AssetLoader.game.runOnUiThread.
 */
public class SocialShare {

	private static final List<String> publishPermissions = Arrays.asList("publish_actions");
	/**
	 * Written by showToast and read by toastRunnable when it runs on the UI thread.
	 */
	static String toastMessage;
	/**
	 * Must be set before shareImageRunnable runs, since that Runnable turns it into the shared
	 * stream's Uri.
	 */
	static File shareImage;

	/**
	 * invite's return code is discarded here, so with no valid access token nothing visible
	 * happens.
	 */
	static public Runnable inviteRunnable = new Runnable() {

		@Override
		public void run() {

			invite();

		}
	};

	static public Runnable toastRunnable = new Runnable() {

		@Override
		public void run() {

			Toast toast = Toast.makeText(MainActivity.context.getBaseContext(), toastMessage, Toast.LENGTH_SHORT);
			// Places the toast at the bottom center, raised 160 pixels by the y offset.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 160);
			toast.show();

		}
	};

	public static void showToast(String message) {

		toastMessage = message;
		// When called off the UI thread, two calls in quick succession can both show the later
		// message, because the Runnable reads the shared field when it runs.
		AssetLoader.game.runOnUiThread(toastRunnable);

	}

	/**
	 * No active network, or an active network that is not connected, yields false.
	 */
	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) MainActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 2 without showing anything when the Facebook access token is missing or expired.
	 * Otherwise it returns 0 as soon as the request dialog is shown, and the outcome arrives later
	 * through the callback registered on the activity's callbackManager.
	 */
	public static int invite() {

		if (MainActivity.accessToken == null || MainActivity.accessToken.isExpired()) {

			return 2;

		} else {

			final com.facebook.share.widget.GameRequestDialog dialog = new com.facebook.share.widget.GameRequestDialog(MainActivity.activity);
			dialog.registerCallback(MainActivity.activity.callbackManager,
					new com.facebook.FacebookCallback<com.facebook.share.widget.GameRequestDialog.Result>() {

						@Override
						public void onCancel() {

							// Cancelling changes no state and shows nothing.
							return;

						}

						@Override
						public void onError(com.facebook.FacebookException error) {

							Toast.makeText(MainActivity.context.getBaseContext(), "Please try again later",	Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onSuccess(com.facebook.share.widget.GameRequestDialog.Result result) {

							// A null request id means nothing was sent, and then no toast appears.
							if (result.getRequestId() != null) {

								if (result.getRequestRecipients() == null) {

									Toast.makeText(MainActivity.context.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
									return;

								}

								// Inviting at least three friends during a game grants a reward
								if (result.getRequestRecipients().size() >= 3 && GameScreen.instance != null)
									SaveData.ammo = 1;
								else
									Toast.makeText(MainActivity.context.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();
							}

						}

					});

			com.facebook.share.model.GameRequestContent inviteContent = new com.facebook.share.model.GameRequestContent.Builder()
													.setMessage("Lets play this game together").build();

			// The callback is registered before show, so the dialog's result reaches it.
			dialog.show(inviteContent);

			return 0;

		}

	}

	static public Runnable loginRunnable = new Runnable() {

		@Override
		public void run() {

			// Only the public_profile read permission is requested; any exception from starting
			// login is caught and dropped, so the player sees nothing.
			try {

				com.facebook.login.LoginManager.getInstance()
									.logInWithReadPermissions(MainActivity.activity,
											Arrays.asList("public_profile"));

			} catch (Exception e) {

			}

		}
	};

	static public Runnable logoutRunnable = new Runnable() {

		@Override
		public void run() {

			com.facebook.login.LoginManager.getInstance().logOut();

		}
	};

	static public Runnable shareFeedRunnable = new Runnable() {

		@Override
		public void run() {

			// The link dialog opens only when ShareDialog reports it can show link content;
			// otherwise a toast asks for a newer app.
			if(com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
				
				com.facebook.share.model.ShareLinkContent contet =	new com.facebook.share.model.ShareLinkContent.Builder()
				                                          .setContentTitle("Pattern Buzz")
				                                          .setContentDescription("It's Black, It's White, It's Fun!")
				                                          .setContentUrl(Uri.parse("http://www.studio.example/patternbuzz.html"))
				                                          .build();
				
				com.facebook.share.widget.ShareDialog.show(MainActivity.activity, contet);
				
			} else {
				
				Toast.makeText(MainActivity.context.getBaseContext(), "Please install latest version of Facebook", Toast.LENGTH_SHORT).show();
				
			}
			

		}
	};

	/**
	 * Opens this app's store page through a market: URI; if no activity handles it, the web page
	 * opens instead. sessionCount is set to 77 before the first attempt when online, and on the
	 * fallback in every case.
	 */
	static void rateApp(String message) {

		String appPackage = MainActivity.context.getPackageName();

		try {

			if (isOnline())
				SaveData.sessionCount = 77;

			MainActivity.context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appPackage)));

		} catch (android.content.ActivityNotFoundException ignored) {

			SaveData.sessionCount = 77;

			MainActivity.context
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackage)));

		}

	}

	static public Runnable rateRunnable = new Runnable() {

		@Override
		public void run() {

			rateApp("Do you want to rate Bottle Shoot Black?");

		}
	};

	/**
	 * Same two-step store launch as rateApp, but for a fixed package id, and it sets
	 * SaveData.difficulty to 1 instead of sessionCount.
	 */
	static void openCricketBlack() {

		try {

			if (isOnline())
				SaveData.difficulty = 1;

			MainActivity.context
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.example.cricketblack")));

		} catch (android.content.ActivityNotFoundException anfe) {

			SaveData.difficulty = 1;

			MainActivity.context
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.example.cricketblack")));
		}
	}

	static public Runnable cricketRunnable = new Runnable() {

		@Override
		public void run() {

			openCricketBlack();

		}

	};

	static public Runnable exitRunnable = new Runnable() {

		@Override
		public void run() {

			showExitDialog();

		}

	};

	static public Runnable noopRunnable = new Runnable() {

		@Override
		public void run() {

		}

	};

	/**
	 * Asks first, and only a Yes answer starts login; no invite is sent from here.
	 */
	static public Runnable inviteLoginRunnable = new Runnable() {

		@Override
		public void run() {

			showConfirmDialog("Log in with Facebook to Invite Friends?");

		}

	};

	/**
	 * The message becomes the dialog title. Yes calls login, which posts loginRunnable, and any
	 * exception from it is dropped; No only closes the dialog.
	 */
	static void showConfirmDialog(String message) {

		new AlertDialog.Builder(MainActivity.context).setTitle(message)
												.setIcon(R.mipmap.ic_launcher)
												.setPositiveButton("Yes",
														new DialogInterface.OnClickListener() {

														public void onClick(	DialogInterface dialog,
																												int whichButton) {

															try {

																login();

															} catch (Exception e) {

															}

														}
													})
												.setNegativeButton("No",
														new DialogInterface.OnClickListener() {

														public void onClick(	DialogInterface dialog,
																												int whichButton) {

														}
													})
												.show();

	}

	/**
	 * Both ad view Runnables catch any exception, including the NullPointerException from a null
	 * adView, and then do nothing.
	 */
	static public Runnable showViewRunnable = new Runnable() {

		@Override
		public void run() {

			try {

				MainActivity.adView.setVisibility(View.VISIBLE);
				MainActivity.adView.invalidate();

			} catch (Exception e) {

			}

		}

	};

	static public Runnable hideViewRunnable = new Runnable() {

		@Override
		public void run() {

			try {

				MainActivity.adView.setVisibility(View.GONE);
				MainActivity.adView.invalidate();

			} catch (Exception e) {

			}

		}

	};

	static public Runnable layoutRunnable = new Runnable() {
		@Override
		public void run() {

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int height = MainActivity.context.getResources().getDisplayMetrics().heightPixels;

			// Integer division: a 1920- or 1925-pixel-high display both give 240, so the top
			// margin becomes 408 pixels and the view sits centered below it.
			height /= 8;

			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.setMargins(0, (int) (height * 1.7f), 0, 0);

			try {

				MainActivity.adView.setLayoutParams(layoutParams);
				MainActivity.adView.invalidate();

			} catch (Exception e) {

			}

		}

	};

	static public Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {

			try {

				MainActivity.refresh();

			} catch (Exception e) {

			}
		}
	};

	/**
	 * Posts instead of calling, so a caller on the game thread returns before login starts.
	 */
	public static void login() {

		AssetLoader.game.runOnUiThread(loginRunnable);

	}

	static public Runnable shareTextRunnable = new Runnable() {

		@Override
		public void run() {

			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

			sharingIntent.setType("text/plain");

			String body;

			// The score is quoted only above 30; a high score of 30 or less sends the text without
			// a number.
			if (SaveData.highScore > 30)
				body = "Try to beat my score of " + SaveData.highScore	+ " in Bottle Shoot Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.studio.example/allblack.html";
			else
				body = "Try to beat my score in Bottle Shoot Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.studio.example/allblack.html";

			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bottle Shoot Black");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
			// The chooser, titled "Share via", lets the user pick the target app each time.
			MainActivity.activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));

		}
	};

	public static void shareText() {

		AssetLoader.game.runOnUiThread(shareTextRunnable);

	}

	static public Runnable shareImageRunnable = new Runnable() {

		@Override
		public void run() {

			try{
				
				// Any exception while building or starting this share sets
				// MainActivity.challengeState to 0 instead of opening the chooser.
				Uri imageUri = Uri.fromFile(shareImage);
				
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			
				sharingIntent.setType("image/*");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bottle Shoot Black");	
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "Try to beat my score in Bottle Shoot Black. \n\nhttp://www.studio.example/bottleshootblack.html");		
				sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				// Started for a result with request code 712, so the activity's result callback
				// gets the outcome under that code.
				MainActivity.activity.startActivityForResult(Intent.createChooser(sharingIntent, "Challenge via"), 712);
				
			} catch(Exception e) {
				
				MainActivity.challengeState = 0;
				
			}
			
		}
	};
	
	/**
	 * Set before calling logEvent, because logEventRunnable reads it only when it runs on the UI
	 * thread.
	 */
	public static String eventName = "event";
	
	static public Runnable logEventRunnable = new Runnable() {

		@Override
		public void run() {
			
			try {
				
				// A new logger is made for each event and flushed at once, asking the SDK to send
				// queued events now.
				com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.activity);
				logger.logEvent(eventName);
				logger.flush();
				
			} catch(Exception e) {
				
			}
			
		}
	};

	public static void logEvent() {

		try {
			
			AssetLoader.game.runOnUiThread(logEventRunnable);
			
		} catch (Exception e) {

		}

	}
	
	/**
	 * Read by logChallengeEventRunnable in the same way eventName is read for plain events.
	 */
	public static String challengeEventName = "event";
	
	static public Runnable logChallengeEventRunnable = new Runnable() {

		@Override
		public void run() {
			
			try {
				
				com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.activity);
				logger.logEvent(challengeEventName);
				logger.flush();
				
			} catch(Exception e) {
				
			}
			
		}
	};
	
	
	public static void logChallengeEvent() {

		try {
			
			AssetLoader.game.runOnUiThread(logChallengeEventRunnable);
			
		} catch (Exception e) {

		}

	}

	/**
	 * On Yes, music stops if it is enabled and playing, the match win and loss counters go to 0,
	 * settings are saved, resources are released, and the game then exits directly or through the
	 * ad path.
	 */
	static void showExitDialog() {

		new AlertDialog.Builder(MainActivity.context).setTitle("DO YOU WANT TO EXIT?")
												.setIcon(R.mipmap.ic_launcher)
												.setPositiveButton("YES",
														new DialogInterface.OnClickListener() {

														public void onClick(	DialogInterface dialog,
																												int whichButton) {

															if (SaveData.musicEnabled	&& AssetLoader.bgMusic.isPlaying())
																AssetLoader.bgMusic.stop();

															Match.winCount = 0;
															Match.lossCount = 0;

															SaveData.saveSettings(AssetLoader.game	.getFileIO(), 0);

															try {

																// A failure while releasing is caught, so the exit
																// path below still runs.
																MainActivity.activity.releaseResources();

															} catch (Exception e) {

															}

															try {

																// With an interstitial loaded, exiting is handed to
																// commandHandler as command 7. A null adManager
																// throws here and the catch exits at once.
																if (com.bravevan.allblack.MainActivity.adManager.interstitialLoaded)
																	MainActivity.commandHandler.send(7);
																else
																	AssetLoader.exitGame();

															} catch (Exception e) {

																AssetLoader.exitGame();

															}

														}
													})
												.setNegativeButton("NO",
														new DialogInterface.OnClickListener() {

														public void onClick(	DialogInterface dialog,
																												int whichButton) {

														}
													})
												.show();

	}

	/**
	 * Posts exitRunnable so the dialog is built on the UI thread.
	 */
	public static void runExitDialog() {

		AssetLoader.game.runOnUiThread(exitRunnable);

	}

}
