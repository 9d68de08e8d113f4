/*
 * Gives the seats picker fragment the shared create-order view-model factory, built from a
 * PhoneStartResult. Impl's constructor chains the API wrapper into the order repository provider
 * and the preferences and system parameter wrappers into the onboarding storage provider, then
 * joins both in a ViewModelFactory exposed as a provider. Injection writes only the resulting
 * factory into the fragment.
 */
package app.di7;

import androidx.fragment.app.Fragment;

import app.components.PhoneStartResult;

import app.remote.api.SharedIntercityApi;
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel;
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModelFactory;
import com.quararo.shared_intercity.form.pickers.SeatsSetterFragment;
import app.gdrive.form.ViewModelFactory;
import picker.injection.SeatsSetterInjector;
import app.memory.SystemParameterSource;
import onboarding.OnboardingStorageProvider;
import onboarding.SharedIntercityOrderRepositoryProvider;
import app.storage.PreferencesManager;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class SeatsSetterComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PhoneStartResult dependencies;

    private Builder() {
    }

    public Builder setDependencies(PhoneStartResult dependencies) {
      // A null argument throws NullPointerException here, and a second call overwrites the first.
      this.dependencies = (PhoneStartResult) Preconditions.checkNotNull(dependencies);
      return this;
    }

    public SessionDataSetter build() {
      // Refuses to build with IllegalStateException if no PhoneStartResult was set; every call
      // yields a separate Impl with fresh providers.
      Preconditions.checkBuilderRequirement(dependencies, PhoneStartResult.class);
      return new Impl(dependencies);
    }
  }

  private static final class Impl implements SessionDataSetter {
    private final Impl self = this;

    /**
     * Only the wrapper providers keep the dependencies; Impl stores no reference because
     * injectMembers needs none.
     */
    private Impl(PhoneStartResult dependencies) {
      initialize(dependencies);
    }

    private Provider apiProvider;

    private Provider orderRepositoryProvider;

    private Provider preferencesManagerProvider;

    private Provider systemParameterSourceProvider;

    private Provider onboardingStorageProvider;

    private ViewModelFactory formFactory;

    private Provider formMembers;

    /**
     * Order matters: apiProvider must exist before orderRepositoryProvider, the two wrappers
     * before onboardingStorageProvider, and both results before formFactory and formMembers,
     * otherwise null is passed in.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PhoneStartResult dependencies) {
      this.apiProvider = new SharedIntercityApiProvider(dependencies);
      this.orderRepositoryProvider = SharedIntercityOrderRepositoryProvider.createProvider(apiProvider)::get;
      this.preferencesManagerProvider = new PreferencesManagerProvider(dependencies);
      this.systemParameterSourceProvider = new SystemParameterSourceProvider(dependencies);
      this.onboardingStorageProvider = OnboardingStorageProvider.createProvider(preferencesManagerProvider, systemParameterSourceProvider)::get;
      this.formFactory = ViewModelFactory.createFactory(orderRepositoryProvider, onboardingStorageProvider);
      // The factory objects are created once; later formMembers.get() calls reach the one
      // SharedIntercityCreateOrderViewModelFactory.create returned.
      this.formMembers = SharedIntercityCreateOrderViewModelFactory.create(formFactory)::get;
    }

    private SeatsSetterFragment injectMembers(SeatsSetterFragment instance) {
      // formMembers is asked again for each fragment injected, and the raw result is cast to
      // SharedIntercityCreateOrderViewModel.Factory, so another type throws ClassCastException.
      SeatsSetterInjector.inject(instance, (SharedIntercityCreateOrderViewModel.Factory) formMembers.get());
      return instance;
    }

    @Override
    public void inject(Fragment fragment) {
      // Any fragment other than SeatsSetterFragment throws ClassCastException here.
      inject((SeatsSetterFragment) fragment);
    }

    public void inject(SeatsSetterFragment seatsSetterFragment) {
      injectMembers(seatsSetterFragment);
    }

    /**
     * Feeds orderRepositoryProvider; sharedIntercityApi() is called on each get(), and null throws
     * NullPointerException.
     */
    private static final class SharedIntercityApiProvider implements Provider {
      private final PhoneStartResult dependencies;

      SharedIntercityApiProvider(PhoneStartResult dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SharedIntercityApi get() {
        return (SharedIntercityApi) Preconditions.checkNotNullFromComponent(dependencies.sharedIntercityApi());
      }
    }

    /**
     * Paired with the system parameter wrapper to build onboardingStorageProvider.
     */
    private static final class PreferencesManagerProvider implements Provider {
      private final PhoneStartResult dependencies;

      PreferencesManagerProvider(PhoneStartResult dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PreferencesManager get() {
        return (PreferencesManager) Preconditions.checkNotNullFromComponent(dependencies.preferencesManager());
      }
    }

    /**
     * Second input to onboardingStorageProvider, with the same per-call null check.
     */
    private static final class SystemParameterSourceProvider implements Provider {
      private final PhoneStartResult dependencies;

      SystemParameterSourceProvider(PhoneStartResult dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SystemParameterSource get() {
        return (SystemParameterSource) Preconditions.checkNotNullFromComponent(dependencies.systemParameterSource());
      }
    }
  }
}
