package app.ad.loader

import app.ui.main.VpnHelper
import app.vpn.contract.DeviceIds
import com.google.gson.Gson
import com.veltavio.vpn.app.MApp
import java.io.File

/**
 * Stores the current IP as an analytics user property under "min_request_ip".
 */
object IpInfoLogger {
    fun logIpInfo() {
        var ip: String
        val connectionState = VpnHelper.connectionState.value
        if (connectionState != 100) {
            ip = "null"
        } else {
            ip = "0.0.0.0"
            try {
                // profile.info holds a JSON array whose second entry is the IP
                val file = MApp.app.cacheDir.absolutePath + "/profile.info"
                val profile = Gson().fromJson(File(file).readText(), List::class.java)[1]
                ip = profile as String
            } catch(e: Exception) {}
        }
        DeviceIds.analytics.setUserProperty("min_request_ip", ip)
    }
}
