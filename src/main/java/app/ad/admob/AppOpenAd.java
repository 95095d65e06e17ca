package app.ad.admob;

import android.app.Activity;
import android.os.RemoteException;
import android.view.ViewGroup;

import c.c.b.c.a.m_2;
import c.c.b.c.e.a.aq;
import c.c.b.c.e.a.ar;
import c.c.b.c.e.a.bq;
import c.c.b.c.e.a.cr;
import c.c.b.c.e.a.hq;
import c.c.b.c.e.a.kk;
import c.c.b.c.e.a.m50;
import c.c.b.c.e.a.nt;
import c.c.b.c.e.a.ot;
import c.c.b.c.e.a.qq;
import c.c.b.c.e.a.xr;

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

import java.util.Objects;

public final class AppOpenAd extends AdInstance {
    /**
     * Same lifecycle as StandardAd: non-null only after a successful load and until clearAd.
     */
    public c.c.b.c.a.u.a loadedAd;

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
        final c.c.b.c.a.u.a.a_2 callback = new c.c.b.c.a.u.a.a_2() {
            @Override
            public void a(m_2 error) {
                g_2.e(error, "error");
                String message = error.b;
                g_2.d(message, "error.message");
                AppOpenAd.this.onLoadFailed(message);
            }

            @Override
            public void b(Object value) {
                c.c.b.c.a.u.a ad = (c.c.b.c.a.u.a) value;
                g_2.e(ad, "ad");
                // The ad is stored before onLoadSuccess so that isLoaded() is already true for the
                // listeners.
                AppOpenAd.this.loadedAd = ad;
                AppOpenAd.this.onLoadSuccess();
            }
        };
        q0 globalScope = q0.n;
        x defaultDispatcher = f0.a;
        @j.j.k.a.e_2(c = "com.veltavio.vpn.ad.type.AdmobOpen$load$1", f = "AdmobOpen.kt", l = {}, m = "invokeSuspend")
        final class AppOpenAd$load$1 extends h_2 implements p {
            AppOpenAd$load$1(j.j.d_2<? super AppOpenAd$load$1> completion) {
                super(2, (j.j.d_2) completion);
            }

            @Override
            public final j.j.d_2<j.h_2> a(Object value, j.j.d_2<?> completion) {
                return (j.j.d_2<j.h_2>) (j.j.d_2) new AppOpenAd$load$1((j.j.d_2) completion);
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
                MApp app = MApp.getApp();
                String adUnitId = AppOpenAd.this.adId;
                nt requestBuilder = new nt();
                // One fixed entry is added to the builder's d list before the request is frozen
                // into ot.
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                ot request = new ot(requestBuilder);
                // Both arguments are checked before any remote call, and each message names the
                // argument that was null.
                com.facebook.common.a.g(app, "Context cannot be null.");
                com.facebook.common.a.g(adUnitId, "adUnitId cannot be null.");
                m50 adapterCreator = new m50();
                aq requestParcels = aq.a;
                try {
                    // lets the catch below name RemoteException
                    if (false) {
                        throw (RemoteException) null;
                    }
                    bq adSize = bq.r();
                    ar adManagerFactory = cr.a.c;
                    // A null factory throws here, out of g, before any request is built.
                    Objects.requireNonNull(adManagerFactory);
                    // d(app, false) may return null. In that case nothing is requested and the
                    // callback never fires, so neither onLoadSuccess nor onLoadFailed runs.
                    xr adManager = (xr) new qq(adManagerFactory, app, adSize, adUnitId, adapterCreator).d(app, false);
                    hq openConfig = new hq(1);
                    if (adManager != null) {
                        // The config goes first. The callback is attached before e0 sends the
                        // request, so even an early result reaches it.
                        adManager.n1(openConfig);
                        adManager.P1(new kk(callback, adUnitId));
                        adManager.e0(requestParcels.a(app, request));
                    }
                } catch (RemoteException e2) {
                    // A RemoteException is only logged. The load then reports neither success nor
                    // failure, and loadListener is never called.
                    com.facebook.common.a.A1("#007 Could not call remote method.", e2);
                }
                return j.h_2.a;
            }
        }
        CoroutineUtils.launch$default(globalScope, l_2.b, 0, new AppOpenAd$load$1(null), 2, null);
    }

    @Override // app.ad.admob.AdInstance
    public void show(final Activity activity, ViewGroup viewGroup) {
        g_2.e(activity, "activity");
        q0 globalScope = q0.n;
        x defaultDispatcher = f0.a;
        @j.j.k.a.e_2(c = "com.veltavio.vpn.ad.type.AdmobOpen$show$1", f = "AdmobOpen.kt", l = {}, m = "invokeSuspend")
        final class AppOpenAd$show$1 extends h_2 implements p {
            AppOpenAd$show$1(j.j.d_2<? super AppOpenAd$show$1> completion) {
                super(2, (j.j.d_2) completion);
            }

            @Override
            public final j.j.d_2<j.h_2> a(Object value, j.j.d_2<?> completion) {
                return (j.j.d_2<j.h_2>) (j.j.d_2) new AppOpenAd$show$1((j.j.d_2) completion);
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
                AppOpenAd appOpenAd = AppOpenAd.this;
                c.c.b.c.a.u.a ad = appOpenAd.loadedAd;
                // OpenShowCallback is registered before the ad is displayed. If loadedAd has been
                // cleared meanwhile, both steps are skipped silently.
                if (ad != null) {
                    ad.a(new OpenShowCallback(appOpenAd));
                }
                c.c.b.c.a.u.a currentAd = AppOpenAd.this.loadedAd;
                if (currentAd != null) {
                    currentAd.b(activity);
                }
                return j.h_2.a;
            }
        }
        CoroutineUtils.launch$default(globalScope, l_2.b, 0, new AppOpenAd$show$1(null), 2, null);
    }

    public AppOpenAd(AdItem adItem, AdEventListener adEventListener) {
        super(adItem, adEventListener);
    }
}
