/*
 * Runs a two-phase network speed test and exposes the results as LiveData for the speed screen.
 * The download socket fetches a file. When it completes, it switches isDownloading off and starts
 * an upload on the second socket. Both sockets' listeners convert reported bits per second to
 * megabits and pass them to updateSpeed, which animates the gauge through GaugeUpdateListener.
 * Completion or error sets status to "Restart", and onCleared stops both sockets and the animator.
 */
package app.speed

import android.animation.ValueAnimator
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ad.admob.AdInstance
import ui.base.BaseViewModel
import com.veltavio.vpn.app.MApp
import androidx.lifecycle.MutableLiveData
import app.net.intercept.ServerRepository
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeedViewModel : BaseViewModel() {

    /**
     * Cleared by ShowAdCoroutine when an ad loads and set when it closes.
     */
    @JvmField
    var adClicked = false

    @JvmField
    var animator: ValueAnimator? = null

    @JvmField val downloadSpeed = MutableLiveData(0f)
    @JvmField val uploadSpeed = MutableLiveData(0f)
    /**
     * Starts as "Start" and becomes "Restart" once the upload finishes or either test fails.
     */
    @JvmField val status = MutableLiveData("Start")
    @JvmField val progress = MutableLiveData(0)
    @JvmField
    var ad: AdInstance? = null


    @JvmField val downloadTest = SpeedTestSocket().apply {
        addSpeedTestListener(object : ISpeedTestListener {
            override fun onCompletion(report: SpeedTestReport) {
                // transferRateBit is in bits per second, so dividing by 1000 twice gives megabits.
                // For example, 25,000,000 gives 25.
                val speedBps =
                    (report.transferRateBit.toLong() / 1000f / 1000f)
                updateSpeed(speedBps)
                viewModelScope.launch(Dispatchers.IO) {
                    delay(200)
                    // Must be cleared before the upload starts, so that updateSpeed and the gauge
                    // write to uploadSpeed instead of downloadSpeed.
                    isDownloading = false
                    uploadTest.setSocketTimeout(200)
                    // Uploads 1,000,000 bytes to uploadUrl after a 200 ms pause.
                    uploadTest.startUpload(uploadUrl, 1000000)
                }

            }

            override fun onProgress(
                progressPercent: Float,
                report: SpeedTestReport,
            ) {
                val reportBps = (report.transferRateBit.toLong() / 1000f / 1000f)
                // A progress sample is shown only if it is below 20 Mbit/s and at most 3 above the
                // shown value. For example, with 4 shown, a report of 8 is skipped.
                if (reportBps < 20 && reportBps - downloadSpeed.value!! < 3) {
                    updateSpeed(reportBps)
                }
            }

            override fun onError(error: SpeedTestError, errorMessage: String) {
                // The toast goes through viewModelScope, which runs on the main dispatcher. status
                // uses postValue, which any thread may call.
                viewModelScope.launch {
                    Toast.makeText(MApp.getApp(), "Encountered an error, please try again", Toast.LENGTH_SHORT).show()
                }
                status.postValue("Restart")
            }
        })
    }

    @JvmField val uploadTest = SpeedTestSocket().apply {
        addSpeedTestListener(object : ISpeedTestListener {
            override fun onCompletion(report: SpeedTestReport) {
                val speedBps = (report.transferRateBit.toLong() / 1000f / 1000f)
                updateSpeed(speedBps)
                // After a 200 ms pause, status returns to "Restart" and ends the run.
                viewModelScope.launch {
                    delay(200)
                    status.postValue("Restart")
                }
            }

            override fun onProgress(
                progressPercent: Float,
                report: SpeedTestReport
            ) {
                val reportBps = (report.transferRateBit.toLong() / 1000f / 1000f)
                if (reportBps < 20 && reportBps - uploadSpeed.value!! < 3) {
                    updateSpeed(reportBps)
                }
            }

            override fun onError(error: SpeedTestError, errorMessage: String) {
                viewModelScope.launch {
                    Toast.makeText(MApp.getApp(), "Encountered an error, please try again", Toast.LENGTH_SHORT).show()
                }
                status.postValue("Restart")
            }
        })
    }

    /**
     * Starts true and becomes false when the download completes. It selects which LiveData the
     * gauge writes.
     */
    @JvmField
    var isDownloading = true
    @JvmField
    var downloadUrl = "http://ipv4.ikoula.testdebit.info/1M.iso"
    @JvmField
    var uploadUrl = "http://ipv4.ikoula.testdebit.info"

    init {
        // The backend setting points the speed test at the same machine.
        ServerRepository.backendSetting?.let {
            // backendSetting is used as a base URL that both paths are appended to.
            downloadUrl = "$it/1M.iso"
            uploadUrl = "$it/"
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The tests and the gauge stop with the screen that ran them.
        downloadTest.forceStopTask()
        uploadTest.forceStopTask()
        animator?.cancel()
    }

    /**
     * Called from the socket listeners. The launch moves animator work onto the main dispatcher,
     * since ValueAnimator needs a Looper thread.
     */
    private fun updateSpeed(speedBps: Float) {
        viewModelScope.launch {
            // Animates the gauge from the shown speed to the new one
            val speed = if (isDownloading) downloadSpeed else uploadSpeed
            // Only one animator drives the gauge at a time. Starting from the last shown speed
            // makes the needle move on from where it is.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(speed.value ?: 0f, speedBps).apply {
                addUpdateListener(GaugeUpdateListener(this@SpeedViewModel))
                start()
            }
        }
    }

}
