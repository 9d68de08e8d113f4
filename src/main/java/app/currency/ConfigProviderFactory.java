/*
 * Builds a CurrencySymbolReader from a CurrencySymbolRepository that comes from a Provider. get()
 * asks that Provider for a repository on each call and hands it to createWith.
 */
package app.currency;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ConfigProviderFactory implements Factory<CurrencySymbolReader> {
  private final Provider<CurrencySymbolRepository> provider;

  public ConfigProviderFactory(Provider<CurrencySymbolRepository> listProviderProvider) {

    this.provider = listProviderProvider;
  }

  public static ConfigProviderFactory create(Provider<CurrencySymbolRepository> listProviderProvider) {
    return new ConfigProviderFactory(listProviderProvider);
  }

  public static CurrencySymbolReader createWith(CurrencySymbolRepository listProvider) {
    return new CurrencySymbolReader(listProvider);
  }

  @Override
  public CurrencySymbolReader get() {
    // Each call makes a new reader. Whether readers share one repository depends on what the
    // injected Provider returns.
    return createWith(provider.get());
  }
}
