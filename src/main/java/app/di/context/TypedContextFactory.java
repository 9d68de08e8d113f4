package app.di.context;

/**
 * Each get() wraps a newly supplied MemoryRepository in a new proxy; nothing is cached here.
 */
public final class TypedContextFactory implements gh.d_2 {
  private final Ti.a_2<MemoryRepository> provider;

  public TypedContextFactory(Ti.a_2<MemoryRepository> provider) {
    this.provider = provider;
  }

  public static TypedContextFactory create(Ti.a_2<MemoryRepository> provider) {
    return new TypedContextFactory(provider);
  }

  public static MemoryRepositoryProxy provide(MemoryRepository memoryRepository) {
    return new MemoryRepositoryProxy(memoryRepository);
  }

  @Override
  public MemoryRepositoryProxy get() {
    return provide(provider.get());
  }
}
