/*
 * Relays full-screen events of one AppOpenAd back to it: a dismissal goes to both close listeners,
 * a show failure goes to onShowFailed, and both impression and showed events go to onShown.
 */
package app.ad.admob;

import app.ad.listener.AdEventListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Intrinsics;

public final class OpenShowCallback extends FullScreenContentCallback {
    public final AppOpenAd ad;

    @Override
    public void onAdDismissedFullScreenContent() {
        AdInstance adInstance = this.ad;
        AdEventListener showCallback = adInstance.showCallback;
        if (showCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showCallback");
            throw null;
        }
        // showCallback hears the close before loadCallback, the reverse of the order that onShown
        // uses.
        showCallback.onAdClosed(adInstance);
        adInstance.loadCallback.onAdClosed(adInstance);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String message = error.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "error.message");
        this.ad.onShowFailed(message);
    }

    @Override
    public void onAdImpression() {
        // onShown runs for this event as well as for onAdShowedFullScreenContent.
        this.ad.onShown();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.ad.onShown();
    }

    public OpenShowCallback(AppOpenAd appOpenAd) {
        this.ad = appOpenAd;
    }
}
