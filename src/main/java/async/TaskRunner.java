/*
 * Wraps a Task. execute binds a new TaskEmitter to callbackExecutor, submits the task to
 * workExecutor and returns the emitter at once, so the caller holds the cancel handle before any
 * result arrives. Both executors are null after the constructor and must be set before execute.
 */
package async;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import d2.TaskObserver;

/**
 * Runs one piece of work on the work executor and reports its outcome to an observer on the
 * callback executor.
 */
public final class TaskRunner<T> {
    public final Task task;
    public ExecutorService workExecutor;
    public Executor callbackExecutor;

    /** The work: it reports through the callback, success or error. */
    public interface Task {
        void run(TaskEmitter listener);
    }

    public TaskRunner(Task task) {
        this.task = task;
    }

    /** Starts the work; the returned handle cancels it. */
    public TaskEmitter execute(TaskObserver observer) {
        TaskEmitter callback = new TaskEmitter(observer, callbackExecutor);
        callback.future = workExecutor.submit(() -> {
            try {
                task.run(callback);
            } catch (Throwable e) {
                // Any Throwable escaping the task, Errors included, becomes an onError delivery
                // instead of staying hidden inside the Future.
                callback.onError(e);
            }
        });
        return callback;
    }
}
