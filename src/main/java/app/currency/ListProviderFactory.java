/*
 * Builds a CurrencySymbolWriter from a CurrencySymbolRepository that comes from a Provider. get()
 * asks that Provider for a repository on each call and hands it to createWith.
 */
package app.currency;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ListProviderFactory implements Factory<CurrencySymbolWriter> {
  private final Provider<CurrencySymbolRepository> provider;

  public ListProviderFactory(Provider<CurrencySymbolRepository> configProviderProvider) {

    this.provider = configProviderProvider;
  }

  public static ListProviderFactory create(Provider<CurrencySymbolRepository> configProviderProvider) {
    return new ListProviderFactory(configProviderProvider);
  }

  public static CurrencySymbolWriter createWith(CurrencySymbolRepository configProvider) {
    return new CurrencySymbolWriter(configProvider);
  }

  @Override
  public CurrencySymbolWriter get() {
    // Each call makes a new writer. Writers see the same repository only if the Provider hands out
    // the same object each time.
    return createWith(provider.get());
  }
}
