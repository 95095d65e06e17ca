package app.ad.admob;

import app.ad.listener.AdEventListener;

import c.c.b.c.a.l_2;

import j.m.b.g_2;

public final class OpenShowCallback extends l_2 {
    public final AppOpenAd ad;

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
        AppOpenAd appOpenAd = this.ad;
        String str = error.b;
        g_2.d(str, "error.message");
        appOpenAd.onShowFailed(str);
    }

    @Override // c.c.b.c.a.l_2
    public void c() {
        this.ad.onShown();
    }

    @Override // c.c.b.c.a.l_2
    public void d() {
        this.ad.onShown();
    }

    public OpenShowCallback(AppOpenAd appOpenAd) {
        this.ad = appOpenAd;
    }
}
