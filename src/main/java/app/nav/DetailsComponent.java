/*
 * Builds an injector for SystemNotificationDetailsFragment from a DetailsDependencies instance.
 * builder, setComponent and build produce DetailsComponentImpl. Its initialize wraps five
 * dependency getters in nested providers and chains them through factories into a provider of an
 * assisted view-model factory. inject casts the fragment and sets two things on it: an analytics
 * object created lazily, and one assisted factory obtained at injection time. initialize must
 * build the providers in the order it uses, because each factory receives providers created before
 * it.
 */
package app.nav;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.deeplink.DeeplinkFeature;
import app.notifications.MarkNotificationShownUseCaseFactory;
import app.notifications2.ShownNotificationCodes;
import app.lanlanor.PushEvents;
import app.settings4.LocalFlowProvider;
import app.store.ItemStore;
import app.system_notifications.SystemNotificationListViewModelFactory;
import app.system_notifications.SystemNotificationsAnalyticsProvider;
import com.quararo.system_notifications.SystemNotificationDetailsFragment;
import com.quararo.system_notifications.SystemNotificationDetailsFragmentInjector;
import com.quararo.system_notifications.SystemNotificationsFactory;
import com.quararo.system_notifications.SystemNotificationsViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DetailsComponent {

  public static DetailsComponentBuilder builder() {
    return new DetailsComponentBuilder();
  }

  public static final class DetailsComponentBuilder {

    private DetailsDependencies dependencies;

    private DetailsComponentBuilder() {}

    /**
     * setComponent must run first; until then dependencies is still null when it is handed to
     * Preconditions.checkBuilderRequirement and to the constructor.
     */
    public DetailsInjector build() {
      // Throws IllegalStateException naming DetailsDependencies when setComponent has not supplied
      // one.
      Preconditions.checkBuilderRequirement(dependencies, DetailsDependencies.class);
      return new DetailsComponentImpl(dependencies);
    }

    /**
     * A null argument throws NullPointerException here; a second call replaces the stored
     * dependencies.
     */
    public DetailsComponentBuilder setComponent(DetailsDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  private static final class DetailsComponentImpl implements DetailsInjector {
    private final DetailsComponentImpl detailsComponentImpl = this;

    private Provider eventTrackerProvider;

    private Provider systemNotificationsAnalyticsProvider;

    private Provider pushEventsProvider;

    private Provider deeplinkFeatureProvider;

    private Provider itemStoreProvider;

    private Provider localFlowProvider;

    private Provider shownNotificationCodesProvider;

    private MarkNotificationShownUseCaseFactory markNotificationShownUseCaseProvider;

    private SystemNotificationListViewModelFactory systemNotificationListViewModelFactory;

    private dagger.internal.Provider<SystemNotificationsViewModel.AssistedFactory> assistedFactoryProvider;

    private DetailsComponentImpl(DetailsDependencies dependencies) {
      initialize(dependencies);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailsDependencies dependencies) {
      // The analytics provider on the next line wraps this one, so it has to be assigned first;
      // otherwise create would receive the field's default null.
      this.eventTrackerProvider = new AccountProvider(dependencies);
      this.systemNotificationsAnalyticsProvider =
          SystemNotificationsAnalyticsProvider.create(eventTrackerProvider);
      this.pushEventsProvider = new SessionProvider(dependencies);
      this.deeplinkFeatureProvider = new ClientProvider(dependencies);
      this.itemStoreProvider = new ProfileProvider(dependencies);
      // Built on the item store provider assigned just above.
      this.localFlowProvider = LocalFlowProvider.create(itemStoreProvider);
      this.shownNotificationCodesProvider = new DriverApiProvider(dependencies);
      // Must come before the next statement, because markNotificationShownUseCaseProvider::get
      // evaluates its receiver when the reference is created, and a still-null field would throw
      // NullPointerException there.
      this.markNotificationShownUseCaseProvider =
          MarkNotificationShownUseCaseFactory.create(shownNotificationCodesProvider);
      // This statement passes providers and the use-case factory's get method rather than resolved
      // values.
      this.systemNotificationListViewModelFactory =
          SystemNotificationListViewModelFactory.create(
              pushEventsProvider,
              deeplinkFeatureProvider,
              localFlowProvider,
              markNotificationShownUseCaseProvider::get);
      // Comes last because it needs the finished view-model factory.
      this.assistedFactoryProvider =
          SystemNotificationsFactory.createProvider(systemNotificationListViewModelFactory);
    }

    private SystemNotificationDetailsFragment injectFragment(
        SystemNotificationDetailsFragment instance) {
      // DoubleCheck.lazy gives the fragment a Lazy that calls the analytics provider on its first
      // get and returns that same object afterwards. Each injection makes a new Lazy, so two
      // fragments do not share one.
      SystemNotificationDetailsFragmentInjector.injectAnalytics(
          instance, DoubleCheck.lazy(systemNotificationsAnalyticsProvider));
      // Unlike analytics, the assisted factory is fetched now rather than lazily, so it is
      // obtained during inject.
      SystemNotificationDetailsFragmentInjector.injectViewModelFactory(
          instance, (SystemNotificationsViewModel.AssistedFactory) assistedFactoryProvider.get());
      return instance;
    }

    /**
     * The cast makes any other Fragment type fail with ClassCastException.
     */
    @Override
    public void inject(Fragment fragment) {
      inject((SystemNotificationDetailsFragment) fragment);
    }

    public void inject(SystemNotificationDetailsFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Each nested provider calls one DetailsDependencies getter on every get and throws
     * NullPointerException through checkNotNullFromComponent when that getter returns null; none
     * of these classes caches a value.
     */
    private static final class AccountProvider implements Provider {
      private final DetailsDependencies dependencies;

      AccountProvider(DetailsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getAccountService());
      }
    }

    private static final class SessionProvider implements Provider {
      private final DetailsDependencies dependencies;

      SessionProvider(DetailsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PushEvents get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getSessionService());
      }
    }

    private static final class ClientProvider implements Provider {
      private final DetailsDependencies dependencies;

      ClientProvider(DetailsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public DeeplinkFeature get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getDriverSettings());
      }
    }

    private static final class ProfileProvider implements Provider {
      private final DetailsDependencies dependencies;

      ProfileProvider(DetailsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ItemStore get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getProfileRepository());
      }
    }

    private static final class DriverApiProvider implements Provider {
      private final DetailsDependencies dependencies;

      DriverApiProvider(DetailsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ShownNotificationCodes get() {
        // Supplies the ShownNotificationCodes that MarkNotificationShownUseCaseFactory receives in
        // initialize.
        return Preconditions.checkNotNullFromComponent(dependencies.getTaskApi());
      }
    }
  }
}
