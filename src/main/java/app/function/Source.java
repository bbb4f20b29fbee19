/*
 * Adds no members of its own to Producer and keeps its result type R.
 */
package app.function;

public interface Source<R> extends Producer<R> {
}
