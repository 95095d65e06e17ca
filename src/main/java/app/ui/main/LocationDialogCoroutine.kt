package app.ui.main

import androidx.lifecycle.Lifecycle
import app.vpn.dialog.LocationLimitedDialog
import com.veltavio.vpn.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Polls every 50 ms until the activity is resumed, so the fragment transaction is not committed
 * after state save.
 */
suspend fun showLocationDialog(context: MainActivity) {
    while (context.lifecycle.currentState != Lifecycle.State.RESUMED) {
        delay(50)
    }
    LocationLimitedDialog().show(context.supportFragmentManager, "LocationLimitedDialog")
}

/**
 * Opens the location-limited dialog as a coroutine block, once the backend reports that status.
 */
class LocationDialogCoroutine(private val context: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showLocationDialog(context)
}
