/*
 * Coroutine body that begins a speed test on the view model's socket. It marks the view model as
 * downloading, zeroes both speed LiveData values, and then starts a download from the view model's
 * URL with a 200 ms socket timeout. The body returns as soon as the download is started and does
 * no waiting of its own.
 */
package app.speed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import common.util.CoroutineUtils;

import fr.bmartel.speedtest.SpeedTestSocket;

@DebugMetadata(c = "com.veltavio.vpn.ui.speed.SpeedViewModel$startSpeedTest$1", f = "SpeedViewModel.kt", l = {}, m = "invokeSuspend")
public final class StartSpeedTestTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SpeedViewModel viewModel;

    public StartSpeedTestTask(SpeedViewModel speedViewModel, Continuation<? super StartSpeedTestTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = speedViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartSpeedTestTask(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((StartSpeedTestTask) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Set first so that SpeedAnimTask reads the download LiveData as its starting value.
        this.viewModel.isDownloading = true;
        // setValue rather than postValue means this must run on the main thread, which is the
        // dispatcher StartTestClickListener launches it on.
        this.viewModel.downloadSpeed.setValue(Float.valueOf(0.0f));
        this.viewModel.uploadSpeed.setValue(Float.valueOf(0.0f));
        SpeedTestSocket downloadTest = this.viewModel.downloadTest;
        String downloadUrl = this.viewModel.downloadUrl;
        downloadTest.setSocketTimeout(200);
        downloadTest.startDownload(downloadUrl);
        return Unit.INSTANCE;
    }
}
