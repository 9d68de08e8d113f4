package app.currency;

/**
 * Each get() fetches a repository from the provider and wraps it in a fresh CurrencySymbolWriter;
 * no writer is ever reused.
 */
public final class ListProviderFactory implements gh.d_2<CurrencySymbolWriter> {
  private final Ti.a_2<CurrencySymbolRepository> provider;

  public ListProviderFactory(Ti.a_2<CurrencySymbolRepository> configProviderProvider) {

    this.provider = configProviderProvider;
  }

  public static ListProviderFactory create(Ti.a_2<CurrencySymbolRepository> configProviderProvider) {
    return new ListProviderFactory(configProviderProvider);
  }

  /**
   * Static, so a writer can be built around an existing repository without a provider.
   */
  public static CurrencySymbolWriter createWith(CurrencySymbolRepository configProvider) {
    return new CurrencySymbolWriter(configProvider);
  }

  @Override
  public CurrencySymbolWriter get() {
    return createWith(provider.get());
  }
}
