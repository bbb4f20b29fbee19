package app.function;

import functions.Converter;

/**
 * Represents a function that accepts one argument and produces one result.
 *
 * @param <T> the type of the input to the function
 * @param <V> the type of the result of the function
 */
public interface Mapper<T, V> extends Getter<V>, Converter<T, V> {
    /**
     * Applies this function to the given argument.
     *
     * @param input the function argument
     * @return the function result
     */
    V get(T input);
}
