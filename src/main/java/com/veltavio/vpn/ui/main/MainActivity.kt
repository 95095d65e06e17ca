/*
 * Drives the main VPN screen: binds its views, hands this activity to click listeners and LiveData
 * observers, and redraws the connection state and chosen server. initViews also checks for an
 * upgrade off the main thread and registers the speed-test and server-picker launchers. onResume
 * manages the main banner and preloads other ad slots under AdSlotManager's limit, and onStop
 * calls into the view model.
 */
package com.veltavio.vpn.ui.main

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import app.ad.admob.AdInstance
import app.ad.loader.AdSlotManager
import app.ad.loader.FunctionAdType
import app.ad.loader.MainAdType
import ui.base.BaseActivity
import app.vpn.contract.ServerSelectContract
import app.vpn.contract.SpeedContract
import app.vpn.dialog.UpgradeDialog
import app.net.intercept.ServerRepository
import app.ui.main.BannerCoroutine
import app.ui.main.CityObserver
import app.ui.main.MainViewModel
import app.ui.main.LocationStatusObserver
import app.ui.main.ProgressObserver
import app.ui.main.ServerClickListener
import app.ui.main.SettingsClickListener
import app.ui.main.SpeedClickListener
import app.ui.main.StateObserver
import app.ui.main.ToggleClickListener
import app.ui.server.listeners.ServerAdapter

import com.google.gson.Gson
import com.veltavio.vpn.R
import com.veltavio.vpn.data.City
import com.veltavio.vpn.view.ProgressView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.prefs.PrefHelper

class MainActivity : BaseActivity<MainViewModel>() {
    lateinit var vpnConnect: ImageView
    lateinit var vpnConnecting: ImageView
    lateinit var vpnConnected: ImageView
    lateinit var vpnState: TextView
    lateinit var progress: ProgressView
    /**
     * Both launchers are registered in initViews, and registerForActivityResult has to be called
     * before the activity is started.
     */
    lateinit var speedTestLauncher: ActivityResultLauncher<Void>
    lateinit var serverPickerLauncher: ActivityResultLauncher<Void>
    lateinit var serverIcon: ImageView
    lateinit var serverName: TextView
    lateinit var serverToggle: FrameLayout
    lateinit var adContainer: FrameLayout
    /**
     * Main banner taken in onResume, destroyed there once the ad limit is reached and again in
     * onDestroy.
     */
    var adHandle: AdInstance? = null

    companion object {
        /**
         * Static, so it outlives any single activity instance; onResume fetches or loads a main
         * banner only while it is false.
         */
        @JvmField
        var adRequested = false
    }

    private val model: MainViewModel by viewModels()

    override fun getViewModel(): MainViewModel = model

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        vpnConnect = findViewById(R.id.vpn_connect)
        vpnConnecting = findViewById(R.id.vpn_connecting)
        vpnConnected = findViewById(R.id.vpn_connected)
        serverToggle = findViewById(R.id.server)
        progress = findViewById(R.id.progress)
        adContainer = findViewById(R.id.ad_container)
        vpnState = findViewById(R.id.vpn_state)
        serverIcon = findViewById(R.id.server_icon)
        serverName = findViewById(R.id.server_name)
        findViewById<ImageView>(R.id.settings).setOnClickListener(
            SettingsClickListener(
                this
            )
        )
        findViewById<ImageView>(R.id.speed_test).setOnClickListener(
            SpeedClickListener(
                this
            )
        )
        serverToggle.setOnClickListener(ServerClickListener(this))
        findViewById<ImageView>(R.id.vpn_switcher).setOnClickListener(
            ToggleClickListener(
                this
            )
        )
        progress.setBgColor(Color.parseColor("#1B1A20"))
        progress.setProgressColor(Color.parseColor("#2C293A"))
        // Each observer gets this activity, so updates from the view model and the shared
        // repository state flow back into its methods.
        viewModel.progress.observe(this, ProgressObserver(this))
        viewModel.vpnState.observe(this, StateObserver(this))
        ServerRepository.state.observe(this, LocationStatusObserver(this))

        // Upgrade check
        lifecycleScope.launch(Dispatchers.IO) {
            // The flag defaults to true, so the first launch always checks; a null reply leaves it
            // set and the next run checks again.
            if (PrefHelper.getBoolean("check_version", true)) {
                val version = ServerRepository.checkUpgrade()
                if (version != null) {
                    // The dialog appears only when a newer version exists and strategy is not 1,
                    // on the main thread once the screen is resumed.
                    if (!version.isNewest && version.strategy != 1) {
                        lifecycleScope.launchWhenResumed {
                            UpgradeDialog(version).show(supportFragmentManager, "UpgradeDialog")
                        }
                    }
                    // Strategy 3 keeps the check on for every later run; e.g. strategy 2 clears
                    // the flag, so no later check happens.
                    if (version.strategy != 3) {
                        PrefHelper.putBoolean("check_version", false)
                    }
                }
            }
        }

        // The speed-test result is ignored; picker results go to CityObserver.
        speedTestLauncher = registerForActivityResult(SpeedContract()) {}
        serverPickerLauncher = registerForActivityResult(ServerSelectContract(), CityObserver(this))
        refreshSelectedServer()
    }

    /**
     * Rebuilds the server row from the selected_server JSON in preferences; a null parse or any
     * exception yields a Smart Servers City with id -1.
     */
    fun refreshSelectedServer() {
        val raw = PrefHelper.getString("selected_server", "")
        val city: City = try {
            Gson().fromJson(raw, City::class.java) ?: City(
                -1,
                "Smart Servers",
                "Smart Servers",
                "Smart Servers",
                true
            )
        } catch (_: Exception) {
            City(-1, "Smart Servers", "Smart Servers", "Smart Servers", true)
        }
        // A country code missing from countryFlags falls back to start_icon.
        val flagRes = ServerAdapter.countryFlags[city.countryCode] ?: R.mipmap.start_icon
        serverIcon.setImageResource(flagRes)
        serverName.setText(city.name)
    }

    public override fun onResume() {
        super.onResume()
        // Over the limit, the held banner is destroyed and the container emptied; under it,
        // MainAdType supplies a banner, loadMainAd runs when none is on hand, and BannerCoroutine
        // runs on IO.
        if (AdSlotManager.isLimitReached()) {
            // destroy ads if limit reached
            adHandle?.destroy()
            adContainer.removeAllViews()
        } else if (!adRequested) {
            adHandle = if (AdSlotManager.isLimitReached()) {
                null
            } else {
                MainAdType.instance.getBestAd()
            }
            if (adHandle == null) {
                // Load the ad request/fill
                AdSlotManager.loadMainAd()
            }
            lifecycleScope.launch(Dispatchers.IO, block = BannerCoroutine(this))
        }
        // Function ads load only under the limit, while speed and server ads are requested on
        // every resume.
        if (!AdSlotManager.isLimitReached()) {
            FunctionAdType.instance.loadAds()
        }
        AdSlotManager.loadSpeedAd()
        AdSlotManager.loadServerAd()
    }

    /**
     * Hides all three images first so only the matched one shows; e.g. 3 shows the connecting
     * image with disconnecting text, and an unknown value leaves all hidden and the text
     * unchanged.
     */
    fun updateState(state: Int) {
        vpnConnect.visibility = View.GONE
        vpnConnecting.visibility = View.GONE
        vpnConnected.visibility = View.GONE
        val textRes: Int
        when (state) {
            0 -> {
                vpnConnect.visibility = View.VISIBLE
                textRes = R.string.connect
            }

            1 -> {
                vpnConnected.visibility = View.VISIBLE
                // Only the connected state sets progress; other states keep the last value.
                progress.setProgress(100)
                textRes = R.string.connected
            }

            2 -> {
                vpnConnecting.visibility = View.VISIBLE
                textRes = R.string.connecting
            }

            3 -> {
                vpnConnecting.visibility = View.VISIBLE
                textRes = R.string.disconnecting
            }

            else -> return
        }
        vpnState.setText(getString(textRes))
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the main banner, if one was taken, along with the activity.
        adHandle?.destroy()
    }

    public override fun onStop() {
        super.onStop()
        // Runs on every stop, not only when the activity is destroyed.
        viewModel.handleState()
    }

}
