package app.ui.main;

/**
 * Used where an observer is required but the result is ignored.
 */
public final class NoopBooleanObserver implements f.a.e.b<Boolean> {
    public static final NoopBooleanObserver INSTANCE = new NoopBooleanObserver();

    @Override
    public final void a(Boolean bool) {
    }
}
