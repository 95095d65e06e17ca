package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ad.loader.AdSlotManager;
import app.ad.loader.StartAdType;
import app.prefs.PrefHelper;

import com.google.android.gms.ads.AdActivity;
import com.veltavio.vpn.ui.main.MainActivity;
import com.veltavio.vpn.ui.start.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void splashShowsTheStartAdThenOpensTheMainScreen() {
        // First start: the bundled ad config is stored and applied, the install day recorded.
        assertTrue(PrefHelper.getString("ad_info", "").contains("constituent"));
        assertEquals(30, AdSlotManager.maxShow);
        assertTrue(PrefHelper.getLong("install_day", 0) > 0);

        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent ad = nextStarted(splash.get());
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, ad).setup();
        Intent main = nextStarted(splash.get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
