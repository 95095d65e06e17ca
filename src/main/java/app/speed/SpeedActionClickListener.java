/*
 * Turns a click into the activity's showAdThenFinish step, holding only the activity it was built
 * with.
 */
package app.speed;

import android.view.View;

import com.veltavio.vpn.ui.speed.SpeedActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedActionClickListener implements View.OnClickListener {
    public final SpeedActivity activity;

    public SpeedActionClickListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Nothing else runs on the click; the activity method decides all that follows.
        activity.showAdThenFinish();
    }
}
