/*
 * Base cache in which every operation does nothing. getEntry always returns EMPTY_ENTRY, getLatest
 * always returns MIN_MARKER, and put, remove and the on* hooks are empty bodies for subclasses to
 * override.
 */
package cache.base;

public class CacheStore {

    static final CacheEntry EMPTY_ENTRY = new CacheEntry("", Long.MIN_VALUE);

    static final ChatListFragmentInjector MIN_MARKER = new ChatListFragmentInjector(Long.MIN_VALUE);


    /**
     * The argument must be the very EMPTY_ENTRY object, compared with ==; any other entry, even
     * one with equal contents, throws AssertionError. EMPTY_ENTRY is package-private, so only code
     * in cache.base can name it.
     */
    protected CacheStore(CacheEntry emptEntry) {
        if (emptEntry != EMPTY_ENTRY) {
            throw new AssertionError("nope");
        }
    }

    protected CacheEntry getEntry(String key, long min) {
        return EMPTY_ENTRY;
    }

    protected void remove(String key) {
    }

    protected void put(String key, CacheEntry entry) {
    }

    protected void onAdd(ChatListFragmentInjector key) {
    }

    protected ChatListFragmentInjector getLatest() {
        return MIN_MARKER;
    }

    protected void onDelete(String key) {
    }

    protected void onUpdate(String key, CacheEntry value) {
    }

    protected void onEvict(String key) {
    }

    protected void onReplace(String key, CacheEntry value) {
    }

}
