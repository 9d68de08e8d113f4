/*
 * Dagger factory producing a RequestedOrderRemover around a MemoryOrderRepository. Whether
 * removers share one repository depends on the provider passed to create, since get() asks it on
 * every call.
 */
package app.factory3;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PresenterFactory implements Factory<RequestedOrderRemover> {
  private final Provider<MemoryOrderRepository> delegate;

  public PresenterFactory(Provider<MemoryOrderRepository> delegate) {
    this.delegate = delegate;
  }

  public static PresenterFactory create(Provider<MemoryOrderRepository> delegate) {
    return new PresenterFactory(delegate);
  }

  public static RequestedOrderRemover newInstance(MemoryOrderRepository repository) {
    return new RequestedOrderRemover(repository);
  }

  @Override
  public RequestedOrderRemover get() {
    return newInstance(delegate.get());
  }
}
