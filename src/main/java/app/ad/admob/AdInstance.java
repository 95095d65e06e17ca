/*
 * Wraps one configured ad unit and routes its load and show results to listeners. A subclass's
 * load() ends in onLoaded() or fail(), and each reports first to loadListener and then to
 * loadCallback. The public show(activity, callback, viewGroup) stores the caller's callback, then
 * checks the persisted show and click limits and isLoaded(), and only after that calls the
 * subclass show(activity, viewGroup). Display results come back through onShown() and
 * onShowFailed(). loadListener must be set before any load result arrives, and showCallback before
 * any show result, or those methods throw.
 */
package app.ad.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.veltavio.vpn.data.AdItem;

import app.ad.listener.AdBoolCallback;
import app.ad.listener.AdEventListener;
import app.ad.loader.AdSlotManager;

import app.prefs.PrefHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for one configured ad unit. id and weight come from adItem, and cacheKey joins them, e.g.
 * id "x" with weight 5 gives "x_5".
 */
public abstract class AdInstance {
    public final AdItem adItem;
    public final String id;
    public final String cacheKey;
    public final AdEventListener loadCallback;
    /**
     * Must be assigned before load(); fail and onLoaded throw while it is still null.
     */
    public AdBoolCallback loadListener;
    /**
     * Set only in onLoaded and 0 until then, so isExpired is true before the first successful load
     * for any ordinary cacheTime.
     */
    public long loadTime;
    /**
     * Assigned by the public show before any check, so onShowFailed can reach it even when the
     * request is rejected.
     */
    public AdEventListener showCallback;
    public final int weight;

    public static final class EmptyCallback extends AdEventListener {
    }

    /**
     * When bit value 2 is set in mask, the passed callback is replaced by an EmptyCallback, so the
     * ad can be shown without a listener.
     */
    public static void show$default(AdInstance adInstance, Activity activity, AdEventListener adEventListener, ViewGroup viewGroup, int mask, Object obj) {
        if ((mask & 2) != 0) {
            adEventListener = new EmptyCallback();
        }
        adInstance.show(activity, adEventListener, viewGroup);
    }

    public abstract void clearAd();

    public abstract void load();

    public final void fail(String str) {
        Intrinsics.checkNotNullParameter(str, "error");
        AdBoolCallback adBoolCallback = this.loadListener;
        if (adBoolCallback != null) {
            adBoolCallback.onResult(false);
            this.loadCallback.onAdLoadFailed(this, str);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadListener");
        throw null;
    }

    /**
     * loadTime is stamped before the listeners run, so a listener that checks isExpired at once
     * sees a fresh ad.
     */
    public final void onLoaded() {
        this.loadTime = System.currentTimeMillis();
        AdBoolCallback adBoolCallback = this.loadListener;
        if (adBoolCallback != null) {
            adBoolCallback.onResult(true);
            this.loadCallback.onAdLoaded(this);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadListener");
        throw null;
    }

    public abstract void show(Activity activity, ViewGroup viewGroup);

    public final void show(Activity activity, AdEventListener adEventListener, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adEventListener, "callback");
        this.showCallback = adEventListener;
        PrefHelper prefHelper = PrefHelper.INSTANCE;
        int showCount = PrefHelper.getInt$default(prefHelper, "count_show", 0, 2);
        int clickCount = PrefHelper.getInt$default(prefHelper, "count_click", 0, 2);
        // The show limit is tested before the click limit. For example, with maxShow 5 and
        // count_show 5 the request fails even while clicks are under their limit. Only whether a
        // message was built matters here, because onShowFailed always receives "Arrive limit".
        if ((showCount >= AdSlotManager.maxShow ? Intrinsics.stringPlus("Show count arrive limit ", Integer.valueOf(showCount)) : clickCount >= AdSlotManager.maxClick ? Intrinsics.stringPlus("Click count arrive limit ", Integer.valueOf(clickCount)) : null) != null) {
            onShowFailed("Arrive limit");
            return;
        }
        if (!isLoaded()) {
            onShowFailed("Ad is not loaded");
            return;
        }
        // Exceptions thrown synchronously by the subclass show become a show failure instead of
        // reaching the caller.
        try {
            show(activity, viewGroup);
        } catch (Exception ex) {
            onShowFailed(Intrinsics.stringPlus("Exception: ", ex.getMessage()));
        }
    }

    public AdInstance(AdItem adItem, AdEventListener adEventListener) {
        Intrinsics.checkNotNullParameter(adItem, "adItem");
        Intrinsics.checkNotNullParameter(adEventListener, "loadCallback");
        this.adItem = adItem;
        this.loadCallback = adEventListener;
        this.id = adItem.getId();
        this.weight = adItem.getWeight();
        this.cacheKey = adItem.getId() + '_' + adItem.getWeight();
    }

    public final void onShown() {
        // loadCallback hears the event before showCallback. count_show, the counter that show
        // checks against maxShow, is saved only after both have been told.
        this.loadCallback.onAdShown(this);
        AdEventListener adEventListener = this.showCallback;
        if (adEventListener != null) {
            adEventListener.onAdShown(this);
            PrefHelper prefHelper = PrefHelper.INSTANCE;
            int showCount = PrefHelper.getInt$default(prefHelper, "count_show", 0, 2) + 1;
            prefHelper.putInt("count_show", showCount);
            Intrinsics.stringPlus("Ad show ", Integer.valueOf(showCount));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("showCallback");
        throw null;
    }

    public final boolean isExpired() {
        // cacheTime is in seconds. For example, cacheTime 3600 gives 3,600,000 ms, so an ad loaded
        // at time T counts as expired from T + 3,600,000 on.
        return System.currentTimeMillis() - this.loadTime >= ((long) (this.adItem.getCacheTime() * 1000));
    }

    public abstract boolean isLoaded();

    /**
     * Releases what the ad holds; kinds that hold nothing keep this empty.
     */
    public void destroy() {
    }

    public final void onShowFailed(String str) {
        Intrinsics.checkNotNullParameter(str, "error");
        // loadCallback is told first, so when showCallback is unset it has already heard the
        // failure before the exception.
        this.loadCallback.onAdShowFailed(this, str);
        AdEventListener adEventListener = this.showCallback;
        if (adEventListener != null) {
            adEventListener.onAdShowFailed(this, str);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("showCallback");
        throw null;
    }
}
