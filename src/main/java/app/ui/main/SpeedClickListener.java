package app.ui.main;

import android.view.View;

import com.veltavio.vpn.ui.main.MainActivity;

/**
 * Launches the speed test on click only while the view model is not busy; otherwise the click does
 * nothing.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SpeedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.getViewModel().busy) {
            androidx.activity.result.ActivityResultLauncher<Void> launcher = activity.speedTestLauncher;
            launcher.launch(null);
        }
    }
}
