/*
 * Base listener for ad lifecycle events with empty defaults. Each method only checks that its
 * arguments are non-null, so subclasses override just the events they need.
 */
package app.ad.listener;

import app.ad.admob.AdInstance;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdEventListener {
    /**
     * Fails fast on a null ad; every method here does the same for each of its arguments.
     */
    public void onAdLoaded(AdInstance ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    public void onAdLoadFailed(AdInstance ad, String error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
    }

    public void onAdShown(AdInstance ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    public void onAdShowFailed(AdInstance ad, String error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
    }

    public void onAdClicked(AdInstance ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    public void onAdClosed(AdInstance ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }
}
