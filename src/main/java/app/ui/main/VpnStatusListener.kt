package app.ui.main

import de.blinkt.openvpn.api.IOpenVPNStatusCallback

class VpnStatusListener(private val vpnHelper: VpnHelper) : IOpenVPNStatusCallback.Stub() {
    /**
     * Any other state leaves connectionState unchanged.
     */
    override fun newStatus(level: String?, state: String?, message: String?, detail: String?) {
        when (state) {
            "CONNECTED" -> VpnHelper.connectionState.value = 100
            "NOPROCESS" -> {
                vpnHelper.service?.s3()
                // Sets the value on the calling thread, so callbacks must arrive on the main
                // thread.
                VpnHelper.connectionState.value = 200
            }
        }
    }
}
