/*
 * Coroutine body that moves the speed gauge from its current value to a target over 200 ms. It
 * first cancels any animator still stored on the view model, so a new target replaces the old run
 * instead of racing it. It then starts a new animator whose updates go to a GaugeUpdateListener
 * and stores it back for the next run to cancel. The starting value comes from the download or
 * upload LiveData, chosen by the isDownloading flag.
 */
package app.speed;

import android.animation.ValueAnimator;

import androidx.lifecycle.LiveData;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import common.util.CoroutineUtils;

@DebugMetadata(c = "com.veltavio.vpn.ui.speed.SpeedViewModel$speedAnim$1", f = "SpeedViewModel.kt", l = {}, m = "invokeSuspend")
public final class SpeedAnimTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SpeedViewModel viewModel;
    public final float target;

    public SpeedAnimTask(SpeedViewModel speedViewModel, float target, Continuation<? super SpeedAnimTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = speedViewModel;
        this.target = target;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SpeedAnimTask(this.viewModel, this.target, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SpeedAnimTask) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ValueAnimator valueAnimator = this.viewModel.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        LiveData liveData = this.viewModel.isDownloading ? this.viewModel.downloadSpeed : this.viewModel.uploadSpeed;
        float[] values = new float[2];
        Float current = (Float) liveData.getValue();
        // A LiveData with no value yet starts the animation at 0; for example, a first target of
        // 12.5 animates from 0 to 12.5.
        if (current == null) {
            current = Float.valueOf(0.0f);
        }
        values[0] = current.floatValue();
        values[1] = this.target;
        ValueAnimator gaugeAnimator = ValueAnimator.ofFloat(values);
        gaugeAnimator.setDuration(200);
        gaugeAnimator.addUpdateListener(new GaugeUpdateListener(this.viewModel));
        gaugeAnimator.start();
        // Stored so that the next call can cancel this run before starting its own.
        this.viewModel.animator = gaugeAnimator;
        return Unit.INSTANCE;
    }
}
