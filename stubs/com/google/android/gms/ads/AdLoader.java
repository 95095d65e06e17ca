// Stand-in for the Google Mobile Ads SDK: loads one native ad for a unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Unlike the real SDK, loadAd makes no network request and ignores the request: for a well-formed
 * unit id it gives the listener a fixed-text ad, else a load error.
 */
public final class AdLoader {
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeListener;
    private AdListener adListener = new AdListener() {};
    private boolean loading;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answer(adUnitId, () -> {
            loading = false;
            nativeListener.onNativeAdLoaded(new NativeAd("Sponsored", "Ad: native " + adUnitId, "Open", adListener));
        }, error -> {
            loading = false;
            adListener.onAdFailedToLoad(error);
        });
    }

    public static final class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loader.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
