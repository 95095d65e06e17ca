/*
 * Shows the main screen's banner ad once the main ad slot has stopped loading and the activity is
 * resumed, unless the stored show or click counter has reached its limit. The chosen ad replaces
 * the activity's adHandle, and the previous handle is destroyed when it differs. The listener
 * refreshes the view model's state when the ad loads, and after a load failure or close it asks
 * for new ads only while both counters are still under their limits. BannerCoroutine lets this run
 * as a suspend block.
 */
package app.ui.main

import androidx.lifecycle.Lifecycle
import app.ad.listener.AdEventListener
import app.ad.admob.AdInstance
import app.ad.loader.AdSlotManager
import app.ad.loader.MainAdType
import app.prefs.PrefHelper
import com.veltavio.vpn.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun showBanner(context: MainActivity) {
    // Polls every 50 ms with no timeout; delay is cancellable, so cancelling the calling coroutine
    // ends the wait.
    while (MainAdType.instance.isLoading() || context.lifecycle.currentState != Lifecycle.State.RESUMED) {
        delay(50)
    }
    val showCount = PrefHelper.getInt("count_show")
    val clickCount = PrefHelper.getInt("count_click")
    var skipLoad = false
    // Both checks use >=, so a count equal to its limit already stops loading; for example
    // showCount 5 with maxShow 5 sets skipLoad and no ad is fetched.
    when {
        showCount >= AdSlotManager.maxShow -> {
            skipLoad = true
            "Show count arrive limit $showCount"
        }

        clickCount >= AdSlotManager.maxClick -> {
            skipLoad = true
            "Click count arrive limit $clickCount"
        }
    }

    val handle = if (skipLoad) {
        null
    } else {
        MainAdType.instance.getBestAd()
    }
    // Only a different handle destroys the old one, so getting the same instance back keeps it
    // alive; a null handle destroys the old ad and clears adHandle.
    if (context.adHandle != handle) {
        context.adHandle?.destroy()
    }
    context.adHandle = handle
    context.adHandle?.run {
        show(context, object : AdEventListener() {
            override fun onAdLoaded(ad: AdInstance) {
                // handleState cancels the progress animation and settles a 300 or 400 state, so a
                // loaded banner also ends a pending connect or disconnect transition.
                context.viewModel.handleState()
            }

            override fun onAdLoadFailed(ad: AdInstance, reason: String) {
                // The counters are read again because the ad may have been shown or clicked since
                // the check at the top.
                val showCount = PrefHelper.getInt("count_show")
                val clickCount = PrefHelper.getInt("count_click")
                var stop = false
                when {
                    showCount >= AdSlotManager.maxShow -> {
                        stop = true
                        "Show count arrive limit $showCount"
                    }

                    clickCount >= AdSlotManager.maxClick -> {
                        stop = true
                        "Click count arrive limit $clickCount"
                    }
                }
                if (!stop) {
                    MainAdType.instance.loadAds()
                }
            }

            override fun onAdClosed(ad: AdInstance) {
                // adRequested is set on every close, before the limit check, even when no reload
                // follows.
                MainActivity.adRequested = true
                val showCount = PrefHelper.getInt("count_show")
                val clickCount = PrefHelper.getInt("count_click")
                var stop = false
                when {
                    showCount >= AdSlotManager.maxShow -> {
                        stop = true
                        "Show count arrive limit $showCount"
                    }

                    clickCount >= AdSlotManager.maxClick -> {
                        stop = true
                        "Click count arrive limit $clickCount"
                    }
                }
                if (!stop) {
                    MainAdType.instance.loadAds()
                }
            }
        }, context.adContainer)
    }
}

/**
 * The main screen's banner placement as a coroutine block.
 */
class BannerCoroutine(private val context: MainActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the block only runs showBanner with the stored activity.
     */
    override suspend fun invoke(scope: CoroutineScope) = showBanner(context)
}
