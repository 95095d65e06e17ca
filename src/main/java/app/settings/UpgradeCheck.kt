/*
 * Asks the server for upgrade info. On the main dispatcher, it then either shows a toast saying
 * this is the latest version or opens UpgradeDialog with the result. A null reply shows nothing.
 */
package app.settings

import android.widget.Toast
import app.net.intercept.ServerRepository
import app.vpn.dialog.UpgradeDialog
import com.veltavio.vpn.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun upgradeCheck(scope: CoroutineScope, activity: SettingsActivity) {
    val version = ServerRepository.checkUpgrade() ?: return
    // A strategy of 1 is handled like the newest version, so it only gets the toast and never the
    // dialog.
    if (version.isNewest || version.strategy == 1) {
        scope.launch(Dispatchers.Main) {
            Toast.makeText(activity.baseContext, "This is latest version", Toast.LENGTH_SHORT).show()
        }
    } else {
        // Shown on the main dispatcher, like the toast above.
        scope.launch(Dispatchers.Main) {
            UpgradeDialog(version).show(activity.supportFragmentManager, "UpgradeDialog")
        }
    }
}

/**
 * The update row's check as a coroutine block.
 */
class UpgradeCheck(private val activity: SettingsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = upgradeCheck(scope, activity)
}
