/*
 * Runs the launch path end to end and reports on it more than it asserts: splash, an optional
 * start ad, then the main screen once its banner is in place. The main screen's visible texts are
 * printed and its drawn pixels saved as a PNG. NATIVE graphics mode lets the view draw real pixels
 * into the bitmap.
 */
package com.veltavio.vpn;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.veltavio.vpn.ui.main.MainActivity;
import com.veltavio.vpn.ui.start.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The start command (see README): the host starts the app as Android would, from the launcher, lets
 * the splash run into the main screen (closing the start ad as a user would), prints what the
 * screen shows and saves a screenshot to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // A null prepare result makes VpnService.prepare report the VPN permission as already
        // granted, so no consent screen is started.
        ShadowVpnService.setPrepareResult(null);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
        System.out.println("splash: " + texts(splash.get().getWindow().getDecorView()));
        Intent next = nextStarted(splash.get());
        // The splash may skip the ad, so AdActivity is handled only when it is the next screen
        // started.
        if (AdActivity.class.getName().equals(next.getComponent().getClassName())) {
            ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, next).setup();
            System.out.println("start ad: " + texts(ad.get().getWindow().getDecorView()));
            // Destroying the ad activity takes the place of the user closing it; the splash then
            // starts the main screen.
            ad.pause().stop().destroy();
            next = nextStarted(splash.get());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for the banner so that the screenshot shows a filled ad container.
        waitUntil("the main screen's banner", () -> ((ViewGroup) main.findViewById(R.id.ad_container)).getChildCount() > 0);
        View root = main.getWindow().getDecorView();
        System.out.println("main screen: " + texts(root));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/screenshot.png");
        try (FileOutputStream png = new FileOutputStream(out)) {
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, png));
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }

    /**
     * Collects visible texts depth-first as "[text] "; a hidden view drops its whole subtree, and
     * any TextView, buttons included, ends the descent there.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "] ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
