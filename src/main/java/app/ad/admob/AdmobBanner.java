package app.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import app.ad.listener.AdEventListener;

import c.c.b.c.a.g_2;
import c.c.b.c.a.i_2;
import c.c.b.c.a.k_2;
import c.c.b.c.e.a.qt;
import c.c.b.c.e.a.xr;

import com.veltavio.vpn.app.MApp;
import com.veltavio.vpn.data.AdItem;

import d.a.a.l_2;
import d.a.q0;

import j.j.k.a.h_2;
import j.m.a.p;

import java.util.Objects;

/**
 * Banner ad whose view is built and loaded inside a coroutine job, so adView stays null until that
 * job has run.
 */
public final class AdmobBanner extends AdInstance {

    public i_2 adView;

    public AdmobBanner(AdItem adItem, AdEventListener callback) {
        super(adItem, callback);
    }

    @Override
    public void load() {
        final class LoadBannerJob extends h_2 implements p {

            public LoadBannerJob(j.j.d_2<? super LoadBannerJob> completion) {
                super(2, (j.j.d_2) completion);
            }

            @Override
            public final Object g(Object $result) {
                g.a.a.e.i_2.c0($result);
                // Uses the application context, so the view is not tied to any Activity.
                AdmobBanner.this.adView = new i_2(MApp.getApp());
                k_2 kView = AdmobBanner.this.adView;
                if (kView != null) {
                    kView.setAdUnitId(AdmobBanner.this.adUnitId);
                }

                k_2 kView2 = AdmobBanner.this.adView;
                if (kView2 != null) {
                    DisplayMetrics displayMetrics = MApp.getApp().getResources().getDisplayMetrics();
                    float density = displayMetrics.density;
                    // The width in dp comes from pixels divided by density. For example, 1080 px
                    // at density 2.75 gives 392 dp.
                    int adWidth = (int) (((float) displayMetrics.widthPixels) / density);
                    // anchored adaptive banner size for the current orientation
                    Context context = MApp.getApp();
                    Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                            : context).getResources();
                    DisplayMetrics screenMetrics;
                    Configuration configuration;
                    int screenHeight;
                    if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                            && (configuration = resources.getConfiguration()) != null) {
                        int orientation = configuration.orientation;
                        // Because orientation is compared with itself, this always takes
                        // heightPixels in dp.
                        screenHeight = Math.round((orientation == orientation ? screenMetrics.heightPixels
                                : screenMetrics.widthPixels) / screenMetrics.density);
                    } else {
                        // Missing resources or configuration fall back to the fixed size below.
                        screenHeight = -1;
                    }
                    g_2 adSize;
                    if (screenHeight == -1) {
                        adSize = g_2.i;
                    } else {
                        // The height cap is 15% of the screen height, at most 90 dp. For example,
                        // a 640 dp screen gives min(90, 96) = 90.
                        int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                        float scale;
                        float baseHeight;
                        int bannerHeight;
                        // Width bands scale from standard banner sizes. For example, a 392 dp
                        // width falls in the last band: 392/320*50 = 61.25, which rounds to 61.
                        if (adWidth > 655) {
                            scale = adWidth / 728.0F;
                            baseHeight = 90.0F;
                            bannerHeight = Math.round(scale * baseHeight);
                        } else if (adWidth > 632) {
                            bannerHeight = 81;
                        } else if (adWidth > 526) {
                            scale = adWidth / 468.0F;
                            baseHeight = 60.0F;
                            bannerHeight = Math.round(scale * baseHeight);
                        } else if (adWidth > 432) {
                            bannerHeight = 68;
                        } else {
                            scale = adWidth / 320.0F;
                            baseHeight = 50.0F;
                            bannerHeight = Math.round(scale * baseHeight);
                        }
                        // The result is clamped to the cap, then raised to at least 50 dp. The
                        // floor wins if the cap is below 50.
                        int height = Math.max(Math.min(bannerHeight, maxHeight), 50);
                        adSize = new g_2(adWidth, height);
                    }
                    // Flags the size as anchored adaptive before it is applied.
                    adSize.n = true;
                    j.m.b.g_2.d(adSize, "getCurrentOrientationAnc\u2026AdSize(MApp.app, adWidth)");
                    kView2.setAdSize(adSize);
                }

                k_2 kView3 = AdmobBanner.this.adView;
                if (kView3 != null) {
                    kView3.setAdListener(new BannerAdListener(AdmobBanner.this));
                }

                k_2 kView4 = AdmobBanner.this.adView;
                if (kView4 != null) {
                    // A default request with no extra options.
                    c.c.b.c.a.f_2 adRequest = new c.c.b.c.a.f_2(new c.c.b.c.a.f_2.a());
                    kView4.a(adRequest);
                }

                return j.h_2.a;
            }

            @Override
            public final j.j.d_2<j.h_2> a(Object value, j.j.d_2<?> completion) {
                return (j.j.d_2<j.h_2>) (j.j.d_2) new LoadBannerJob((j.j.d_2) completion);
            }

            @Override
            public Object e(Object p1, Object p2) {
                return ((LoadBannerJob) a(p1, (j.j.d_2) p2)).g(j.h_2.a);
            }
        }
        // The job is dispatched with l_2.b from q0.n, because view creation must run on the
        // dispatcher used here.
        g.a.a.e.i_2.I(q0.n, l_2.b, 0, new LoadBannerJob(null), 2, null);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        j.m.b.g_2.e(activity, "activity");

        // Show is dispatched the same way as load, so view changes run on the same dispatcher.
        g.a.a.e.i_2.I(q0.n, l_2.b, 0, new ShowBannerJob(container, this, null), 2, null);
    }

    @Override
    public void destroy() {
        // Does nothing if load never created a view.
        k_2 kView = this.adView;
        if (kView != null) {
            qt client = kView.n;
            Objects.requireNonNull(client);
            try {
                // This branch never runs. It only lets the compiler accept catching
                // RemoteException.
                if (false) {
                    throw (RemoteException) null;
                }
                xr service = client.i;
                if (service != null) {
                    service.c();
                }
            } catch (RemoteException e) {
                com.facebook.common.a.A1("#007 Could not call remote method.", e);
            }
        }
    }

    /**
     * Reload is allowed only when a view exists and is not loading. A failed remote call counts as
     * not loading.
     */
    @Override
    public boolean canReload() {
        k_2 kView = this.adView;
        boolean result = false;
        if (kView != null) {
            qt client = kView.n;
            Objects.requireNonNull(client);
            boolean loading;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                xr service = client.i;
                if (service != null) {
                    loading = service.D();
                } else {
                    loading = false;
                }
            } catch (RemoteException e) {
                com.facebook.common.a.A1("#007 Could not call remote method.", e);
                loading = false;
            }
            if (!loading) {
                result = true;
            }
        }
        return result;
    }
}
