package app.ui.main;

import app.ad.admob.AdInstance;
import app.ad.listener.AdEventListener;
import ui.base.BaseActivity;

public final class AdCompletionListener extends AdEventListener {
    public final boolean $autoReturn;
    public final BaseActivity<?> $nextActivity;
    public final MainViewModel this$0;

    public AdCompletionListener(MainViewModel mainViewModel, boolean z, BaseActivity<?> baseActivity) {
        this.this$0 = mainViewModel;
        this.$autoReturn = z;
        this.$nextActivity = baseActivity;
    }

    /**
     * Connecting proceeds whether the ad is shown or fails, so an ad never blocks the connection.
     */
    @Override
    public void onAdShown(AdInstance adInstance) {
        this.this$0.connectVpn(this.$autoReturn, this.$nextActivity);
    }

    @Override
    public void onAdShowFailed(AdInstance adInstance, String message) {
        this.this$0.connectVpn(this.$autoReturn, this.$nextActivity);
    }
}
