package app.ad.admob;

import app.ad.listener.AdEventListener;

import c.c.b.c.a.l_2;

import j.m.b.g_2;

public final class ShowCallback extends l_2 {
    public final StandardAd ad;

    @Override // c.c.b.c.a.l_2
    public void a() {
        AdInstance adInstance = this.ad;
        AdEventListener showCallback = adInstance.showCallback;
        if (showCallback == null) {
            g_2.l("showCallback");
            throw null;
        }
        showCallback.onAdShown(adInstance);
        adInstance.loadCallback.onAdShown(adInstance);
    }

    @Override // c.c.b.c.a.l_2
    public void b(c.c.b.c.a.a error) {
        g_2.e(error, "error");
        StandardAd standardAd = this.ad;
        String str = error.b;
        g_2.d(str, "error.message");
        standardAd.onShowFailed(str);
    }

    @Override // c.c.b.c.a.l_2
    public void d() {
        this.ad.onShown();
    }

    public ShowCallback(StandardAd standardAd) {
        this.ad = standardAd;
    }
}
