/*
 * Builder.build() checks the FragmentDependencies and passes them to the private constructor,
 * which calls initialize once to make the groups view model factory. inject casts to
 * OrderGroupsFragment and sets its view model, six more view model providers that read the
 * dependencies lazily, and four feature members fetched on the spot. The factory lives in a field,
 * so every inject on this component shares it.
 */
package app.component3;

import androidx.fragment.app.Fragment;

import app.di11.DiComponent;
import app.di11.FragmentInjector;
import app.notifications.LocalQueryUseCaseFactory;
import com.quararo.zones_groups.groups.OrderGroupsFragment;
import dagger.internal.Preconditions;
import ordergroups.GroupsViewModel_Factory;
import ordergroups.OrderGroupsFragment_MembersInjector;

/**
 * The groups tab's component, in Dagger's generated shape: it builds the groups view model's
 * factory over {@link FragmentDependencies} and sets the fragment's injected members. Each view
 * model provider makes a new view model on every get().
 */
public final class DaggerFragmentComponent implements DiComponent, FragmentInjector {
  /**
   * Kept after construction because injectOrderGroupsFragment reads members from it on each
   * inject.
   */
  private final FragmentDependencies fragmentDependencies;

  /**
   * Not final because initialize() assigns it after the constructor stores the dependencies; it is
   * written nowhere else.
   */
  private GroupsViewModel_Factory groupsViewModelProvider;

  private DaggerFragmentComponent(FragmentDependencies fragmentDependenciesParam) {
    this.fragmentDependencies = fragmentDependenciesParam;
    initialize(fragmentDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fourteen arguments matched by position; the twelfth is a LocalQueryUseCaseFactory rather than
   * a lambda, so that use case is built through its own factory and the dependencies supply only
   * its repository.
   */
  private void initialize(final FragmentDependencies dependencies) {
    this.groupsViewModelProvider = GroupsViewModel_Factory.create(
        () -> Preconditions.checkNotNullFromComponent(dependencies.groupListLoader()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.groupAnalytics()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.groupSeenUseCase()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.hideGroupItemsVisibility()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.zoneTabUpdater()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.zoneTabRepository()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.getGroupVisibilityFlag()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.analyticsStore()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.orderListReporter()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.orderListVisibilityPolicy()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.groupListUseCase()),
        LocalQueryUseCaseFactory.create(() -> Preconditions.checkNotNullFromComponent(dependencies.getCounterLocalRepository())),
        () -> Preconditions.checkNotNullFromComponent(dependencies.getSessionFlow()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.activationFlowUseCase()));
  }

  @Override
  public void inject(Fragment fragment) {
    // Unchecked cast: any fragment other than OrderGroupsFragment throws ClassCastException.
    injectOrderGroupsFragment((OrderGroupsFragment) fragment);
  }

  private OrderGroupsFragment injectOrderGroupsFragment(OrderGroupsFragment instance) {
    final FragmentDependencies dependencies = fragmentDependencies;
    // groupsViewModelProvider::get adapts the stored factory to the injector's provider parameter;
    // the factory itself is shared across injects.
    OrderGroupsFragment_MembersInjector.injectViewModel(instance, groupsViewModelProvider::get);
    // These six view models come from the parent's getters on each get(); this component caches
    // none of them, so any sharing depends on what the parent returns.
    OrderGroupsFragment_MembersInjector.injectTabToolbarViewModel(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.tabToolbarViewModel()));
    OrderGroupsFragment_MembersInjector.injectSystemNotificationIconViewModel(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.notificationIconViewModel()));
    OrderGroupsFragment_MembersInjector.injectSystemNotificationWidgetViewModel(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.systemNotificationWidgetViewModel()));
    OrderGroupsFragment_MembersInjector.injectAutoIconViewModel(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.toolbarAutoAssignViewModel()));
    OrderGroupsFragment_MembersInjector.injectAutoAssignTimerViewModel(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.autoAssignTimerViewModel()));
    OrderGroupsFragment_MembersInjector.injectOrdersRecommendationViewModel(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.ordersRecommendationViewModel()));
    // The four feature members are read now, so a null return throws NullPointerException from
    // checkNotNullFromComponent during inject.
    OrderGroupsFragment_MembersInjector.injectSystemNotificationsFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.systemNotificationsFeature()));
    OrderGroupsFragment_MembersInjector.injectSharedIntercityFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.sharedIntercityFeature()));
    OrderGroupsFragment_MembersInjector.injectOrdersRecommendationFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.ordersRecommendationFeature()));
    OrderGroupsFragment_MembersInjector.injectAutoAssignFilters(instance, Preconditions.checkNotNullFromComponent(dependencies.getAutoAssignFiltersFeature()));
    return instance;
  }

  public static final class Builder {
    private FragmentDependencies fragmentDependencies;

    private Builder() {
    }

    public Builder dependencies(FragmentDependencies fragmentDependencies) {
      // A null argument throws NullPointerException here; never calling this makes build() throw
      // IllegalStateException.
      this.fragmentDependencies = Preconditions.checkNotNull(fragmentDependencies);
      return this;
    }

    public DaggerFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentDependencies, FragmentDependencies.class);
      return new DaggerFragmentComponent(fragmentDependencies);
    }
  }
}
