package app.ui.server.listeners;

import app.ad.admob.AdInstance;
import app.ad.listener.AdEventListener;
import app.ad.loader.AdSlotManager;
import app.ad.loader.ServerAdType;

import app.prefs.PrefHelper;

/**
 * Reloads server-screen ads after a show failure or a close, unless a daily limit is hit.
 */
public final class ServerAdListener extends AdEventListener {

    @Override
    public void onAdShowFailed(AdInstance ad, String error) {
        // Missing counts read as 0, so a fresh install always reloads.
        int showCount = PrefHelper.getInt("count_show");
        int clickCount = PrefHelper.getInt("count_click");
        boolean limitReached = false;
        String message;
        // The show limit is checked first; when both are reached only the show message is built.
        if (showCount >= AdSlotManager.maxShow) {
            message = "Show count arrive limit " + showCount;
            limitReached = true;
        } else if (clickCount >= AdSlotManager.maxClick) {
            message = "Click count arrive limit " + clickCount;
            limitReached = true;
        }

        // Load the next ads only while neither the show nor the click limit is reached
        if (!limitReached) {
            ServerAdType.instance.loadAds();
        }
    }

    @Override
    public void onAdClosed(AdInstance ad) {
        // Same limit check as a failed show, so a closed ad also triggers the next load.
        int showCount = PrefHelper.getInt("count_show");
        int clickCount = PrefHelper.getInt("count_click");
        boolean limitReached = false;
        String message;
        if (showCount >= AdSlotManager.maxShow) {
            message = "Show count arrive limit " + showCount;
            limitReached = true;
        } else if (clickCount >= AdSlotManager.maxClick) {
            message = "Click count arrive limit " + clickCount;
            limitReached = true;
        }

        // Load the next ads only while neither the show nor the click limit is reached
        if (!limitReached) {
            ServerAdType.instance.loadAds();
        }
    }
}
