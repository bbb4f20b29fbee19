package app.function;

/**
 * Marker for a supplier of results of type R; it declares no members of its own.
 */
public interface Producer<R> {
}
