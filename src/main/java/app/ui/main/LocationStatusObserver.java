/*
 * Reacts to a status value from a LiveData by starting LocationDialogCoroutine for the activity
 * that owns the observer. The activity is kept, so the coroutine can use it.
 */
package app.ui.main;

import com.veltavio.vpn.ui.main.MainActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import common.util.CoroutineUtils;

import kotlinx.coroutines.Dispatchers;

public final class LocationStatusObserver implements androidx.lifecycle.Observer<Integer> {
    public final MainActivity activity;

    public LocationStatusObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer status) {
        // Only the backend status exactly 80 starts the coroutine, which runs in the activity
        // lifecycle scope.
        if (status != null && status.intValue() == 80) {
            // Mask 2 makes CoroutineUtils ignore the start argument 0 and use the default start
            // mode, while bit 1 is clear, so the IO dispatcher is kept as the context.
            CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), 0, new LocationDialogCoroutine(activity), 2, null);
        }
    }
}
