package app.result

import app.net.intercept.ServerRepository

/**
 * Sends a single heartbeat with no repeat, unlike the loop that reports every minute.
 */
internal suspend fun heartReport(connectedOnce: Boolean) {
    ServerRepository.reportHeart(connectedOnce)
}
