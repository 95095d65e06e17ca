/*
 * Runs the connect sequence. It looks up a server. If the helper has a bound service, it starts
 * the cached profile on it; otherwise it posts 200. It polls the view model state every 50 ms
 * until that state leaves 300, which decides whether the connection failed. It then pads the run
 * to at least two seconds, waits up to the animation length for the ad, waits for the screen to
 * resume, and hands over to the ad step.
 */
package app.ui.main

import androidx.lifecycle.Lifecycle
import app.ad.loader.ConnectAdType
import ui.base.BaseActivity
import app.net.intercept.ServerRepository
import com.veltavio.vpn.app.MApp
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import app.prefs.PrefHelper
import kotlinx.coroutines.CoroutineScope

suspend fun startVpnRoutine(viewModel: MainViewModel, owner: BaseActivity<*>) {
    //Start VPN
    val startedAt = System.nanoTime()
    val server = ServerRepository.getServer()
    // With no server the state loop is skipped and connectFailed stays true.
    viewModel.connectFailed = server == null
    if (server != null) {
        val service = viewModel.vpnHelper.service
        if (service == null) {
            VpnHelper.connectionState.postValue(200)
        } else {
            val profileStr =
                File(MApp.getApp().cacheDir.absolutePath + "/profile.info").readText()
            service.startProfile(profileStr)
        }
        while (viewModel.vpnState.value == 300) {
            delay(50)
        }
        // Only a state of 100 counts as success.
        viewModel.connectFailed = viewModel.vpnState.value != 100
    }
    if (!viewModel.connectFailed) {
        PrefHelper.prefs.edit().putLong("connected_time", System.currentTimeMillis()).apply()
        viewModel.progress.postValue(100)
    }
    // Elapsed milliseconds. With an animDuration of 5000 and 1200 elapsed, it sleeps 800 and then
    // waits at most 3000 for the ad.
    val elapsedTime = (System.nanoTime() - startedAt) / 1_000_000
    // Take at least two seconds in total
    if (elapsedTime < 2000) {
        delay(2000 - elapsedTime)
    }
    if (maxOf(elapsedTime, 2000) < viewModel.animDuration) {
        withTimeoutOrNull(viewModel.animDuration - maxOf(elapsedTime, 2000)) {
            while (ConnectAdType.instance.isLoading()) delay(50)
        }
    }
    // The ad is shown only once the screen is resumed.
    while (owner.lifecycle.currentState != Lifecycle.State.RESUMED) {
        delay(50)
    }
    viewModel.showAdThenConnect(owner, true)
}

/**
 * The connect routine as a coroutine block, started once VPN permission is granted.
 */
class ConnectCoroutine(private val viewModel: MainViewModel, private val owner: BaseActivity<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startVpnRoutine(viewModel, owner)
}
