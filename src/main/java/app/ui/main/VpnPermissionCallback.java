package app.ui.main;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import app.ad.loader.AdSlotManager;
import app.ad.loader.ResultBackAdType;
import common.util.CoroutineUtils;
import ui.base.BaseActivity;

import kotlinx.coroutines.Dispatchers;

/**
 * Acts on the VPN permission result. When it is granted, result ads are loaded, the progress
 * animation starts, the state becomes 300 and ConnectCoroutine is launched on the IO dispatcher,
 * with its Job kept in the view model. When it is denied, busy is cleared so that the
 * busy-checking buttons respond again.
 */
public final class VpnPermissionCallback implements ActivityResultCallback<Boolean> {
    public final BaseActivity<?> activity;
    public final MainViewModel viewModel;

    public VpnPermissionCallback(MainViewModel mainViewModel, BaseActivity<?> baseActivity) {
        this.viewModel = mainViewModel;
        this.activity = baseActivity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted) {
            AdSlotManager.loadResultAds();
            if (!AdSlotManager.isLimitReached()) {
                // The second ad load is skipped once the slot manager reports that its limit is
                // reached.
                ResultBackAdType.instance.loadAds();
            }
            viewModel.startAnim(true);
            // The state is set before the coroutine is launched, so observers see 300, shown as
            // view state 2, first.
            viewModel.vpnState.setValue(300);
            viewModel.job = CoroutineUtils.launch$default(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new ConnectCoroutine(viewModel, activity), 2, null);
        } else {
            viewModel.busy = false;
        }
    }
}
