package app.speed

import android.animation.ValueAnimator
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ad.admob.AdInstance
import ui.base.BaseViewModel
import com.veltavio.vpn.app.MApp
import d.a.f0
import f.o.r
import h.a.b.c_2
import h.a.b.d_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeedViewModel : BaseViewModel() {

    var adClicked = false

    var animator: ValueAnimator? = null

    val downloadSpeed = r(0f)
    val uploadSpeed = r(0f)
    val status = r("Start")
    val progress = r(0)
    var ad: AdInstance? = null


    val downloadTest = d_2().apply {
        d.add(object : h.a.b.h.a {
            override fun a(report: c_2) {
                val speedBps =
                    (report.a.toLong() / 1000f / 1000f)
                updateSpeed(speedBps)
                // Once the download finishes, this switches the shared gauge to upload after a
                // short pause so the final download animation can start first.
                viewModelScope.launch(f0.b_3) {
                    delay(200)
                    isDownloading = false
                    uploadTest.e(200)
                    uploadTest.h_3.t = true
                    uploadTest.h_3.F(uploadUrl, 1000000)
                }

            }

            override fun b(
                progressPercent: Float,
                report: c_2,
            ) {
                val reportBps = (report.a.toLong() / 1000f / 1000f)
                // Only readings under 20 that rise less than 3 above the shown speed move the
                // gauge; drops always pass. Throws if the live value is null, though it starts at
                // 0.
                if (reportBps < 20 && reportBps - downloadSpeed.d()!! < 3) {
                    updateSpeed(reportBps)
                }
            }

            override fun c(error: h.a.b.i.a, errorMessage: String) {
                viewModelScope.launch {
                    Toast.makeText(MApp.getApp(), "Encountered an error, please try again", Toast.LENGTH_SHORT).show()
                }
                // On error the button text offers a restart; the toast runs on the main thread via
                // viewModelScope.
                status.j("Restart")
            }
        })
    }

    val uploadTest = d_2().apply {
        d.add(object : h.a.b.h.a {
            override fun a(report: c_2) {
                val speedBps = (report.a.toLong() / 1000f / 1000f)
                updateSpeed(speedBps)
                // The 200 ms pause lets the last upload animation begin before the status flips to
                // Restart.
                viewModelScope.launch {
                    delay(200)
                    status.j("Restart")
                }
            }

            override fun b(
                progressPercent: Float,
                report: c_2
            ) {
                val reportBps = (report.a.toLong() / 1000f / 1000f)
                if (reportBps < 20 && reportBps - uploadSpeed.d()!! < 3) {
                    updateSpeed(reportBps)
                }
            }

            override fun c(error: h.a.b.i.a, errorMessage: String) {
                viewModelScope.launch {
                    Toast.makeText(MApp.getApp(), "Encountered an error, please try again", Toast.LENGTH_SHORT).show()
                }
                status.j("Restart")
            }
        })
    }

    var isDownloading = true
    var downloadUrl = "http://ipv4.ikoula.testdebit.info/1M.iso"
    var uploadUrl = "http://ipv4.ikoula.testdebit.info"

    private fun updateSpeed(speedBps: Float) {
        viewModelScope.launch {
            // Animates the gauge from the shown speed to the new one
            val speed = if (isDownloading) downloadSpeed else uploadSpeed
            // Cancelling the running animation stops two animators writing the same gauge; the new
            // one starts from the last shown value, or 0 when none.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(speed.d() ?: 0f, speedBps).apply {
                addUpdateListener(GaugeUpdateListener(this@SpeedViewModel))
                start()
            }
        }
    }

}
