package app.init;

import com.veltavio.vpn.app.MApp;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation class for the suspend function MApp.prepareAds.
 */
@DebugMetadata(c = "com.veltavio.vpn.app.MApp", f = "MApp.kt", l = {171, 172, 173}, m = "initNetInfo")
public final class InitNetInfoContinuation extends ContinuationImpl {
    // Holds the value passed in on resumption, read by prepareAds at its next step.
    public Object result;
    public int label;
    public final MApp app;

    public InitNetInfoContinuation(MApp app, Continuation<? super InitNetInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.app = app;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption, so prepareAds continues from the
        // saved label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return MApp.Companion.prepareAds(this.app, this);
    }
}
