/*
 * Checks the ad slots against a configuration built here as JSON. The tests cover falling back
 * from an entry that fails to load, caching and showing an ad, and counting shows and clicks in
 * PrefHelper. They also check the caps that AdSlotManager.isLimitReached applies. Each test starts
 * from AppTest's reset state and uses a SettingsActivity as the host that ads start screens from.
 */
package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ad.admob.AdInstance;
import app.ad.listener.AdEventListener;
import app.ad.loader.AdSlotManager;
import app.ad.loader.ConnectAdType;
import app.ad.loader.MainAdType;
import app.ad.loader.ResultAdType;
import app.prefs.PrefHelper;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.veltavio.vpn.data.AdInfo;
import com.veltavio.vpn.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTest {
    /**
     * This field initializer runs for each test instance, so every test gets a freshly set-up host
     * activity.
     */
    private final SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /**
     * maxShow and maxClick go into the top-level constituent and ascendancy fields, and items into
     * the list of the named slot. For example, config(2, 5, "connect_ad", ...) gives connect_ad a
     * show cap of 2 and a click cap of 5.
     */
    private static AdInfo config(int maxShow, int maxClick, String slot, String items) {
        return new Gson().fromJson("{\"constituent\":" + maxShow + ",\"ascendancy\":" + maxClick
                + ",\"aspiration\":{\"" + slot + "\":{\"autism\":[" + items + "]}}}", AdInfo.class);
    }

    private static String item(String id, int weight) {
        // Builds one slot entry. Only the id and the weight vary; every other field is the same
        // for each entry.
        return "{\"nostalgia\":\"admob\",\"bazinga\":\"" + id + "\",\"mediator\":" + weight + ",\"retaliate\":3000,\"penalty\":\"interstitial\",\"illegal\":0}";
    }

    @Test
    public void slotFallsFromAFailedItemToTheNextCachesItAndCountsItsShowUpToTheLimit() {
        String good = "ca-app-pub-3940256099942544/1033173712";
        String other = "ca-app-pub-3940256099942544/1033173799";
        // The weights are 1 for other, 5 for broken-unit and 3 for good. The test expects the
        // heaviest entry, broken-unit, to fail and the slot to fall to good rather than to other.
        AdSlotManager.updateAdInfo(config(2, 5, "connect_ad", item(other, 1) + "," + item("broken-unit", 5) + "," + item(good, 3)));
        ConnectAdType.instance.loadAds();
        waitUntil("the load", () -> !ConnectAdType.instance.isLoading());
        AdInstance ad = ConnectAdType.instance.getBestAd();
        assertEquals(good, ad.id);

        List<String> events = new ArrayList<>();
        ad.show(host, new AdEventListener() {
            @Override
            public void onAdShown(AdInstance shown) {
                events.add("shown");
            }

            @Override
            public void onAdClosed(AdInstance closed) {
                events.add("closed");
            }
        }, null);
        // The interstitial opens as a started AdActivity. Running that activity through its whole
        // lifecycle stands for the user closing it, which fires onAdClosed.
        Intent screen = nextStarted(host);
        Robolectric.buildActivity(AdActivity.class, screen).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("shown", "closed"), events);
        assertEquals(1, PrefHelper.getInt("count_show"));
        assertNull("a shown ad leaves the cache", ConnectAdType.instance.getBestAd());

        // At the daily limit nothing loads, and a loaded ad is not shown.
        PrefHelper.putInt("count_show", 2);
        ConnectAdType.instance.loadAds();
        waitUntil("the load", () -> !ConnectAdType.instance.isLoading());
        assertNull(ConnectAdType.instance.getBestAd());
        events.clear();
        ad.show(host, new AdEventListener() {
            @Override
            public void onAdShowFailed(AdInstance failed, String error) {
                events.add(error);
            }
        }, null);
        // The earlier ad instance is reused here, so the cap is shown to be checked when showing
        // and not only when loading. The error text is the one the test expects at the cap.
        assertEquals(Arrays.asList("Arrive limit"), events);
    }

    @Test
    public void limitIsReachedBeforeAnyConfigAndWhenClicksReachTheirCap() {
        AdSlotManager.updateAdInfo(null);
        // With no configuration the manager counts as limited.
        assertTrue(AdSlotManager.isLimitReached());
        AdSlotManager.updateAdInfo(config(30, 10, "home_ad", ""));
        assertFalse(AdSlotManager.isLimitReached());
        // Clicks at their cap of 10 are enough on their own, while shows are still at 0.
        PrefHelper.putInt("count_click", 10);
        assertTrue(AdSlotManager.isLimitReached());
    }

    @Test
    public void nativeAdShowsItsTextsAndCountsAClickAndABannerFillsItsContainer() {
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        ResultAdType.instance.loadAds();
        waitUntil("the native ad", () -> ResultAdType.instance.getBestAd() != null);
        AdInstance nativeAd = ResultAdType.instance.getBestAd();
        List<String> events = new ArrayList<>();
        // Mask 0 makes show$default use every argument as given, so the native ad renders into
        // container.
        AdInstance.show$default(nativeAd, host, new AdEventListener() {
            @Override
            public void onAdShown(AdInstance shown) {
                events.add("shown");
            }
        }, container, 0, null);
        waitUntil("the native view", () -> container.getChildCount() == 1);
        assertEquals(Arrays.asList("shown"), events);
        assertEquals("Sponsored", ((TextView) container.findViewById(R.id.headline)).getText().toString());
        container.findViewById(R.id.action).performClick();
        // One click on the action view counts one click.
        assertEquals(1, PrefHelper.getInt("count_click"));

        MainAdType.instance.loadAds();
        waitUntil("the banner", () -> MainAdType.instance.getBestAd() != null);
        MainAdType.instance.getBestAd().show(host, new AdEventListener() {}, container);
        waitUntil("the banner view", () -> container.getChildAt(0) instanceof AdView);
        // The native ad and the banner each count one show, which gives 2.
        assertEquals(2, PrefHelper.getInt("count_show"));
    }
}
