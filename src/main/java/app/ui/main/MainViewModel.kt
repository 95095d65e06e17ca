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
import app.util.PrefHelper
import app.vpn.contract.ConnectResult
import app.vpn.contract.VpnPermissionContract
import com.veltavio.vpn.ui.start.StartActivity
import de.blinkt.openvpn.api.ExternalOpenVPNService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the connect button: state codes are 100 connected, 200 idle, 300 connecting and 400
 * disconnecting, as set by the branches below.
 */
class MainViewModel : BaseViewModel() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var vpnHelper: VpnHelper
    private lateinit var launcher: ActivityResultLauncher<Void?>
    private lateinit var connectResult: ActivityResultLauncher<Boolean>

    private var interstitialAd: AdInstance? = null
    private var job: Job? = null
    private var animator: ValueAnimator? = null
    val progress = MutableLiveData(0)
    lateinit var vpnState: MutableLiveData<Int>
    private var busy = false
    private var animDuration = 10000L
    private var wasConnected = false

    override fun adjustDisplay(activity: BaseActivity<*>) {
        super.adjustDisplay(activity)
        // Runs after the VPN permission dialog; busy is cleared whether or not permission was
        // granted so the button works again.
        launcher = activity.registerForActivityResult(VpnPermissionContract()) {
            if (it) {
                startAnim(true)
                vpnState.value = 300
                showAdThenConnect(activity, true)
            }
            busy = false
        }
        connectResult = activity.registerForActivityResult(ConnectResult()) {}
        vpnHelper = VpnHelper(activity).apply {
            this.activity.bindService(
                Intent(this.activity, ExternalOpenVPNService::class.java), serviceConnection, Context.BIND_AUTO_CREATE
            )
        }
        // Shares the helper's live state, so every view model sees the same connection state.
        vpnState = VpnHelper.connectionState
    }

    /**
     * countTime true means connecting and false means disconnecting; an interstitial is shown
     * first unless a counter limit is reached.
     */
    private fun showAdThenConnect(context: BaseActivity<*>, countTime: Boolean) {
        val maxShow = PrefHelper.getInt("count_show")
        val maxClick = PrefHelper.getInt("count_click")
        var skipLoad = false
        when {
            maxShow >= AdSlotManager.maxShow -> {
                skipLoad = true
                "Show count arrive limit $maxShow"
            }

            maxClick >= AdSlotManager.maxClick -> {
                skipLoad = true
                "Click count arrive limit $maxClick"
            }
        }

        interstitialAd = if (skipLoad) {
            null
        } else {
            ConnectAdType.instance.getBestAd()
        }
        viewModelScope.launch {
            showInterval(countTime)
        }
        if (interstitialAd == null) {
            connectVpn(countTime, context)
        } else {
            // The callback may run while the activity is paused, so connecting waits for resume;
            // the ad is destroyed only when it timed out.
            interstitialAd?.showAd(context, { timeout: Boolean ->
                viewModelScope.launch(Dispatchers.Main) {
                    while (context.lifecycle.currentState != Lifecycle.State.RESUMED) {
                        delay(50)
                    }
                    connectVpn(countTime, context)
                    if (timeout) {
                        interstitialAd?.destroy()
                    }
                }
            })
        }
    }

    /**
     * Called once an ad has loaded: it aborts a pending connect (300 to 200) or finishes a pending
     * disconnect (400 to 100).
     */
    fun handleState() {
        animator?.cancel()
        when (vpnState.value) {
            300 -> {
                progress.value = 0
                vpnState.value = 200
                job?.cancel()
                busy = false
                vpnHelper.service?.stopVPN()
            }

            400 -> {
                progress.value = 100
                vpnState.value = 100
                job?.cancel()
                busy = false
            }
        }
    }

    private fun connectVpn(countTime: Boolean, context: BaseActivity<*>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Also waits while StartActivity is up so the result screen is not launched behind it.
            while (context.lifecycle.currentState != Lifecycle.State.RESUMED || StartActivity.launched) {
                delay(50)
            }
            when {
                countTime && !wasConnected -> {
                    connectResult.launch(true)
                }

                // A second connect attempt after wasConnected was set is treated as a failure and
                // resets the UI to idle.
                countTime && wasConnected -> {
                    wasConnected = false
                    launch(Dispatchers.Main) {
                        Toast.makeText(context, "Open Vpn failed, please try again", Toast.LENGTH_LONG).show()
                        vpnState.value = 200
                        progress.value = 0
                    }
                }

                else -> {
                    connectResult.launch(false)
                    vpnHelper.service?.stopVPN()
                }
            }
            busy = false
        }
    }

    fun startAnim(increase: Boolean) {
        animator?.cancel()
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

    fun onConnectClick(activity: BaseActivity<*>) {
        // Ignores taps while a previous action is still in progress.
        if (busy) {
            return
        }
        busy = true
        when (vpnState.value) {
            100 -> {
                AdSlotManager.loadResultAds()
                if (!AdSlotManager.isLimitReached()) {
                    ResultBackAdType.instance.loadAds()
                }
                startAnim(false)
                vpnState.value = 400
                // The job is kept so handleState can cancel a disconnect that is still waiting for
                // resume.
                job = viewModelScope.launch(Dispatchers.IO) {
                    while (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                        delay(50)
                    }
                    launch(Dispatchers.Main) {
                        showAdThenConnect(activity, false)
                    }
                }
            }

            else                 -> {
                // Any state other than connected asks for VPN permission first; the launcher
                // callback continues the connect.
                launcher.launch(null)
            }
        }
    }
}
