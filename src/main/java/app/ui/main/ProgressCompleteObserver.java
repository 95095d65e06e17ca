package app.ui.main;

import com.veltavio.vpn.ui.main.MainActivity;

import d.a.f0;

public final class ProgressCompleteObserver implements f.o.s<Integer> {
    public final MainActivity activity;

    public ProgressCompleteObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Integer progress) {
        MainActivity activity = this.activity;
        // Only the value exactly 80 starts the coroutine, which runs in the activity lifecycle
        // scope.
        if (progress != null && progress.intValue() == 80) {
            g.a.a.e.i_2.I(f.o.l_2.a(activity), f0.b_3, 0, new ProgressReachedCoroutine(activity, null), 2, null);
        }
    }
}
