package app.ui.main;

import android.animation.ValueAnimator;

import d.a.z;

import j.h_2;
import j.j.d_2;
import j.j.k.a.e_2;
import j.m.a.p;

@e_2(c = "com.veltavio.vpn.ui.main.MainViewModel$stopProgress$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class StopProgressCoroutine extends j.j.k.a.h_2 implements p<z, d_2<? super h_2>, Object> {
    public final boolean $restart;
    public final MainViewModel this$0;

    public StopProgressCoroutine(MainViewModel mainViewModel, boolean z, d_2<? super StopProgressCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.this$0 = mainViewModel;
        this.$restart = z;
    }

    @Override
    public final d_2<h_2> a(Object obj, d_2<?> completion) {
        return (d_2<h_2>) (d_2) new StopProgressCoroutine(this.this$0, this.$restart, (d_2) completion);
    }

    @Override
    public Object e(z scope, d_2<? super h_2> continuation) {
        StopProgressCoroutine stopProgressCoroutine = (StopProgressCoroutine) a(scope, continuation);
        h_2 unit = h_2.a;
        stopProgressCoroutine.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object result) {
        // Rethrows if the result holds a failure, before any state is touched.
        g.a.a.e.i_2.c0(result);
        ValueAnimator valueAnimator = this.this$0.animator;
        if (valueAnimator != null) {
            // Cancelling first stops the animator from writing progress after the final value set
            // below.
            valueAnimator.cancel();
        }
        // Progress becomes 100 only when a restart is asked for and there was no prior connection;
        // every other case resets it to 0.
        if (this.$restart && !this.this$0.wasConnected) {
            this.this$0.progress.i(new Integer(100));
        } else {
            this.this$0.progress.i(new Integer(0));
        }
        return h_2.a;
    }
}
