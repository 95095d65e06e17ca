package app.task;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Gives a main-thread executor and a serial executor built on the background executor passed in.
 */
public class DefaultTaskExecutor implements TaskExecutor
{
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = new Executor()
    {
        @Override
        public void execute(Runnable task)
        {
            // Tasks always run later on the main looper, even when execute is called from the main
            // thread.
            mainHandler.post(task);
        }
    };

    public final Executor serialExecutor;

    /**
     * Create a new DefaultTaskExecutor whose serial executor runs on the
     * provided background {@link java.util.concurrent.Executor}.
     *
     * @param backgroundExecutor The background Executor
     */
    public DefaultTaskExecutor(final Executor backgroundExecutor)
    {
        serialExecutor = new SerialExecutor(backgroundExecutor);
    }
}
