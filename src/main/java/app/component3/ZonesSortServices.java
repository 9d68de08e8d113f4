/*
 * Declares order, analytics, notification, cache and device accessors on top of CoreDependencies
 * and the core component. Many share both name and return type with AppComponent, and cacheStore()
 * matches ZonesSortDependencies, so one implementing object can satisfy each matching pair with a
 * single method.
 */
package app.component3;

import analytics.AnalyticsStore;
import app.cache2.CacheStore;
import app.currency.CurrencySymbolReader;
import app.driver.location.SoundManager;
import app.memory.SystemParameterSource;
import app.injection5.CoreDependencies;
import app.orders.OrderApi;
import app.orders2.OrdersCompactStore;
import app.push.IntercityOrderInteractor;
import app.store.ItemStore;
import app.system_notifications.SystemNotificationsFeature;
import app.visited.data.VisitedOrdersFlowProvider;
import air.DriverStateUseCase;
import air.DriverStatusRepository;
import air.FilterRepository;
import air.OrderInfoStore;
import autoassign.AutoAssignFiltersFeature;
import app.local.CounterLocalRepository;
import di.recommendation_orders.OrdersRecommendationFeature;

public interface ZonesSortServices extends CoreDependencies, core.AppComponent {
  OrderApi mapLayers();

  /**
   * Returns AnalyticsStore, the type AppComponent exposes as userPreferences(). Because the names
   * differ, an implementer of both needs two methods.
   */
  AnalyticsStore userPrefs();

  VisitedOrdersFlowProvider locationTracker();

  OrdersCompactStore routeSource();

  IntercityOrderInteractor cartService();

  SystemNotificationsFeature clockSource();

  ItemStore mapService();

  DriverStateUseCase addressService();

  FilterRepository cityRepository();

  DriverStatusRepository routeService();

  AutoAssignFiltersFeature sessionStore();

  OrdersRecommendationFeature scheduler();

  OrderInfoStore tariffService();

  CounterLocalRepository promoService();

  CacheStore cacheStore();

  CurrencySymbolReader currencySymbolReader();

  SoundManager soundManager();

  /**
   * Returns the SystemParameterSource type that AppComponent exposes under the name geoSource().
   */
  SystemParameterSource systemParameterSource();
}
