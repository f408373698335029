/*
 * Connects game code to Android and the Facebook SDK through static helpers and Runnables.
 * Game-thread callers post work with Assets.activity.runOnUiThread, because toasts, dialogs and
 * activity launches belong on the UI thread. For example, showToast stores toastMessage first and
 * then posts showToastTask, which reads it later. The exit dialog saves progress and then either
 * shows an interstitial or exits the game. The store links also write SaveManager fields
 * (launchCount, lives) as a side effect, and many tasks swallow their exceptions.
 */
package com.bravevan.stonethrowblack;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravevan.allblack.R;
import com.facebook.FacebookCallback;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AppHelper	{

	/**
	 * Shared between showToast and showToastTask: if showToast is called twice before the first
	 * task runs, both tasks show the second message.
	 */
	static String toastMessage;
	/**
	 * Must be set before shareImageTask runs; any exception while building or starting that share
	 * resets MainActivity.pendingFlag to 0.
	 */
	static File shareImage;
	private static final List<String> publishPermissions = Arrays.asList("publish_actions");
	
	/**
	 * Wraps challengeFriends so it can be posted to the UI thread; the return code is dropped.
	 */
	public static Runnable challengeFriendsTask = new Runnable()	{

		@Override
		public void run()	{
			challengeFriends();
		}		
	};
	
	public static void showToast(String message)	{
		toastMessage = message;
		Assets.activity.runOnUiThread(showToastTask);
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isOnline()	{
		ConnectivityManager cm = (ConnectivityManager)MainActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())	{
			return true;
		}
		return false;
	}
	
	static Toast toast = null;
	/**
	 * Cancels any earlier toast before showing the new one, so rapid calls replace messages rather
	 * than queue them; the toast sits at the bottom centre, 160 pixels up, and exceptions are
	 * ignored.
	 */
	public static Runnable showToastTask = new Runnable()	{

		@Override
		public void run() {
			try	{
				if (toast != null)	{
					toast.cancel();
				}
			}	catch (Exception e)	{
				
			}
			
			try	{
				toast = Toast.makeText(MainActivity.activity.getBaseContext(), toastMessage, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 160);
				toast.show();
				
			}	catch (Exception e)	{}
		}
	};
	
	/**
	 * Returns 2 without a dialog when there is no access token or accessToken.n() is true.
	 * Otherwise it registers a callback on MainActivity.instance.callbackManager, shows the game
	 * request dialog and returns 0, which only means the dialog was shown, since the user's choice
	 * arrives later in the callback.
	 */
	public static int challengeFriends()	{
		if (MainActivity.accessToken == null || MainActivity.accessToken.n())	{
			return 2;
		}
		
		GameRequestDialog dialog = new GameRequestDialog(MainActivity.instance);
		dialog.registerCallback(MainActivity.instance.callbackManager, new FacebookCallback<GameRequestDialog.Result>()	{

			@Override
			public void onSuccess(GameRequestDialog.Result result)	{
				// Nothing is shown without a request id; with 3 or more recipients and a current
				// game screen, effectRequest becomes 1 instead of a toast.
				if (result.getRequestId() != null)	{
					// A request id with no recipient list counts as a failure and shows the retry
					// message.
					if (result.getRequestRecipients() != null)	{
						int count = result.getRequestRecipients().size();
						// For example, 2 recipients, or 5 while StoneThrowGameScreen.current is
						// null, both show "Request Sent".
						if (count < 3 || StoneThrowGameScreen.current == null)	{
							Toast.makeText(MainActivity.activity.getBaseContext(), "Request Sent", Toast.LENGTH_SHORT).show();
						}
						else	{
							SaveManager.effectRequest = 1;
						}
					}
					else	{
						Toast.makeText(MainActivity.activity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(com.facebook.FacebookException error)	{
				Toast.makeText(MainActivity.activity.getBaseContext(), "Please try again later", Toast.LENGTH_SHORT).show();
			}

			// Cancelling the dialog shows nothing.
			@Override
			public void onCancel() {}
		});
		
		dialog.show(new GameRequestContent.Builder().setMessage("Lets play this game together").build());		
		return 0;
	}	
	
	/**
	 * Opens this app's Play Store page by package name. The market URI is tried first, and
	 * launchCount is set to 77 only when online; if no activity handles that URI, the web URL
	 * opens instead and launchCount is set to 77 without the online check.
	 */
	static void rateApp(String title)	{
		String uri = MainActivity.activity.getPackageName();
	    try{
	    	if (AppHelper.isOnline())	{
	    		SaveManager.launchCount = 77;
	    	}
	        MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + uri)));
	    	} catch (ActivityNotFoundException anfe) {
	        	SaveManager.launchCount = 77;
	        	MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW,
	                  Uri.parse("http://play.google.com/store/apps/details?id=" + uri)));
	        }		
	}
	

	public static Runnable loginTask = new Runnable()	{
		
		@Override
		public void run()	{
			try	{
				// Starts Facebook login with the public_profile read permission on
				// MainActivity.instance; failures are dropped, so the caller gets no signal.
				com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(MainActivity.instance, Arrays.asList("public_profile"));
			}	catch (Exception e)	{
				
			}
		}
	};
	
	/**
	 * Posts loginTask to the UI thread so game-thread code can call it.
	 */
	public static void loginFacebook()	{
		Assets.activity.runOnUiThread(loginTask);		
	}	

	
	/**
	 * Builds and shows a Yes/No dialog, so it must run on the UI thread, as inviteDialogTask does;
	 * Yes starts Facebook login and No only closes the dialog.
	 */
	static void showInviteDialog(String title)	{
		AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.activity);
		alert.setTitle(title)
		.setIcon(R.mipmap.ic_launcher)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener()	{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
				AppHelper.loginFacebook();
				}catch (Exception e)	{
					
				}
			}
			
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener()	{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
			
		})
		.show();
	}	
	
	/**
	 * Follows the same pattern as rateApp for a fixed package id, but sets SaveManager.lives to 1:
	 * when online before the market URI, or unconditionally when falling back to the web URL.
	 */
	static void openCricketBlackStore()	{
		try	{
			if (AppHelper.isOnline())	{
				SaveManager.lives = 1;
				}
        	MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.cricketblack")));
		}	catch (ActivityNotFoundException anfe)	{
			SaveManager.lives = 1;
        	MainActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.cricketblack")));
		}
	}	
	
	/**
	 * Must run on the UI thread; postExitDialog posts it through exitTask.
	 */
	static void showExitDialog()	{
		AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.activity);
		alert.setTitle("DO YOU WANT TO EXIT?")
		.setIcon(R.mipmap.ic_launcher)
		.setPositiveButton("YES", new DialogInterface.OnClickListener()	{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Music is stopped only when it is enabled and currently playing.
				if (SaveManager.musicEnabled)	{
					if (AssetLoader.music.isPlaying())	{
						AssetLoader.music.stop();
					}
				}
				// Both win counters are zeroed before SaveManager.save runs.
				ThrowRound.opponentWins = 0;
				ThrowRound.playerWins = 0;
				SaveManager.save(Assets.activity.getFileIO(), 0);
				try	{
					MainActivity.instance.prepareExit();
				}	catch (Exception  e)	{
					
				}				
				// A loaded interstitial shows ad type 7 instead of exiting here; otherwise, or on
				// any exception such as a null ad manager, AssetLoader.exitGame ends the game.
				try	{
					if (com.bravevan.allblack.MainActivity.adManager.interstitialLoaded)	{
						MainActivity.adManager.showInterstitialOfType(7);
					}	else	{
						AssetLoader.exitGame();
					}
				}	catch (Exception e)	{
					AssetLoader.exitGame();
				}				
			}
			
		})
		.setNegativeButton("NO", new DialogInterface.OnClickListener()	{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
			
		})
		.show();
	}
	
	/**
	 * Lets game-thread code open the exit dialog by posting exitTask to the UI thread.
	 */
	public static void postExitDialog()	{
		Assets.activity.runOnUiThread(exitTask);
	}

/* Makes the overlay view visible. */
	public static Runnable showOverlayTask = new Runnable()	{
		
		@Override
		public void run()	{
			try	{
				// 0 is View.VISIBLE; invalidate requests a redraw, and any exception, such as a
				// missing view, is ignored.
				MainActivity.interstitialAd.setVisibility(0);
				MainActivity.interstitialAd.invalidate();
			}	catch (Exception e)	{}
		}
	};	
	
/* Hides the overlay view (visibility 8, gone). */	
	public static Runnable hideOverlayTask = new Runnable()	{
		
		@Override
		public void run()	{
			try	{
				MainActivity.interstitialAd.setVisibility(8);
				MainActivity.interstitialAd.invalidate();
			}	catch (Exception e)	{}
		}
	};

/* Places the overlay view at the top centre, offset down by a fraction of the screen height. */
	public static Runnable layoutOverlayTask = new Runnable()	{
		
		@Override
		public void run()	{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			DisplayMetrics metrics = MainActivity.activity.getResources().getDisplayMetrics();
			// height is an eighth of the screen height and the top margin is 1.7 times that, about
			// 21% of the screen: on a 1920-pixel-tall display, 1920/8 = 240 and the margin is 408
			// pixels.
			int height = metrics.heightPixels / 8;
			
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.setMargins(0, (int) (height * 1.7f), 0, 0);
			try	{
				MainActivity.interstitialAd.setLayoutParams(params);
				MainActivity.interstitialAd.invalidate();
			}	catch (Exception e)	{}
		}
	};	

/* Shows the interstitial ad. */	
	public static Runnable refreshTask = new Runnable()	{
		
		@Override
		public void run()	{
			try	{	
				// Calls MainActivity.requestAd on the UI thread; any exception is ignored here.
				MainActivity.requestAd();
			}	catch (Exception e)	{
				
			}
		}
	};

/* Shares a text message, mentioning the high score when it is above 3. */
	public static Runnable shareTextTask = new Runnable()	{

		@Override
		public void run()	{
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			String shareBody = "";
			// A high score of 4 or more is written into the text; 3 or below uses the same
			// sentence without a number.
			if (SaveManager.highScore > 3)	{
				shareBody += "Try to beat my score of ";
				shareBody += SaveManager.highScore;
				shareBody += " in Stone Throw Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.games.example/allblack.html";
			}	else	{
				shareBody += "Try to beat my score in Stone Throw Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.games.example/allblack.html";
			}
			share.putExtra(Intent.EXTRA_SUBJECT, "Stone Throw Black");
			share.putExtra(Intent.EXTRA_TEXT, shareBody);
			// Unlike shareImageTask, this task catches no exceptions.
			MainActivity.instance.startActivity(Intent.createChooser(share, "Share via"));				
		}	
	};

/* Shares the saved image together with a challenge message. */
	public static Runnable shareImageTask = new Runnable()	{

		@Override
		public void run()	{
			try	{
				Uri uri = Uri.fromFile(shareImage);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				String shareBody = "";
				shareBody += "Try to beat my score in Stone Throw Black. \n\nhttp://www.games.example/stonethrowblack.html";
				share.putExtra(Intent.EXTRA_SUBJECT, "Stone Throw Black");
				share.putExtra(Intent.EXTRA_TEXT, shareBody);
				share.putExtra(Intent.EXTRA_STREAM, uri);
				// Started for a result with request code 712, so MainActivity.instance receives
				// the outcome under that code.
				MainActivity.instance.startActivityForResult(Intent.createChooser(share, "Challenge via"), 712);
			}	catch (Exception e)	{
				MainActivity.pendingFlag = 0;
			}
		}	
	};	
	
	public static Runnable inviteDialogTask = new Runnable()	{
		
		@Override
		public void run()	{
			showInviteDialog("Log in with Facebook to Invite Friends?");
		}
	};
	
	public static Runnable exitTask = new Runnable()	{
		
		@Override
		public void run()	{
			showExitDialog();
		}
	};	
	
	/**
	 * Opens this app's own store page through rateApp.
	 */
	public static Runnable ratePromptTask = new Runnable()	{
		
		@Override
		public void run()	{
			rateApp("Do you want to rate Stone Throw Black?");
		}
	};

	public static Runnable noopTask = new Runnable()	{
		
		@Override
		public void run()	{
			
		}
	};
	
	/**
	 * Opens the store page of the fixed cricketblack package, not this app's page.
	 */
	public static Runnable rateTask = new Runnable()	{
		
		@Override
		public void run()	{
			openCricketBlackStore();
		}
	};
	
	public static Runnable logoutTask = new Runnable()	{
		
		@Override
		public void run()	{
			// Logs out of Facebook, with no exception handling.
			com.facebook.login.LoginManager.getInstance().logOut();
		}
	};
	
	/**
	 * Event name logged by logStartEventTask; set it before calling logStartEvent, because the
	 * task reads it only when it runs.
	 */
	public static String startEventName = "event";	
	
	public static Runnable logStartEventTask = new Runnable()	{
		
		@Override
		public void run()	{
			try	{
				// Each run makes a new logger and flushes it at once, so the single event is sent
				// without waiting for the SDK's batching; any failure is ignored.
				AppEventsLogger logger = AppEventsLogger.newLogger(MainActivity.instance);
				logger.logEvent(startEventName);
				logger.flush();
			}	catch (Exception e)	{}
		}
	};
	
	public static void logStartEvent()	{
		try	{
			Assets.activity.runOnUiThread(logStartEventTask);
		}	catch (Exception e)	{}
	}	
	
	/**
	 * Event name logged by logEndEventTask, read when that task runs on the UI thread.
	 */
	public static String endEventName = "event";	
	
	public static Runnable logEndEventTask = new Runnable()	{
		
		@Override
		public void run()	{
			try	{
				AppEventsLogger logger = AppEventsLogger.newLogger(MainActivity.instance);
				logger.logEvent(endEventName);
				logger.flush();
			}	catch (Exception e)	{}
		}
	};	
	
	/**
	 * Posts shareTextTask to the UI thread.
	 */
	public static void shareScore()	{
		Assets.activity.runOnUiThread(shareTextTask);
	}	

	public static void logEndEvent()	{
		try	{
			Assets.activity.runOnUiThread(logEndEventTask);
		}	catch (Exception e)	{}
	}		
	
}
