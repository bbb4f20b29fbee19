package async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import d2.o_2;

/**
 * Handed to a running Trimmer.Task: passes its result or error to the observer on the callback
 * executor. It is also the handle of the run: b marks it cancelled, c is the running work.
 */
public final class TrimCallback {
    public final o_2 observer;
    public final Executor callbackExecutor;
    public volatile boolean b;
    public Future<?> c;

    public TrimCallback(o_2 observer, Executor callbackExecutor) {
        this.observer = observer;
        this.callbackExecutor = callbackExecutor;
    }

    public void onSuccess(Object result) {
        callbackExecutor.execute(() -> {
            if (!b) {
                observer.f(result);
            }
        });
    }

    public void onError(Throwable error) {
        callbackExecutor.execute(() -> {
            if (!b) {
                observer.a(error);
            }
        });
    }
}
