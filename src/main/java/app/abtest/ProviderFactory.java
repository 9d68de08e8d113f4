/*
 * Dagger factory for AbTestLoader: get() takes an AllConfigProvider from the injected provider and
 * passes it to wrap(), which constructs a new loader, so every get() call yields a separate
 * AbTestLoader.
 */
package app.abtest;

import dagger.internal.Factory;
import javax.inject.Provider;
import remoteconfig.AllConfigProvider;

public final class ProviderFactory implements Factory<AbTestLoader> {
  private final Provider<AllConfigProvider> providerProvider;

  public ProviderFactory(Provider<AllConfigProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ProviderFactory create(Provider<AllConfigProvider> providerProvider) {
    return new ProviderFactory(providerProvider);
  }

  public static AbTestLoader wrap(AllConfigProvider instance) {
    return new AbTestLoader(instance);
  }

  @Override
  public AbTestLoader get() {
    return wrap(providerProvider.get());
  }
}
