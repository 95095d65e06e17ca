package app.ui.main;

import com.veltavio.vpn.ui.main.MainActivity;

/**
 * Turns each connection status from the observed LiveData into a view state for the main activity.
 * A null status fails every check and gives 3.
 */
public final class StateObserver implements androidx.lifecycle.Observer<Integer> {
    public final MainActivity activity;

    public StateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer status) {
        // Status 200, 100 and 300 become view states 0, 1 and 2; anything else is 3.
        activity.updateState(status == null || status.intValue() != 200
                ? status == null || status.intValue() != 100 ? status == null || status.intValue() != 300 ? 3 : 2
                : 1 : 0);
    }
}
