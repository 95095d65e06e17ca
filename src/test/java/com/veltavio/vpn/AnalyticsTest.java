/*
 * Checks the min_request_ip user property that ad loads report, first while disconnected and then
 * from the connected profile's server address. It also checks that CrashHandler is the default
 * handler and logs the thread name with the exception.
 */
package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ad.loader.FunctionAdType;
import app.base.core.crash.CrashHandler;
import app.ui.main.VpnHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTest {

    @Test
    public void adLoadsReportTheRequestIpAndCrashesAreLogged() throws Exception {
        Map<String, String> properties = FirebaseAnalytics.getInstance(app).userProperties;
        FunctionAdType.instance.loadAds();
        // Before any connection the property holds the string "null" rather than being absent.
        waitUntil("the ip property", () -> "null".equals(properties.get("min_request_ip")));

        // The second entry of the profile array is the server address, which the test expects in
        // the property once the state is 100.
        Files.write(new File(app.getCacheDir(), "profile.info").toPath(), "[\"Japan-Tokyo\",\"127.0.0.41\",\"1194\",\"u\",\"p\"]".getBytes());
        VpnHelper.Companion.getConnectionState().setValue(100);
        // The first load must finish before the second one starts, so that the second load reads
        // the connected state.
        waitUntil("the first load", () -> !FunctionAdType.instance.isLoading());
        FunctionAdType.instance.loadAds();
        waitUntil("the connected ip", () -> "127.0.0.41".equals(properties.get("min_request_ip")));

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.INSTANCE);
        CrashHandler.INSTANCE.uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("CrashHandler").get(0);
        assertEquals("Uncaught exception in worker", item.msg);
        assertEquals("boom", item.throwable.getMessage());
    }
}
