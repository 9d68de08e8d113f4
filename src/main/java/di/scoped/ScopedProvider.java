package di.scoped;

/** A thread-safe {@code Provider} wrapper, caching a value in the given scope. */
public final class ScopedProvider implements javax.inject.Provider {
    /**
     * Sentinel separate from any provided value, so a null result can still be cached and told
     * apart from "not yet computed".
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object value = UNINITIALIZED;
    private volatile javax.inject.Provider delegate;

    private ScopedProvider(final javax.inject.Provider delegate) {
        this.delegate = delegate;
    }

    /** Wraps a delegate provider in a scope. A provider that is already scoped is returned as is. */
    public static javax.inject.Provider of(final javax.inject.Provider provider) {
        Checks.checkNotNull(provider);
        if (provider instanceof ScopedProvider) {
            return provider;
        }

        return new ScopedProvider(provider);
    }

    /** Resolves a circular dependency in the dependency graph in a scope. {@link #get()} */
    public static Object resolve(final Object previous, final Object next) {
        // Compared by identity, so two equal but distinct objects from a reentrant call still
        // throw.
        if (previous != UNINITIALIZED && previous != next)
            throw new IllegalStateException("Scoped provider was invoked recursively returning " + "different results: " + previous + " & " + next + ". This is likely " + "due to a circular dependency.");
        return next;
    }

    /** Returns the cached value if available. Otherwise it calls the wrapped provider to retrieve
     * a value and caches it. */
    @Override
    public Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            // Double-checked locking: the volatile read above skips the lock once a value is
            // cached, and the second read here stops two threads both calling the delegate.
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    final javax.inject.Provider provider = delegate;
                    /* A reentrant call during provider.get() may already have stored a value in this
                     * scope; resolve() makes sure that both results are the same. */
                    result = provider.get();
                    value = resolve(value, result);
                    // A value is now stored, so the delegate is never called again; clearing it
                    // drops this provider's reference.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
