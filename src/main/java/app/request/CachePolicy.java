package app.request;

/**
 * The policy for reading from and writing to a cache.
 */
public enum CachePolicy {
    /** Read from and write to the cache. */
    ENABLED(true, true),

    /** Read from, but do not write to, the cache. */
    READ_ONLY(true, false),

    /** Write to, but do not read from, the cache. */
    WRITE_ONLY(false, true),

    /** Do not read from or write to the cache. */
    DISABLED(false, false);

    /** Can read from the cache. */
    private final boolean readEnabled;

    /** Can write to the cache. */
    private final boolean writeEnabled;

    CachePolicy(boolean readEnabled, boolean writeEnabled) {
        this.readEnabled = readEnabled;
        this.writeEnabled = writeEnabled;
    }

    public final boolean isReadEnabled() {
        return readEnabled;
    }

    public final boolean isWriteEnabled() {
        return writeEnabled;
    }
}
