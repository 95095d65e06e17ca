/*
 * Copies every animation frame's integer value into the view model's progress LiveData for
 * observers.
 */
package app.start

import android.animation.ValueAnimator

class AnimatorProgressListener(private val viewModel: StartViewModel) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        viewModel.progress.value = animation.animatedValue as Int
    }
}
