/*
 * Lazily builds two process-wide executors, each on its first request under the class lock, and
 * returns the same instance afterwards. io is a cached pool that reuses idle threads and creates
 * new ones on demand. mainThread posts each task to a Handler on the main looper.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two executors of background work: a pool for IO work and the main thread for its answers.
 */
public final class ThreadProvider {
    private static ExecutorService io;
    private static Executor mainThread;

    private ThreadProvider() {
    }

    public static synchronized ExecutorService io() {
        if (io == null) {
            io = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "io");
                // Daemon threads do not keep the process's JVM from exiting.
                thread.setDaemon(true);
                return thread;
            });
        }
        return io;
    }

    public static synchronized Executor mainThread() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting queues every task to run later on the main thread, even when the caller is
            // already on it.
            mainThread = handler::post;
        }
        return mainThread;
    }
}
