/*
 * Click handler that passes the fixed privacy-policy URL to the settings activity's openUrl on
 * each click; how the page opens is left to that method.
 */
package app.settings;

import android.view.View;

import com.veltavio.vpn.ui.settings.SettingsActivity;

public final class SettingsPrivacyClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public SettingsPrivacyClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openUrl("https://app.example/privacy/");
    }
}
