/*
 * Dagger factory producing a RequestedOrdersClearer around a MemoryOrderRepository. The repository
 * comes from the held provider on every get(), so sharing depends on how that provider is scoped.
 */
package app.factory3;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<RequestedOrdersClearer> {
  private final Provider<MemoryOrderRepository> delegate;

  public RepositoryFactory(Provider<MemoryOrderRepository> delegate) {
    this.delegate = delegate;
  }

  public static RepositoryFactory create(Provider<MemoryOrderRepository> delegate) {
    return new RepositoryFactory(delegate);
  }

  public static RequestedOrdersClearer newInstance(MemoryOrderRepository repository) {
    return new RequestedOrdersClearer(repository);
  }

  @Override
  public RequestedOrdersClearer get() {
    return newInstance(delegate.get());
  }
}
