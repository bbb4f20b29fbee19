package app.function;

/**
 * Marker for a function that produces a result of type V; it declares no members of its own.
 */
public interface Getter<V> {
}
