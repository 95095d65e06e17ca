package app.ad.admob;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the native ad it reports to.
 */
public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdmobNativeAd nativeAd;

    public NativeAdListener(AdmobNativeAd nativeAd) {

        this.nativeAd = nativeAd;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // The ad is stored before onLoaded so that listeners told there can already show it.
        nativeAd.setNativeAd(ad);
        nativeAd.onLoaded();
    }
}
