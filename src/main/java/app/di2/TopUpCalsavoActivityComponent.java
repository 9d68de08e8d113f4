/*
 * Wires an injector for TopUpCalsavoActivity from one AppComponent. build() creates an
 * implementation whose initialize makes eighteen wrapper providers, each holding the AppComponent
 * and reading one of its accessors inside get(). inject(Activity) casts and then passes those
 * providers to InjectorsKt setters one after another, plus two values, locationAccess() and
 * activityHelper(), read from the AppComponent and passed directly. No provider here is built from
 * another, so setup needs no ordering beyond build() before inject.
 */
package app.di2;

import core.AppComponent;
import android.app.Activity;
import app.driver2.DriverController;
import app.driver.location.VoiceManager;
import app.config.AppConfig;
import app.location.theme.LocationThemeController;
import app.main.DriverRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.order.actions.DriveActionController;
import app.lanlanor.PushEvents;
import app.scheduler.CommandScheduler;
import app.session2.SessionTimer;
import app.state.CurrentNameHolder;
import app.state2.LiveDataHolder;
import app.state2.OfflineMapWatcher;
import analytics.EventTracker;
import analytics.MapProvider;
import account.AccountRepository;
import countdown.CountDownController;
import com.quararo.calsavo.topup.TopUpCalsavoActivity;
import com.priravik.driver.ui.activities.InjectorsKt;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import inappreview.InAppReviewLauncher;

/**
 * Builds the injector for TopUpCalsavoActivity from a single AppComponent; every dependency it
 * hands out is read from that AppComponent.
 */
public abstract class TopUpCalsavoActivityComponent {
   /**
    * New builder with no AppComponent; build() throws until appComponent(...) is called.
    */
   public static TopUpCalsavoActivityComponentBuilder newBuilder() {
      return new TopUpCalsavoActivityComponentBuilder();
   }

   public static final class TopUpCalsavoActivityComponentBuilder {
      private AppComponent appComponent;

      private TopUpCalsavoActivityComponentBuilder() {

      }

      public TopUpCalsavoActivityComponent.TopUpCalsavoActivityComponentBuilder appComponent(
          AppComponent appComponent) {
         // A null argument throws NullPointerException here; a later call replaces the stored
         // AppComponent.
         this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
         return this;
      }

      public TopUpCalsavoSubcomponent build() {
         // Throws IllegalStateException when no AppComponent was supplied.
         Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
         // Every build makes a separate implementation with its own eighteen providers around the
         // same AppComponent.
         return new TopUpCalsavoActivityComponentImpl(this.appComponent);
      }
   }

   private static final class TopUpCalsavoActivityComponentImpl implements TopUpCalsavoSubcomponent {
      /**
       * Kept because injectActivity reads locationAccess() and activityHelper() from it directly
       * on each injection.
       */
      private final AppComponent appComponent;

      private final TopUpCalsavoActivityComponentImpl self = this;

      /**
       * One of eighteen provider fields. Each is set once in initialize, wraps a single
       * AppComponent accessor, and depends on no other provider.
       */
      private Provider driverControllerProvider;

      private Provider sessionTimerProvider;

      private Provider offlineMapSourceInteractorProvider;

      private Provider commandSchedulerProvider;

      private Provider countDownControllerProvider;

      private Provider offlineMapWatcherProvider;

      private Provider locationThemeControllerProvider;

      private Provider driverRepositoryProvider;

      private Provider currentNameHolderProvider;

      private Provider driveActionControllerProvider;

      private Provider liveDataHolderProvider;

      private Provider pushEventsProvider;

      private Provider accountRepositoryProvider;

      private Provider mapProviderProvider;

      private Provider eventTrackerProvider;

      private Provider inAppReviewLauncherProvider;

      private Provider appConfigProvider;

      private Provider voiceManagerProvider;

      private TopUpCalsavoActivityComponentImpl(AppComponent appComponentParam) {
         // Stored before initialize. The providers receive the parameter, and this field serves
         // only the two eager reads during injection.
         this.appComponent = appComponentParam;
         initialize(appComponentParam);
      }

      /**
       * Each line only wraps the AppComponent and calls no accessor, so the lines can be reordered
       * freely and nothing here fails on a null accessor result.
       */
      private void initialize(final AppComponent appComponent) {
         this.driverControllerProvider = new DriverControllerProvider(appComponent);
         this.sessionTimerProvider = new SessionTimerProvider(appComponent);
         this.offlineMapSourceInteractorProvider = new OfflineMapSourceInteractorProvider(appComponent);
         this.commandSchedulerProvider = new CommandSchedulerProvider(appComponent);
         this.countDownControllerProvider = new CountDownControllerProvider(appComponent);
         this.offlineMapWatcherProvider = new OfflineMapWatcherProvider(appComponent);
         this.locationThemeControllerProvider = new LocationThemeControllerProvider(appComponent);
         this.driverRepositoryProvider = new DriverRepositoryProvider(appComponent);
         this.currentNameHolderProvider = new CurrentNameHolderProvider(appComponent);
         this.driveActionControllerProvider = new DriveActionControllerProvider(appComponent);
         this.liveDataHolderProvider = new LiveDataHolderProvider(appComponent);
         this.pushEventsProvider = new PushEventsProvider(appComponent);
         this.accountRepositoryProvider = new AccountRepositoryProvider(appComponent);
         this.mapProviderProvider = new MapProviderProvider(appComponent);
         this.eventTrackerProvider = new EventTrackerProvider(appComponent);
         this.inAppReviewLauncherProvider = new InAppReviewLauncherProvider(appComponent);
         this.appConfigProvider = new AppConfigProvider(appComponent);
         this.voiceManagerProvider = new VoiceManagerProvider(appComponent);
      }

      /**
       * Accepts only TopUpCalsavoActivity. Any other Activity fails the cast with
       * ClassCastException before any member is set.
       */
      @Override
      public void inject(Activity activity) {
         injectMembers((TopUpCalsavoActivity) activity);
      }

      /**
       * Typed entry point that skips the cast in inject(Activity).
       */
      public void injectMembers(TopUpCalsavoActivity activity) {
         injectActivity(activity);
      }

      /**
       * Makes twenty setter calls: eighteen receive providers and two receive values read at that
       * moment. Setters are paired with providers by argument, not by matching name. For example,
       * injectMainScreenRouterProvider gets driverRepositoryProvider and
       * injectCityControllerProvider gets liveDataHolderProvider, so check the argument when
       * changing a pair.
       */
      private TopUpCalsavoActivity injectActivity(TopUpCalsavoActivity instance) {
         InjectorsKt.injectApplicationHolderProvider(instance, driverControllerProvider);
         InjectorsKt.injectUserActivityProvider(instance, sessionTimerProvider);
         InjectorsKt.injectMapSourceInteractorProvider(instance,
             offlineMapSourceInteractorProvider);
         InjectorsKt.injectCommandInvokerProvider(instance, commandSchedulerProvider);
         InjectorsKt.injectCountDownControllerProvider(instance, countDownControllerProvider);
         InjectorsKt.injectCurrentCityMapChangesProvider(instance, offlineMapWatcherProvider);
         InjectorsKt.injectThemeControllerProvider(instance, locationThemeControllerProvider);
         InjectorsKt.injectMainScreenRouterProvider(instance, driverRepositoryProvider);
         InjectorsKt.injectCurrentScreenRepositoryProvider(instance, currentNameHolderProvider);
         InjectorsKt.injectDriveActionControllerProvider(instance, driveActionControllerProvider);
         InjectorsKt.injectCityControllerProvider(instance, liveDataHolderProvider);
         InjectorsKt.injectAppEventProvider(instance, pushEventsProvider);
         InjectorsKt.injectMapFilesAnalyticsProvider(instance, accountRepositoryProvider);
         InjectorsKt.injectUserInfoAnalyticsProvider(instance, mapProviderProvider);
         InjectorsKt.injectAnalyticsProvider(instance, eventTrackerProvider);
         InjectorsKt.injectInAppReviewDelegate(instance, inAppReviewLauncherProvider);
         // Read eagerly, unlike its neighbours. A null from locationAccess() throws
         // NullPointerException after the sixteen setters above have already run, leaving the
         // activity partly injected.
         InjectorsKt.injectLocationAccess(instance,
             Preconditions.checkNotNullFromComponent(appComponent.locationAccess()));
         InjectorsKt.injectConfigurationApkProvider(instance, appConfigProvider);
         InjectorsKt.injectVoiceControllerProvider(instance, voiceManagerProvider);
         // Last step, and also read eagerly; a null activityHelper() fails after every other
         // member is set.
         InjectorsKt.injectVoipFeature(instance,
             Preconditions.checkNotNullFromComponent(appComponent.activityHelper()));
         return instance;
      }

      /**
       * Each wrapper below follows one pattern: store the AppComponent, then on every get() call
       * one accessor and null-check it, with no caching in the class.
       */
      private static final class DriverControllerProvider implements Provider {
         private final AppComponent appComponent;

         DriverControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public DriverController get() {
            // A null driverController() throws NullPointerException from this get(), at first use
            // rather than at build().
            return Preconditions.checkNotNullFromComponent(appComponent.driverController());
         }
      }

      private static final class SessionTimerProvider implements Provider {
         private final AppComponent appComponent;

         SessionTimerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public SessionTimer get() {
            // Re-reads sessionTimer() on each call and hands back whatever the AppComponent
            // returns then.
            return Preconditions.checkNotNullFromComponent(appComponent.sessionTimer());
         }
      }

      private static final class OfflineMapSourceInteractorProvider implements Provider {
         private final AppComponent appComponent;

         OfflineMapSourceInteractorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public OfflineMapSourceInteractor get() {
            // Supplies the setter named injectMapSourceInteractorProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
         }
      }

      private static final class CommandSchedulerProvider implements Provider {
         private final AppComponent appComponent;

         CommandSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public CommandScheduler get() {
            // Passed to injectCommandInvokerProvider; a null fails at get(), not at injection.
            return Preconditions.checkNotNullFromComponent(appComponent.commandScheduler());
         }
      }

      private static final class CountDownControllerProvider implements Provider {
         private final AppComponent appComponent;

         CountDownControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public CountDownController get() {
            // Lazy read of countDownController() for injectCountDownControllerProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.countDownController());
         }
      }

      private static final class OfflineMapWatcherProvider implements Provider {
         private final AppComponent appComponent;

         OfflineMapWatcherProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public OfflineMapWatcher get() {
            // Passed to injectCurrentCityMapChangesProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapWatcher());
         }
      }

      private static final class LocationThemeControllerProvider implements Provider {
         private final AppComponent appComponent;

         LocationThemeControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public LocationThemeController get() {
            // Passed to injectThemeControllerProvider; reads locationThemeController() on each
            // call.
            return Preconditions.checkNotNullFromComponent(appComponent.locationThemeController());
         }
      }

      private static final class DriverRepositoryProvider implements Provider {
         private final AppComponent appComponent;

         DriverRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public DriverRepository get() {
            // Passed to injectMainScreenRouterProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.driverRepository());
         }
      }

      private static final class CurrentNameHolderProvider implements Provider {
         private final AppComponent appComponent;

         CurrentNameHolderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public CurrentNameHolder get() {
            // Passed to injectCurrentScreenRepositoryProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.currentNameHolder());
         }
      }

      private static final class DriveActionControllerProvider implements Provider {
         private final AppComponent appComponent;

         DriveActionControllerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public DriveActionController get() {
            // Reads driveActionController() on every get().
            return Preconditions.checkNotNullFromComponent(appComponent.driveActionController());
         }
      }

      private static final class LiveDataHolderProvider implements Provider {
         private final AppComponent appComponent;

         LiveDataHolderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public LiveDataHolder get() {
            // Passed to injectCityControllerProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.liveDataHolder());
         }
      }

      private static final class PushEventsProvider implements Provider {
         private final AppComponent appComponent;

         PushEventsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public PushEvents get() {
            // Passed to injectAppEventProvider; a null pushEvents() throws NullPointerException
            // here.
            return Preconditions.checkNotNullFromComponent(appComponent.pushEvents());
         }
      }

      private static final class AccountRepositoryProvider implements Provider {
         private final AppComponent appComponent;

         AccountRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public AccountRepository get() {
            // Passed to injectMapFilesAnalyticsProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
         }
      }

      private static final class MapProviderProvider implements Provider {
         private final AppComponent appComponent;

         MapProviderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public MapProvider get() {
            // Passed to injectUserInfoAnalyticsProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.mapProvider());
         }
      }

      private static final class EventTrackerProvider implements Provider {
         private final AppComponent appComponent;

         EventTrackerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public EventTracker get() {
            // Passed to injectAnalyticsProvider.
            return Preconditions.checkNotNullFromComponent(appComponent.eventTracker());
         }
      }

      private static final class InAppReviewLauncherProvider implements Provider {
         private final AppComponent appComponent;

         InAppReviewLauncherProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public InAppReviewLauncher get() {
            // Passed to injectInAppReviewDelegate, the sixteenth provider setter and the last
            // before the eager locationAccess read.
            return Preconditions.checkNotNullFromComponent(appComponent.inAppReviewLauncher());
         }
      }

      private static final class AppConfigProvider implements Provider {
         private final AppComponent appComponent;

         AppConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public AppConfig get() {
            // Passed to injectConfigurationApkProvider, which runs after the eager locationAccess
            // read.
            return Preconditions.checkNotNullFromComponent(appComponent.appConfig());
         }
      }

      private static final class VoiceManagerProvider implements Provider {
         private final AppComponent appComponent;

         VoiceManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public VoiceManager get() {
            // Passed to injectVoiceControllerProvider, the eighteenth and last provider setter.
            return Preconditions.checkNotNullFromComponent(appComponent.voiceManager());
         }
      }
   }
}
