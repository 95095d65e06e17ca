package app.ad.admob;

import c.c.b.c.a.b0.b.c_2;

/**
 * Holds the native ad it reports to.
 */
public final class NativeAdListener implements c_2 {

    public final AdmobNativeAd nativeAd;

    public NativeAdListener(AdmobNativeAd nativeAd) {

        this.nativeAd = nativeAd;
    }
}
