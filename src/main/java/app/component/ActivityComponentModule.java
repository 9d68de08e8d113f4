package app.component;

import account.AccountRepository;
import air.DriverSessionManager;
import air.OrderRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import app.cache2.CacheStore;
import app.config.AppConfig;
import app.driver.location.LegacyCoreContract;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.lanlanor.PushEvents;
import app.location.LocationAccess;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import com.priravik.driver.feature.notifications.PushNotificationBuilder;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import voip.ActivityHelper;

/**
 * What OrderDetailActivityComponent reads from its parent: BaseActivity's members (the two
 * resolved values, baseActivityDependency and baseActivityService, are its location access and
 * VoIP helper), the activity's analytics and notifications, and what the view model's order
 * interactor and requested-order remover are built from.
 */
public interface ActivityComponentModule {
    DriverController driverController();

    SessionTimer sessionTimer();

    OfflineMapSourceInteractor offlineMapSourceInteractor();

    CommandScheduler commandScheduler();

    CountDownController countDownController();

    OfflineMapWatcher offlineMapWatcher();

    LocationThemeController locationThemeController();

    DriverRepository driverRepository();

    CurrentNameHolder currentNameHolder();

    DriveActionController driveActionController();

    LiveDataHolder liveDataHolder();

    PushEvents pushEvents();

    AccountRepository accountRepository();

    MapProvider mapProvider();

    EventTracker eventTracker();

    InAppReviewLauncher inAppReviewLauncher();

    LocationAccess baseActivityDependency();

    AppConfig appConfig();

    VoiceManager voiceManager();

    ActivityHelper baseActivityService();

    PushNotificationBuilder pushNotificationBuilder();

    OrderApi orderApi();

    SharedIntercityApi sharedIntercityApi();

    OrderRepository getOrderRepository();

    DriverSessionManager driverSessionManager();

    LegacyCoreContract legacyCoreContract();

    CacheStore cacheStore();
}
