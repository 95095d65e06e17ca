/*
 * Sends a heartbeat through ServerRepository once a minute as a coroutine block, and sends nothing
 * when connectedOnce is false.
 */
package app.result

import app.net.intercept.ServerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun heartLoop(connectedOnce: Boolean) {
    // The flag is never changed inside the loop, so the loop ends only when the coroutine is
    // cancelled.
    while (connectedOnce) {
        ServerRepository.reportHeart(connectedOnce)
        delay(60000)
    }
}

/**
 * The heartbeat loop as a coroutine block.
 */
class HeartLoop(private val connectedOnce: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = heartLoop(connectedOnce)
}
