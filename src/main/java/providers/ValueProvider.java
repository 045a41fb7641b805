package providers;

/** Provides a value on each get(). */
public interface ValueProvider {
    Object get();
}
