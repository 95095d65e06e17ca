package app.ui.main;

import app.ad.admob.AdInstance;
import app.ad.listener.AdEventListener;
import ui.base.BaseActivity;

/**
 * Connects the VPN once an ad has finished showing or has failed to show, passing on the
 * connecting flag and the activity captured at construction. Both callbacks make the same call, so
 * a failed ad does not stop the connection.
 */
public final class AdCompletionListener extends AdEventListener {
    public final boolean connecting;
    public final BaseActivity<?> activity;
    public final MainViewModel viewModel;

    public AdCompletionListener(MainViewModel mainViewModel, boolean connecting, BaseActivity<?> baseActivity) {
        this.viewModel = mainViewModel;
        this.connecting = connecting;
        this.activity = baseActivity;
    }

    @Override
    public void onAdShown(AdInstance adInstance) {
        this.viewModel.connectVpn(this.connecting, this.activity);
    }

    @Override
    public void onAdShowFailed(AdInstance adInstance, String message) {
        this.viewModel.connectVpn(this.connecting, this.activity);
    }
}
