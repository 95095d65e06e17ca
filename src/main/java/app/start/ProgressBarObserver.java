/*
 * Pushes each new Integer progress value into the activity's ProgressView, looking up the view on
 * every change.
 */
package app.start;

import com.veltavio.vpn.ui.start.StartActivity;
import com.veltavio.vpn.view.ProgressView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressBarObserver implements Observer {
    public final StartActivity activity;

    public ProgressBarObserver(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer progress = (Integer) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ProgressView progressView = activity.progressView;
        if (progressView != null) {
            // The Kotlin check throws if the observed value is null, so setProgress only ever
            // receives a real integer.
            Intrinsics.checkNotNullExpressionValue(progress, "it");
            progressView.setProgress(progress.intValue());
            return;
        }
        // Reached only when the view field is unset; the helper throws an exception naming
        // "progressBar".
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }
}
