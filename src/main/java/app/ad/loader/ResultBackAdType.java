/*
 * Singleton loader for the Minute_Ad_ResultBack slot that builds a StandardAd for each item and
 * passes itself in as that ad's callback.
 */
package app.ad.loader;

import app.ad.admob.AdInstance;
import app.ad.admob.StandardAd;

import com.veltavio.vpn.data.AdItem;

public final class ResultBackAdType extends BaseAdLoader {

    public static final ResultBackAdType instance = new ResultBackAdType();

    public static final String tag = "Minute_Ad_ResultBack";

    @Override
    public String getAdTypeName() {
        return tag;
    }

    @Override
    public AdInstance createAd(AdItem adItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adItem, "adItem");
        return new StandardAd(adItem, this);
    }
}
