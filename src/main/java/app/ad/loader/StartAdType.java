/*
 * Singleton loader for the Minute_Ad_Start slot. It builds an AppOpenAd or a StandardAd for each
 * item, depending on the item's type, and passes itself in as the callback.
 */
package app.ad.loader;

import app.ad.admob.AdInstance;
import app.ad.admob.AppOpenAd;
import app.ad.admob.StandardAd;

import com.veltavio.vpn.data.AdItem;

public final class StartAdType extends BaseAdLoader {

    public static final StartAdType instance = new StartAdType();

    public static final String tag = "Minute_Ad_Start";

    @Override
    public String getAdTypeName() {
        return tag;
    }

    @Override
    public AdInstance createAd(AdItem adItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adItem, "adItem");
        // The comparison is null-safe and exact, so a null type or "Open" gets a StandardAd.
        return kotlin.jvm.internal.Intrinsics.areEqual(adItem.getType(), "open") ?
                new AppOpenAd(adItem, this) :
                new StandardAd(adItem, this);
    }
}
