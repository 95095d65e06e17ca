package app.ad.admob;

import android.app.Activity;
import android.view.ViewGroup;

import c.c.b.c.a.m_2;

import com.veltavio.vpn.app.MApp;
import com.veltavio.vpn.data.AdItem;

import app.ad.listener.AdEventListener;
import app.prefs.ext.CoroutineUtils;

import d.a.a.l_2;
import coroutines.f0;
import coroutines.q0;
import coroutines.x;

import j.j.k.a.h_2;
import j.m.a.p;
import j.m.b.g_2;

/**
 * Holds at most one loaded ad. isLoaded is true only between a successful load and clearAd.
 */
public final class StandardAd extends AdInstance {
    public c.c.b.c.a.z.a loadedAd;

    @Override // app.ad.admob.AdInstance
    public void clearAd() {
        this.loadedAd = null;
    }

    @Override // app.ad.admob.AdInstance
    public boolean isLoaded() {
        return this.loadedAd != null;
    }

    @Override // app.ad.admob.AdInstance
    public void load() {
        // The callback is built outside the launched block. Both the success and failure paths
        // reach this instance through StandardAd.this.
        final c.c.b.c.a.z.b callback = new c.c.b.c.a.z.b() {
            @Override
            public void a(m_2 error) {
                g_2.e(error, "error");
                String message = error.b;
                g_2.d(message, "error.message");
                StandardAd.this.onLoadFailed(message);
            }

            @Override
            public void b(Object value) {
                c.c.b.c.a.z.a ad = (c.c.b.c.a.z.a) value;
                g_2.e(ad, "ad");
                // The ad is stored before onLoadSuccess so that listeners notified there already
                // see isLoaded() as true.
                StandardAd.this.loadedAd = ad;
                StandardAd.this.onLoadSuccess();
            }
        };
        q0 globalScope = q0.n;
        x defaultDispatcher = f0.a;
        @j.j.k.a.e_2(c = "com.veltavio.vpn.ad.type.AdmobInterstitial$load$1", f = "AdmobInterstitial.kt", l = {}, m = "invokeSuspend")
        final class StandardAd$load$1 extends h_2 implements p {
            StandardAd$load$1(j.j.d_2<? super StandardAd$load$1> completion) {
                super(2, (j.j.d_2) completion);
            }

            @Override
            public final j.j.d_2<j.h_2> a(Object value, j.j.d_2<?> completion) {
                return (j.j.d_2<j.h_2>) (j.j.d_2) new StandardAd$load$1((j.j.d_2) completion);
            }

            @Override
            public Object e(Object scope, Object continuation) {
                j.j.d_2 completion = (j.j.d_2) continuation;
                if (completion != null) {
                    completion.getContext();
                }
                // The body never suspends. e hands j.h_2.a straight to g, which sends the whole
                // request in one pass.
                return g(j.h_2.a);
            }

            @Override
            public final Object g(Object result) {
                CoroutineUtils.throwOnFailure(result);
                MApp app = MApp.getApp();
                String adUnitId = StandardAd.this.adId;
                c.c.b.c.a.f_2.a builder = new c.c.b.c.a.f_2.a();
                // The request comes from an empty builder, and the result arrives only through
                // callback.
                c.c.b.c.a.z.a.a(app, adUnitId, new c.c.b.c.a.f_2(builder), callback);
                return j.h_2.a;
            }
        }
        CoroutineUtils.launch$default(globalScope, l_2.b, 0, new StandardAd$load$1(null), 2, null);
    }

    @Override // app.ad.admob.AdInstance
    public void show(final Activity activity, ViewGroup viewGroup) {
        g_2.e(activity, "activity");
        q0 globalScope = q0.n;
        x defaultDispatcher = f0.a;
        @j.j.k.a.e_2(c = "com.veltavio.vpn.ad.type.AdmobInterstitial$show$1", f = "AdmobInterstitial.kt", l = {}, m = "invokeSuspend")
        final class StandardAd$show$1 extends h_2 implements p {
            StandardAd$show$1(j.j.d_2<? super StandardAd$show$1> completion) {
                super(2, (j.j.d_2) completion);
            }

            @Override
            public final j.j.d_2<j.h_2> a(Object value, j.j.d_2<?> completion) {
                return (j.j.d_2<j.h_2>) (j.j.d_2) new StandardAd$show$1((j.j.d_2) completion);
            }

            @Override
            public Object e(Object scope, Object continuation) {
                j.j.d_2 completion = (j.j.d_2) continuation;
                if (completion != null) {
                    completion.getContext();
                }
                return g(j.h_2.a);
            }

            @Override
            public final Object g(Object result) {
                CoroutineUtils.throwOnFailure(result);
                StandardAd standardAd = StandardAd.this;
                c.c.b.c.a.z.a ad = standardAd.loadedAd;
                // ShowCallback is attached before the ad is displayed so no show event is missed.
                // If loadedAd was cleared after tryShow checked isLoaded, both steps are skipped
                // and no failure is reported.
                if (ad != null) {
                    ad.b(new ShowCallback(standardAd));
                }
                c.c.b.c.a.z.a currentAd = StandardAd.this.loadedAd;
                if (currentAd != null) {
                    currentAd.d(activity);
                }
                return j.h_2.a;
            }
        }
        CoroutineUtils.launch$default(globalScope, l_2.b, 0, new StandardAd$show$1(null), 2, null);
    }

    public StandardAd(AdItem adItem, AdEventListener adEventListener) {
        super(adItem, adEventListener);
    }
}
