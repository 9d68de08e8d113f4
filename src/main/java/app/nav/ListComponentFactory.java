/*
 * Builds an injector for SystemNotificationListFragment out of a ListDependencies instance. The
 * builder checks that dependencies were set, and ListComponentImpl's initialize wraps four
 * dependency getters in nested providers. It then combines them through LocalFlowProvider,
 * SessionFlowProvider and SystemNotificationsViewModelProvider. inject casts the fragment and
 * gives it a lazy analytics object and the view-model provider itself, so no dependency is
 * resolved during injection.
 */
package app.nav;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.auth.session.GetSession;
import app.remoteconfig.SystemNotificationsRepository;
import app.settings4.LocalFlowProvider;
import app.settings4.SessionFlowProvider;
import app.store.ItemStore;
import app.system_notifications.SystemNotificationListInjectors;
import app.system_notifications.SystemNotificationsAnalyticsProvider;
import app.system_notifications.SystemNotificationsViewModelProvider;
import com.quararo.system_notifications.SystemNotificationListFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class ListComponentFactory {

  public static ListComponentBuilder builder() {
    return new ListComponentBuilder();
  }

  public static final class ListComponentBuilder {

    private ListDependencies dependencies;

    private ListComponentBuilder() {}

    /**
     * setComponent must run first; until then dependencies is still null when it is handed to
     * Preconditions.checkBuilderRequirement and to the constructor.
     */
    public ListInjector build() {
      // Throws IllegalStateException naming ListDependencies when setComponent was skipped.
      Preconditions.checkBuilderRequirement(dependencies, ListDependencies.class);
      return new ListComponentImpl(dependencies);
    }

    /**
     * A null argument is rejected at once with NullPointerException; calling again overwrites the
     * stored value.
     */
    public ListComponentBuilder setComponent(ListDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  private static final class ListComponentImpl implements ListInjector {
    private final ListComponentImpl listComponentImpl = this;

    private Provider eventTrackerProvider;

    private Provider systemNotificationsAnalyticsProvider;

    private Provider itemStoreProvider;

    private Provider localFlowProvider;

    private Provider sessionFlowProvider;

    private Provider getSessionProvider;
    private Provider systemNotificationsRepositoryProvider;

    private Provider systemNotificationsViewModelProvider;

    private ListComponentImpl(ListDependencies dependencies) {
      initialize(dependencies);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ListDependencies dependencies) {
      // Assigned first because the analytics provider on the next line is built from it.
      this.eventTrackerProvider = new AccountProvider(dependencies);
      this.systemNotificationsAnalyticsProvider =
          SystemNotificationsAnalyticsProvider.create(eventTrackerProvider);
      this.itemStoreProvider = new ProfileProvider(dependencies);
      this.localFlowProvider = LocalFlowProvider.create(itemStoreProvider);
      // Set before sessionFlowProvider, though declared after it, because
      // SessionFlowProvider.create takes both this provider and the item store provider.
      this.systemNotificationsRepositoryProvider = new TaskApiProvider(dependencies);
      this.sessionFlowProvider =
          SessionFlowProvider.create(itemStoreProvider, systemNotificationsRepositoryProvider);
      this.getSessionProvider = new ConfigProvider(dependencies);
      // Built last from three providers created above. It reaches the fragment as a provider, so
      // the fragment decides when get is called.
      this.systemNotificationsViewModelProvider =
          SystemNotificationsViewModelProvider.create(
              localFlowProvider, sessionFlowProvider, getSessionProvider);
    }

    private SystemNotificationListFragment injectFragment(SystemNotificationListFragment instance) {
      // A new Lazy per injection, so the analytics object is requested from its provider on the
      // first get and reused by that fragment afterwards.
      SystemNotificationListInjectors.injectSystemNotificationsAnalytics(
          instance, DoubleCheck.lazy(systemNotificationsAnalyticsProvider));
      SystemNotificationListInjectors.injectViewModelProvider(
          instance, systemNotificationsViewModelProvider);
      return instance;
    }

    /**
     * Any Fragment other than SystemNotificationListFragment fails the cast with
     * ClassCastException.
     */
    @Override
    public void inject(Fragment fragment) {
      inject((SystemNotificationListFragment) fragment);
    }

    public void inject(SystemNotificationListFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Each nested provider calls one ListDependencies getter per get, and
     * checkNotNullFromComponent turns a null result into a NullPointerException.
     */
    private static final class AccountProvider implements Provider {
      private final ListDependencies dependencies;

      AccountProvider(ListDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getAccountService());
      }
    }

    private static final class ProfileProvider implements Provider {
      private final ListDependencies dependencies;

      ProfileProvider(ListDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ItemStore get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getProfileRepository());
      }
    }

    private static final class TaskApiProvider implements Provider {
      private final ListDependencies dependencies;

      TaskApiProvider(ListDependencies dependencies) {
        this.dependencies = dependencies;
      }

      /**
       * Supplies the repository that SessionFlowProvider receives, taken from getRouteApi.
       */
      @Override
      public SystemNotificationsRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getRouteApi());
      }
    }

    private static final class ConfigProvider implements Provider {
      private final ListDependencies dependencies;

      ConfigProvider(ListDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public GetSession get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getConfigService());
      }
    }
  }
}
