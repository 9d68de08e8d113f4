/*
 * Wires the map tab's NavigatorFragment from a ResolverDependencies. Builder.create(deps) stores
 * the dependencies, and build() constructs the factory, whose constructor runs initialize once to
 * create the two view model providers. Each inject call then reads the remaining members again:
 * some as values fetched immediately, others as lambdas that query the dependencies only when the
 * fragment calls get(). Every read through Preconditions.checkNotNullFromComponent fails if the
 * dependency returns null. completeOrderActionViewModel is the one dependency accessor passed
 * without that check.
 */
package app.navigation.resolver;

import androidx.fragment.app.Fragment;

import app.di11.DiComponent;
import app.di11.FragmentInjector;
import app.main.MainScreenProvider;
import app.notifications.LocalQueryUseCaseFactory;
import com.priravik.driver.feature.main.NavigatorFragment;
import com.priravik.driver.feature.main.NavigatorFragmentInjector;
import dagger.internal.Preconditions;
import statuspanel.StatusPanelViewModelProvider;

/**
 * The map tab's component, in Dagger's generated shape: {@link #create()} gives its builder, which
 * takes the {@link ResolverDependencies} of the component above it and builds the component that
 * sets {@link NavigatorFragment}'s injected members. The orders view model and the old status
 * panel's view model are built here from their collaborators; each view model provider makes a new
 * view model on every get().
 */
public final class DestinationFactory implements DiComponent, FragmentInjector {
  /**
   * Kept so that injectNavigatorFragment reads its members at each injection rather than once at
   * construction.
   */
  private final ResolverDependencies resolverDependencies;

  /**
   * Assigned only in initialize, which the constructor calls, so it is set before inject can run.
   * All injections share it.
   */
  private MainScreenProvider navigatorViewModelProvider;

  private StatusPanelViewModelProvider oldStatusPanelViewModelProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * dependencies object.
   */
  private DestinationFactory(ResolverDependencies resolverDependenciesParam) {
    this.resolverDependencies = resolverDependenciesParam;
    initialize(resolverDependenciesParam);
  }

  /**
   * The Builder returned here is empty. Builder.create must be called before build(), or build()
   * throws.
   */
  public static Builder create() {
    return new Builder();
  }

  /**
   * Nothing is read from the dependencies at this point. Each lambda fetches and null-checks its
   * dependency only when invoked, so a null return fails then, not during construction.
   */
  private void initialize(final ResolverDependencies dependencies) {
    this.navigatorViewModelProvider = MainScreenProvider.create(
        () -> Preconditions.checkNotNullFromComponent(dependencies.intercityOrderInteractor()),
        LocalQueryUseCaseFactory.create(() -> Preconditions.checkNotNullFromComponent(dependencies.getCounterLocalRepository())),
        () -> Preconditions.checkNotNullFromComponent(dependencies.mapDependencies()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.getPositionUseCase()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.getOrderInfoStore()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.markersOnMapSetting()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.getSessionFlow()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.requestedOrdersObserver()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.activationFlowUseCase()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.orderListVisibilityPolicy()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.orderListReporter()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.currencySymbolReader()));
    // driverStatusRepository() and getOrderInfoStore() are also injected straight into the
    // fragment. Here they are read lazily for the old panel's view model.
    this.oldStatusPanelViewModelProvider = StatusPanelViewModelProvider.create(
        () -> Preconditions.checkNotNullFromComponent(dependencies.statusPanelSettingsReader()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.driverStatusRepository()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.getOrderInfoStore()));
  }

  @Override
  public void inject(Fragment fragment) {
    // Any other fragment type throws ClassCastException. The instance returned by the helper is
    // discarded.
    injectNavigatorFragment((NavigatorFragment) fragment);
  }

  /**
   * Directly passed values are fetched and null-checked in this order. A null return therefore
   * aborts injection after the earlier injector calls have already run.
   */
  private NavigatorFragment injectNavigatorFragment(NavigatorFragment instance) {
    final ResolverDependencies dependencies = resolverDependencies;
    // eventTracker() is read again further down for injectAnalyticsApi.
    NavigatorFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
    NavigatorFragmentInjector.injectAnalyticsStore(instance, Preconditions.checkNotNullFromComponent(dependencies.analyticsStore()));
    // This is a lambda, so tabToolbarViewModel() is called and null-checked on each get() of the
    // fragment's provider, not here.
    NavigatorFragmentInjector.injectTabToolbarViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.tabToolbarViewModel()));
    NavigatorFragmentInjector.injectSystemNotificationIconViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.notificationIconViewModel()));
    NavigatorFragmentInjector.injectSystemNotificationsFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.systemNotificationsFeature()));
    NavigatorFragmentInjector.injectAutoIconViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.toolbarAutoAssignViewModel()));
    NavigatorFragmentInjector.injectAutoAssignFiltersFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getAutoAssignFiltersFeature()));
    // Delegates to the provider built in initialize rather than to a ResolverDependencies
    // accessor.
    NavigatorFragmentInjector.injectViewModelProvider(instance, navigatorViewModelProvider::get);
    NavigatorFragmentInjector.injectSystemNotificationWidgetViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.systemNotificationWidgetViewModel()));
    NavigatorFragmentInjector.injectAutoAssignTimerViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.autoAssignTimerViewModel()));
    NavigatorFragmentInjector.injectCurrentOrderRepository(instance, Preconditions.checkNotNullFromComponent(dependencies.getOrderInfoStore()));
    NavigatorFragmentInjector.injectCurrentDriverStatusRepository(instance, Preconditions.checkNotNullFromComponent(dependencies.driverStatusRepository()));
    // Also delegates to the provider built in initialize, shared by every injection.
    NavigatorFragmentInjector.injectOldStatusPanelViewModelProvider(instance, oldStatusPanelViewModelProvider::get);
    NavigatorFragmentInjector.injectOrderStatusPanelViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.orderStatusPanelViewModel()));
    NavigatorFragmentInjector.injectAnalyticsApi(instance, Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
    NavigatorFragmentInjector.injectCompleteOrderFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.completeOrderFeature()));
    NavigatorFragmentInjector.injectEditRouteFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getEditRouteFeature()));
    // A bare method reference with no null check: completeOrderActionViewModel() is nullable, so
    // this provider can yield null.
    NavigatorFragmentInjector.injectCompleteOrderActionViewModelProvider(instance, dependencies::completeOrderActionViewModel);
    NavigatorFragmentInjector.injectArrivalNotificationViewModelFactory(instance, Preconditions.checkNotNullFromComponent(dependencies.arrivalNotificationViewModelFactory()));
    NavigatorFragmentInjector.injectNavigatorsInteractor(instance, Preconditions.checkNotNullFromComponent(dependencies.navigatorLookup()));
    return instance;
  }

  public static final class Builder {
    private ResolverDependencies resolverDependencies;

    private Builder() {
    }

    /**
     * Named create, like the outer factory method. A null argument is rejected at once with
     * NullPointerException.
     */
    public Builder create(ResolverDependencies resolverDependencies) {
      this.resolverDependencies = Preconditions.checkNotNull(resolverDependencies);
      return this;
    }

    public DestinationFactory build() {
      // Throws IllegalStateException when create(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(resolverDependencies, ResolverDependencies.class);
      return new DestinationFactory(resolverDependencies);
    }
  }
}
