package async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import common.ThreadProvider;

import d2.o_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one background runner: work off the main thread, answer on it (a = error, f = success). */
@RunWith(RobolectricTestRunner.class)
public class TrimmerTest {
    /** Opened once the handle has been marked; a task may wait for it. */
    static final AtomicBoolean MARKED = new AtomicBoolean();

    static final class Recorder extends o_2 {
        Object result;
        Throwable error;
        Thread thread;

        @Override
        public void a(Throwable error) {
            this.error = error;
            thread = Thread.currentThread();
        }

        @Override
        public void f(Object result) {
            this.result = result;
            thread = Thread.currentThread();
        }
    }

    private static Recorder run(Trimmer.Task task, boolean cancel) throws Exception {
        MARKED.set(false);
        Trimmer<Object> trimmer = new Trimmer<>(task);
        trimmer.workExecutor = ThreadProvider.io();
        trimmer.callbackExecutor = ThreadProvider.mainThread();
        Recorder recorder = new Recorder();
        TrimCallback handle = trimmer.execute(recorder);
        handle.b = cancel;
        MARKED.set(true);
        handle.c.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void successReachesFOnTheMainThread() throws Exception {
        Recorder recorder = run(listener -> listener.onSuccess(Thread.currentThread().getName()), false);
        assertEquals("io", recorder.result);
        assertNull(recorder.error);
        assertEquals(Looper.getMainLooper().getThread(), recorder.thread);
    }

    @Test
    public void errorsAndThrowsReachA() throws Exception {
        IllegalStateException failure = new IllegalStateException("no");
        assertEquals(failure, run(listener -> listener.onError(failure), false).error);
        Recorder thrown = run(listener -> {
            throw failure;
        }, false);
        assertEquals(failure, thrown.error);
        assertNull(thrown.result);
    }

    @Test
    public void cancelledRunAnswersNothing() throws Exception {
        Recorder recorder = run(listener -> {
            while (!MARKED.get()) {
                Thread.yield();
            }
            listener.onSuccess("late");
        }, true);
        assertNull(recorder.result);
    }
}
