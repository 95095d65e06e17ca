/*
 * Coroutine body that ends the progress animation. It cancels the view model's animator if there
 * is one, then sets a final progress value. create copies the captured view model and flag into a
 * new instance bound to the given completion, and invoke runs that instance at once. The body has
 * no suspension points, so it finishes within that single call.
 */
package app.ui.main;

import android.animation.ValueAnimator;

import common.util.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.veltavio.vpn.ui.main.MainViewModel$stopProgress$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class StopProgressCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final boolean connecting;
    public final MainViewModel viewModel;

    public StopProgressCoroutine(MainViewModel mainViewModel, boolean connecting, Continuation<? super StopProgressCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = mainViewModel;
        this.connecting = connecting;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new StopProgressCoroutine(this.viewModel, this.connecting, (Continuation) completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The value returned by invokeSuspend is discarded and Unit is returned, which matches
        // because the body never suspends.
        StopProgressCoroutine stopProgressCoroutine = (StopProgressCoroutine) (Continuation) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        stopProgressCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // A null animator is skipped, and a running one is cancelled before the final value is
        // written.
        ValueAnimator valueAnimator = this.viewModel.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Progress becomes 100 only when connecting and the connect did not fail; every other
        // case resets it to 0.
        if (this.connecting && !this.viewModel.connectFailed) {
            // For example, connecting true with connectFailed false gives 100, while connecting
            // true with connectFailed true gives 0.
            this.viewModel.getProgress().setValue(100);
        } else {
            this.viewModel.getProgress().setValue(0);
        }
        return Unit.INSTANCE;
    }
}
