package common.util;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Starts the app's coroutine blocks from Java. Bit 1 of mask drops the context and bit 2 the start
 * mode, so both fall back to their defaults.
 */
public final class CoroutineUtils {

    public static Job launch$default(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object unused) {
        // A null context is also replaced by the empty one.
        CoroutineContext ctx = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        // Without bit 2, start indexes CoroutineStart in declaration order; an index outside it
        // throws ArrayIndexOutOfBoundsException.
        CoroutineStart mode = (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start];
        return BuildersKt.launch(scope, ctx, mode, block);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void cancel(Job job) {
        JobKt.cancel(job, null);
    }
}
