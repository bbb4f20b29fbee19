// Stand-in for Google Play services' Tasks: waiting for a Task from a worker thread.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    /** Blocks until the task completes; returns its result or throws its failure. */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // A call on the main thread is not rejected here, unlike Play services.
        if (!task.awaitCompletion()) throw new ExecutionException(task.getException());
        return task.getResult();
    }
}
