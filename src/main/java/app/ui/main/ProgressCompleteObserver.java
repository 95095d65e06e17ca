package app.ui.main;

import com.veltavio.vpn.ui.main.MainActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import common.util.CoroutineUtils;

import kotlinx.coroutines.Dispatchers;

public final class ProgressCompleteObserver implements androidx.lifecycle.Observer<Integer> {
    public final MainActivity activity;

    public ProgressCompleteObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer progress) {
        MainActivity activity = this.activity;
        // Only the value exactly 80 starts the coroutine, which runs in the activity lifecycle
        // scope.
        if (progress != null && progress.intValue() == 80) {
            CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), 0, new ProgressReachedCoroutine(activity), 2, null);
        }
    }
}
