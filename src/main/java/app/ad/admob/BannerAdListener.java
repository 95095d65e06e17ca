package app.ad.admob;

import c.c.b.c.a.c_2;
import c.c.b.c.a.m_2;

/**
 * Forwards banner load results to the owning AdmobBanner. Only load failure and load success are
 * acted on.
 */
public final class BannerAdListener extends c_2 {

    public final AdmobBanner banner;

    public BannerAdListener(AdmobBanner banner) {

        this.banner = banner;
    }

    @Override
    public void d() {
    }

    @Override
    public void c(m_2 error) {
        j.m.b.g_2.e(error, "error");
        AdInstance adInstance = this.banner;
        // The error message is required to be non-null before it is forwarded.
        String str = error.b;
        j.m.b.g_2.d(str, "error.message");
        adInstance.onLoadFailed(str);
    }

    @Override
    public void e() {
        this.banner.onLoaded();
    }

    @Override
    public void g() {
    }
}
