/*
 * Builds, once per component, the graph the channel list fragment needs and writes it into the
 * fragment's fields. The Builder takes the parent's ProviderFragmentDependencies, and the
 * constructor stores them and runs initialize(), which wires the channel repository chain and the
 * list's view model provider. inject() then casts the fragment and sets each member. It reuses
 * that provider and reads the other collaborators from the parent, either at inject time or
 * through lazy providers.
 */
package app.di;

import androidx.fragment.app.Fragment;

import app.chat.list.ChannelListFragmentInjector;
import app.chat.list.ChannelListProvider;
import app.chat.list.ChatAnalyticsProvider;
import app.di11.FragmentInjector;
import app.notifications.LocalQueryUseCaseFactory;
import channel.ChannelRemoteProvider;
import channel.ChannelRepositoryProvider;
import com.quararo.chat_list.ChatApiProviderFactory;
import com.quararo.chat_list.channel.ChannelListFragment;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The channel list's component, in Dagger's generated shape: it builds the channels' api,
 * repository, analytics and view model factories over {@link ProviderFragmentDependencies} and sets
 * the fragment's injected members. Each view model provider makes a new view model on every get().
 */
public final class DaggerProviderFragmentComponent implements FragmentInjector {
  /**
   * Kept for inject(), which reads the parent's collaborators again on each injection.
   */
  private final ProviderFragmentDependencies providerFragmentDependencies;

  /**
   * Built once in initialize() and handed to every fragment this component injects.
   */
  private ChannelListProvider channelListProvider;

  private DaggerProviderFragmentComponent(ProviderFragmentDependencies providerFragmentDependenciesParam) {
    this.providerFragmentDependencies = providerFragmentDependenciesParam;
    // initialize() runs inside the constructor, so the provider field is set before any inject()
    // can use it.
    initialize(providerFragmentDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ProviderFragmentDependencies dependencies) {
    // The chain runs from retrofit to the chat api, then the remote source, then the repository.
    // Each lambda defers the parent call until its provider's get(), and checkNotNullFromComponent
    // throws if the parent returns null.
    ChannelRepositoryProvider channelRepositoryProvider = ChannelRepositoryProvider.createProvider(
        ChannelRemoteProvider.createProvider(ChatApiProviderFactory.create(
            () -> Preconditions.checkNotNullFromComponent(dependencies.retrofit()))));
    // The push interactor and session flow are read lazily from the parent. The counter repository
    // and event tracker are each wrapped in their own factory before being passed, next to the
    // repository chain built above.
    this.channelListProvider = ChannelListProvider.create(
        () -> Preconditions.checkNotNullFromComponent(dependencies.pushMessageInteractor()),
        () -> Preconditions.checkNotNullFromComponent(dependencies.getSessionFlow()),
        LocalQueryUseCaseFactory.create(() -> Preconditions.checkNotNullFromComponent(dependencies.getCounterLocalRepository())),
        channelRepositoryProvider,
        ChatAnalyticsProvider.create(() -> Preconditions.checkNotNullFromComponent(dependencies.eventTracker())));
  }

  @Override
  public void inject(Fragment fragment) {
    // Only a ChannelListFragment is accepted; any other fragment fails the cast with a
    // ClassCastException.
    injectChannelListFragment((ChannelListFragment) fragment);
  }

  private ChannelListFragment injectChannelListFragment(ChannelListFragment instance) {
    final ProviderFragmentDependencies dependencies = providerFragmentDependencies;
    // Values passed directly, as here, are fetched from the parent once per inject call. Those
    // wrapped in a lambda are fetched on each get() the fragment makes.
    ChannelListFragmentInjector.injectChatListFactoryOrNull(instance, Preconditions.checkNotNullFromComponent(dependencies.analyticsStore()));
    ChannelListFragmentInjector.injectViewModelProviderOrNull(instance, channelListProvider);
    ChannelListFragmentInjector.injectAutoAssignTimerViewModelProviderOrNull(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.autoAssignTimerViewModel()));
    ChannelListFragmentInjector.injectAutoAssignFiltersFeatureOrNull(instance, Preconditions.checkNotNullFromComponent(dependencies.getAutoAssignFiltersFeature()));
    ChannelListFragmentInjector.injectWebFeatureProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.webViewLauncher()));
    ChannelListFragmentInjector.injectAnnouncementsFeatureProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.announcementsFeature()));
    ChannelListFragmentInjector.injectNotificationsFeatureProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.notificationsFeature()));
    ChannelListFragmentInjector.injectSurveysFeatureProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.surveysFeature()));
    ChannelListFragmentInjector.injectAutoIconProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.toolbarAutoAssignViewModel()));
    ChannelListFragmentInjector.injectSystemNotificationIconViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.notificationIconViewModel()));
    ChannelListFragmentInjector.injectSystemNotificationWidgetViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.systemNotificationWidgetViewModel()));
    ChannelListFragmentInjector.injectOrdersRecommendationFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.ordersRecommendationFeature()));
    ChannelListFragmentInjector.injectOrdersRecommendationViewModelProvider(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.ordersRecommendationViewModel()));
    ChannelListFragmentInjector.injectSystemNotificationsFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.systemNotificationsFeature()));
    ChannelListFragmentInjector.injectTabToolbarViewModelProviderOrNull(instance, () -> Preconditions.checkNotNullFromComponent(dependencies.tabToolbarViewModel()));
    return instance;
  }

  public static final class Builder {
    private ProviderFragmentDependencies providerFragmentDependencies;

    private Builder() {
    }

    public Builder providerFragmentDependencies(ProviderFragmentDependencies providerFragmentDependencies) {
      // A null argument throws at once, so build() fails only when this setter was never called.
      this.providerFragmentDependencies = Preconditions.checkNotNull(providerFragmentDependencies);
      return this;
    }

    public DaggerProviderFragmentComponent build() {
      // Throws an IllegalStateException naming ProviderFragmentDependencies if no instance was
      // set.
      Preconditions.checkBuilderRequirement(providerFragmentDependencies, ProviderFragmentDependencies.class);
      return new DaggerProviderFragmentComponent(providerFragmentDependencies);
    }
  }
}
