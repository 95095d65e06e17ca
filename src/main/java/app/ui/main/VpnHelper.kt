/*
 * Holds the bound service and the status listener and connection that both point back to this
 * helper.
 */
package app.ui.main

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.vpnapi.IOpenVPNService

class VpnHelper(val activity: Activity) {
    companion object {
        /**
         * Shared by every helper and starts at 200 before any status arrives.
         */
        val connectionState = MutableLiveData<Int>(200)
        val EMPTY: VpnHelper? = null
    }

    var service: IOpenVPNService? = null
    var statusListener = VpnStatusListener(this)
    val serviceConnection = VpnServiceConnection(this)
}
