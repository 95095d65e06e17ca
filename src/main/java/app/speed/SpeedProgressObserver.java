/*
 * Pushes each new Integer progress value into the activity's SpeedView, looking up the view on
 * every change.
 */
package app.speed;

import com.veltavio.vpn.ui.speed.SpeedActivity;
import com.veltavio.vpn.ui.speed.SpeedView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedProgressObserver implements Observer {
    public final SpeedActivity activity;

    public SpeedProgressObserver(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer progress = (Integer) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SpeedView speedView = activity.speedView;
        if (speedView != null) {
            // The Kotlin check throws if the observed value is null, so setProgress only ever
            // receives a real integer.
            Intrinsics.checkNotNullExpressionValue(progress, "it");
            speedView.setProgress(progress.intValue());
            return;
        }
        // Reached only when the view field is unset; the helper throws an exception naming "anim".
        Intrinsics.throwUninitializedPropertyAccessException("anim");
        throw null;
    }
}
