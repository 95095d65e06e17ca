/*
 * Loads and displays an interstitial ad for the unit id held in AdInstance. load() creates an SDK
 * callback that either stores the ad and calls onLoaded or passes the SDK message to fail. It then
 * queues a main-dispatcher job that sends a default request. show(activity, viewGroup) queues a
 * job that attaches a ShowCallback and displays the stored interstitial. loadedAd links these
 * paths: a successful load sets it, isLoaded and the show job read it, and clearAd drops it.
 */
package app.ad.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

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

public final class StandardAd extends AdInstance {
    /**
     * Holds the interstitial from the latest successful load; it is null before that and after
     * clearAd.
     */
    public InterstitialAd loadedAd;

    @Override
    public void clearAd() {
        // The public show then rejects requests with "Ad is not loaded" until a new load succeeds.
        this.loadedAd = null;
    }

    @Override
    public boolean isLoaded() {
        return this.loadedAd != null;
    }

    @Override
    public void load() {
        // One callback per load() call, captured by the job; each request result reaches this
        // instance only through it.
        final InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                String message = error.getMessage();
                Intrinsics.checkNotNullExpressionValue(message, "error.message");
                // fail notifies loadListener with false and then loadCallback, so loadListener
                // must have been set before load().
                StandardAd.this.fail(message);
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                // The ad is stored before onLoaded so that listeners notified there already
                // see isLoaded() as true.
                StandardAd.this.loadedAd = ad;
                StandardAd.this.onLoaded();
            }
        };
        @DebugMetadata(c = "com.veltavio.vpn.ad.type.AdmobInterstitial$load$1", f = "AdmobInterstitial.kt", l = {}, m = "invokeSuspend")
        final class LoadInterstitialJob extends SuspendLambda implements Function2<Object, Object, Object> {
            LoadInterstitialJob(Continuation<? super LoadInterstitialJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new LoadInterstitialJob((Continuation) completion);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                // The body never suspends. invoke hands Unit straight to invokeSuspend, which sends
                // the whole request in one pass.
                return invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                MApp app = MApp.getApp();
                String adUnitId = StandardAd.this.id;
                AdRequest.Builder builder = new AdRequest.Builder();
                // A default request with nothing set on the builder; load returns at once and the
                // result arrives later through callback.
                InterstitialAd.load(app, adUnitId, builder.build(), callback);
                return Unit.INSTANCE;
            }
        }
        // Queued on the main dispatcher so the SDK call runs on the main thread; load() returns
        // before the request is sent.
        CoroutineUtils.launch$default(GlobalScope.INSTANCE, Dispatchers.getMain(), 0, new LoadInterstitialJob(null), 2, null);
    }

    @Override
    public void show(final Activity activity, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        @DebugMetadata(c = "com.veltavio.vpn.ad.type.AdmobInterstitial$show$1", f = "AdmobInterstitial.kt", l = {}, m = "invokeSuspend")
        final class ShowInterstitialJob extends SuspendLambda implements Function2<Object, Object, Object> {
            ShowInterstitialJob(Continuation<? super ShowInterstitialJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new ShowInterstitialJob((Continuation) completion);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                return invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                StandardAd standardAd = StandardAd.this;
                InterstitialAd ad = standardAd.loadedAd;
                // ShowCallback is attached before the ad is displayed so no show event is missed.
                // If loadedAd was cleared after show checked isLoaded, both steps are skipped
                // and no failure is reported.
                if (ad != null) {
                    ad.setFullScreenContentCallback(new ShowCallback(standardAd));
                }
                // loadedAd is read a second time. If clearAd ran in between, the ShowCallback may
                // already be attached but nothing is displayed.
                InterstitialAd currentAd = StandardAd.this.loadedAd;
                if (currentAd != null) {
                    currentAd.show(activity);
                }
                return Unit.INSTANCE;
            }
        }
        // Exceptions raised inside this job are not caught by the try in AdInstance.show, which
        // only covers queuing it.
        CoroutineUtils.launch$default(GlobalScope.INSTANCE, Dispatchers.getMain(), 0, new ShowInterstitialJob(null), 2, null);
    }

    public StandardAd(AdItem adItem, AdEventListener adEventListener) {
        super(adItem, adEventListener);
    }
}
