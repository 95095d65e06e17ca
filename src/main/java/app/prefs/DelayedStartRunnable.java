/*
 * Carries a context and a StateNotifier; running it hands both, with the fixed state value 5, to
 * notifyState.
 */
package app.prefs;

import android.content.Context;

public class DelayedStartRunnable implements Runnable {

    public final Context context;
    public final StateNotifier target;

    public void run() {
        target.notifyState(context, 5);
    }

    public DelayedStartRunnable(StateNotifier target, Context context) {
        this.target = target;
        this.context = context;
    }
}
