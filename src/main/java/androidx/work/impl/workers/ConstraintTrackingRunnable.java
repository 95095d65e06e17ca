package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs under the worker's lock: calls {@code setFutureRetry()} on the worker when
 * {@code mAreConstraintsUnmet} is set, otherwise passes the listener to the worker's {@code mFuture}.
 */
public class ConstraintTrackingRunnable implements Runnable
{
    public final
    ConstraintTrackingWorker worker;
    public final
    ListenableFuture<ListenableWorker.Result> listener;

    public ConstraintTrackingRunnable(
            ConstraintTrackingWorker worker,
            ListenableFuture<ListenableWorker.Result> listener) {
        this.worker = worker;
        this.listener = listener;
    }

    /**
     * Holding worker.mLock stops other code that locks the same object from running between the
     * test of mAreConstraintsUnmet and the branch it picks.
     */
    @Override
    public void run() {
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(listener);
            }
        }
    }
}
