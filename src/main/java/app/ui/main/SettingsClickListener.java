package app.ui.main;

import android.content.Intent;
import android.view.View;

import com.veltavio.vpn.ui.main.MainActivity;
import com.veltavio.vpn.ui.settings.SettingsActivity;

/**
 * Starts the settings screen on click unless the view model's busy flag is set, in which case the
 * click is dropped.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.getViewModel().busy) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        }
    }
}
