/*
 * Checks the hub activity on a 480 by 320 screen: the splash, then the hub with music, the ten
 * game tiles, the top bar, the bottom rate-or-share button, the consent form and saving on back.
 * hub() runs frames until GameHubScreen shows. tap() turns hub world coordinates into the pixels
 * GameDriver takes. clicks() counts played click sounds through Robolectric's shadow. Settings
 * live in static SaveManager fields that outlast each test, so tests set the ones they rely on
 * before tapping and put some back afterward.
 */
package com.bravevan.allblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.net.Uri;

import com.bravevan.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class HubTest {

    /** The hub after its splash. */
    static GameDriver hub() {
        GameDriver driver = new GameDriver(MainActivity.class);
        // Runs up to 300 single frames. If the hub never shows, the driver is returned anyway and
        // the caller's screen checks fail.
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        return driver;
    }

    /** A tap at a point of the 12 by 8 world that the hub and About screens show on 480 by 320 pixels. */
    static GameDriver tap(GameDriver driver, float worldX, float worldY) {
        // Forty pixels per world unit, with y flipped: world (6, 7.4) becomes pixel (240, 24).
        return driver.tap(worldX * 40, (8 - worldY) * 40);
    }

    /** How many times the click sound has played. */
    static int clicks() {
        // Reads the private soundPool of the click sound, then the list of plays that
        // Robolectric's shadow of that pool records; each play adds one entry.
        SoundPool pool = ReflectionHelpers.getField(Assets.clickSound, "soundPool");
        List<?> played = ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds");
        return played.size();
    }

    @Test
    public void theProgramStartsWithTheSplashThenTheHubAndItsMusic() {
        GameDriver driver = new GameDriver(MainActivity.class);
        // At 60 frames the splash still shows; 100 frames later the hub does.
        assertTrue(driver.frames(60).screen() instanceof SplashScreen);
        assertTrue(driver.frames(100).screen() instanceof GameHubScreen);
        assertTrue(Assets.musicTrack.isPlaying());
    }

    @Test
    public void eachTileStartsItsGameWithAClickAndTheHubStaysBelow() {
        GameDriver driver = hub();
        MainActivity hub = (MainActivity) driver.activity();
        Class<?>[] games = {com.bravevan.archeryblack.MainActivity.class, com.bravevan.cricketblack.MainActivity.class,
                com.bravevan.footballblack.MainActivity.class, com.bravevan.basketballblack.MainActivity.class,
                com.bravevan.stonethrowblack.MainActivity.class, com.bravevan.bottleshootblack.MainActivity.class,
                com.bravevan.badmintonblack.MainActivity.class, com.bravevan.bomberblack.MainActivity.class,
                com.bravevan.boxingblack.MainActivity.class, com.bravevan.runnerblack.MainActivity.class};
        for (int i = 0; i < 10; i++) {
            int clicks = clicks();
            // Tiles sit 2.2 units apart in two rows of five. Tile 7 is at x 1.45 + 2.2 × 2 = 5.85
            // on the lower row at y 2.45, which is pixel (234, 222).
            tap(driver, 1.45f + 2.2f * (i % 5), i < 5 ? 4.85f : 2.45f);
            assertSame(games[i], driver.activity().getClass());
            assertEquals(clicks + 1, clicks());
            assertFalse(hub.isFinishing());
            // Finishing the game and running one frame must bring back the same hub instance,
            // still showing its hub screen.
            driver.activity().finish();
            assertSame(hub, driver.frames(1).activity());
            assertTrue(driver.screen() instanceof GameHubScreen);
        }
    }

    @Test
    public void theTopBarOpensAboutAndBackReturnsToTheHub() {
        GameDriver driver = tap(hub(), 6, 7.4f);
        assertTrue(driver.screen() instanceof TitleScreen);
        assertTrue(driver.back().screen() instanceof GameHubScreen);
    }

    @Test
    public void theBottomButtonRatesOnceThenShares() {
        GameDriver driver = hub();
        // Setting pendingSave to false and launchCount to 3 puts the bottom button in its rating
        // mode; with pendingSave true the button starts nothing.
        SaveManager.pendingSave = false;
        SaveManager.launchCount = 3;
        tap(driver, 6, 0.6f);
        assertEquals(Uri.parse("market://details?id=com.bravevan.allblack"), driver.lastStarted().getData());
        // Rating sets launchCount to 77, and a pause and resume then counts one more launch. From
        // 78 on, the same button shares through a chooser instead.
        assertEquals(77, SaveManager.launchCount);
        MainActivity hub = (MainActivity) driver.activity();
        hub.onPause();
        hub.onResume();
        assertEquals(78, SaveManager.launchCount);

        Intent chooser = tap(driver, 6, 0.6f).lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void withoutAStoreAppRatingOpensTheStoreWebPage() {
        GameDriver driver = hub();
        SaveManager.pendingSave = false;
        SaveManager.launchCount = 5;
        // With activity checking on, Robolectric starts only intents that some registered activity
        // resolves. Only the web intent has the browser registered, so the rate tap has to end in
        // the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.bravevan.allblack"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), tap(driver, 6, 0.6f).lastStarted().getData());
        assertEquals(77, SaveManager.launchCount);
    }

    @Test
    public void onAFirstStartTheConsentCornerOpensTheFormAndAnAnswerEndsItForGood() {
        GameDriver driver = hub();
        assertTrue(SaveManager.pendingSave);
        // A fresh start leaves pendingSave true, and while it is true the bottom button starts
        // nothing.
        assertNull(tap(driver, 6, 0.6f).lastStarted());
        tap(driver, 1.5f, 0.6f);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative answer clears pendingSave after a frame. A second hub() start still finds
        // it false, so the answer was stored.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        driver.frames(1);
        assertFalse(SaveManager.pendingSave);
        hub();
        assertFalse(SaveManager.pendingSave);
    }

    @Test
    public void backOnTheHubSavesTheSettingsAndFinishesAndTheNextStartReadsThem() {
        GameDriver driver = hub();
        SaveManager.launchCount = 78;
        SaveManager.hintsEnabled = false;
        // Back on the hub finishes the activity and saves the settings. The fields are then
        // overwritten, so only values read back from storage can pass the checks below.
        assertTrue(driver.back().activity().isFinishing());
        SaveManager.launchCount = 0;
        SaveManager.hintsEnabled = true;

        new GameDriver(MainActivity.class);
        assertEquals(78, SaveManager.launchCount);
        assertFalse(SaveManager.hintsEnabled);
        // Put back to its default because the field is static, and later tests would otherwise see
        // false.
        SaveManager.hintsEnabled = true;
    }
}
