/*
 * Dagger factory producing a RequestedOrdersObserver around a MemoryOrderRepository. Each get()
 * asks the held provider again, so observers see the same repository only if that provider returns
 * one instance.
 */
package app.factory3;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<RequestedOrdersObserver> {
  private final Provider<MemoryOrderRepository> delegate;

  public ViewModelFactory(Provider<MemoryOrderRepository> delegate) {
    this.delegate = delegate;
  }

  public static ViewModelFactory create(Provider<MemoryOrderRepository> delegate) {
    return new ViewModelFactory(delegate);
  }

  public static RequestedOrdersObserver newInstance(MemoryOrderRepository repository) {
    return new RequestedOrdersObserver(repository);
  }

  @Override
  public RequestedOrdersObserver get() {
    return newInstance(delegate.get());
  }
}
