/*
 * Starts a speed test on click: it launches StartSpeedTestTask in the view model's scope on the
 * main dispatcher, then hides the activity's start view.
 */
package app.speed;

import android.view.View;
import android.widget.TextView;

import com.veltavio.vpn.ui.speed.SpeedActivity;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.ViewModelKt;

import common.util.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class StartTestClickListener implements View.OnClickListener {
    public final SpeedActivity activity;

    public StartTestClickListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SpeedViewModel viewModel = activity.getViewModel();
        // Fails at once if the activity returns no view model, rather than inside the launch.
        Objects.requireNonNull(viewModel);
        // The view model scope cancels the task when the view model is cleared; the launch only
        // schedules the body on the main dispatcher, so this click handler finishes, hiding the
        // view, before the test starts.
        CoroutineUtils.launch$default(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), 0, new StartSpeedTestTask(viewModel, null), 2, null);
        TextView textView = activity.speedStart;
        if (textView != null) {
            // The start button stays hidden until the status text is shown again.
            textView.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("speedStart");
            throw null;
        }
    }
}
