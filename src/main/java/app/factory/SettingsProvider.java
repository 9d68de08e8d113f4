/*
 * Stateless factory singleton: instance is shared, while newInstance and get create a new
 * OrderFinder on every call, never reusing one.
 */
package app.factory;

import dagger.internal.Factory;

public final class SettingsProvider
    implements Factory
{
  public static final SettingsProvider instance = new SettingsProvider();

  private SettingsProvider() {
  }

  public static final SettingsProvider getInstance() {
    return instance;
  }

  public static final OrderFinder newInstance() {
    OrderFinder orderFinder = new OrderFinder();
    return orderFinder;
  }

  @Override
  public OrderFinder get() {
    return newInstance();
  }
}
