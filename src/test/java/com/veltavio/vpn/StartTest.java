/*
 * Covers start-up: the state the app sets on first run, the splash choosing between the start ad
 * and the main screen, the daily reset with its retention report, the return to the splash after
 * time in the background, and how a device id is derived.
 */
package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.ad.loader.AdSlotManager;
import app.ad.loader.StartAdType;
import app.prefs.PrefHelper;
import app.vpn.contract.DeviceIds;

import com.google.android.gms.ads.AdActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltavio.vpn.ui.main.MainActivity;
import com.veltavio.vpn.ui.start.StartActivity;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void splashShowsTheStartAdThenOpensTheMainScreen() {
        // First start: the bundled ad config is stored and applied, the install day recorded.
        assertTrue(PrefHelper.getString("ad_info", "").contains("constituent"));
        // Applying the bundled ad config stored under ad_info sets the daily show limit to 30.
        assertEquals(30, AdSlotManager.maxShow);
        assertTrue(PrefHelper.getLong("install_day", 0) > 0);

        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The splash first starts AdActivity; once that is set up, the splash goes on to the main
        // screen and finishes.
        Intent ad = nextStarted(splash.get());
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, ad).setup();
        Intent main = nextStarted(splash.get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashGoesStraightToTheMainScreenWhenTheLimitIsReached() {
        // A count_show equal to maxShow skips the start ad.
        PrefHelper.putInt("count_show", 30);
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
    }

    @Test
    public void aNewDayResetsTheCountersAndReportsRetention() {
        // With day_first holding another value, onCreate treats the start as a new day: count_show
        // returns to 0 and check_version is set.
        PrefHelper.putString("day_first", "an earlier day");
        PrefHelper.putInt("count_show", 7);
        // 60 * 60 * 60 * 1000 ms is 60 hours, two and a half days back, which the app reports as
        // retention "day3".
        PrefHelper.prefs.edit().putLong("install_day", System.currentTimeMillis() - 60 * 60 * 60 * 1000L).commit();
        // The start work sends a log report, so a larger log count shows that it has run.
        int logs = backend.logs.size();
        app.onCreate();
        waitUntil("the start work", () -> backend.logs.size() > logs);
        assertEquals(0, PrefHelper.getInt("count_show"));
        assertTrue(PrefHelper.getBoolean("check_version", false));
        assertEquals("day3", FirebaseAnalytics.getInstance(app).userProperties.get("min_retention_user"));
    }

    @Test
    public void comingBackAfterThreeSecondsInTheBackgroundReopensTheSplash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        // Two seconds in the background is short enough that the restart keeps the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.restart();
        assertNull("a short switch keeps the screen", shadowOf(main.get()).getNextStartedActivity());
        main.stop();
        // After three seconds the restart starts StartActivity, so the threshold lies above two
        // seconds and at most three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.restart();
        assertEquals(StartActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceIdComesFromAndroidIdElseFromAStoredUuid() {
        Settings.Secure.putString(app.getContentResolver(), "android_id", "4f2a9c");
        // With an android_id set, the id is a UUID whose high and low halves are both that
        // string's hashCode.
        assertEquals(new UUID("4f2a9c".hashCode(), "4f2a9c".hashCode()).toString(), DeviceIds.getDeviceId());
        Settings.Secure.putString(app.getContentResolver(), "android_id", null);
        // Without an android_id, a generated UUID is stored under uuid and returned again on later
        // calls.
        String stored = DeviceIds.getDeviceId();
        assertEquals(stored, PrefHelper.getString("uuid", ""));
        assertEquals(stored, DeviceIds.getDeviceId());
        assertEquals("googleAdId", DeviceIds.getAdvertisingId());
    }
}
