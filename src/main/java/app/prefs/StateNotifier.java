package app.prefs;

import android.content.Context;

/**
 * Told a state code for a context, as DelayedStartRunnable does when it runs.
 */
public interface StateNotifier {
    /**
     * What each state value means is left to the implementation.
     */
    void notifyState(Context context, int state);
}
