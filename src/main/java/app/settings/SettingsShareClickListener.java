/*
 * Click handler that shares a Play Store link to this app as plain text through the system share
 * sheet, and shows a toast if the launch throws.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.veltavio.vpn.ui.settings.SettingsActivity;

public final class SettingsShareClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public SettingsShareClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The link is built from getPackageName at run time, so no store id is written into
            // this class.
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + settingsActivity.getPackageName());
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share app download link");
            // createChooser makes the system show its share sheet on every click instead of
            // reusing a default app.
            settingsActivity.startActivity(Intent.createChooser(intent, "Share App"));
        } catch (Exception e) {
            Toast.makeText(settingsActivity, "Share failed", Toast.LENGTH_SHORT).show();
        }
    }
}
