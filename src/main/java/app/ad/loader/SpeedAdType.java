/*
 * Singleton loader for the Minute_Ad_Speed slot that builds an AdmobNativeAd for each item and
 * passes itself in as that ad's callback.
 */
package app.ad.loader;

import app.ad.admob.AdInstance;
import app.ad.admob.AdmobNativeAd;

import com.veltavio.vpn.data.AdItem;

public final class SpeedAdType extends BaseAdLoader {

    public static final SpeedAdType instance = new SpeedAdType();

    public static final String tag = "Minute_Ad_Speed";

    @Override
    public String getAdTypeName() {
        return tag;
    }

    @Override
    public AdInstance createAd(AdItem adItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adItem, "adItem");
        return new AdmobNativeAd(adItem, this);
    }
}
