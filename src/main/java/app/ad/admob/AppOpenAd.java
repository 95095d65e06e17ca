/*
 * Loads and displays a portrait app open ad for the unit id held in AdInstance. load() builds an
 * SDK callback that either stores the ad and calls onLoaded or passes the SDK message to fail. It
 * then queues a main-dispatcher job that sends the request. show(activity, viewGroup) queues a
 * second job that attaches an OpenShowCallback and displays the stored ad, and both methods return
 * before their job runs. loadedAd is the state these paths share: a successful load sets it,
 * isLoaded and the show job read it, and clearAd drops it.
 */
package app.ad.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.veltavio.vpn.app.MApp;
import com.veltavio.vpn.data.AdItem;

import app.ad.listener.AdEventListener;
import common.util.CoroutineUtils;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAd extends AdInstance {
    /**
     * Non-null from a successful load until clearAd; it is the only input to isLoaded.
     */
    public com.google.android.gms.ads.appopen.AppOpenAd loadedAd;

    @Override
    public void clearAd() {
        // Only forgets the reference, so the public show refuses with "Ad is not loaded" until
        // load() succeeds again.
        this.loadedAd = null;
    }

    @Override
    public boolean isLoaded() {
        return this.loadedAd != null;
    }

    @Override
    public void load() {
        // Created once per load() call and captured by the job below; every result of that request
        // reaches this instance only through it.
        final com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback callback = new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // The SDK's error text is passed on unchanged as the failure reason.
                String message = error.getMessage();
                Intrinsics.checkNotNullExpressionValue(message, "error.message");
                AppOpenAd.this.fail(message);
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                // The ad is stored before onLoaded so that isLoaded() is already true for the
                // listeners.
                AppOpenAd.this.loadedAd = ad;
                AppOpenAd.this.onLoaded();
            }
        };
        @DebugMetadata(c = "com.veltavio.vpn.ad.type.AdmobOpen$load$1", f = "AdmobOpen.kt", l = {}, m = "invokeSuspend")
        final class LoadAppOpenJob extends SuspendLambda implements Function2<Object, Object, Object> {
            LoadAppOpenJob(Continuation<? super LoadAppOpenJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // A fresh copy is made for each start, and the value argument is ignored.
                return (Continuation<Unit>) (Continuation) new LoadAppOpenJob((Continuation) completion);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                // Skips create and runs the body at once on this instance.
                return invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                MApp app = MApp.getApp();
                String adUnitId = AppOpenAd.this.id;
                // A portrait app open ad from a default request; the result arrives only through
                // callback.
                AdRequest request = new AdRequest.Builder().build();
                com.google.android.gms.ads.appopen.AppOpenAd.load(app, adUnitId, request,
                        com.google.android.gms.ads.appopen.AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
                return Unit.INSTANCE;
            }
        }
        // Queued on the main dispatcher so the SDK load call runs on the main thread; load()
        // returns before the request is sent.
        CoroutineUtils.launch$default(GlobalScope.INSTANCE, Dispatchers.getMain(), 0, new LoadAppOpenJob(null), 2, null);
    }

    @Override
    public void show(final Activity activity, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        @DebugMetadata(c = "com.veltavio.vpn.ad.type.AdmobOpen$show$1", f = "AdmobOpen.kt", l = {}, m = "invokeSuspend")
        final class ShowAppOpenJob extends SuspendLambda implements Function2<Object, Object, Object> {
            ShowAppOpenJob(Continuation<? super ShowAppOpenJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new ShowAppOpenJob((Continuation) completion);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                return invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                AppOpenAd appOpenAd = AppOpenAd.this;
                com.google.android.gms.ads.appopen.AppOpenAd ad = appOpenAd.loadedAd;
                if (ad != null) {
                    // The callback is set before display so dismiss, failure and impression events
                    // reach this instance; each show replaces it.
                    ad.setFullScreenContentCallback(new OpenShowCallback(appOpenAd));
                }
                // loadedAd is read again rather than reusing ad. If it is null here, nothing is
                // displayed and no failure is reported.
                com.google.android.gms.ads.appopen.AppOpenAd currentAd = AppOpenAd.this.loadedAd;
                if (currentAd != null) {
                    currentAd.show(activity);
                }
                return Unit.INSTANCE;
            }
        }
        // The public AdInstance.show has already checked the limits and isLoaded. The display
        // itself runs later on the main thread, outside that method's try block.
        CoroutineUtils.launch$default(GlobalScope.INSTANCE, Dispatchers.getMain(), 0, new ShowAppOpenJob(null), 2, null);
    }

    public AppOpenAd(AdItem adItem, AdEventListener adEventListener) {
        super(adItem, adEventListener);
    }
}
