package com.bravevan.allblack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.screen.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The hub and launcher: splash, then the tiles that start the ten games. It holds the services
 * every game reads from here (ads, sign-in state, exit and premium settings) and the Facebook
 * state that ShareActions uses.
 */
public class MainActivity extends GLGameActivity {
    public static MainActivity instance;
    public static MainActivity mainActivity;
    public static MainActivity mainContext;
    public static com.facebook.a_2 accessToken;
    /** The banner ad view, a plain View above the game. */
    public static View overlay;
    public static int challengeState;
    /** Nothing sets it, so the exit dialog always exits. */
    static CurrentGame currentGame;
    public static AdManager adManager;
    public static Connection connection;
    public static Config config;
    public com.facebook.CallbackManager callbackManager;
    boolean firstSurface = true;
    boolean musicPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mainActivity = this;
        mainContext = this;
        callbackManager = com.facebook.CallbackManager.Factory.create();
        accessToken = com.facebook.a_2.a();
        adManager = new AdManager();
        connection = new Connection();
        config = new Config();
        RelativeLayout layout = new RelativeLayout(this);
        overlay = new View(this);
        overlay.setVisibility(View.GONE);
        layout.addView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Screen getStartScreen() {
        return new SplashScreen(this);
    }

    /**
     * The first surface loads the settings, the splash sheet and the sounds; SplashScreen loads
     * the other sheets once the sounds are in. Later surfaces get their textures back from the
     * framework.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        if (firstSurface) {
            firstSurface = false;
            setGL(gl);
            SaveManager.loadAll(getFileIO());
            SaveManager.pendingSave = !getPreferences(MODE_PRIVATE).getBoolean("consentAnswered", false);
            Assets.loadListItems(this);
            Assets.loadSounds(this);
        }
        super.onSurfaceCreated(gl, eglConfig);
    }

    /** The hub's music stops while a game runs above it, and goes on when the hub comes back. */
    @Override
    public void onPause() {
        super.onPause();
        if (Assets.musicTrack != null && Assets.musicTrack.isPlaying()) {
            Assets.musicTrack.pause();
            musicPaused = true;
        }
    }

    /** ShareActions.rateApp sets 77 as it opens the store; coming back marks the app as rated. */
    @Override
    public void onResume() {
        super.onResume();
        if (SaveManager.launchCount == 77) {
            SaveManager.launchCount = 78;
        }
        if (musicPaused) {
            musicPaused = false;
            Assets.musicTrack.play();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void refreshLayout() {
        overlay.requestLayout();
    }

    /** Stand-in for the ads-consent form: either answer settles the pending consent for good. */
    public void showConsentForm() {
        runOnUiThread(new Runnable() {
            public void run() {
                DialogInterface.OnClickListener answered = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SaveManager.pendingSave = false;
                        getPreferences(MODE_PRIVATE).edit().putBoolean("consentAnswered", true).apply();
                    }
                };
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Show personalised ads?")
                        .setPositiveButton("YES", answered)
                        .setNegativeButton("NO", answered).show();
            }
        });
    }

    static class CurrentGame {
        boolean finished;
    }

    /**
     * The ad controller the games call, under each name they use. Stand-in: no ad ever loads
     * (interstitialLoaded stays false), so every call finds nothing to show.
     */
    public static class AdManager {
        public boolean interstitialLoaded;

        public void showInterstitial() {
        }

        public void show() {
            showInterstitial();
        }

        public void showAd() {
            showInterstitial();
        }

        public void showAd(int slot) {
        }

        public void showBanner(int slot) {
            showAd(slot);
        }

        public void showAdSlot(int slot) {
            showAd(slot);
        }

        public void showInterstitialOfType(int slot) {
            showAd(slot);
        }

        public void load(int slot) {
            showAd(slot);
        }

        public void showPlacement(int slot) {
            showAd(slot);
        }
    }

    /** Sign-in state: nobody is signed in until a game's sign-in code says so. */
    public static class Connection {
        public boolean connected;
        public int status;
    }

    public static class Config {
        /** Every game runs hosted by the hub, so leaving a game's title asks first. */
        public boolean confirmExit = true;
        /** Ads are off when not 0; nothing here buys premium. */
        public int premium;
    }
}
