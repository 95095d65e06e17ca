package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ad.loader.BaseAdLoader;
import app.ad.loader.ConnectAdType;
import app.prefs.PrefHelper;
import app.ui.main.VpnHelper;

import com.google.android.gms.ads.AdActivity;
import com.google.gson.Gson;
import com.veltavio.vpn.data.City;
import com.veltavio.vpn.ui.main.MainActivity;
import com.veltavio.vpn.ui.result.ResultActivity;

import de.blinkt.openvpn.api.ExternalOpenVPNService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

public class MainTest extends AppTest {

    private MainActivity main() {
        // The user has granted the VPN permission before.
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The switcher is used only after the helper holds the service.
        waitUntil("the VPN service", () -> main.getViewModel().vpnHelper.getService() != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The next screen, past a connect ad that the host shows and the user closes. */
    private static Intent pastTheAd(MainActivity main) {
        Intent next = nextStarted(main);
        // An ad screen may or may not start first, so the next intent is checked before the result
        // screen is expected.
        if (AdActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Running AdActivity through its lifecycle stands for closing the ad, after which the
            // next screen starts.
            Robolectric.buildActivity(AdActivity.class, next).setup().pause().stop().destroy();
            next = nextStarted(main);
        }
        return next;
    }

    @Test
    public void mainScreenShowsTheSelectedServerAndTheState() {
        MainActivity main = main();
        assertEquals("Smart Servers", text(main, R.id.server_name));
        assertEquals(R.mipmap.start_icon, shadowOf(((ImageView) main.findViewById(R.id.server_icon)).getDrawable()).getCreatedFromResId());
        // Connect is the label for state 200, which AppTest set after the previous test.
        assertEquals("Connect", text(main, R.id.vpn_state));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vpn_connect).getVisibility());
        // Views are inflated under the density that the screen adjusts.
        assertEquals(Math.round(32 * main.getResources().getDisplayMetrics().density), main.findViewById(R.id.server_icon).getLayoutParams().width);

        PrefHelper.putString("selected_server", new Gson().toJson(new City(4, "Tokyo", "Japan", "JP", true)));
        // refreshSelectedServer rereads the saved city, which now is Tokyo.
        main.refreshSelectedServer();
        // 100 is the connected state, and the screen's observers update the label and the visible
        // views.
        VpnHelper.Companion.getConnectionState().setValue(100);
        assertEquals("Tokyo", text(main, R.id.server_name));
        assertEquals(R.mipmap.server_japan, shadowOf(((ImageView) main.findViewById(R.id.server_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("Connected", text(main, R.id.vpn_state));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vpn_connected).getVisibility());
    }

    @Test
    public void switcherConnectsToTheChosenCityThenDisconnects() throws Exception {
        PrefHelper.putString("selected_server", new Gson().toJson(new City(2, "Frankfurt", "Germany", "DE", true)));
        MainActivity main = main();
        // The connect ad is still loading when the waits for it run out: both routines go on.
        Job stuckLoad = JobKt.Job(null);
        // loadJob is private, so the job that never completes is planted through reflection.
        field(BaseAdLoader.class, "loadJob").set(ConnectAdType.instance, stuckLoad);
        main.getViewModel().setAnimDuration(3000);
        List<Integer> states = new ArrayList<>();
        // observeForever needs no lifecycle and first delivers the current value, which is why 200
        // heads the list.
        main.getViewModel().vpnState.observeForever(states::add);
        main.findViewById(R.id.vpn_switcher).performClick();
        waitUntil("connected", () -> states.contains(100));
        // 300 lies between the disconnected 200 and the connected 100.
        assertEquals(Arrays.asList(200, 300, 100), states);
        // Frankfurt's profile uses port 443, while the Dallas profile in BackendTest uses 1194.
        assertTrue(ExternalOpenVPNService.profile, ExternalOpenVPNService.profile.startsWith("[\"Germany-Frankfurt\",\"127.0.0.21\",\"443\""));
        Intent result = pastTheAd(main);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("connected_vpn", false));
        assertTrue(PrefHelper.getLong("connected_time", 0) > 0);

        // The second click waits for the view model to leave busy.
        waitUntil("idle", () -> !main.getViewModel().busy);
        states.clear();
        main.findViewById(R.id.vpn_switcher).performClick();
        // The label changes at once, before any ad or looper step.
        assertEquals("Disconnecting", text(main, R.id.vpn_state));
        result = pastTheAd(main);
        assertFalse(result.getBooleanExtra("connected_vpn", true));
        waitUntil("disconnected", () -> states.contains(200));
        // 400 is the first state after the click, the one shown as Disconnecting.
        assertEquals(400, (int) states.get(0));
        // After the disconnect the service holds no profile.
        assertNull(ExternalOpenVPNService.profile);
        // The planted job is cancelled so that it does not outlive this test.
        stuckLoad.cancel(null);
    }

    @Test
    public void locationLimitedStatusOpensTheDialogThatOkCloses() {
        backend.status = 80;
        PrefHelper.putBoolean("check_version", true);
        MainActivity main = main();
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog must exist and be showing, not only be added as a fragment.
        waitUntil("the dialog", () -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LocationLimitedDialog")) != null
                && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing());
        dialog[0].getDialog().findViewById(R.id.ok).performClick();
        // Dismissing the dialog removes the fragment, so the tag lookup returns null.
        waitUntil("dismissed", () -> main.getSupportFragmentManager().findFragmentByTag("LocationLimitedDialog") == null);
    }
}
