package app.ui.main;

/**
 * Accepts a Boolean activity result and discards it, through one shared INSTANCE.
 */
public final class NoopBooleanObserver implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public static final NoopBooleanObserver INSTANCE = new NoopBooleanObserver();

    @Override
    public final void onActivityResult(Boolean bool) {
    }
}
