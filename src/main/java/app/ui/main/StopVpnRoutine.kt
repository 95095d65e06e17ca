package app.ui.main

import androidx.lifecycle.Lifecycle
import app.ad.loader.ConnectAdType
import ui.base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

suspend fun stopVpnRoutine(owner: BaseActivity<*>, viewModel: MainViewModel) {
    //Stop VPN
    delay(1000)
    // Stops waiting for the ad after four seconds, then goes on without it.
    withTimeoutOrNull(4000) {
        while (ConnectAdType.instance.isLoading()) delay(50)
    }
    while (owner.lifecycle.currentState != Lifecycle.State.RESUMED) {
        delay(50)
    }
    viewModel.showAdThenConnect(owner, false)
}
