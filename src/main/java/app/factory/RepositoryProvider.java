/*
 * Stateless factory singleton: instance is shared, while newInstance and get each build a fresh
 * OrderStateFactory on every call, never reusing one.
 */
package app.factory;

import dagger.internal.Factory;

public final class RepositoryProvider
    implements Factory
{
  public static final RepositoryProvider instance = new RepositoryProvider();

  private RepositoryProvider() {
  }

  public static final RepositoryProvider getInstance() {
    return instance;
  }

  public static final OrderStateFactory newInstance() {
    OrderStateFactory orderStateFactory = new OrderStateFactory();
    return orderStateFactory;
  }

  @Override
  public OrderStateFactory get() {
    return newInstance();
  }
}
