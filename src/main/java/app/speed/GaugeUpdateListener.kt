/*
 * Runs on every frame of the gauge animation and turns the animated speed into two outputs. It
 * rounds the speed to two decimals and stores it in the view model's download or upload LiveData,
 * whichever phase is active. It then maps the speed to the 0..100 gauge progress, using wider
 * bands at higher speeds.
 */
package app.speed

import android.animation.ValueAnimator
import java.util.Locale

class GaugeUpdateListener(val viewModel: SpeedViewModel) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Locale.US keeps a dot as the decimal separator, so toFloat can parse the text back. For
        // example, 3.14159 becomes 3.14.
        val speedValue = String.format(Locale.US, "%.2f", value).toFloat()
        val speed = if (viewModel.isDownloading) viewModel.downloadSpeed else viewModel.uploadSpeed
        speed.value = speedValue
        // Maps the speed onto the gauge's 0..100 scale, each band taking 10 points
        val progressValue: Int = when {
            speedValue < 0.5 -> {
                10 * (speedValue / 0.5f)
            }

            speedValue < 1 -> {
                10 + ((speedValue - 0.5) / 0.5 * 10)
            }

            speedValue < 2 -> {
                20 + (speedValue - 1f) * 10f
            }

            speedValue < 3 -> {
                30 + (speedValue - 2f) * 10f
            }

            speedValue < 4 -> {
                40 + (speedValue - 3f) * 10f
            }

            speedValue < 5 -> {
                50 + (speedValue - 4f) * 10f
            }

            speedValue < 7 -> {
                60 + (speedValue - 5f) / 2f * 10f
            }

            speedValue < 10 -> {
                // Example: 8.5 falls in this band and gives 70 + 1.5 / 3 * 10 = 75.
                70 + (speedValue - 7f) / 3f * 10f
            }

            speedValue < 14 -> {
                80 + (speedValue - 10f) / 4f * 10f
            }

            speedValue < 20 -> {
                90 + (speedValue - 14f) / 6f * 10f
            }

            else -> {
                100
            }
        }.toInt()
        viewModel.progress.value = progressValue
    }
}
