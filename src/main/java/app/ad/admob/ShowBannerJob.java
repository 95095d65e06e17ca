/*
 * Coroutine that puts a banner's AdView into a container on the dispatcher it is launched on,
 * which is main when it comes from AdmobBanner.show, and then reports the banner as shown.
 */
package app.ad.admob;

import android.view.ViewGroup;

import common.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowBannerJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ViewGroup container;
    public final AdmobBanner banner;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Clearing first leaves at most one child, so repeated shows replace the view instead of
        // stacking. With a null container nothing is added, but onShown still runs.
        if (container != null) {
            container.removeAllViews();
        }
        if (container != null) {
            // adView is read when the job runs, not when show was called, so it reflects any load
            // or clearAd in between.
            container.addView(banner.adView);
        }

        banner.onShown();
        return Unit.INSTANCE;
    }

    public ShowBannerJob(ViewGroup container, AdmobBanner banner, Continuation<? super ShowBannerJob> completion) {
        super(2, (Continuation) completion);

        this.container = container;
        this.banner = banner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies container and banner into a fresh job, so each launch runs its own instance.
        return (Continuation<Unit>) (Continuation) new ShowBannerJob(container, banner, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ShowBannerJob) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
