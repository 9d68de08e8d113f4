/*
 * Builds a CurrencySymbolRepository around a CacheStore that comes from a Provider. get() fetches
 * a store and passes it to createWith, which creates the repository.
 */
package app.currency;

import app.cache2.CacheStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SourceProviderFactory implements Factory<CurrencySymbolRepository>{
  private final Provider<CacheStore> provider;

  public SourceProviderFactory(Provider<CacheStore> sourceProviderProvider) {

    this.provider = sourceProviderProvider;
  }

  public static SourceProviderFactory create(Provider<CacheStore> sourceProviderProvider) {
    return new SourceProviderFactory(sourceProviderProvider);
  }

  public static CurrencySymbolRepository createWith(CacheStore sourceProvider) {
    return new CurrencySymbolRepository(sourceProvider);
  }

  @Override
  public CurrencySymbolRepository get() {
    // Each call makes a new repository. Whether they share one CacheStore depends on the injected
    // Provider.
    return createWith(provider.get());
  }
}
