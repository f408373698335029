/*
 * Static bridge from the game to Android UI, store links and the Facebook SDK. Most actions are
 * public Runnables, and the wrapper methods post some of them to the UI thread through
 * GameAssets.game.runOnUiThread. Inputs pass through static fields (toastMessage, shareImage, the
 * two event names) that must be set before the matching runnable runs. Results go back by writing
 * static fields such as SaveState.resumeCode, resumeStep, potions and MainActivity.sessionFlag.
 * Many runnables swallow their exceptions, so a failed UI action is silent.
 */
package com.bravevan.boxingblack;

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

public class SocialHelper{
	
	/**
	 * Written by showToast just before it posts toastRunnable, which reads it only when it runs,
	 * so a second showToast before then replaces the text.
	 */
	static String toastMessage;
	/**
	 * Must be set before challengeRunnable runs, because that runnable builds the attachment Uri
	 * from it.
	 */
	static File shareImage;
    private static final List<String> facebookPermissions	=	Arrays.asList("publish_actions");
    /**
     * Discards inviteFriends' return code, so a missing login shows nothing here.
     */
    public static Runnable inviteRunnable=new Runnable(){ public void run(){inviteFriends();} };
	static Toast toast=null;
	public static Runnable toastRunnable=new Runnable(){
        public void run(){
			// Cancelling the previous toast makes rapid messages replace one another instead of
			// queueing.
			try{if(toast!=null)toast.cancel();} catch(Exception e){}
			try{
				toast=Toast.makeText(MainActivity.appActivity.getBaseContext(),toastMessage,Toast.LENGTH_SHORT);
				// The toast sits 160 px above the bottom.
				toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,160);toast.show();
			} catch (Exception e){}
        }	
	};
	public static Runnable facebookLoginRunnable=new Runnable(){
        public void run(){
			// Asks only for the public_profile read permission, and login errors are ignored.
			try{com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(MainActivity.instance,Arrays.asList("public_profile"));} catch(Exception e){ }
        }	
	};
	public static Runnable facebookLogoutRunnable=new Runnable(){
        public void run(){
			com.facebook.login.LoginManager.getInstance().logOut();
        }	
	};
	public static Runnable rateRunnable=new Runnable(){
        public void run(){
			SocialHelper.rateApp("Do you want to rate Boxing Black?");
        }	
	};
	public static Runnable moreGamesRunnable=new Runnable(){
        public void run(){
			openCricketBlack();
        }	
	};
	public static Runnable exitRunnable=new Runnable(){
        public void run(){
			showExitDialog();
        }	
	};
	public static Runnable noopRunnable=new Runnable(){
        public void run(){
			
        }	
	};
	/**
	 * Choosing Yes starts the Facebook login through loginWithFacebook.
	 */
	public static Runnable inviteDialogRunnable=new Runnable(){
        public void run(){
			showConfirmDialog("Log in with Facebook to Invite Friends?");
        }	
	};
	public static Runnable showBannerRunnable=new Runnable(){
        public void run(){
			// VISIBLE and GONE toggle the MainActivity.interstitialAd view. GONE also removes it
			// from the layout. Failures, such as a missing view, are swallowed.
			try{MainActivity.interstitialAd.setVisibility(View.VISIBLE);MainActivity.interstitialAd.invalidate();}catch(Exception e){}
        }	
	};
	public static Runnable hideBannerRunnable=new Runnable(){
        public void run(){
			try{MainActivity.interstitialAd.setVisibility(View.GONE);MainActivity.interstitialAd.invalidate();}catch(Exception e){}
        }	
	};
	public static Runnable layoutBannerRunnable=new Runnable(){
        public void run(){
			RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// heightPixels/8 is integer division. Example: 1920 px high gives x=240 and a top
			// margin of (int)(240*1.7)=408 px, centred horizontally.
			int x=(int)(1.0f*(MainActivity.appActivity.getResources().getDisplayMetrics().heightPixels/8));
			p.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);p.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			p.setMargins(0,(int)(x*1.7f),0,0);
			// Only applying the params is guarded, so an error in building them is not caught.
			try{MainActivity.interstitialAd.setLayoutParams(p);MainActivity.interstitialAd.invalidate();}catch(Exception e){}
        }	
	};
	public static Runnable showAdRunnable=new Runnable(){
        public void run(){
			try{MainActivity.showInterstitialAd();}catch(Exception e){}
        }	
	};
	public static Runnable shareRunnable=new Runnable(){
        public void run(){
			String sCardText="Try to beat my score in Boxing Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";
			// The score is named only when SaveState.maxLevel is above 10. A value of 12 gives
			// "score of 12", and 10 or less keeps the generic text.
			if(SaveState.maxLevel>10)sCardText="Try to beat my score of "+SaveState.maxLevel+" in Boxing Black. It's an All Black game.\n\nHere's the link -\n\nhttp://www.gamestudio.example/allblack.html";
			Intent sharingIntent=new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Boxing Black");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,sCardText);
			// Not wrapped in try, so a failure to start the chooser propagates out of run.
			MainActivity.instance.startActivity(Intent.createChooser(sharingIntent,"Share via"));
        }	
	};
	public static Runnable challengeRunnable=new Runnable(){
        public void run(){
			try{
				Uri screenshotUri=Uri.fromFile(shareImage);
				Intent sharingIntent=new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Boxing Black");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Try to beat my score in Boxing Black. \n\nhttp://www.gamestudio.example/boxingblack.html");
				sharingIntent.putExtra(Intent.EXTRA_STREAM,screenshotUri);
				// Request code 712 lets the activity tell this chooser's result apart from others.
				MainActivity.instance.startActivityForResult(Intent.createChooser(sharingIntent,"Challenge via"),712);
			}
			catch(Exception e){MainActivity.sessionFlag=0;}
        }	
	};
	/**
	 * Read when logFirstEventRunnable runs, so set it before calling logFirstEvent. flush sends
	 * the event at once instead of waiting for a batch.
	 */
	public static String firstEventName="event";
	public static Runnable logFirstEventRunnable=new Runnable(){
        public void run(){
			try{com.facebook.appevents.AppEventsLogger logger=com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.instance);logger.logEvent(firstEventName);logger.flush();}
			catch(Exception e){}
        }	
	};
	public static String secondEventName="event";
	public static Runnable logSecondEventRunnable=new Runnable(){
        public void run(){
			try{com.facebook.appevents.AppEventsLogger logger=com.facebook.appevents.AppEventsLogger.newLogger(MainActivity.instance);logger.logEvent(secondEventName);logger.flush();}
			catch(Exception e){}
        }	
	};
	/**
	 * Only posts the toast, which appears later on the UI thread.
	 */
	public static void showToast(String message){
		toastMessage=message;GameAssets.game.runOnUiThread(toastRunnable);
	}
	public static boolean isOnline(){
		// Returns true only when an active network exists and reports itself connected. No active
		// network gives null and false.
		ConnectivityManager cm=(ConnectivityManager)MainActivity.appActivity.getSystemService(Context.CONNECTIVITY_SERVICE);NetworkInfo netInfo=cm.getActiveNetworkInfo();
		if(netInfo!=null&&netInfo.isConnected()){return true;}else{return false;}
	}
	public static int inviteFriends(){
		// Returns 2 without showing anything when there is no access token or its n() check
		// returns true. It returns 0 once the request dialog is shown, and the outcome arrives
		// later through the callback.
		if(MainActivity.accessToken==null||MainActivity.accessToken.n()){return 2;}
		com.facebook.share.widget.GameRequestDialog ad=new com.facebook.share.widget.GameRequestDialog(MainActivity.instance);
		// Results are delivered through MainActivity.instance.callbackManager.
		ad.registerCallback(MainActivity.instance.callbackManager,new com.facebook.FacebookCallback<com.facebook.share.widget.GameRequestDialog.Result>(){
			public void onCancel(){}
			public void onError(com.facebook.FacebookException error){
				Toast.makeText(MainActivity.appActivity.getBaseContext(),"Please try again later",Toast.LENGTH_SHORT).show();
			}
			public void onSuccess(com.facebook.share.widget.GameRequestDialog.Result result){
				// A null request id shows nothing. With recipients, fewer than 3, or no
				// GameRegistry.instance, gives only a Request Sent toast. For example, 2
				// recipients toast, while 3 with a registry set SaveState.potions to 1 and show no
				// toast.
				if(result.getRequestId()!=null){
					if(result.getRequestRecipients()==null){
						Toast.makeText(MainActivity.appActivity.getBaseContext(),"Please try again later",Toast.LENGTH_SHORT).show();
					}
					else if(result.getRequestRecipients().size()<3||GameRegistry.instance==null){
						Toast.makeText(MainActivity.appActivity.getBaseContext(),"Request Sent",Toast.LENGTH_SHORT).show();
					}
					else{
						// inviting three or more friends earns the reward
						SaveState.potions=1;
					}
				}
			}
		});
		ad.show(new com.facebook.share.model.GameRequestContent.Builder().setMessage("Lets play this game together").build());
		return 0;
	}
	/**
	 * Tries the store app first and falls back to the web page when no activity handles market:.
	 * resumeCode becomes 77 if online on the first path, and always on the fallback.
	 */
	static void rateApp(String message){
		final String appPackageName=MainActivity.appActivity.getPackageName();
		try{
			if(isOnline()){SaveState.resumeCode=77;}
			MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+appPackageName)));
		}catch(android.content.ActivityNotFoundException anfe){
			SaveState.resumeCode=77;
			MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+appPackageName)));
		}
	}
	/**
	 * Only posts facebookLoginRunnable, so it can be called off the UI thread.
	 */
	public static void loginWithFacebook(){
		GameAssets.game.runOnUiThread(facebookLoginRunnable);
	}
	/**
	 * The message becomes the dialog title, and No just closes it.
	 */
	static void showConfirmDialog(String message){
		new AlertDialog.Builder(MainActivity.appActivity)
		.setTitle(message).setIcon(R.mipmap.ic_launcher)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which){
				try{SocialHelper.loginWithFacebook();} catch(Exception e){}
			}
		})
		.setNegativeButton("No",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which){}
		}).show();
	}
	/**
	 * Same store-then-web order as rateApp. resumeStep becomes 1 if online on the first path, and
	 * always on the fallback.
	 */
	static void openCricketBlack(){
		try{
			if(isOnline()){SaveState.resumeStep=1;}
			MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.bravevan.cricketblack")));
		}catch(android.content.ActivityNotFoundException anfe){
			SaveState.resumeStep=1;
			MainActivity.appActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.bravevan.cricketblack")));
		}
	}
	/**
	 * Yes stops the music, clears both win counts and saves settings before leaving. It goes
	 * through showAdSlot(7) only when the hub's interstitial is loaded; otherwise, or on any error, it
	 * calls exitGame. If the dialog cannot be built, the game exits at once.
	 */
	static void showExitDialog(){
		try{
			new AlertDialog.Builder(MainActivity.appActivity)
			.setTitle("DO YOU WANT TO EXIT?").setIcon(R.mipmap.ic_launcher)
			.setPositiveButton("YES",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int which){
					if(SaveState.musicEnabled){
						if(GameAssets.music.isPlaying()){GameAssets.music.stop();}
					}
					BoxingMatch.playerWins=0;
					BoxingMatch.opponentWins=0;
					SaveState.saveSettings(GameAssets.game.getFileIO(),0);
					// Errors in prepareExit are ignored so the exit still goes ahead.
					try{MainActivity.instance.prepareExit();}catch(Exception e){}
					try{
						if(com.bravevan.allblack.MainActivity.adManager.interstitialLoaded){
							MainActivity.gameHelper.showAdSlot(7);
						}else{
							GameAssets.exitGame();
						}
					}catch(Exception e){GameAssets.exitGame();}
				}	
			})
			.setNegativeButton("NO",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int which){
							
				}	
			}).show();	
		}
		catch(Exception e){try{GameAssets.exitGame();}catch(Exception ex){}}
	}
	/**
	 * Posts exitRunnable, which shows the exit confirmation dialog on the UI thread.
	 */
	public static void showAd(){
		GameAssets.game.runOnUiThread(exitRunnable);
	}
	public static void shareApp(){
		GameAssets.game.runOnUiThread(shareRunnable);
	}
	/**
	 * Failures to post are ignored. The event name is read when the runnable runs.
	 */
	public static void logFirstEvent(){
		try{GameAssets.game.runOnUiThread(logFirstEventRunnable);} catch(Exception e){}
	}
	public static void logSecondEvent(){
		try{GameAssets.game.runOnUiThread(logSecondEventRunnable);} catch(Exception e){}
	}
}
