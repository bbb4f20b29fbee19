/*
 * Carries a run's outcome from the work thread to the observer. onSuccess and onError each post a
 * task to callbackExecutor, and that task checks cancelled when it runs rather than when it is
 * posted, so setting cancelled drops every delivery still queued. TaskRunner.execute builds the
 * emitter and stores future on it.
 */
package async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import d2.TaskObserver;

/**
 * Handed to a running TaskRunner.Task: passes its result or error to the observer on the callback
 * executor. It is also the handle of the run: cancelled stops the delivery, future is the running work.
 */
public final class TaskEmitter {
    public final TaskObserver observer;
    public final Executor callbackExecutor;
    /**
     * Volatile so that a write from any thread is seen by the checks that run on the callback
     * executor.
     */
    public volatile boolean cancelled;
    public Future<?> future;

    public TaskEmitter(TaskObserver observer, Executor callbackExecutor) {
        this.observer = observer;
        this.callbackExecutor = callbackExecutor;
    }

    public void onSuccess(Object result) {
        callbackExecutor.execute(() -> {
            if (!cancelled) {
                observer.onSuccess(result);
            }
        });
    }

    public void onError(Throwable error) {
        callbackExecutor.execute(() -> {
            if (!cancelled) {
                observer.onError(error);
            }
        });
    }
}
