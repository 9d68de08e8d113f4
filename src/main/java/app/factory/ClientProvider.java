/*
 * Stateless factory singleton: instance is shared, while newInstance and get create a new
 * OrderListUpdater on every call, never reusing one.
 */
package app.factory;

import dagger.internal.Factory;

public final class ClientProvider
    implements Factory
{
  public static final ClientProvider instance = new ClientProvider();

  private ClientProvider() {
  }

  public static final ClientProvider getInstance() {
    return instance;
  }

  public static final OrderListUpdater newInstance() {
    OrderListUpdater orderListUpdater = new OrderListUpdater();
    return orderListUpdater;
  }

  @Override
  public OrderListUpdater get() {
    return newInstance();
  }
}
