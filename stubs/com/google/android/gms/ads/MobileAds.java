// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class MobileAds {
    private static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
    }

    /** Answers later on the main thread: loaded for a well-formed unit id, an error otherwise. */
    public static void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        // Only the unit id's pattern decides; no ad is fetched.
        MAIN.post(() -> {
            if (adUnitId != null && UNIT_ID.matcher(adUnitId).matches()) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError("Invalid ad unit id: " + adUnitId));
            }
        });
    }
}
