/*
 * Dagger factory that takes a MemoryRepository from its provider on each get and wraps it in a new
 * MemoryRepositoryProxy through the static provide; whether the repository is shared depends on
 * that provider.
 */
package app.di.context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class TypedContextFactory implements Factory {
  private final Provider<MemoryRepository> provider;

  public TypedContextFactory(Provider<MemoryRepository> provider) {
    this.provider = provider;
  }

  public static TypedContextFactory create(Provider<MemoryRepository> provider) {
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
