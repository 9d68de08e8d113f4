/*
 * Declares the getters OnboardingComponent calls on whatever implements this interface, normally
 * the app component. The interface holds no state and no default behaviour. Twenty of its getters
 * match by name the ones BaseScreenInjector reads from AppComponent; preferencesManager and
 * systemParameterSource are the two that are not among them.
 */
package app.di7;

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
import app.memory.SystemParameterSource;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import app.storage.PreferencesManager;
import countdown.CountDownController;
import inappreview.InAppReviewLauncher;
import voip.ActivityHelper;

/**
 * What OnboardingComponent reads from the app component to inject OnboardingActivity.
 */
public interface AppDependencies {
  AccountRepository accountRepository();

  ActivityHelper activityHelper();

  AppConfig appConfig();

  CommandScheduler commandScheduler();

  CountDownController countDownController();

  CurrentNameHolder currentNameHolder();

  DriveActionController driveActionController();

  DriverController driverController();

  DriverRepository driverRepository();

  EventTracker eventTracker();

  InAppReviewLauncher inAppReviewLauncher();

  LiveDataHolder liveDataHolder();

  /**
   * BaseScreenInjector reads location access once, at injection, rather than through a provider.
   */
  LocationAccess locationAccess();

  LocationThemeController locationThemeController();

  MapProvider mapProvider();

  OfflineMapSourceInteractor offlineMapSourceInteractor();

  OfflineMapWatcher offlineMapWatcher();

  /**
   * This is one of the two getters that BaseScreenInjector does not read.
   */
  PreferencesManager preferencesManager();

  PushEvents pushEvents();

  SessionTimer sessionTimer();

  /**
   * This is the other getter here that BaseScreenInjector does not read.
   */
  SystemParameterSource systemParameterSource();

  VoiceManager voiceManager();
}
