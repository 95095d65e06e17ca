package app.ui.main;

import app.ad.admob.AdInstance;
import app.ad.listener.AdEventListener;
import ui.base.BaseActivity;

public final class AdCompletionListener extends AdEventListener {
    public final boolean autoReturn;
    public final BaseActivity<?> nextActivity;
    public final MainViewModel viewModel;

    public AdCompletionListener(MainViewModel mainViewModel, boolean autoReturn, BaseActivity<?> baseActivity) {
        this.viewModel = mainViewModel;
        this.autoReturn = autoReturn;
        this.nextActivity = baseActivity;
    }

    /**
     * Connecting proceeds whether the ad is shown or fails, so an ad never blocks the connection.
     */
    @Override
    public void onAdShown(AdInstance adInstance) {
        this.viewModel.connectVpn(this.autoReturn, this.nextActivity);
    }

    @Override
    public void onAdShowFailed(AdInstance adInstance, String message) {
        this.viewModel.connectVpn(this.autoReturn, this.nextActivity);
    }
}
