/*
 * Turns status callbacks from the service into the shared connection state, and any other state is
 * ignored.
 */
package app.ui.main

import app.vpnapi.IStatusCallback

class VpnStatusListener(private val vpnHelper: VpnHelper) : IStatusCallback.Stub() {
    override fun newStatus(level: String?, state: String?, message: String?, detail: String?) {
        when (state) {
            "CONNECTED" -> VpnHelper.connectionState.value = 100
            "NOPROCESS" -> {
                vpnHelper.service?.disconnect()
                VpnHelper.connectionState.value = 200
            }
        }
    }
}
