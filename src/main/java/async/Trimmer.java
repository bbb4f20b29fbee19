package async;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import d2.o_2;

/**
 * Runs one piece of work on the work executor and reports its outcome to an observer on the
 * callback executor.
 */
public final class Trimmer<T> {
    public final Task task;
    public ExecutorService workExecutor;
    public Executor callbackExecutor;

    /** The work: it reports through the callback, success or error. */
    public interface Task {
        void run(TrimCallback listener);
    }

    public Trimmer(Task task) {
        this.task = task;
    }

    /** Starts the work; the returned handle cancels it. */
    public TrimCallback execute(o_2 observer) {
        TrimCallback callback = new TrimCallback(observer, callbackExecutor);
        callback.c = workExecutor.submit(() -> {
            try {
                task.run(callback);
            } catch (Throwable e) {
                callback.onError(e);
            }
        });
        return callback;
    }
}
