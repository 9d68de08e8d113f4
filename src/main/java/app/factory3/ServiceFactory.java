/*
 * Dagger factory producing a RequestedOrderAdder around a MemoryOrderRepository. get() fetches the
 * repository from the held provider each call, and newInstance skips the provider entirely.
 */
package app.factory3;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<RequestedOrderAdder> {
  private final Provider<MemoryOrderRepository> delegate;

  public ServiceFactory(Provider<MemoryOrderRepository> delegate) {
    this.delegate = delegate;
  }

  public static ServiceFactory create(Provider<MemoryOrderRepository> delegate) {
    return new ServiceFactory(delegate);
  }

  public static RequestedOrderAdder newInstance(MemoryOrderRepository repository) {
    return new RequestedOrderAdder(repository);
  }

  @Override
  public RequestedOrderAdder get() {
    return newInstance(delegate.get());
  }
}
