/*
 * Click handler that hands the fixed terms-of-service URL to the settings activity's openUrl on
 * each click.
 */
package app.settings;

import android.view.View;

import com.veltavio.vpn.ui.settings.SettingsActivity;

public final class SettingsTermsClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public SettingsTermsClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openUrl("https://app.example/terms/");
    }
}
