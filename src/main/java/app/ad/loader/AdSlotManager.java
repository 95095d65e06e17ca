/*
 * Holds the show and click limits from the latest ad configuration, gives each slot loader its ad
 * list, and gates loading behind those limits. Run updateAdInfo before the load methods: until
 * then both limits are 0, isLimitReached returns true and nothing loads. The current counts are
 * read from preferences under count_show and count_click.
 */
package app.ad.loader;

import com.veltavio.vpn.data.AdInfo;
import com.veltavio.vpn.data.Content;
import com.veltavio.vpn.data.Items;

import app.prefs.PrefHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AdSlotManager {

    /**
     * Zero until updateAdInfo runs, and set back to 0 when it receives null.
     */
    public static int maxShow;
    public static int maxClick;

    public static final boolean isLimitReached() {
        int countShow = PrefHelper.getInt("count_show");
        int countClick = PrefHelper.getInt("count_click");
        Integer count;
        String message;
        // A limit counts as reached once the stored count is equal to it or higher; e.g. maxShow 5
        // and count_show 5 block loading. Shows are checked before clicks.
        if (countShow >= maxShow) {
            count = countShow;
            message = "Show count arrive limit ";
        } else {
            if (countClick < maxClick) {
                return false;
            }
            count = countClick;
            message = "Click count arrive limit ";
        }
        Intrinsics.stringPlus(message, count);
        return true;
    }

    public static final void updateAdInfo(AdInfo adInfo) {
        maxShow = adInfo == null ? 0 : adInfo.getMaxShow();
        maxClick = adInfo == null ? 0 : adInfo.getMaxClick();
        Content content;
        Items items;
        // A slot gets null when adInfo, its content or that slot's Items is null, so slots missing
        // from the config receive null.
        StartAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getStart_ad()) == null ? null : items.getDatas());
        MainAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getHome_ad()) == null ? null : items.getDatas());
        ConnectAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getConnect_ad()) == null ? null : items.getDatas());
        ResultAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getResult_ad()) == null ? null : items.getDatas());
        ResultBackAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getResult_back_ad()) == null ? null : items.getDatas());
        FunctionAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getFunction_ad()) == null ? null : items.getDatas());
        ServerAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getServer_ad()) == null ? null : items.getDatas());
        SpeedAdType.instance.setAds(adInfo == null || (content = adInfo.getContent()) == null || (items = content.getSpeed_native()) == null ? null : items.getDatas());
    }

    public static final void loadSpeedAd() {
        if (isLimitReached()) {
            return;
        }
        SpeedAdType.instance.loadAds();
    }

    public static final void loadServerAd() {
        if (isLimitReached()) {
            return;
        }
        ServerAdType.instance.loadAds();
    }

    public static final void loadMainAd() {
        if (isLimitReached()) {
            return;
        }
        MainAdType.instance.loadAds();
    }

    /**
     * One limit check gates all three result-flow loaders together.
     */
    public static final void loadResultAds() {
        if (isLimitReached()) {
            return;
        }
        ConnectAdType.instance.loadAds();
        ResultAdType.instance.loadAds();
        ResultBackAdType.instance.loadAds();
    }
}
