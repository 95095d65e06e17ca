/*
 * Sends one heartbeat through ServerRepository, passing connectedOnce on, and runs the call as a
 * coroutine block that ignores its scope.
 */
package app.result

import app.net.intercept.ServerRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun heartReport(connectedOnce: Boolean) {
    ServerRepository.reportHeart(connectedOnce)
}

/**
 * The single heartbeat as a coroutine block.
 */
class HeartReport(private val connectedOnce: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = heartReport(connectedOnce)
}
