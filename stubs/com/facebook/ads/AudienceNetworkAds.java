// Stand-in for Meta Audience Network (not served by any registry here): initialization only.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * Does nothing here; the real SDK starts its initialization.
     */
    public static void initialize(Context context) {}
}
