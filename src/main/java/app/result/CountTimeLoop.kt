package app.result

import com.veltavio.vpn.ui.result.ResultActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Adds one second to the elapsed time every second and shows it
internal suspend fun countTime(activity: ResultActivity, counter: Ref.LongRef) {
    // The first tick comes a full second after start, so the shown time never jumps ahead of real
    // time.
    delay(1000)
    while (true) {
        counter.element += 1000
        activity.formatTime(counter.element)
        delay(1000)
    }
}

/**
 * The running timer as a coroutine block.
 */
class CountTimeLoop(private val counter: Ref.LongRef, private val activity: ResultActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = countTime(activity, counter)
}
