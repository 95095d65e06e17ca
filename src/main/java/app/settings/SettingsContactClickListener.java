/*
 * Click handler that opens an email composer addressed to the support mailbox, and shows a short
 * toast when the launch fails.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.veltavio.vpn.ui.settings.SettingsActivity;

public final class SettingsContactClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public SettingsContactClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // ACTION_SENDTO with a mailto URI is matched only by email apps; with none installed,
            // startActivity throws, and the catch below turns that into the toast.
            settingsActivity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example")));
        } catch (Exception e) {
            Toast.makeText(settingsActivity, "No email application found", Toast.LENGTH_SHORT).show();
        }
    }
}
