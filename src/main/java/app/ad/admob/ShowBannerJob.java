package app.ad.admob;

import android.view.ViewGroup;

import g.a.a.e.i_2;

import j.j.k.a.h_2;
import j.m.a.p;

/**
 * Coroutine body that swaps the banner into the container, then reports the banner as shown.
 */
public final class ShowBannerJob extends h_2 implements p {

    public final ViewGroup container;
    public final AdmobBanner banner;

    @Override
    public final Object g(Object $result) {
        i_2.c0($result);
        if (container != null) {
            // Clearing first keeps only this banner in the container. The container is also
            // cleared before adding because a view with another parent cannot be added.
            container.removeAllViews();
        }
        if (container != null) {
            container.addView(banner.adView);
        }

        // onShown fires even when the container is null and nothing was added.
        banner.onShown();
        return j.h_2.a;
    }

    public ShowBannerJob(ViewGroup container, AdmobBanner banner, j.j.d_2<? super ShowBannerJob> completion) {
        super(2, (j.j.d_2) completion);

        this.container = container;
        this.banner = banner;
    }

    @Override
    public final j.j.d_2<j.h_2> a(Object value, j.j.d_2<?> completion) {
        return (j.j.d_2<j.h_2>) (j.j.d_2) new ShowBannerJob(container, banner, (j.j.d_2) completion);
    }

    @Override
    public Object e(Object p1, Object p2) {
        return ((ShowBannerJob) a(p1, (j.j.d_2) p2)).g(j.h_2.a);
    }
}
