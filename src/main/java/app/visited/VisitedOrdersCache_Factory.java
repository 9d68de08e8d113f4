/*
 * Builds a VisitedOrdersRepository for Dagger over a CacheStore. get() takes a CacheStore from the
 * held provider and hands it to newInstance, which calls the constructor; nothing is kept between
 * calls.
 */
package app.visited;

import app.cache2.CacheStore;
import app.visited.data.VisitedOrdersRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger's factory for the visited orders' cache: a new VisitedOrdersRepository over the CacheStore
 * on every get().
 */
public final class VisitedOrdersCache_Factory implements Factory<VisitedOrdersRepository> {
  private final Provider<CacheStore> cacheStoreProvider;

  public VisitedOrdersCache_Factory(Provider<CacheStore> cacheStoreProvider) {
    this.cacheStoreProvider = cacheStoreProvider;
  }

  public static VisitedOrdersCache_Factory create(Provider<CacheStore> cacheStoreProvider) {
    return new VisitedOrdersCache_Factory(cacheStoreProvider);
  }

  public static VisitedOrdersRepository newInstance(CacheStore cacheStore) {
    return new VisitedOrdersRepository(cacheStore);
  }

  @Override
  public VisitedOrdersRepository get() {
    // The provider is asked on every get(), so how the CacheStore is scoped decides whether
    // several repositories share one store.
    return newInstance(cacheStoreProvider.get());
  }
}
