/*
 * Start-screen ad callback that opens MainActivity and finishes the hosting activity, both when
 * the ad is shown and when it fails to show.
 */
package app.start;

import android.content.Intent;

import com.veltavio.vpn.ui.main.MainActivity;

import app.ad.listener.AdEventListener;
import app.ad.admob.AdInstance;
import ui.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class StartAdCallback extends AdEventListener {
    public final StartViewModel viewModel;
    public final BaseActivity<?> activity;

    public StartAdCallback(StartViewModel startViewModel, BaseActivity<?> baseActivity) {
        this.viewModel = startViewModel;
        this.activity = baseActivity;
    }

    @Override
    public void onAdShown(AdInstance adInstance) {
        Intrinsics.checkNotNullParameter(adInstance, "ad");
        Objects.requireNonNull(viewModel);
        // Both outcomes run the same two steps, so the start screen is closed whatever happens to
        // the ad.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onAdShowFailed(AdInstance adInstance, String str) {
        Intrinsics.checkNotNullParameter(adInstance, "ad");
        // The error text is only checked for null, and navigation goes ahead whatever the failure
        // reason is.
        Intrinsics.checkNotNullParameter(str, "error");
        Objects.requireNonNull(viewModel);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
