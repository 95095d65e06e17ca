/*
 * Animator listener that, once the animation ends, posts 100 to the view model's progress; the
 * start, repeat and cancel callbacks only check their argument.
 */
package app.start;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final StartViewModel viewModel;

    public AnimationEndListener(StartViewModel startViewModel) {
        this.viewModel = startViewModel;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // postValue can be called from any thread; an Android animator that is cancelled also
        // calls onAnimationEnd, so a cancelled run ends here too.
        this.viewModel.progress.postValue(100);
    }
}
