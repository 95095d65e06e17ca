/*
 * Coroutine body that cuts the start screen's progress short. It cancels the view model's animator
 * if one is stored, then sets progress to 100 directly.
 */
package app.start;

import android.animation.ValueAnimator;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import common.util.CoroutineUtils;

@DebugMetadata(c = "com.veltavio.vpn.ui.start.StartViewModel$showStartAd$1", f = "StartViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowStartAdTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final StartViewModel viewModel;

    public ShowStartAdTask(StartViewModel startViewModel, Continuation<? super ShowStartAdTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = startViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowStartAdTask(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ShowStartAdTask) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ValueAnimator valueAnimator = this.viewModel.animator;
        // Cancelling also runs any end listeners attached to this animator, while a null animator
        // is simply skipped.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Setting 100 here covers the case with no animator. setValue dispatches to observers at
        // once on the main thread, so progress reads 100 before this body returns, even if an end
        // listener has only posted its own 100.
        this.viewModel.progress.setValue(Integer.valueOf(100));
        return Unit.INSTANCE;
    }
}
