/*
 * Suspending block that shows a speed-screen ad once conditions allow. It polls until ad loading
 * stops and the activity is resumed. It then compares the stored show and click counters with the
 * slot manager's limits. Under both limits, it records the best ad on the view model and shows it
 * in the container, and the listener drives adClicked and the next preload.
 */
package app.speed

import android.widget.FrameLayout
import app.ad.admob.AdInstance
import app.ad.listener.AdEventListener
import app.ad.loader.AdSlotManager
import app.ad.loader.SpeedAdType
import com.veltavio.vpn.ui.speed.SpeedActivity
import app.prefs.PrefHelper
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ShowAdCoroutine(
    val activity: SpeedActivity,
    val viewModel: SpeedViewModel,
    val adContainer: FrameLayout,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Delegating to run lets this object be passed wherever a suspend (CoroutineScope) -> Unit
     * block is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Waits until no ad is loading and the activity is resumed
        while (SpeedAdType.instance.isLoading() || activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
            delay(50)
        }
        val adType = SpeedAdType.instance
        val countShow = PrefHelper.getInt("count_show")
        val countClick = PrefHelper.getInt("count_click")
        val showLimitArrive = if (countShow >= AdSlotManager.maxShow) {
            true
        } else if (countClick >= AdSlotManager.maxClick) {
            true
        } else {
            false
        }

        // When either limit is reached, ad is null, so viewModel.ad is cleared and the safe call
        // skips show.
        val ad = if (showLimitArrive) null else adType.getBestAd()
        viewModel.ad = ad
        ad?.show(activity, object : AdEventListener() {
            override fun onAdLoaded(ad: AdInstance) {
                viewModel.adClicked = false
                val countShow = PrefHelper.getInt("count_show")
                val countClick = PrefHelper.getInt("count_click")
                val showLimitArrive = if (countShow >= AdSlotManager.maxShow) {
                    true
                } else if (countClick >= AdSlotManager.maxClick) {
                    true
                } else {
                    false
                }
                // The counters are read again at load time, so the next ads are preloaded only
                // while both limits still hold.
                if (!showLimitArrive) {
                    SpeedAdType.instance.loadAds()
                }
            }

            override fun onAdClosed(ad: AdInstance) {
                // The flag is set when the ad closes and cleared again in onAdLoaded.
                viewModel.adClicked = true
            }
        }, adContainer)
    }
}
