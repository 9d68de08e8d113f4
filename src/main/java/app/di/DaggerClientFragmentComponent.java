package app.di;

import androidx.fragment.app.Fragment;

import com.quararo.chat_list.ChatFragment;
import com.quararo.chat_list.ChatListFragmentInjector;

import app.di11.FragmentInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The chat fragment's component, in Dagger's generated shape: it sets the fragment's injected
 * members from {@link ClientFragmentDependencies}. Each view model provider asks the dependencies
 * for a new view model on every get().
 */
public final class DaggerClientFragmentComponent implements FragmentInjector {
  private final ClientFragmentDependencies clientFragmentDependencies;

  private DaggerClientFragmentComponent(ClientFragmentDependencies clientFragmentDependenciesParam) {
    this.clientFragmentDependencies = clientFragmentDependenciesParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(Fragment fragment) {
    injectChatFragment((ChatFragment) fragment);
  }

  private ChatFragment injectChatFragment(ChatFragment instance) {
    final ClientFragmentDependencies dependencies = clientFragmentDependencies;
    ChatListFragmentInjector.setViewModelFactory(instance, Preconditions.checkNotNullFromComponent(dependencies.chatListViewModelFactory()));
    ChatListFragmentInjector.setDriverRepository(instance, Preconditions.checkNotNullFromComponent(dependencies.driverSessionManager()));
    ChatListFragmentInjector.setLocationValidator(instance, Preconditions.checkNotNullFromComponent(dependencies.locationFilter()));
    ChatListFragmentInjector.setOrdersRecommendationViewModelProvider(instance, (Provider) () -> Preconditions.checkNotNullFromComponent(dependencies.ordersRecommendationViewModel()));
    ChatListFragmentInjector.setSystemNotificationIconViewModelProvider(instance, (Provider) () -> Preconditions.checkNotNullFromComponent(dependencies.notificationIconViewModel()));
    ChatListFragmentInjector.setSystemNotificationsFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.systemNotificationsFeature()));
    ChatListFragmentInjector.setOrdersRecommendationFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.ordersRecommendationFeature()));
    ChatListFragmentInjector.setCommandInvokerProvider(instance, (Provider) () -> Preconditions.checkNotNullFromComponent(dependencies.commandScheduler()));
    ChatListFragmentInjector.setTabToolbarViewModelProvider(instance, (Provider) () -> Preconditions.checkNotNullFromComponent(dependencies.tabToolbarViewModel()));
    ChatListFragmentInjector.setAnalytics(instance, Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
    ChatListFragmentInjector.setAutoIconViewModelProvider(instance, (Provider) () -> Preconditions.checkNotNullFromComponent(dependencies.toolbarAutoAssignViewModel()));
    ChatListFragmentInjector.setAutoAssignFiltersFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getAutoAssignFiltersFeature()));
    ChatListFragmentInjector.setGetChatContactMethodProvider(instance, (Provider) () -> Preconditions.checkNotNullFromComponent(dependencies.chatContactMethodLoader()));
    ChatListFragmentInjector.setSetChatContactMethodProvider(instance, (Provider) () -> Preconditions.checkNotNullFromComponent(dependencies.syncCoordinator()));
    return instance;
  }

  public static final class Builder {
    private ClientFragmentDependencies clientFragmentDependencies;

    private Builder() {
    }

    public Builder clientFragmentDependencies(ClientFragmentDependencies clientFragmentDependencies) {
      this.clientFragmentDependencies = Preconditions.checkNotNull(clientFragmentDependencies);
      return this;
    }

    public DaggerClientFragmentComponent build() {
      Preconditions.checkBuilderRequirement(clientFragmentDependencies, ClientFragmentDependencies.class);
      return new DaggerClientFragmentComponent(clientFragmentDependencies);
    }
  }
}
