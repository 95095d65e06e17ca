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
        // The show limit is checked first.
        if (showCount >= AdSlotManager.maxShow) {
            limitReached = true;
        } else if (clickCount >= AdSlotManager.maxClick) {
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
        if (showCount >= AdSlotManager.maxShow) {
            limitReached = true;
        } else if (clickCount >= AdSlotManager.maxClick) {
            limitReached = true;
        }

        // Load the next ads only while neither the show nor the click limit is reached
        if (!limitReached) {
            ServerAdType.instance.loadAds();
        }
    }
}
