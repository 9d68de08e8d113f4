/*
 * Dagger factory for TilesMemoryRepository. INSTANCE is the only factory, and every get() call
 * builds a new repository, so any sharing has to come from a scope around it.
 */
package cache;

public final class TilesMemoryRepositoryProvider implements dagger.internal.Factory {

    public static final TilesMemoryRepositoryProvider INSTANCE = new TilesMemoryRepositoryProvider();

    private TilesMemoryRepositoryProvider() {
    }

    public static final TilesMemoryRepositoryProvider getInstance() {
        return INSTANCE;
    }

    public static final TilesMemoryRepository createTilesMemoryRepository() {
        return new TilesMemoryRepository();
    }

    @Override
    public TilesMemoryRepository get() {
        return createTilesMemoryRepository();
    }

}
