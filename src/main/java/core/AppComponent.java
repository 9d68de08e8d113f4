package core;

import account.AccountRepository;
import analytics.EventTracker;
import analytics.MapProvider;
import app.config.AppConfig;
import app.driver.location.VoiceManager;
import app.driver2.DriverController;
import app.lanlanor.PushEvents;
import app.location.LocationAccess;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import voip.ActivityHelper;

/**
 * What the app component hands to every activity component: the members that BaseActivity's
 * injectors (com.priravik.driver.ui.activities.Injectors) set. The activity components and the
 * feature dependencies that extend this interface read each one under the name they give it, so a
 * member stands here under each of those names; the app component (DriverComponent) answers them
 * all with the same object.
 */
public interface AppComponent {

    EventTracker getEventTracker();

    EventTracker eventTracker();

    /** The tracker under the name the address search bar reads it. */
    EventTracker analytics();

    PushEvents getPushEvents();

    PushEvents pushEvents();

    DriverController getDriverController();

    DriverController driverController();

    DriverController getApplicationHolder();

    LiveDataHolder getLiveDataHolder();

    LiveDataHolder liveDataHolder();

    LiveDataHolder getCityController();

    CommandScheduler getCommandScheduler();

    CommandScheduler commandScheduler();

    CommandScheduler getCommandInvoker();

    AppConfig getAppConfig();

    AppConfig appConfig();

    AppConfig getApkConfiguration();

    CountDownController getCountDownController();

    CountDownController countDownController();

    OfflineMapWatcher getOfflineMapWatcher();

    OfflineMapWatcher offlineMapWatcher();

    OfflineMapWatcher getCurrentCityMapChanges();

    CurrentNameHolder getCurrentNameHolder();

    CurrentNameHolder currentNameHolder();

    CurrentNameHolder getCurrentScreenRepository();

    DriveActionController getDriveActionController();

    DriveActionController driveActionController();

    InAppReviewLauncher getInAppReviewLauncher();

    InAppReviewLauncher inAppReviewLauncher();

    InAppReviewLauncher getInAppReviewDelegate();

    LocationAccess getLocationAccess();

    LocationAccess locationAccess();

    DriverRepository getDriverRepository();

    DriverRepository driverRepository();

    DriverRepository getMainScreenRouter();

    AccountRepository getAccountRepository();

    AccountRepository accountRepository();

    AccountRepository getMapFilesAnalytics();

    OfflineMapSourceInteractor getOfflineMapSourceInteractor();

    OfflineMapSourceInteractor offlineMapSourceInteractor();

    OfflineMapSourceInteractor getMapSourceInteractor();

    LocationThemeController getLocationThemeController();

    LocationThemeController locationThemeController();

    LocationThemeController getThemeController();

    SessionTimer getSessionTimer();

    SessionTimer sessionTimer();

    SessionTimer getUserActivityTracker();

    MapProvider getMapProvider();

    MapProvider mapProvider();

    MapProvider getUserInfoAnalytics();

    VoiceManager getVoiceManager();

    VoiceManager voiceManager();

    VoiceManager getVoiceController();

    ActivityHelper getVoipFeature();

    ActivityHelper voipFeature();

    ActivityHelper getActivityHelper();

    ActivityHelper activityHelper();
}
