package app.ui.main;

import app.ad.manager.AdLoader;
import app.ad.manager.AdManager;
import ui.base.BaseActivity;

import d.a.f0;

public final class StartupObserver implements f.a.e.b<Boolean> {
    public final BaseActivity<?> $activity;
    public final MainViewModel this$0;

    public StartupObserver(MainViewModel mainViewModel, BaseActivity<?> baseActivity) {
        this.this$0 = mainViewModel;
        this.$activity = baseActivity;
    }

    @Override
    public final void a(Boolean granted) {
        MainViewModel viewModel = this.this$0;
        BaseActivity<?> activity = this.$activity;
        // Unboxing a null result would throw NullPointerException here.
        if (granted) {
            AdManager.refresh();
            if (!AdManager.isReady()) {
                // An ad is preloaded only when none is ready, so loads are not repeated.
                AdLoader.instance.preload();
            }
            viewModel.showLoading(true);
            viewModel.getStatus().i(300);
            // The job is stored so it can be cancelled later.
            viewModel.connectJob = g.a.a.e.i_2.I(f.i.b.d_2.y(viewModel), f0.b_3, 0, new ConnectCoroutine(viewModel, activity, null), 2, null);
        } else {
            // When permission is refused, busy is cleared so the buttons work again.
            viewModel.busy = false;
        }
    }
}
