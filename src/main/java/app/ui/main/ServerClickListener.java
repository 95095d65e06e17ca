package app.ui.main;

import android.view.View;

import com.veltavio.vpn.ui.main.MainActivity;

/**
 * Opens the server picker on click, but only while the view model's busy flag is clear; any other
 * click is ignored.
 */
public final class ServerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ServerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.getViewModel().busy) {
            androidx.activity.result.ActivityResultLauncher<Void> launcher = activity.serverPickerLauncher;
            launcher.launch(null);
        }
    }
}
