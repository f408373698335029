/*
 * Static helpers that the game thread calls to get Android UI work done on the UI thread. Each
 * public entry point stores any argument in a static field, then posts a prebuilt Runnable through
 * Assets.game.runOnUiThread. The runnables show toasts, run Facebook login, logout, game requests
 * and event logging, start share intents, open store pages, show, hide and place the ad view, and
 * build the exit and invite dialogs. Each runnable reads its shared field (message, fbEventName,
 * analyticsEventName, shareImage) only when it runs. A second call made before then replaces the
 * value, and many runnables swallow their exceptions.
 */
package com.bravevan.footballblack;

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
	public GameActions() {
		
	}
	/**
	 * Set by showToast just before it posts showToastRunnable, which reads it on the UI thread.
	 */
	static String message;
	/**
	 * Must be assigned before shareImageRunnable runs, because that runnable sends it as the
	 * EXTRA_STREAM attachment.
	 */
	static File shareImage;
	private static final List<String> permissions = Arrays.asList("publish_actions");
	/**
	 * Lets inviteFriends run on the UI thread; its return code is dropped here.
	 */
	public static Runnable inviteFriendsRunnable = new Runnable() {
		public void run() {
			inviteFriends();	
		}
	};
	public static Runnable showToastRunnable = new Runnable() {
		public void run() {
			// Cancels any toast still on screen, so rapid messages replace each other instead of
			// queuing one after another.
			try {			
				if(toast != null) {
					toast.cancel();
				}
			} catch (Exception e) {				
			}				
			try {
				toast = Toast.makeText(MainActivity.appActivity.getBaseContext(), message,
						Toast.LENGTH_SHORT);			
				
				// Anchors the toast at the bottom centre, 160 pixels above the bottom edge.
				toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 160);
				toast.show();
			} catch (Exception e) {
			}				
		}
	};
	
	public static Runnable facebookLoginRunnable = new Runnable() {
		public void run() {
			try {
				// Starts the SDK login flow with the public_profile read permission. The result is
				// delivered elsewhere; only exceptions thrown while starting are caught here.
				LoginManager.getInstance().logInWithReadPermissions(MainActivity.instance,Arrays.asList("public_profile"));				
			} catch (Exception e){
				
			}			
		}
	};
	public static Runnable facebookLogoutRunnable = new Runnable() {
		public void run() {
				LoginManager.getInstance().logOut();							
		}
	};
	public static Runnable rateDialogRunnable = new Runnable() {
		public void run() {				
			// Goes straight to the store page without showing a confirmation dialog.
			openAppStore("Do you want to rate Football Black?");
		}
	};
	public static Runnable openCricketStoreRunnable = new Runnable() {
		public void run() {	
			openCricketStore();
		}
	};
	public static Runnable exitDialogRunnable = new Runnable() {
		public void run() {	
			showExitDialog();			
		}
	};
	public static Runnable noopRunnable = new Runnable() {
		public void run() {		
			
		}
	};
	/**
	 * Asks for confirmation first; Yes posts facebookLoginRunnable through loginFacebook.
	 */
	public static Runnable inviteDialogRunnable = new Runnable() {
		public void run() {		
			showInviteDialog("Log in with Facebook to Invite Friends?");
		}
	};
	public static Runnable showBannerRunnable = new Runnable() {
		public void run() {	
			try {				
				// MainActivity.interstitialAd is handled as a View: it is made visible, then
				// invalidate asks for a redraw. Any exception, such as one from a null view, is
				// ignored.
				MainActivity.interstitialAd.setVisibility(View.VISIBLE);
				MainActivity.interstitialAd.invalidate();
			}
			catch (Exception e) {
				
			}
		}
	};
	public static Runnable hideBannerRunnable = new Runnable() {
		public void run() {	
			try {				
				// GONE removes the view from layout as well as hiding it, unlike INVISIBLE.
				MainActivity.interstitialAd.setVisibility(View.GONE);
				MainActivity.interstitialAd.invalidate();
			}
			catch (Exception e) {
				
			}
		}
	};
	public static Runnable positionBannerRunnable = new Runnable() {
		public void run() {
			RelativeLayout.LayoutParams l_1 = new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// Set the margins depending on available screen size
			int availableScreenHeight = MainActivity.appActivity.getResources().getDisplayMetrics().heightPixels;
			// The division is in integers before widening, so a 1920-pixel-high screen gives unit
			// 240 and a top margin of (int)(1.7*240) = 408 pixels.
			float unit = availableScreenHeight/8;			
			// These rules take effect only when the ad view's parent is a RelativeLayout.
			l_1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			l_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			l_1.setMargins(0, (int) (1.7f*unit), 0, 0);
			try {				
				MainActivity.interstitialAd.setLayoutParams(l_1);
				MainActivity.interstitialAd.invalidate();
			}
			catch (Exception e) {
				
			}
		}
	};
	public static Runnable showInterstitialRunnable = new Runnable() {
		public void run() {	
			try {				
				// Only delegates to MainActivity.loadInterstitial; any exception is ignored.
				MainActivity.loadInterstitial();
			} 
			catch (Exception e) {
				
			}			
		}
	};
	public static Runnable shareTextRunnable = new Runnable() {
		public void run() {
			 		
	        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	        sharingIntent.setType("text/plain");	        
	        String shareBody = "Try to beat my score in Football Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";	        
	        // Records of 3 or less use the generic text. A scoreRecord of 12 gives "Try to beat my
	        // score of 12 ...".
	        if (GameSave.scoreRecord > 3)
	        	shareBody = "Try to beat my score of "+GameSave.scoreRecord+" in Football Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";	        
	        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Football Black");
	        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);	        
	        MainActivity.instance.startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
	};
	public static Runnable shareImageRunnable = new Runnable() {
		public void run() {
			try {
				Uri path = Uri.fromFile(shareImage);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");	        
				String shareBody = "Try to beat my score in Football Black. \n\nhttp://www.gamestudio.example/footballblack.html";	        
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Football Black");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				sharingIntent.putExtra (android.content.Intent.EXTRA_STREAM, path);	
				// Started for a result with request code 712, so the outcome arrives in the
				// activity's onActivityResult with that code.
				MainActivity.instance.startActivityForResult(Intent.createChooser(sharingIntent, "Challenge via"), 712);
				}
				catch (Exception e) {
					// Any failure while building or starting the share sets MainActivity.bestScore
					// to 0.
					MainActivity.bestScore = 0;
				}				
		}
	};
	/**
	 * Read when logFbEventRunnable runs, so set it before calling logFbEvent.
	 */
	public static String fbEventName = "event";
	public static Runnable logFbEventRunnable = new Runnable() {
		public void run() {
			try {
				// A new logger is made for each event and flushed at once, so the event is sent
				// without waiting for the SDK's batching.
				AppEventsLogger logger = AppEventsLogger.newLogger(MainActivity.instance);				
				logger.logEvent(fbEventName);
				logger.flush();
			}
			catch (Exception e) {
				
			}		
		}
	};
	/**
	 * Read by logAnalyticsRunnable, which goes through the same app-events logger as
	 * logFbEventRunnable.
	 */
	public static String analyticsEventName = "event";
	public static Runnable logAnalyticsRunnable = new Runnable() {
		public void run()  {
			try {
				AppEventsLogger logger = AppEventsLogger.newLogger(MainActivity.instance); 				
				logger.logEvent(analyticsEventName); 
				logger.flush();
			}
			catch (Exception e) {
				
			}
		}
	};	
	/**
	 * The last toast shown, kept so that showToastRunnable can cancel it before showing the next
	 * one.
	 */
	static Toast toast = null;	

	/**
	 * Can be called from the game thread; only the display itself is posted to the UI thread.
	 */
	public static void showToast(String m) {
		message = m;
		Assets.game.runOnUiThread(showToastRunnable);
	}		

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager)MainActivity.appActivity.
				getSystemService(Context.CONNECTIVITY_SERVICE);

	    // A null result means there is no default network, which counts as offline. A network that
	    // exists but is not connected also gives false. The call needs the network-state
	    // permission.
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    return activeNetwork != null && activeNetwork.isConnected();
	}
	
	/**
	 * Returns 2 without showing anything when the access token is missing or expired. Returns 0
	 * once the request dialog has been shown; the outcome arrives later in the callback.
	 */
	public static int inviteFriends() {		
		if(MainActivity.accessToken == null || MainActivity.accessToken.isExpired()) {
	    	return 2;
	    }
		
		GameRequestDialog shareDialog = new GameRequestDialog(MainActivity.instance);
	    // The callbacks fire only if the activity passes its activity results to this
	    // callbackManager.
	    shareDialog.registerCallback(MainActivity.instance.callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
	        
	    	//Override the onCancel() but don't do anything
	        @Override
	        public void onCancel() {	 
	        	
	        }

	        //Override the onError() and print a message to the user
	        @Override
	        public void onError(FacebookException e) {
	        	Toast.makeText(MainActivity.appActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
	        }

	        //Override the onSuccess() and print a message on success
	        @Override
	        public void onSuccess(GameRequestDialog.Result result) {
	            // This event is triggered when the user closes the Facebook Request Dialog
	            if (result.getRequestId() != null)                
	            {
	                // A request id with no recipient list is reported to the player as a failure.
	                if(result.getRequestRecipients() == null)
	                {
	                    // If no one is selected, this message displays to let the user know that 
	                    // nothing happened
	                	Toast.makeText(MainActivity.appActivity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
	                }
	                else
	                {	 
	                	// Three or more recipients during a game set GameSave.ballsLeft
	                	if (result.getRequestRecipients().size() >= 3 && GameScreen.instance != null)	                		
	                		GameSave.ballsLeft = 1;
	                	else
	                		Toast.makeText(MainActivity.appActivity.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();
	                }
	            }
	        }
	    });
	    // Shows the SDK's recipient picker with a fixed invitation message.
	    shareDialog.show(new GameRequestContent.Builder().setMessage("Lets play this game together").build());
	    
	    return 0;
	}
	
	/**
	 * Opens this app's listing through the market scheme. When no app handles that scheme, it
	 * falls back to the web listing. In the first path runCount becomes 77 only if the network is
	 * up; in the fallback it always becomes 77.
	 */
	static void openAppStore(final String message) {

		final String appPackageName = MainActivity.appActivity.getPackageName();

		try {
			if (isNetworkAvailable())
				GameSave.runCount = 77;					
			MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appPackageName)));
		}
		catch (android.content.ActivityNotFoundException anfe) {
			// If the web intent also finds no handler, that second ActivityNotFoundException is
			// not caught.
			GameSave.runCount = 77;			
			MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}

	}	
	
	/**
	 * Can be called from the game thread; the login flow is started on the UI thread.
	 */
	public static void loginFacebook() {
		Assets.game.runOnUiThread(facebookLoginRunnable);  
	}
	
	static void showInviteDialog(String message) {
		
		// Builds a dialog on appActivity, so it is reached through inviteDialogRunnable on the UI
		// thread.
		AlertDialog.Builder b_3 = new AlertDialog.Builder(MainActivity.appActivity);        
        b_3.setTitle(message);
        
        b_3.setIcon(R.mipmap.ic_launcher);

        // Yes starts login and ignores any exception from posting it. No leaves the dialog to
        // dismiss on its own.
        b_3.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                	loginFacebook();                	
                }
                catch (Exception e) {                	
                    
                }
            }

        });

        b_3.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });         

        b_3.show();      
	}
	
	/**
	 * Same market-then-web pattern as openAppStore, but for a fixed package id, and it sets
	 * GameSave.lifeMode to 1 instead of runCount.
	 */
	static void openCricketStore() {
	    try {
	    	if (isNetworkAvailable())
				GameSave.lifeMode = 1;
	        MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW, 
	        		Uri.parse("market://details?id=com.gamestudio.cricketblack")));
	    } catch (android.content.ActivityNotFoundException anfe) {
	    	GameSave.lifeMode = 1;
	    	MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW, 
	        		Uri.parse("http://play.google.com/store/apps/details?id=com.gamestudio.cricketblack")));
	    }
	}	
	
	static void showExitDialog() {
		AlertDialog.Builder b_3 = new AlertDialog.Builder(MainActivity.appActivity);        
        b_3.setTitle("DO YOU WANT TO EXIT?");
        
        b_3.setIcon(R.mipmap.ic_launcher);
        
        b_3.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Music is stopped only when sfxEnabled is true and the track is playing.
            	if (GameSave.sfxEnabled == true && Assets.backgroundMusic.isPlaying()) 
            		Assets.backgroundMusic.stop();
            	// Both static GameWorld counters are zeroed before the save call.
            	GameWorld.lowerCount = 0;
            	GameWorld.upperCount = 0;
            	GameSave.save(Assets.game.getFileIO(),0);
            	try {
            		// A failing sign-out is ignored so that the exit steps below still run.
            		MainActivity.instance.postSignOut();
				} catch (Exception e) {
					
				}   				
            	try {
            		// If an interstitial is loaded, facebookHelper.load(7) is called instead of
            		// exiting. If none is loaded, or anything throws (for example a null
            		// adManager), the game exits at once.
            		if (com.bravevan.allblack.MainActivity.adManager.interstitialLoaded)                		
            			MainActivity.facebookHelper.load(7);
            		else
            			Assets.exitGame();
				} catch (Exception e) {
					Assets.exitGame();
				}                	
            }

        });

        b_3.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        b_3.show();       
	}
	
	/**
	 * Posts exitDialogRunnable so the confirmation dialog is built on the UI thread.
	 */
	public static void requestExit() {
		Assets.game.runOnUiThread(exitDialogRunnable);
	}
	
	public static void shareText() {
		Assets.game.runOnUiThread(shareTextRunnable);		
	}	
	/**
	 * Set fbEventName before calling this. Exceptions thrown while posting are swallowed.
	 */
	public static void logFbEvent() {
		try {
			Assets.game.runOnUiThread(logFbEventRunnable);
		}
		catch (Exception e) {
			
		}	
		
	}	
	/**
	 * Set analyticsEventName before calling this. Exceptions thrown while posting are swallowed.
	 */
	public static void logAnalytics() {
		try {
			Assets.game.runOnUiThread(logAnalyticsRunnable);
		}
		catch (Exception e) {
			
		}			
	}
}
