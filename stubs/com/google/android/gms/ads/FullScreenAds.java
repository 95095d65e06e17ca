// Stand-in for the Google Mobile Ads SDK: lets the full-screen ad kinds open AdActivity.
package com.google.android.gms.ads;

import android.app.Activity;

public final class FullScreenAds {
    public static void open(Activity from, String text, FullScreenContentCallback callback) {
        AdActivity.open(from, text, callback);
    }
}
