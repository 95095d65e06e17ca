/*
 * Receives the bind result for the external VPN service. It stores the interface on the helper and
 * registers the status listener. If registering throws, it rebinds after two seconds so that
 * onServiceConnected runs again. A disconnect clears the stored service.
 */
package app.ui.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import de.blinkt.openvpn.api.ExternalOpenVPNService
import app.vpnapi.IOpenVPNService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnServiceConnection(private val vpnHelper: VpnHelper) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The service is stored before registering, so it stays set even if registration fails.
        vpnHelper.service = IOpenVPNService.Stub.asInterface(service)
        try {
            vpnHelper.service?.registerCallback(vpnHelper.statusListener)
        } catch (e: Exception) {
            //Retry after 2 seconds
            GlobalScope.launch {
                delay(2000)
                // A connection that is still bound is not told again, so it is unbound first.
                vpnHelper.activity.unbindService(vpnHelper.serviceConnection)
                vpnHelper.activity.bindService(
                    Intent(vpnHelper.activity, ExternalOpenVPNService::class.java),
                    vpnHelper.serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // After this, startVpnRoutine finds no service and posts 200 instead of starting a
        // profile.
        vpnHelper.service = null
    }
}
