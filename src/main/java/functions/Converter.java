package functions;

/**
 * Marker for a function from T to V; it declares no members of its own.
 */
public interface Converter<T, V> {
}
