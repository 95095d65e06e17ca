package app.result

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.ad.loader.AdSlotManager
import app.ad.loader.ResultAdType
import app.prefs.PrefHelper
import com.veltavio.vpn.ui.result.ResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun showAdLoop(activity: ResultActivity, viewModel: ResultAdState, container: FrameLayout) {
    // wait until no ad is loading and the activity is in the foreground
    while (ResultAdType.instance.isLoading() || activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
        // Polls every 50 ms, so showing waits for loading to finish and never runs while the
        // activity is paused or stopped.
        delay(50)
    }
    val adInstance: ResultAdType = ResultAdType.instance
    val showCount = PrefHelper.getInt("count_show")
    val clickCount = PrefHelper.getInt("count_click")
    // no ad once the show or click limit is reached
    var exceeded = false
    // The show limit is checked first; reaching either limit clears the held ad to null.
    if (showCount >= AdSlotManager.maxShow) {
        "Show count arrive limit $showCount"
        exceeded = true
    } else if (clickCount >= AdSlotManager.maxClick) {
        "Click count arrive limit $clickCount"
        exceeded = true
    }
    // Storing null here drops any ad kept from an earlier pass.
    viewModel.ad = if (exceeded) null else adInstance.getBestAd()
    val ad = viewModel.ad
    if (ad != null) {
        viewModel.ad = ad
        // The listener tracks whether the ad is on screen and decides on the next load.
        ad.show(activity, ShowAdListener(viewModel), container)
    }
}

/**
 * The native ad placement as a coroutine block.
 */
class ShowAdLoop(private val activity: ResultActivity, private val viewModel: ResultAdState, private val container: FrameLayout) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showAdLoop(activity, viewModel, container)
}
