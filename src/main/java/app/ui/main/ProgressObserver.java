package app.ui.main;

import com.veltavio.vpn.ui.main.MainActivity;
import com.veltavio.vpn.view.ProgressView;

/**
 * Copies each new progress value into the main activity's ProgressView, reading the view field
 * again on every change.
 */
public final class ProgressObserver implements androidx.lifecycle.Observer<Integer> {
    public final MainActivity activity;

    public ProgressObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer progress) {
        ProgressView view = activity.progress;
        view.setProgress(progress);
    }
}
