/*
 * Declares application-level accessors that hand out the Android Context and shared repositories,
 * features, stores and analytics objects. Each method takes no arguments and returns one instance
 * that an implementing component supplies. Several signatures also appear on ZonesSortServices,
 * for example mapService(), addressService(), tariffService() and clockSource().
 */
package app.component3;

import android.content.Context;

import air.DriverStateUseCase;
import air.DriverStatusRepository;
import air.FilterRepository;
import air.OrderInfoStore;
import analytics.AnalyticsStore;
import analytics.EventTracker;
import app.cache.baseid.SuspendAction;
import app.groupitems.GroupApi;
import app.location.theme.LocationThemeController;
import app.memory.SystemParameterSource;
import app.organization.OrganizationPreferences;
import app.preferences.PreferenceMigrationStore;
import app.providers.settings.ThemeRepository;
import app.lanlanor.PushEvents;
import app.storage.PreferencesManager;
import app.store.ItemStore;
import app.system_notifications.SystemNotificationsFeature;
import app.timer2.AutoAssignTimerRepository;
import app.timer2.DismissibleTimerState;
import app.timer2.TimerModeHolder;
import autoassign.AutoAssignFiltersFeature;
import app.local.CounterLocalRepository;
import di.recommendation_orders.OrdersRecommendationFeature;
import app.sharedintercity.SharedIntercityFeature;

public interface AppComponent {
  Context appContext();

  GroupApi appCalendar();

  SharedIntercityFeature orderStore();

  ItemStore mapService();

  OrganizationPreferences vehicleService();

  DriverStateUseCase addressService();

  CounterLocalRepository promoService();

  SystemParameterSource geoSource();

  /**
   * Returns the CacheStore type that ZonesSortDependencies and ZonesSortServices read through
   * cacheStore(); because the names differ, an implementer of both needs separate methods.
   */
  app.cache2.CacheStore balanceSource();

  /**
   * Same name and return type as ZonesSortDependencies.zonesGroupService(), so a class
   * implementing both interfaces satisfies both with one method.
   */
  SuspendAction zonesGroupService();

  FilterRepository cityRepository();

  DriverStatusRepository routeService();

  AutoAssignFiltersFeature sessionStore();

  LocationThemeController dispatcherStore();

  DismissibleTimerState notificationService();

  PushEvents accountStore();

  SystemNotificationsFeature clockSource();

  /**
   * Matches ZonesSortDependencies.zonesApi() exactly; one implementation serves both interfaces.
   */
  PreferenceMigrationStore zonesApi();

  AnalyticsStore userPreferences();

  ThemeRepository deviceRegistry();

  EventTracker appStateStore();

  PreferencesManager driverFleet();

  OrdersRecommendationFeature scheduler();

  AutoAssignTimerRepository pricingService();

  TimerModeHolder ordersTracker();

  OrderInfoStore tariffService();
}
