/*
 * Speed-test screen. initViews wires the back and start buttons and binds the download, upload,
 * status and progress LiveData of SpeedViewModel to observers. On each resume, unless an ad click
 * is recorded, it picks a speed ad within the show and click limits, swaps it into the view model
 * and starts a coroutine that shows it in adContainer. A back press runs showAdThenFinish once,
 * and onDestroy releases the stored ad except across configuration changes.
 */
package com.veltavio.vpn.ui.speed;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import app.ad.listener.AdEventListener;
import app.ad.loader.AdSlotManager;
import app.ad.loader.FunctionAdType;
import app.ad.loader.SpeedAdType;
import app.ad.admob.AdInstance;
import ui.base.BaseActivity;
import app.speed.DownloadTextObserver;
import app.speed.ShowAdCoroutine;
import app.speed.SpeedActionClickListener;
import app.speed.SpeedProgressObserver;
import app.speed.SpeedTextObserver;
import app.speed.SpeedViewModel;
import app.speed.StartTestClickListener;
import app.speed.UploadTextObserver;

import com.veltavio.vpn.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Dispatchers;

import app.prefs.PrefHelper;
import common.util.CoroutineUtils;

public final class SpeedActivity extends BaseActivity<SpeedViewModel> {

    public static final int DEFAULT_INT = 0;

    public FrameLayout adContainer;

    public TextView speedStart;
    public TextView downloadSpeedView;
    public TextView uploadSpeedView;

    public SpeedView speedView;

    // 防止退出流程被重复触发
    public boolean exitHandled = false;
    /**
     * Resolved lazily through the speed store and factory callbacks, so the view model and its ad
     * persist across configuration changes.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SpeedViewModel.class),
            new SpeedStoreProvider(this), new SpeedFactoryProvider(this));

    @Override
    public SpeedViewModel getViewModel() {
        return (SpeedViewModel) viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_speed;
    }

    @Override
    public void initViews() {
        adContainer = findViewById(R.id.ad_container);
        speedStart = findViewById(R.id.start_test);
        downloadSpeedView = findViewById(R.id.download_speed);
        uploadSpeedView = findViewById(R.id.upload_speed);

        speedView = findViewById(R.id.speed_anim);

        findViewById(R.id.back).setOnClickListener(new SpeedActionClickListener(this));
        speedStart.setOnClickListener(new StartTestClickListener(this));

        // Observers are tied to this activity's lifecycle and removed when it is destroyed.
        getViewModel().downloadSpeed.observe(this, new DownloadTextObserver(this));
        getViewModel().uploadSpeed.observe(this, new UploadTextObserver(this));
        getViewModel().status.observe(this, new SpeedTextObserver(this));
        getViewModel().progress.observe(this, new SpeedProgressObserver(this));
    }

    @Override
    public void onBackPressed() {
        showAdThenFinish();
    }

    public final void showAdThenFinish() {
        // Set before any ad work, so a repeated back press while the ad is up does nothing.
        if (exitHandled) return;
        exitHandled = true;
        int showCount = PrefHelper.getInt$default(PrefHelper.INSTANCE, "count_show", DEFAULT_INT, 2);
        int clickCount = PrefHelper.getInt$default(PrefHelper.INSTANCE, "count_click", DEFAULT_INT, 2);
        // 展示或点击次数达到上限时不再展示广告
        boolean shouldSkip = false;
        // Example: 3 recorded shows with maxShow 3 skips the ad even when clicks are under
        // maxClick; either limit alone is enough.
        if (showCount >= AdSlotManager.maxShow) {
            shouldSkip = true;
        } else if (clickCount >= AdSlotManager.maxClick) {
            shouldSkip = true;
        }
        AdInstance ad = shouldSkip ? null : FunctionAdType.instance.getBestAd();
        // Reached when a limit was hit or no function ad is ready, and the screen closes at once.
        if (ad == null) {
            finish();
            return;
        }
        // Both callbacks finish, so the screen closes whether the ad displays or fails to.
        AdInstance.show$default(ad, this, new AdEventListener() {
            @Override
            public void onAdShown(AdInstance ad) {
                finish();
            }

            @Override
            public void onAdShowFailed(AdInstance ad, String reason) {
                finish();
            }
        }, null, 4, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad held by the view model, unless the view model outlives this activity
        // through a configuration change and keeps the ad for the next one.
        AdInstance ad = getViewModel().ad;
        if (ad != null && !isChangingConfigurations()) {
            ad.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the view model records an ad click, the current ad is left as it is.
        if (!getViewModel().adClicked) {
            // 取出测速页广告并在容器中展示
            SpeedViewModel model = getViewModel();
            AdInstance ad;
            if (AdSlotManager.isLimitReached()) {
                ad = null;
            } else {
                ad = SpeedAdType.instance.getBestAd();
            }
            // The ad this one replaces is released, as the main screen does with its banner.
            if (model.ad != null && model.ad != ad) {
                model.ad.destroy();
            }
            model.ad = ad;
            // No ad is ready, so a load is requested for the speed slot.
            if (ad == null) {
                AdSlotManager.loadSpeedAd();
            }
            // Runs in the view model's scope on the IO dispatcher, so it is cancelled when the
            // view model is cleared, not when the activity is recreated.
            CoroutineUtils.launch$default(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), 0,
                    new ShowAdCoroutine(this, model, adContainer), 2, null);
        }
    }
}
