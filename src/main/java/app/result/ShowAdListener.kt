/*
 * Handles the result-screen ad's events. A shown ad marks the ad state loaded. A closed ad clears
 * that flag and loads the next ad, unless the stored show or click count has reached its
 * AdSlotManager limit.
 */
package app.result

import app.ad.admob.AdInstance
import app.ad.listener.AdEventListener
import app.ad.loader.AdSlotManager
import app.prefs.PrefHelper
import app.ad.loader.ResultAdType

internal class ShowAdListener(private val viewModel: ResultAdState) : AdEventListener() {

    override fun onAdClosed(ad: AdInstance) {
        viewModel.adLoaded = false
        val showCount = PrefHelper.getInt("count_show")
        val clickCount = PrefHelper.getInt("count_click")
        var exceeded = false
        // The show limit is checked first. For example, with maxShow 5 and count_show 5, no ad is
        // loaded whatever the click count is.
        if (showCount >= AdSlotManager.maxShow) {
            "Show count arrive limit $showCount"
            exceeded = true
        } else if (clickCount >= AdSlotManager.maxClick) {
            "Click count arrive limit $clickCount"
            exceeded = true
        }
        // load the next ad only while the limits are not reached
        if (!exceeded) {
            ResultAdType.instance.loadAds()
        }
    }

    override fun onAdShown(ad: AdInstance) {
        viewModel.adLoaded = true
    }
}
