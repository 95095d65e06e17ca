package app.base.core.crash

import android.util.Log

/**
 * Logs an uncaught exception with its thread, then hands it on to the handler that was installed
 * before this one, so the platform still ends the process as usual.
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        Log.e("CrashHandler", "Uncaught exception in ${thread.name}", error)
        // The identity check stops a call back into this handler when it was already the default
        // at capture, which would recurse.
        previous?.takeIf { it !== this }?.uncaughtException(thread, error)
    }
}
