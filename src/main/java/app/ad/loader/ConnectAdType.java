/*
 * Singleton loader for the Minute_Ad_Connect slot that builds a StandardAd for each item and
 * passes itself in as that ad's callback.
 */
package app.ad.loader;

import app.ad.admob.AdInstance;
import app.ad.admob.StandardAd;

import com.veltavio.vpn.data.AdItem;

public final class ConnectAdType extends BaseAdLoader {

    public static final ConnectAdType instance = new ConnectAdType();

    public static final String tag = "Minute_Ad_Connect";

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
