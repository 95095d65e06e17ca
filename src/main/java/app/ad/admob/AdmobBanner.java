/*
 * Wraps an ad SDK AdView as an AdInstance. load creates the view on the main dispatcher, sizes it
 * to the screen width, attaches a listener and requests an ad. show hands the view to
 * ShowBannerJob, which puts it into a caller's container. The adView field is the shared state:
 * load writes it, ShowBannerJob reads it, clearAd drops it, destroy releases it and isLoaded
 * reports from it. Call load before show, because show adds whatever adView holds when its job
 * runs.
 */
package app.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import app.ad.listener.AdEventListener;

import common.util.CoroutineUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.veltavio.vpn.app.MApp;
import com.veltavio.vpn.data.AdItem;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class AdmobBanner extends AdInstance {

    /**
     * Null before the first load and after clearAd; each load replaces it with a fresh view.
     */
    public AdView adView;

    public AdmobBanner(AdItem adItem, AdEventListener callback) {
        super(adItem, callback);
    }

    @Override
    public void load() {
        // Coroutine body that builds and configures the view. Each step re-reads adView and skips
        // when it is null.
        final class LoadBannerJob extends SuspendLambda implements Function2<Object, Object, Object> {

            public LoadBannerJob(Continuation<? super LoadBannerJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                AdmobBanner.this.adView = new AdView(MApp.getApp());
                AdView kView = AdmobBanner.this.adView;
                if (kView != null) {
                    kView.setAdUnitId(AdmobBanner.this.id);
                }

                AdView kView2 = AdmobBanner.this.adView;
                if (kView2 != null) {
                    // adWidth is the screen width in dp, truncated by the int cast; e.g. 1080 px
                    // at density 2.75 gives 392.7, so 392.
                    DisplayMetrics displayMetrics = MApp.getApp().getResources().getDisplayMetrics();
                    float density = displayMetrics.density;
                    int adWidth = (int) (((float) displayMetrics.widthPixels) / density);
                    // anchored adaptive banner size for the current orientation
                    Context context = MApp.getApp();
                    Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                            : context).getResources();
                    DisplayMetrics screenMetrics;
                    Configuration configuration;
                    int screenHeight;
                    // screenHeight is heightPixels divided by density, rounded, in dp. It is -1
                    // when resources, metrics or configuration are missing, which leads to
                    // AdSize.INVALID.
                    if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                            && (configuration = resources.getConfiguration()) != null) {
                        int orientation = configuration.orientation;
                        screenHeight = Math.round((orientation == orientation ? screenMetrics.heightPixels
                                : screenMetrics.widthPixels) / screenMetrics.density);
                    } else {
                        screenHeight = -1;
                    }
                    AdSize adSize;
                    if (screenHeight == -1) {
                        adSize = AdSize.INVALID;
                    } else {
                        // Caps the banner at 15% of the screen height and at 90 dp at most; e.g.
                        // an 800 dp screen gives min(90, 120) = 90.
                        int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                        float scale;
                        float baseHeight;
                        int bannerHeight;
                        // Width bands pick a height. Above 655 dp it scales 728x90; 633 to 655
                        // uses a fixed 81; 527 to 632 scales 468x60; 433 to 526 uses a fixed 68;
                        // anything smaller scales 320x50. For 392 dp: 392 / 320 * 50 = 61.25,
                        // rounded to 61.
                        if (adWidth > 655) {
                            scale = adWidth / 728.0F;
                            baseHeight = 90.0F;
                            bannerHeight = Math.round(scale * baseHeight);
                        } else if (adWidth > 632) {
                            bannerHeight = 81;
                        } else if (adWidth > 526) {
                            scale = adWidth / 468.0F;
                            baseHeight = 60.0F;
                            bannerHeight = Math.round(scale * baseHeight);
                        } else if (adWidth > 432) {
                            bannerHeight = 68;
                        } else {
                            scale = adWidth / 320.0F;
                            baseHeight = 50.0F;
                            bannerHeight = Math.round(scale * baseHeight);
                        }
                        // Clamps the height to at most maxHeight and at least 50, and the floor of
                        // 50 wins when maxHeight is smaller. With 61 and 90 the size is 392x61.
                        int height = Math.max(Math.min(bannerHeight, maxHeight), 50);
                        adSize = new AdSize(adWidth, height);
                    }
                    // Fails fast if adSize is null; the string only labels the expression in that
                    // error.
                    Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026AdSize(MApp.app, adWidth)");
                    kView2.setAdSize(adSize);
                }

                AdView kView3 = AdmobBanner.this.adView;
                if (kView3 != null) {
                    // Sends load success and failure back into this instance through onLoaded and
                    // fail.
                    kView3.setAdListener(new BannerAdListener(AdmobBanner.this));
                }

                AdView kView4 = AdmobBanner.this.adView;
                if (kView4 != null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    kView4.loadAd(adRequest);
                }

                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new LoadBannerJob((Continuation) completion);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                return ((LoadBannerJob) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // The job is dispatched on Dispatchers.Main from GlobalScope, because view creation must
        // run on the dispatcher used here.
        CoroutineUtils.launch$default(GlobalScope.INSTANCE, Dispatchers.getMain(), 0, new LoadBannerJob(null), 2, null);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // The job also runs later on main, so the container swap and onShown happen after show
        // returns.
        CoroutineUtils.launch$default(GlobalScope.INSTANCE, Dispatchers.getMain(), 0, new ShowBannerJob(container, this, null), 2, null);
    }

    @Override
    public void clearAd() {
        // Only drops the reference. Call destroy before this if the view must be released, because
        // afterwards destroy finds null and does nothing.
        this.adView = null;
    }

    @Override
    public void destroy() {
        AdView kView = this.adView;
        if (kView != null) {
            kView.destroy();
        }
    }

    /**
     * Reload is allowed only when a view exists and is not loading.
     */
    @Override
    public boolean isLoaded() {
        AdView kView = this.adView;
        boolean result = false;
        if (kView != null) {
            boolean loading = kView.isLoading();
            if (!loading) {
                result = true;
            }
        }
        return result;
    }
}
