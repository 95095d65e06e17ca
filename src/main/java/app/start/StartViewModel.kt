/*
 * Runs the splash screen: a linear 0 to 100 progress animation plays while the ad slots load, then
 * a coroutine waits until the start ad stops loading or the splash duration runs out. It then
 * waits for the activity to be resumed and either shows the best start interstitial or opens
 * MainActivity and finishes.
 */
package app.start

import android.animation.ValueAnimator
import android.content.Intent
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ad.admob.AdInstance
import app.ad.loader.AdSlotManager
import app.ad.loader.ConnectAdType
import app.ad.loader.MainAdType
import app.ad.loader.ResultAdType
import app.ad.loader.StartAdType
import com.veltavio.vpn.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import ui.base.BaseActivity
import ui.base.BaseViewModel

class StartViewModel : BaseViewModel() {
    @JvmField
    val progress = MutableLiveData(0)

    @JvmField var animator: ValueAnimator? = null
    private var interstitialAd: AdInstance? = null

    // Shorter splash when the show/click limit has been reached and no ad will be shown
    private var animDuration =
        (if (AdSlotManager.isLimitReached()) 1000L else 10_000L)

    override fun adjustDisplay(activity: BaseActivity<*>) {
        super.adjustDisplay(activity)
        // Cancelling any earlier animator first keeps a repeated adjustDisplay call from leaving
        // two animators writing to progress.
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, 100).also { new ->
            new.duration = animDuration
            new.addListener(AnimationEndListener(this))
            new.interpolator = LinearInterpolator()
            new.addUpdateListener(AnimatorProgressListener(this))
            new.start()
        }

        // When AdSlotManager.isLimitReached() is true, no ads are loaded and the splash stays at
        // one second.
        if (!AdSlotManager.isLimitReached()) {
            StartAdType.instance.loadAds()
            MainAdType.instance.loadAds()
            ConnectAdType.instance.loadAds()
            ResultAdType.instance.loadAds()
        }

        viewModelScope.launch(Dispatchers.Main) {
            // The wait is capped at animDuration; at 10_000 ms, the fixed 1000 ms delay leaves
            // about nine seconds of 50 ms polling, while at 1000 ms the timeout ends during the
            // delay, so the loop never runs.
            withTimeoutOrNull(animDuration) {
                delay(1000)
                while (StartAdType.instance.isLoading()) {
                    delay(50)
                }
            }

            // Showing an ad or starting an activity waits, polling every 50 ms, until the activity
            // is resumed.
            while (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                delay(50)
            }
            ShowStartAdTask(this@StartViewModel, null).invokeSuspend(Unit)

            // The limit is checked again after the wait, so no ad is picked once it has been
            // reached.
            interstitialAd = if (AdSlotManager.isLimitReached()) null else StartAdType.instance.getBestAd()

            // When there is no ad to show, the run block goes straight to MainActivity and closes
            // the splash activity.
            interstitialAd?.show(activity, StartAdCallback(this@StartViewModel, activity), null) ?: run {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        }
    }
}
