/*
 * Click handler that closes the held settings activity on any click, with no result set before it
 * finishes.
 */
package app.settings;

import android.view.View;

import com.veltavio.vpn.ui.settings.SettingsActivity;

public final class SettingsBackClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public SettingsBackClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.finish();
    }
}
