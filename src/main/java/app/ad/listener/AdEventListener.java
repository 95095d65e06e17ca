package app.ad.listener;

import app.ad.admob.AdInstance;

import j.m.b.g_2;

/**
 * Every callback is a no-op apart from the non-null checks, so subclasses override only the events
 * they need.
 */
public abstract class AdEventListener {
    public void onAdLoaded(AdInstance ad) {
        g_2.e(ad, "ad");
    }

    public void onAdLoadFailed(AdInstance ad, String error) {
        g_2.e(ad, "ad");
        g_2.e(error, "error");
    }

    public void onAdShown(AdInstance ad) {
        g_2.e(ad, "ad");
    }

    public void onAdShowFailed(AdInstance ad, String error) {
        g_2.e(ad, "ad");
        g_2.e(error, "error");
    }

    public void onAdClicked(AdInstance ad) {
        g_2.e(ad, "ad");
    }

    public void onAdClosed(AdInstance ad) {
        g_2.e(ad, "ad");
    }
}
