/*
 * Dagger factory that fetches a CacheStore from its provider on each get and builds a new
 * OrderReviewTypesCache around it through the static provide, which callers may also use directly.
 */
package app.di.provider;

import app.cache2.CacheStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class OffsetStoreFactory implements Factory {
  private final Provider<CacheStore> provider;

  public OffsetStoreFactory(Provider<CacheStore> provider) {
    this.provider = provider;
  }

  public static OffsetStoreFactory create(Provider<CacheStore> provider) {
    return new OffsetStoreFactory(provider);
  }

  public static OrderReviewTypesCache provide(CacheStore cacheStore) {
    return new OrderReviewTypesCache(cacheStore);
  }

  @Override
  public OrderReviewTypesCache get() {
    return provide(provider.get());
  }
}
