package app.ui.main;

import android.view.View;

import com.veltavio.vpn.ui.main.MainActivity;

/**
 * Toggles the VPN on every click; unlike the other main-screen buttons it does not check the busy
 * flag first.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getViewModel().toggleVpn(activity);
    }
}
