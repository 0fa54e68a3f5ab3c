package resource;

/**
 * Serves one piece of data of type T, e.g. a byte array, and says its size and class.
 */
public interface DataFetcher<T> {
    T get();

    /** Releases what get() holds; called when the data is no longer needed. */
    void cleanup();

    int size();

    Class<T> dataClass();
}
