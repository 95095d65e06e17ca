package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Runs under the worker's lock: calls {@code b()} on the worker when {@code u} is set,
 * otherwise passes the listener to the worker's {@code v}.
 */
public class ConstraintTrackingRunnable implements Runnable
{
    public final
    ConstraintTrackingWorker worker;
    public final
    c.c.c.a.a.a listener;

    public ConstraintTrackingRunnable(
            ConstraintTrackingWorker worker,
            c.c.c.a.a.a listener) {
        this.worker = worker;
        this.listener = listener;
    }

    /**
     * Holding worker.t stops other code that locks the same object from running between the test
     * of u and the branch it picks.
     */
    @Override
    public void run() {
        synchronized (worker.t) {
            if (worker.u) {
                worker.b();
            } else {
                worker.v.m(listener);
            }
        }
    }
}
