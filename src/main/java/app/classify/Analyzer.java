package app.classify;

/**
 * A model task that maps an input of type T to a result of type R; close releases its resources.
 */
public interface Analyzer<T, R> {
    R analyze(T t);

    void close();
}
