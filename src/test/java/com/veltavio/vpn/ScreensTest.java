/*
 * Drives four screens through Robolectric against AppTest's local backend: the server picker and
 * how its choice reaches the main screen, the result screen after a connect and after a
 * disconnect, and the speed test. Each test builds its own activities and follows each started
 * Intent with nextStarted. It uses waitUntil wherever a screen fills in from background work.
 * Several tests set count_show to 30, the ad limit that StartTest checks, so that leaving a screen
 * shows no ad.
 */
package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.admob.AdInstance;
import app.ad.listener.AdEventListener;
import app.prefs.PrefHelper;
import app.ad.loader.ResultBackAdType;

import com.google.android.gms.ads.AdActivity;
import com.google.gson.Gson;
import com.veltavio.vpn.data.AdItem;
import com.veltavio.vpn.data.City;
import com.veltavio.vpn.ui.main.MainActivity;
import com.veltavio.vpn.ui.result.ResultActivity;
import com.veltavio.vpn.ui.server.ServerActivity;
import com.veltavio.vpn.ui.speed.SpeedActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {

    /**
     * Reads the current text of the TextView with this id; the cast throws ClassCastException if
     * the id names another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickerListsTheCitiesAndATapReturnsTheChoiceToTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.server).performClick();
        Intent pick = nextStarted(main);
        ServerActivity picker = Robolectric.buildActivity(ServerActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.server_list);
        // Five rows are expected, with "Smart Servers" first and Tokyo at index 4; the adapter
        // count and the laid-out child count are both checked, so getChildAt(4) below has a row to
        // return.
        waitUntil("the cities", () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
        assertEquals("Smart Servers", ((TextView) list.getChildAt(0).findViewById(R.id.server_name)).getText().toString());
        assertEquals("Tokyo", ((TextView) list.getChildAt(4).findViewById(R.id.server_name)).getText().toString());

        // Clicking the row's item view picks Tokyo: the picker stores the city as JSON under
        // selected_server and finishes with RESULT_OK.
        list.getChildAt(4).findViewById(R.id.item).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Tokyo", new Gson().fromJson(PrefHelper.getString("selected_server", ""), City.class).getName());
        // Robolectric does not hand the result back by itself, so it is delivered to the main
        // screen here, which then shows the chosen name.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("Tokyo", text(main, R.id.server_name));

        // Back leaves the choice as it was.
        ServerActivity again = Robolectric.buildActivity(ServerActivity.class, pick).setup().get();
        again.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(PrefHelper.getString("selected_server", "").contains("Tokyo"));
    }

    @Test
    public void connectedResultCountsTimeAndSendsHeartbeatsThenCloseShowsTheExitAd() throws Exception {
        // The profile below lists a 127.0.0.x address and heartbeats go there over https, so the
        // heart server must be running before the screen opens.
        backend.startHeart();
        ResultBackAdType.instance.loadAds();
        // The exit ad is loaded up front so that the close click below has an ad to show.
        waitUntil("the exit ad", () -> ResultBackAdType.instance.getBestAd() != null);
        Files.write(new File(app.getCacheDir(), "profile.info").toPath(), "[\"Japan-Tokyo\",\"127.0.0.41\",\"1194\",\"u\",\"p\"]".getBytes());
        // 65_000 ms back puts the connection at 1 min 5 s, so the timer reads "0: 01: 05" and
        // counts up; the prefix "0: 01: 0" still matches if a few seconds pass before the check.
        PrefHelper.prefs.edit().putLong("connected_time", System.currentTimeMillis() - 65_000).commit();
        PrefHelper.putString("connect_server", new Gson().toJson(new City(4, "Tokyo", "Japan", "JP", true)));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("connected_vpn", true)).setup().get();
        assertEquals("Tokyo", text(result, R.id.server_name));
        // The stored City's country, Japan, picks the server_japan icon.
        assertEquals(R.mipmap.server_japan, shadowOf(((ImageView) result.findViewById(R.id.server_icon)).getDrawable()).getCreatedFromResId());
        waitUntil("the timer", () -> text(result, R.id.time).startsWith("0: 01: 0"));
        String first = text(result, R.id.time);
        // A change in the text shows that the timer ticks rather than showing a fixed time.
        waitUntil("the next second", () -> !text(result, R.id.time).equals(first));
        waitUntil("a heartbeat", () -> backend.heartbeats.contains("set"));

        result.findViewById(R.id.close).performClick();
        // Close starts AdActivity first; the result screen stays open until that activity has been
        // set up, and only then finishes.
        Intent ad = nextStarted(result);
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertFalse(result.isFinishing());
        Robolectric.buildActivity(AdActivity.class, ad).setup();
        assertTrue(result.isFinishing());
    }

    @Test
    public void disconnectedResultShowsOneTimeAndOneHeartbeatAndBackFinishesWithoutAnAd() throws Exception {
        backend.startHeart();
        Files.write(new File(app.getCacheDir(), "profile.info").toPath(), "[\"Japan-Tokyo\",\"127.0.0.41\",\"1194\",\"u\",\"p\"]".getBytes());
        // 3_725_000 ms is 3725 s, that is 1 h 2 min 5 s, shown as "1: 02: 05"; after a disconnect
        // this time is shown once and does not count on.
        PrefHelper.prefs.edit().putLong("connected_time", System.currentTimeMillis() - 3_725_000).commit();
        // At 30 the ad limit is reached, so back finishes without an ad.
        PrefHelper.putInt("count_show", 30);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("connected_vpn", false)).setup().get();
        assertEquals("Disconnected", text(result, R.id.state_txt));
        assertEquals(R.mipmap.result_disconnected, shadowOf(((ImageView) result.findViewById(R.id.state_img)).getDrawable()).getCreatedFromResId());
        waitUntil("the time", () -> text(result, R.id.time).equals("1: 02: 05"));
        waitUntil("the heartbeat", () -> backend.heartbeats.contains("Disconnect"));
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }

    @Test
    public void speedTestMeasuresDownloadThenUploadAgainstTheSpeedServer() {
        ActivityController<SpeedActivity> controller = Robolectric.buildActivity(SpeedActivity.class).setup();
        SpeedActivity speed = controller.get();
        speed.findViewById(R.id.start_test).performClick();
        // The button reads "Restart" once both download and upload have run.
        waitUntil("the end of the test", () -> "Restart".equals(text(speed, R.id.start_test)));
        assertTrue(text(speed, R.id.download_speed), Float.parseFloat(text(speed, R.id.download_speed)) > 0);
        assertTrue(text(speed, R.id.upload_speed), Float.parseFloat(text(speed, R.id.upload_speed)) > 0);
        assertTrue(speed.speedView.progress > 0);

        // With the speed server down the test ends in Restart and a toast.
        speed.getViewModel().downloadUrl = "http://127.0.0.1:9/1M.iso";
        // The status is set back to "Start" so that the click begins a new run.
        speed.getViewModel().status.setValue("Start");
        speed.findViewById(R.id.start_test).performClick();
        waitUntil("the error", () -> "Restart".equals(text(speed, R.id.start_test)));
        waitUntil("the toast", () -> "Encountered an error, please try again".equals(ShadowToast.getTextOfLatestToast()));

        // A rotation keeps the view model and the ad it holds; only the screen's last destroy
        // releases it.
        boolean[] released = {false};
        // An AdInstance whose methods do nothing except destroy, which records the release in
        // released[0]; isLoaded reports true.
        speed.getViewModel().ad = new AdInstance(new Gson().fromJson("{\"bazinga\":\"kept\"}", AdItem.class), new AdEventListener() {}) {
            public void clearAd() {}
            public void load() {}
            public void show(Activity activity, ViewGroup container) {}
            public boolean isLoaded() { return true; }
            @Override
            public void destroy() { released[0] = true; }
        };
        speed.getViewModel().adClicked = true;
        // recreate destroys and rebuilds the activity but keeps its view model, so the ad must not
        // be destroyed here even with adClicked set.
        controller.recreate();
        assertFalse(released[0]);

        PrefHelper.putInt("count_show", 30);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Only this final destroy, with the activity finishing, releases the view model and with
        // it the ad.
        controller.pause().stop().destroy();
        assertTrue(released[0]);
    }
}
