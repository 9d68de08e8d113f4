package app.factory;

import gh.d_2;

public final class SettingsProvider
    implements d_2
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
