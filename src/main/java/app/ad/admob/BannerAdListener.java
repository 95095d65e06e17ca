/*
 * Forwards AdView load callbacks to the owning AdmobBanner: a successful load calls onLoaded and a
 * failed load calls fail with the SDK's message. Open and close events are ignored.
 */
package app.ad.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener extends AdListener {

    public final AdmobBanner banner;

    public BannerAdListener(AdmobBanner banner) {

        this.banner = banner;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String message = error.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "error.message");
        // Only the message text is passed on, not the error code.
        this.banner.fail(message);
    }

    @Override
    public void onAdLoaded() {
        this.banner.onLoaded();
    }

    @Override
    public void onAdOpened() {
    }
}
