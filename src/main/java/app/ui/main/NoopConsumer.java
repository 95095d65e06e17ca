package app.ui.main;

/**
 * Used where a result callback is required but nothing is done with it.
 */
public final class NoopConsumer implements f.a.e.b<Boolean> {
    public static final NoopConsumer INSTANCE = new NoopConsumer();

    @Override
    public final void a(Boolean bool) {
    }
}
