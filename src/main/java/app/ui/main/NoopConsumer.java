package app.ui.main;

/**
 * A Boolean activity result callback that receives the value and discards it.
 */
public final class NoopConsumer implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public static final NoopConsumer INSTANCE = new NoopConsumer();

    @Override
    public final void onActivityResult(Boolean bool) {
    }
}
