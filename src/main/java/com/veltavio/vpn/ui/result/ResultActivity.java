/*
 * Drives the screen shown after a VPN connect or disconnect. It fills in the state, elapsed time
 * and server views, starts background loops, places an ad in a container on each resume, and shows
 * an exit ad on back before finishing. Both ad paths use the same gate: stored "count_show" and
 * "count_click" counts are checked against AdSlotManager limits. The view model comes from
 * ViewModelLazy through the store and factory producers and holds the loaded ad, which onDestroy
 * releases.
 */
package com.veltavio.vpn.ui.result;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import app.ad.admob.AdInstance;
import app.ad.listener.AdEventListener;
import app.ad.loader.AdSlotManager;
import app.ad.loader.ResultAdType;
import app.ad.loader.ResultBackAdType;
import ui.base.BaseActivity;
import app.result.CountTimeLoop;
import app.result.HeartLoop;
import app.result.HeartReport;
import app.result.ResultAdState;
import app.result.ResultClickListener;
import app.result.ShowAdLoop;
import app.ui.server.listeners.ServerAdapter;

import com.google.gson.Gson;
import com.veltavio.vpn.R;
import com.veltavio.vpn.data.City;

import androidx.lifecycle.ViewModelKt;

import common.util.CoroutineUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.prefs.PrefHelper;

import java.util.Formatter;
import java.util.Objects;

public final class ResultActivity extends BaseActivity<ResultAdState> {
    /**
     * Static, so it outlives any single screen: a new screen cancels the heartbeat job left by the
     * previous one.
     */
    public static Job timerJob;
    public FrameLayout adContainer;
    /**
     * Set on the first exit attempt, so repeated back presses run the exit flow once.
     */
    public boolean exitHandled;
    public ImageView serverIcon;
    public TextView serverName;
    public ImageView stateImg;
    public TextView stateText;
    public TextView timerText;
    /**
     * Resolved on the first getViewModel call, not in the constructor.
     */
    public final Lazy viewModel;

    public ResultActivity() {
        // Ties the view model to this activity's store and default factory.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ResultAdState.class), new ResultStoreProducer(this), new ResultFactoryProducer(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    public ResultAdState getViewModel() {
        return (ResultAdState) this.viewModel.getValue();
    }

    @Override
    public void initViews() {
        findViewById(R.id.close).setOnClickListener(new ResultClickListener(this));
        this.stateImg = findViewById(R.id.state_img);
        Intrinsics.checkNotNullExpressionValue(this.stateImg, "findViewById(R.id.state_img)");
        this.stateText = findViewById(R.id.state_txt);
        Intrinsics.checkNotNullExpressionValue(this.stateText, "findViewById(R.id.state_txt)");
        this.timerText = findViewById(R.id.time);
        Intrinsics.checkNotNullExpressionValue(this.timerText, "findViewById(R.id.time)");
        this.serverIcon = findViewById(R.id.server_icon);
        Intrinsics.checkNotNullExpressionValue(this.serverIcon, "findViewById(R.id.server_icon)");
        this.serverName = findViewById(R.id.server_name);
        Intrinsics.checkNotNullExpressionValue(this.serverName, "findViewById(R.id.server_name)");
        this.adContainer = findViewById(R.id.ad_container);
        Intrinsics.checkNotNullExpressionValue(this.adContainer, "findViewById(R.id.ad_container)");
        // A missing extra counts as connected.
        boolean connected = getIntent().getBooleanExtra("connected_vpn", true);
        if (connected) {
            Ref.LongRef elapsed = new Ref.LongRef();
            // Elapsed time is now minus the stored connect time; a missing key defaults to now,
            // giving 0. It is held in a LongRef so it can be passed to CountTimeLoop as a mutable
            // value.
            elapsed.element = System.currentTimeMillis() - PrefHelper.INSTANCE.getLong("connected_time", System.currentTimeMillis());
            CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), 0, new CountTimeLoop(elapsed, this), 2, null);
        } else {
            ImageView imageView = this.stateImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stateImg");
                throw null;
            }
            imageView.setImageResource(R.mipmap.result_disconnected);
            TextView textView = this.stateText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stateText");
                throw null;
            }
            textView.setText(getString(R.string.disconnected));
            // On disconnect, the elapsed time is shown once with no running loop.
            formatTime(System.currentTimeMillis() - PrefHelper.INSTANCE.getLong("connected_time", System.currentTimeMillis()));
        }
        // Gson returns null for an empty string, so with no stored server the null check below
        // skips the server views.
        City serverDetails = new Gson().fromJson(PrefHelper.INSTANCE.getString("connect_server", ""), City.class);
        if (serverDetails != null) {
            ImageView imageView2 = this.serverIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serverIcon");
                throw null;
            }
            Integer flagRes = ServerAdapter.countryFlags.get(serverDetails.getCountryCode());
            // Falls back to the start icon when the country code has no flag in the map.
            imageView2.setImageResource((flagRes == null ? Integer.valueOf(R.mipmap.start_icon) : flagRes).intValue());
            TextView textView2 = this.serverName;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serverName");
                throw null;
            }
            textView2.setText(serverDetails.getName());
        }
        // Cancels any earlier heartbeat before starting a new one, so at most one tracked
        // HeartLoop job exists.
        Job job = timerJob;
        if (job != null) {
            CoroutineUtils.cancel(job);
        }
        if (connected) {
            // Only the connected path stores its job; the HeartReport job is not kept and cannot
            // be cancelled here.
            timerJob = CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), 0, new HeartLoop(connected), 2, null);
        } else {
            CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), 0, new HeartReport(connected), 2, null);
        }
    }

    /**
     * Closes the screen, showing an exit ad first when the limits allow and an ad is available.
     */
    public final void showExitAd() {
        if (this.exitHandled) {
            return;
        }
        boolean limitReached = true;
        this.exitHandled = true;
        PrefHelper prefHelper = PrefHelper.INSTANCE;
        int showCount = PrefHelper.getInt$default(prefHelper, "count_show", 0, 2);
        int clickCount = PrefHelper.getInt$default(prefHelper, "count_click", 0, 2);
        // The ad is blocked when shows have reached maxShow or clicks have reached maxClick; only
        // when both counts are below their limits is an ad fetched.
        if (showCount >= AdSlotManager.maxShow) {
            Intrinsics.stringPlus("Show count arrive limit ", Integer.valueOf(showCount));
        } else if (clickCount < AdSlotManager.maxClick) {
            limitReached = false;
        } else {
            Intrinsics.stringPlus("Click count arrive limit ", Integer.valueOf(clickCount));
        }
        // With no ad, the screen finishes at once.
        AdInstance ad = limitReached ? null : ResultBackAdType.instance.getBestAd();
        if (ad == null) {
            finish();
        } else {
            // Both callbacks finish the activity, so the screen closes whether the ad shows or
            // fails.
            AdInstance.show$default(ad, this, new AdEventListener() {
                @Override
                public void onAdShowFailed(AdInstance ad2, String error) {
                    Intrinsics.checkNotNullParameter(ad2, "ad");
                    Intrinsics.checkNotNullParameter(error, "error");
                    ResultActivity.this.finish();
                }

                @Override
                public void onAdShown(AdInstance ad2) {
                    Intrinsics.checkNotNullParameter(ad2, "ad");
                    ResultActivity.this.finish();
                }
            }, null, 4, null);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only closes the screen through showExitAd's finish calls.
        showExitAd();
    }

    /**
     * Releases the native ad held by the view model when the screen is destroyed, unless the view
     * model outlives it through a configuration change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdInstance adInstance = getViewModel().ad;
        if (adInstance != null && !isChangingConfigurations()) {
            adInstance.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the view model marks an ad as loaded, later resumes skip the whole ad setup.
        if (getViewModel().adLoaded) {
            return;
        }
        ResultAdState viewModel = getViewModel();
        FrameLayout adContainer = this.adContainer;
        if (adContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adContainer");
            throw null;
        }
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        PrefHelper prefHelper = PrefHelper.INSTANCE;
        int showCount = PrefHelper.getInt$default(prefHelper, "count_show", 0, 2);
        int clickCount = PrefHelper.getInt$default(prefHelper, "count_click", 0, 2);
        boolean limitReached;
        if (showCount >= AdSlotManager.maxShow) {
            Intrinsics.stringPlus("Show count arrive limit ", Integer.valueOf(showCount));
            limitReached = true;
        } else if (clickCount < AdSlotManager.maxClick) {
            limitReached = false;
        } else {
            Intrinsics.stringPlus("Click count arrive limit ", Integer.valueOf(clickCount));
            limitReached = true;
        }
        // Uses the same show and click gate as the exit ad, but draws from the ResultAdType pool.
        AdInstance ad = limitReached ? null : ResultAdType.instance.getBestAd();
        // Stored in the view model even when null, so onDestroy sees the current ad.
        viewModel.ad = ad;
        if (ad == null) {
            // No ad ready: request one unless a show or click limit has been reached
            int showCountAgain = PrefHelper.getInt$default(prefHelper, "count_show", 0, 2);
            int clickCountAgain = PrefHelper.getInt$default(prefHelper, "count_click", 0, 2);
            boolean limitReachedAgain = false;
            if (showCountAgain >= AdSlotManager.maxShow) {
                Intrinsics.stringPlus("Show count arrive limit ", Integer.valueOf(showCountAgain));
                limitReachedAgain = true;
            } else if (clickCountAgain >= AdSlotManager.maxClick) {
                Intrinsics.stringPlus("Click count arrive limit ", Integer.valueOf(clickCountAgain));
                limitReachedAgain = true;
            }
            if (!limitReachedAgain) {
                // A load is requested only when the pool had no ready ad and neither limit is
                // reached.
                ResultAdType.instance.loadAds();
            }
        }
        // Runs in the view model scope, so the loop survives configuration changes. It starts on
        // every resume until adLoaded becomes true.
        CoroutineUtils.launch$default(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new ShowAdLoop(this, viewModel, adContainer), 2, null);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3,725,000 ms gives 3725 s,
     * which is 1 h, 2 min and 5 s. Hours do not wrap at 24.
     */
    public final void formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = (totalSeconds / 60) / 60;
        // Posts the view update as a coroutine in the lifecycle scope, so it is dropped if the
        // activity is destroyed first.
        CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(this), null, 0, new TimerUpdater(hours, minutes, seconds, null), 3, null);
    }

    @DebugMetadata(c = "com.veltavio.vpn.ui.result.ResultActivity$formatTime$1", f = "ResultActivity.kt", l = {}, m = "invokeSuspend")
    public final class TimerUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public final long hours;
        public final long minutes;
        public final long seconds;

        public TimerUpdater(long hours, long minutes, long seconds, Continuation continuation) {
            super(2, continuation);
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            // Builds a fresh instance bound to the given completion, carrying the same time parts.
            return (Continuation) new TimerUpdater(this.hours, this.minutes, this.seconds, completion);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            return ((TimerUpdater) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure result.
            CoroutineUtils.throwOnFailure(obj);
            TextView textView = ResultActivity.this.timerText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timer");
                throw null;
            }
            // For example, 1 h, 2 min and 5 s render as "1: 02: 05"; minutes and seconds are
            // padded to two digits.
            textView.setText(new Formatter().format("%d: %02d: %02d", this.hours, this.minutes, this.seconds).toString());
            return Unit.INSTANCE;
        }
    }
}
