package app.ad.loader

import app.ad.admob.AdInstance
import app.ad.listener.AdBoolCallback
import app.ad.listener.AdEventListener
import app.prefs.PrefHelper
import com.veltavio.vpn.data.AdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class BaseAdLoader : AdEventListener() {
    protected val adItems = ArrayList<AdItem>()
    private var loadJob: Job? = null
    private val caches = HashMap<String, AdInstance>()

    abstract fun createAd(adItem: AdItem): AdInstance
    abstract fun getAdTypeName(): String

    override fun onAdLoaded(ad: AdInstance) {
        getAdTypeName()
        caches[ad.id] = ad
    }

    override fun onAdShown(ad: AdInstance) {
        getAdTypeName()
        caches.remove(ad.id)
    }

    override fun onAdShowFailed(ad: AdInstance, error: String) {
        getAdTypeName()
        caches.remove(ad.id)
    }

    override fun onAdClosed(ad: AdInstance) {
        getAdTypeName()
        caches.remove(ad.id)
    }

    override fun onAdLoadFailed(ad: AdInstance, error: String) {
        getAdTypeName()
    }

    /**
     * Returns the cached ad with the highest weight, or null when the cache is empty. When weights
     * are equal, the first one met in HashMap iteration order wins, and that order is not fixed.
     */
    fun getBestAd(): AdInstance? {
        if (caches.isEmpty()) return null

        val iterator = caches.values.iterator()
        if (iterator.hasNext()) {
            var best = iterator.next()
            if (iterator.hasNext()) {
                var maxWeight = best.weight
                do {
                    val ad = iterator.next()
                    val currentWeight = ad.weight
                    if (maxWeight < currentWeight) {
                        best = ad
                        maxWeight = currentWeight
                    }
                } while (iterator.hasNext())
            }
            return best
        } else {
            return null
        }
    }

    /**
     * A null or empty list leaves no items, so loadAds launches a job with nothing to try.
     */
    fun setAds(ads: List<AdItem>?) {
        adItems.clear()
        if (!ads.isNullOrEmpty()) {
            adItems.addAll(ads)
            if (adItems.size > 1) {
                adItems.sortByDescending { it.weight }
            }
        }
    }

    fun isLoading(): Boolean {
        return loadJob?.isActive == true
    }

    /**
     * Loads at most one ad per call, trying items in the order setAds left them (highest weight
     * first). The list is copied before the loading check, so a later setAds cannot change the
     * items of a run already started.
     */
    fun loadAds() {
        val adsCopy = ArrayList(adItems)
        if (isLoading()) return
        
        var hasPendingAd = false
        // Any cached ad whose isLoaded is false stops a new run, and the loop keeps scanning even
        // after finding one.
        for (entry in caches.entries) {
            if (!entry.value.isLoaded()) {
                hasPendingAd = true
            }
        }

        if (hasPendingAd) return

        GlobalScope.launch {
            IpInfoLogger.logIpInfo()
        }

        // The run keeps to the main thread, where the ads' callbacks also read and write caches.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            loop@ for (ad in adsCopy) {
                val adInstance = createAd(ad)
                val existingAd = caches[adInstance.id]
                // A cached ad with the same id whose isLoaded is false ends the whole run here, so
                // lower-weight items are not tried either.
                if (existingAd != null && !existingAd.isLoaded()) {
                    break
                }
                
                caches.remove(adInstance.id)

                // Suspends until the ad reports its load result
                val loaded = suspendCoroutine<Boolean> { continuation ->
                    getAdTypeName()
                    ad.id
                    ad.weight
                    adInstance.loadListener = object : AdBoolCallback {
                        override fun onResult(result: Boolean) {
                            continuation.resume(result)
                        }
                    }
                    
                    val showCount = PrefHelper.getInt("count_show")
                    val clickCount = PrefHelper.getInt("count_click")
                    var isLimitReached = false

                    // The show limit is checked before the click limit. Either one fails the ad
                    // without requesting it, but the result still arrives through loadListener.
                    if (showCount >= AdSlotManager.maxShow) {
                        "Show count arrive limit $showCount"
                        isLimitReached = true
                    } else if (clickCount >= AdSlotManager.maxClick) {
                        "Click count arrive limit $clickCount"
                        isLimitReached = true
                    }

                    if (isLimitReached) {
                        adInstance.fail("Arrive limit")
                    } else {
                        adInstance.load()
                    }
                }
                
                // A true result ends the run; false moves on to the next, lower-weight item.
                if (loaded) {
                    break@loop
                }
            }
        }
    }
}
