/*
 * Unit checks of smaller parts, each run on AppTest's app. They cover ByteMatrix's text form,
 * CertificateUtil's signature hash, DefaultTaskExecutor's serial and main executors, and
 * DelayedStartRunnable's call to its StateNotifier.
 */
package com.veltavio.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;

import app.prefs.DelayedStartRunnable;
import app.task.DefaultTaskExecutor;

import com.facebook.internal.security.CertificateUtil;

import codec.qr.matrix.ByteMatrix;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LibraryTest extends AppTest {

    @Test
    public void byteMatrixPrintsZerosOnesAndBlanksRowByRow() {
        // The matrix is 3 wide and 2 high, and set takes x before y.
        ByteMatrix matrix = new ByteMatrix(3, 2);
        matrix.set(0, 0, 1);
        matrix.setBoolean(1, 0, false);
        matrix.set(2, 0, -1);
        matrix.setBoolean(0, 1, true);
        // Each cell prints as a space and its digit. -1 prints as two spaces, and cells that were
        // never set print 0, as in row 1.
        assertEquals(" 1 0  \n 1 0 0\n", matrix.toString());
    }

    @Test
    public void signatureHashesAreBase64Sha1sJoinedByColons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The hex strings give signatures of two bytes and three bytes.
        Signature first = new Signature("0102"), second = new Signature("0a0b0c");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{first, second};
        // Base64 flag 0 is DEFAULT, which ends each encoding with a newline, so the expected
        // string keeps those newlines before and after the colon.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(first.toByteArray()), 0) + ":"
                + Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(second.toByteArray()), 0);
        assertEquals(expected, CertificateUtil.getCertificateHash(context));
    }

    @Test
    public void taskExecutorRunsSeriallyInOrderAndPostsToTheMainThread() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        DefaultTaskExecutor executor = new DefaultTaskExecutor(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        // 50 tasks run on a pool of 4 threads. Results in submit order show that the serial
        // executor runs one task at a time.
        for (int i = 0; i < 50; i++) {
            int n = i;
            executor.serialExecutor.execute(() -> order.add(n));
        }
        long end = System.currentTimeMillis() + 10_000;
        while (order.size() < 50 && System.currentTimeMillis() < end) Thread.sleep(5);
        assertEquals(IntStream.range(0, 50).boxed().collect(Collectors.toList()), order);
        pool.shutdown();

        Thread[] ranOn = new Thread[1];
        executor.mainExecutor.execute(() -> ranOn[0] = Thread.currentThread());
        // Nothing has run before the main looper idles, so the main executor posts the task rather
        // than running it in place.
        assertEquals(null, ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void delayedStartTellsItsTargetState5ForItsContext() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> told = new ArrayList<>();
        new DelayedStartRunnable((c, state) -> {
            told.add(c);
            told.add(state);
        }, context).run();
        assertEquals(2, told.size());
        assertSame(context, told.get(0));
        // 5 is the state that DelayedStartRunnable passes, together with the context it was built
        // with.
        assertEquals(5, told.get(1));
    }
}
