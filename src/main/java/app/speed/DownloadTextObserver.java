/*
 * Writes each new Float download speed into the activity's download view as text, reading the view
 * field fresh at every change.
 */
package app.speed;

import android.widget.TextView;

import com.veltavio.vpn.ui.speed.SpeedActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadTextObserver implements Observer {
    public final SpeedActivity activity;

    public DownloadTextObserver(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Float speed = (Float) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TextView textView = activity.downloadSpeedView;
        if (textView != null) {
            textView.setText(String.valueOf(speed));
        } else {
            // An unset view field ends here with an exception naming "download"; a null value
            // would instead print as "null" through String.valueOf.
            Intrinsics.throwUninitializedPropertyAccessException("download");
            throw null;
        }
    }
}
