// Stand-in for the Google Mobile Ads SDK: a banner that draws a plain placeholder with its text.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the real banner, loadAd fetches nothing and ignores the request: for a well-formed unit
 * id it shows a yellow text placeholder with its size, else it reports a load error.
 */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.INVALID;
    private AdListener listener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answer(adUnitId, () -> {
            loading = false;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad: banner " + adSize.getWidth() + "x" + adSize.getHeight());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.parseColor("#FFD54F"));
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(v -> listener.onAdClicked());
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
        }, error -> {
            loading = false;
            listener.onAdFailedToLoad(error);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
