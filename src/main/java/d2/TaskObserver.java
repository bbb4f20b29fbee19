/*
 * Receiver of a run's outcome; TaskEmitter calls it on the callback executor.
 */
package d2;

/**
 * Observer of one background run: onError receives the error, onSuccess the result.
 */
public abstract class TaskObserver {

    public abstract void onError(Throwable error);

    public abstract void onSuccess(Object result);
}
