package app.di.component;

import air.DriverSessionManager;
import air.OrderInfoStore;
import air.OrderRepository;
import api2.EditOrderLauncher;
import app.driver.location.LegacyCoreContract;
import app.push.OrderCancelRepository;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.timer2.TickerRegistry;
import com.priravik.driver.feature.notifications.PushNotificationBuilder;
import nextorder.NextOrderCache;

/**
 * Getter names do not describe their return types. The cancel-order component calls each getter by
 * name and relies on the type it returns, so a rename or retype must change both places together.
 * The app component implements this next to the other dependency interfaces: the session manager,
 * the order API and the ticker registry go by the names the app component gives those types.
 */
public interface AppComponent extends core.AppComponent {
  kotlinx.coroutines.CoroutineScope getCommonDataSource();

  PushNotificationBuilder getNotificationsComponent();

  EditOrderLauncher getEditOrderLauncher();

  TickerRegistry getTickerRegistry();

  OrderCancelRepository getCancelOrderRepository();

  OrderInfoStore getPermissionsProvider();

  DriverSessionManager getDriverSessionManager();

  NextOrderCache getLocationFactory();

  OrderApi getOrderApi();

  SharedIntercityApi getOrderMapper();

  LegacyCoreContract getPriceCalculator();

  OrderRepository getTimerFactory();
}
