package app.init;

import com.veltavio.vpn.app.MApp;

import j.j.d_2;
import j.j.k.a.c_2;
import j.j.k.a.e_2;

/**
 * Continuation class for the suspend function MApp.initNetInfo.
 */
@e_2(c = "com.veltavio.vpn.app.MApp", f = "MApp.kt", l = {171, 172, 173}, m = "initNetInfo")
public final class InitNetInfoContinuation extends c_2 {
    // Holds the value passed in on resumption, read by initNetInfo at its next step.
    public Object result;
    public int label;
    public final MApp app;

    public InitNetInfoContinuation(MApp app, d_2<? super InitNetInfoContinuation> continuation) {
        super((d_2) continuation);
        this.app = app;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption, so initNetInfo continues from the
        // saved label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return MApp.initNetInfo(this.app, this);
    }
}
