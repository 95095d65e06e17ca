package app.ui.main;

import com.veltavio.vpn.data.City;
import com.veltavio.vpn.ui.main.MainActivity;

import androidx.activity.result.ActivityResultCallback;

/**
 * Handles the result of the city picker, and a null result does nothing.
 */
public final class CityObserver implements ActivityResultCallback<City> {
    public final MainActivity activity;

    public CityObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(City city) {
        if (city != null) {
            Integer status = VpnHelper.Companion.getConnectionState().getValue();
            // When the current state is 100, toggleVpn runs first, before the selected server
            // shown on screen is refreshed.
            if (status != null && status.intValue() == 100) {
                activity.getViewModel().toggleVpn(activity);
            }
            activity.refreshSelectedServer();
        }
    }
}
