/*
 * Singleton loader for the Minute_Ad_Result slot that builds an AdmobNativeAd for each item and
 * passes itself in as that ad's callback.
 */
package app.ad.loader;

import app.ad.admob.AdInstance;
import app.ad.admob.AdmobNativeAd;

import com.veltavio.vpn.data.AdItem;

public final class ResultAdType extends BaseAdLoader {

    public static final ResultAdType instance = new ResultAdType();

    public static final String tag = "Minute_Ad_Result";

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
