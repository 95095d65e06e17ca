/*
 * Puts each new status string on the activity's start view and then makes that view visible. The
 * view field is read twice, once for the text and once for the visibility.
 */
package app.speed;

import android.view.View;
import android.widget.TextView;

import com.veltavio.vpn.ui.speed.SpeedActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedTextObserver implements Observer {
    public final SpeedActivity activity;

    public SpeedTextObserver(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String status = (String) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TextView textView = activity.speedStart;
        if (textView != null) {
            // The cast accepts null, so a null status reaches setText unchanged.
            textView.setText(status);
            TextView textView2 = activity.speedStart;
            if (textView2 != null) {
                // The start-test click hides this view again.
                textView2.setVisibility(View.VISIBLE);
            } else {
                // Both null branches throw the same exception, so an unset field fails whether it
                // is read for the text or for the visibility.
                Intrinsics.throwUninitializedPropertyAccessException("speedStart");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("speedStart");
            throw null;
        }
    }
}
