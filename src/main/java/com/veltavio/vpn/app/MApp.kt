/*
 * Application class that, only in the app's main process, sets up the ad SDKs, seeds and parses ad
 * settings from a bundled raw file, and loads config, servers and ads in a background coroutine.
 * It also resets daily counters and reports a retention property. Lifecycle callbacks track open
 * activities in a shared list and a started count. When the count drops to zero, a 3-second timer
 * sets needStartPage, so the next start shows StartActivity and leftover start or ad screens are
 * finished. The crash handler is installed in every process.
 */
package com.veltavio.vpn.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import app.ad.loader.AdSlotManager
import app.base.core.crash.CrashHandler
import app.vpn.contract.DeviceIds
import app.net.intercept.ServerRepository
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.veltavio.vpn.R
import com.veltavio.vpn.data.AdInfo
import com.veltavio.vpn.ui.start.StartActivity
import app.prefs.PrefHelper
import app.vpn.client.base.App
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MApp : App() {

    override fun onCreate() {
        super.onCreate()
        app = this

        // Application.onCreate runs in every process of the app, so matching the process name to
        // the package name limits SDK and ad setup to the main process.
        if (packageName.equals(getProcessName(Process.myPid()))) {
            registerActivityLifecycleCallbacks(lifecycleCallbacks)
            AudienceNetworkAds.initialize(this)
            MobileAds.initialize(this)
            GlobalScope.launch {
                // On first launch the bundled ad JSON seeds prefs and the install time is stored;
                // later launches keep whatever ad_info the prefs already hold.
                if (PrefHelper.getBoolean("first_open", true)) {
                    val adInfo = resources.openRawResource(R.raw.ad_info_release)
                        .bufferedReader().use { it.readText() }
                    PrefHelper.putString("ad_info", adInfo)
                    PrefHelper.putBoolean("first_open", false)
                    PrefHelper.prefs.edit()
                        .putLong("install_day", System.currentTimeMillis()).apply()
                }
                val adData = PrefHelper.getString("ad_info", "")
                if (adData.isNotEmpty()) {
                    // Bad JSON leaves AdSlotManager without new info but does not stop the loading
                    // calls below.
                    try {
                        val adInfo = Gson().fromJson(adData, AdInfo::class.java)
                        AdSlotManager.updateAdInfo(adInfo)
                    } catch (e: Exception) {
                        // malformed ad data is skipped
                    }
                }

                prepareAds(this@MApp)
                ServerRepository.reportLog()
            }
            val currentDay = PrefHelper.getString(
                "day_first",
                ""
            )
            val day = SimpleDateFormat("yyyy-MM-DD", Locale.getDefault())
                .format(System.currentTimeMillis())
            // Counters reset whenever the formatted day string differs from the stored one, so the
            // first onCreate after a change clears the show and click counts.
            if (currentDay != day) {
                PrefHelper.putInt("count_show", 0)
                PrefHelper.putInt("count_click", 0)
                PrefHelper.putBoolean("check_version", true)
                PrefHelper.putString("day_first", day)

                val installDate = Date(PrefHelper.getLong("install_day", System.currentTimeMillis()))
                val now = Calendar.getInstance()
                val installDay = Calendar.getInstance()
                installDay.time = installDate

                // Counts whole-day steps until the install time is no longer before now, so
                // partial days round up: an install 2.5 days ago gives day3.
                var days = 0
                while (installDay.before(now)) {
                    installDay.add(Calendar.DAY_OF_MONTH, 1)
                    days++
                }

                DeviceIds.analytics.setUserProperty("min_retention_user", "day$days")
            }
        }

        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
    }

    private fun getProcessName(pid: Int): String {
        // Falls back to the manifest process name when the service, the process list or a matching
        // pid is missing.
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            ?: return applicationInfo.processName

        val processes = activityManager.runningAppProcesses
            ?: return applicationInfo.processName

        for (process in processes) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return applicationInfo.processName
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            // Any ad screen still open is finished when another activity is created, and then the
            // new one is recorded.
            synchronized(activityStack) {
                val list = ArrayList(activityStack)
                for (screen in list) {
                    if (screen is AdActivity) {
                        screen.finish()
                    }
                }
                activityStack.add(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            synchronized(activityStack) {
                backgroundTimer.cancel()
                // A count of zero means no activity was started, so the start page opens only
                // after the timer has fired, and not when StartActivity is itself the one
                // starting.
                if (activityCount <= 0 && needStartPage && activity !is StartActivity) {
                    StartActivity.launched = true
                    activity.startActivity(
                        Intent(
                            activity,
                            StartActivity::class.java
                        )
                    )
                }
                activityCount++
                needStartPage = false
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            synchronized(activityStack) {
                backgroundTimer.cancel()
                activityCount--
                if (activityCount <= 0) {
                    backgroundTimer.start()
                }
            }
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            synchronized(activityStack) {
                activityStack.remove(activity)
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    companion object {
        /**
         * Shared open-activity list; the callbacks lock on it, and the timer walks a copy.
         */
        val activityStack = ArrayList<Activity>()
        private var activityCount = 0
        private var needStartPage = false
        /**
         * Java callers see this getter as app(); getApp() is a second static accessor.
         */
        @get:JvmName("app")
        lateinit var app: MApp

        @JvmStatic
        fun getApp(): MApp = app

        suspend fun prepareAds(app: MApp) {
            ServerRepository.loadConfig()
            ServerRepository.loadServers()
            ServerRepository.loadAds()
        }
    }

    private val backgroundTimer: CountDownTimer = object : CountDownTimer(3000, 3000) {
        override fun onTick(millisUntilFinished: Long) {}

        // Fires 3 seconds after the last stop: it flags that the next start needs the start page
        // and closes the start and ad screens still on the stack.
        override fun onFinish() {
            needStartPage = true

            val list = ArrayList(activityStack)
            for (screen in list) {
                if (screen is StartActivity || screen is AdActivity) {
                    screen.finish()
                }
            }
        }
    }

}
