package app.component;

import air.DriverSessionManager;
import air.OrderRepository;
import app.cache2.CacheStore;
import app.driver.location.LegacyCoreContract;
import app.location.LocationAccess;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import com.priravik.driver.feature.notifications.PushNotificationBuilder;
import voip.ActivityHelper;

/**
 * What OrderDetailActivityComponent reads from its parent: BaseActivity's members, as every
 * activity component gets them (core.AppComponent), with the two it resolves at injection under
 * its own names (baseActivityDependency is the location access, baseActivityService the VoIP
 * helper), the activity's notifications, and what the view model's order interactor and
 * requested-order remover are built from.
 */
public interface ActivityComponentModule extends core.AppComponent {
    LocationAccess baseActivityDependency();

    ActivityHelper baseActivityService();

    PushNotificationBuilder pushNotificationBuilder();

    OrderApi orderApi();

    SharedIntercityApi sharedIntercityApi();

    OrderRepository getOrderRepository();

    DriverSessionManager driverSessionManager();

    LegacyCoreContract legacyCoreContract();

    CacheStore cacheStore();
}
