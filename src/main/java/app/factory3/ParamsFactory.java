/*
 * Dagger factory that builds a new MemoryOrderRepository from a CacheStore. get() pulls the store
 * from the held provider each time, while newInstance builds from a store the caller already has.
 */
package app.factory3;

import app.cache2.CacheStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ParamsFactory implements Factory<MemoryOrderRepository> {
  private final Provider<CacheStore> delegate;

  public ParamsFactory(Provider<CacheStore> delegate) {
    this.delegate = delegate;
  }

  public static ParamsFactory create(Provider<CacheStore> delegate) {
    return new ParamsFactory(delegate);
  }

  public static MemoryOrderRepository newInstance(CacheStore cacheStore) {
    return new MemoryOrderRepository(cacheStore);
  }

  /**
   * Each call constructs a fresh repository, because no scoping or caching is applied here.
   */
  @Override
  public MemoryOrderRepository get() {
    return newInstance(delegate.get());
  }
}
