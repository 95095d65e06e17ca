/*
 * Drives the main screen's VPN toggle through vpnState, which is the shared
 * VpnHelper.connectionState, a progress value animated by a ValueAnimator, and a busy flag that
 * blocks repeated taps. adjustDisplay has to run first, since it sets the lateinit launchers,
 * vpnHelper and vpnState that every other method uses. toggleVpn starts the disconnect path from
 * state 100 and otherwise asks for VPN permission. showAdThenConnect shows an interstitial when
 * counters allow and then connectVpn waits for the activity to resume before launching the result
 * contract. handleState, also called from the banner listener, settles the 300 and 400
 * transitions.
 */
package app.ui.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ad.admob.AdInstance
import app.ad.loader.AdSlotManager
import app.ad.loader.ConnectAdType
import app.ad.loader.ResultBackAdType
import ui.base.BaseActivity
import ui.base.BaseViewModel
import app.prefs.PrefHelper
import app.vpn.contract.ResultContract
import app.vpn.contract.VpnPermissionContract
import com.veltavio.vpn.ui.start.StartActivity
import de.blinkt.openvpn.api.ExternalOpenVPNService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Created in adjustDisplay; its service can still be null before binding completes, so every
     * call on it uses ?. and is skipped then.
     */
    lateinit var vpnHelper: VpnHelper
    private lateinit var launcher: ActivityResultLauncher<Void?>
    private lateinit var connectResult: ActivityResultLauncher<Boolean>

    private var interstitialAd: AdInstance? = null
    /**
     * Holds the wait-then-stopVpnRoutine coroutine from toggleVpn so handleState can cancel it.
     */
    @JvmField var job: Job? = null
    @JvmField var animator: ValueAnimator? = null
    val progress = MutableLiveData(0)
    /**
     * Points at the shared VpnHelper.connectionState, so a value set here is seen by anything
     * observing that LiveData.
     */
    lateinit var vpnState: MutableLiveData<Int>
    /**
     * Set by toggleVpn; cleared by handleState in states 300 and 400 and at the end of
     * connectVpn's coroutine.
     */
    @JvmField var busy = false
    var animDuration = 10000L
    /**
     * Only read in connectVpn, which resets it to false after showing the failure toast.
     */
    @JvmField var connectFailed = false

    override fun adjustDisplay(activity: BaseActivity<*>) {
        super.adjustDisplay(activity)
        // Runs after the VPN permission dialog: VpnPermissionCallback starts the connect routine,
        // or clears busy when permission was refused.
        launcher = activity.registerForActivityResult(VpnPermissionContract(), VpnPermissionCallback(this, activity))
        // The result callback is empty; only the launch itself matters.
        connectResult = activity.registerForActivityResult(ResultContract()) {}
        vpnHelper = VpnHelper(activity).apply {
            this.activity.bindService(
                Intent(this.activity, ExternalOpenVPNService::class.java), serviceConnection, Context.BIND_AUTO_CREATE
            )
        }
        vpnState = VpnHelper.connectionState
    }

    /**
     * connecting true means connecting and false means disconnecting; an interstitial is shown
     * first unless a counter limit is reached.
     */
    fun showAdThenConnect(context: BaseActivity<*>, connecting: Boolean) {
        // Same counter check as the banner: either count at or over its maximum skips the
        // interstitial.
        val showCount = PrefHelper.getInt("count_show")
        val clickCount = PrefHelper.getInt("count_click")
        var skipLoad = false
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

        interstitialAd = if (skipLoad) {
            null
        } else {
            ConnectAdType.instance.getBestAd()
        }
        // The progress coroutine is started whether or not an ad exists, so it runs alongside the
        // ad and the connect step.
        viewModelScope.launch {
            showInterval(connecting)
        }
        if (interstitialAd == null) {
            connectVpn(connecting, context)
        } else {
            // Connecting goes on whether the ad shows or fails; connectVpn waits for resume.
            interstitialAd?.show(context, AdCompletionListener(this, connecting, context), null)
        }
    }

    /**
     * Cancel comes first because an Android Animator calls onAnimationEnd on cancel, which writes
     * 90 or 0 to progress; the writes below then override that value. Any state other than 300 or
     * 400 only stops the animation.
     */
    fun handleState() {
        animator?.cancel()
        when (vpnState.value) {
            300 -> {
                progress.value = 0
                vpnState.value = 200
                job?.cancel()
                busy = false
                vpnHelper.service?.disconnect()
            }

            400 -> {
                progress.value = 100
                vpnState.value = 100
                job?.cancel()
                busy = false
            }
        }
    }

    fun connectVpn(connecting: Boolean, context: BaseActivity<*>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher and waits until the activity is resumed and
            // StartActivity.launched is false, polling every 50 ms.
            while (context.lifecycle.currentState != Lifecycle.State.RESUMED || StartActivity.launched) {
                delay(50)
            }
            when {
                connecting && !connectFailed -> {
                    connectResult.launch(true)
                }

                // A failed connect shows a toast, resets the UI to idle and clears connectFailed.
                connecting && connectFailed -> {
                    connectFailed = false
                    // The toast and the LiveData value setters must run on the main thread, hence
                    // the switch to Dispatchers.Main.
                    launch(Dispatchers.Main) {
                        Toast.makeText(context, "Open Vpn failed, please try again", Toast.LENGTH_LONG).show()
                        vpnState.value = 200
                        progress.value = 0
                    }
                }

                else -> {
                    connectResult.launch(false)
                    vpnHelper.service?.disconnect()
                }
            }
            busy = false
        }
    }

    private suspend fun showInterval(connecting: Boolean) {
        StopProgressCoroutine(this, connecting, null).invokeSuspend(Unit)
    }

    fun startAnim(increase: Boolean) {
        animator?.cancel()
        // Linear over animDuration: increase runs 0 to 90 and otherwise 100 to 0, so with 10000 ms
        // the rising value is 45 after 5000 ms.
        animator = ValueAnimator.ofInt(
            *when (increase) {
                true -> {
                    intArrayOf(0, 90)
                }

                else -> {
                    intArrayOf(100, 0)
                }
            }
        ).apply {
            duration = animDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    progress.value = when (increase) {
                        true -> {
                            90
                        }

                        else -> {
                            0
                        }
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

            })
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress.value = it.animatedValue as Int
            }
        }
        animator?.start()
    }

    fun toggleVpn(activity: BaseActivity<*>) {
        // Returns at once while a previous toggle is still in progress.
        if (busy) {
            return
        }
        busy = true
        when (vpnState.value) {
            // From state 100 it preloads result ads, starts the falling animation, sets 400 and
            // waits for resume before stopVpnRoutine runs on the main thread.
            100 -> {
                AdSlotManager.loadResultAds()
                if (!AdSlotManager.isLimitReached()) {
                    ResultBackAdType.instance.loadAds()
                }
                startAnim(false)
                vpnState.value = 400
                job = viewModelScope.launch(Dispatchers.IO) {
                    while (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                        delay(50)
                    }
                    // Launched as a child of job, so cancelling job in handleState also cancels
                    // this if it has not run yet.
                    launch(Dispatchers.Main) {
                        stopVpnRoutine(activity, this@MainViewModel)
                    }
                }
            }

            else                 -> {
                // Any other state asks for VPN permission; the registered callback continues the
                // connect.
                launcher.launch(null)
            }
        }
    }
}
