/*
 * Before each test, it takes the shared backend, binds the VPN service and waits for the app's
 * start. After each test, it resets preferences, ad caches, static fields and backend switches.
 * The ad loaders must be idle before their caches are replaced. waitUntil drives the main looper
 * in 50 ms steps until a condition holds, and nextStarted and the subclasses' waits are built on
 * it.
 */
package com.veltavio.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import app.ad.loader.AdSlotManager;
import app.ad.loader.BaseAdLoader;
import app.ad.loader.ConnectAdType;
import app.ad.loader.FunctionAdType;
import app.ad.loader.MainAdType;
import app.ad.loader.ResultAdType;
import app.ad.loader.ResultBackAdType;
import app.ad.loader.ServerAdType;
import app.ad.loader.SpeedAdType;
import app.ad.loader.StartAdType;
import app.prefs.PrefHelper;
import app.ui.main.VpnHelper;
import backend.BackendServer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltavio.vpn.app.MApp;
import com.veltavio.vpn.ui.start.StartActivity;

import de.blinkt.openvpn.api.ExternalOpenVPNService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for every test: the backend stand-in, the VPN service bound as Android would
 * bind it, and a clean slate for the app's process-wide state, which Robolectric keeps between
 * tests.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;
    /**
     * This is the count of backend log entries seen by the end of the previous test. The next
     * start counts as done once a newer entry appears.
     */
    private static int logsSeen;
    protected MApp app;

    @Before
    public void startApp() throws Exception {
        backend = BackendServer.shared();
        app = (MApp) RuntimeEnvironment.getApplication();
        // Any bindService for ExternalOpenVPNService receives this service's binder directly.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExternalOpenVPNService.class),
                Robolectric.setupService(ExternalOpenVPNService.class).onBind(null));
        // MApp's start work ends with the log report.
        waitUntil("app start", () -> backend.logs.size() > logsSeen);
    }

    @After
    public void resetProcess() throws Exception {
        // Recorded first, so the next startApp waits for a log entry newer than all of this test's
        // entries.
        logsSeen = backend.logs.size();
        // commit writes synchronously, so the next test reads empty preferences.
        PrefHelper.prefs.edit().clear().commit();
        // 200 is the state that MainTest reads as disconnected.
        VpnHelper.Companion.getConnectionState().setValue(200);
        for (BaseAdLoader loader : new BaseAdLoader[]{StartAdType.instance, MainAdType.instance, ConnectAdType.instance,
                ResultAdType.instance, ResultBackAdType.instance, FunctionAdType.instance, ServerAdType.instance, SpeedAdType.instance}) {
            // Each loader must be idle before its cache is swapped, or a load still running could
            // fill the new map.
            waitUntil("ad loads", () -> !loader.isLoading());
            // caches is private, so it is replaced through reflection with an empty map.
            field(BaseAdLoader.class, "caches").set(loader, new HashMap<>());
        }
        AdSlotManager.updateAdInfo(null);
        // These MApp fields are static, so reflection sets them with a null receiver.
        field(MApp.class, "activityCount").setInt(null, 0);
        field(MApp.class, "needStartPage").setBoolean(null, false);
        MApp.Companion.getActivityStack().clear();
        StartActivity.launched = false;
        ExternalOpenVPNService.profile = null;
        FirebaseAnalytics.getInstance(app).userProperties.clear();
        backend.status = null;
        backend.down = false;
        // upgrade is read again from data/upgrade.json under the backend's home, which undoes any
        // change a test made.
        backend.upgrade = new String(java.nio.file.Files.readAllBytes(BackendServer.HOME.resolve("data/upgrade.json")));
    }

    protected static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper, whose clock goes ten times faster than the real one, until done. */
    protected static void waitUntil(String what, BooleanSupplier done) {
        // The limit is twenty seconds of real time.
        long end = System.currentTimeMillis() + 20_000;
        // Idling once first runs whatever is already due, so a condition that holds at once costs
        // no sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round moves the looper clock 50 ms but sleeps only 5 ms of real time, which
            // lets other threads run between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the activity started, waited for. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a second call yields the screen
        // started after this one.
        waitUntil("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
