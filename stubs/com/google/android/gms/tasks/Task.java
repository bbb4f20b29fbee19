// Stand-in for Google Play services' Task: the result of an operation that completes once;
// listeners run on the main thread after completion (at once if already complete).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /**
     * There is no cancellation here, so a complete task succeeds exactly when it has no exception;
     * Play services also requires it not to be cancelled.
     */
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    /**
     * Package-private here, while Play services' Task makes it public.
     */
    synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenDone(() -> {
            if (!isSuccessful()) listener.onFailure(exception);
        });
    }

    private Task<TResult> whenDone(Runnable action) {
        synchronized (this) {
            if (!complete) {
                pending.add(action);
                return this;
            }
        }
        new Handler(Looper.getMainLooper()).post(action);
        return this;
    }

    /** Blocks until the task completes; true when it succeeded. */
    synchronized boolean awaitCompletion() throws InterruptedException {
        while (!complete) wait();
        return exception == null;
    }

    /** Completes the task once; later calls return false. */
    boolean complete(TResult value, Exception error) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            run = new ArrayList<>(pending);
            pending.clear();
            notifyAll();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable action : run) main.post(action);
        return true;
    }
}
