/*
 * Singleton loader for the Minute_Ad_Main slot that builds an AdmobBanner for each item and passes
 * itself in as that ad's callback.
 */
package app.ad.loader;

import app.ad.admob.AdInstance;
import app.ad.admob.AdmobBanner;

import com.veltavio.vpn.data.AdItem;

public final class MainAdType extends BaseAdLoader {

    public static final MainAdType instance = new MainAdType();
    public static final String tag = "Minute_Ad_Main";

    @Override
    public String getAdTypeName() {
        return tag;
    }

    @Override
    public AdInstance createAd(AdItem adItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adItem, "adItem");
        return new AdmobBanner(adItem, this);
    }
}
