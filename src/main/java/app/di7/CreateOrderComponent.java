/*
 * Wires the shared intercity create-order fragment from a single SessionByPhoneStarter object. The
 * builder stores that object and rejects null, and build() creates Impl, whose constructor sets up
 * a chain of providers. The API provider feeds the order repository provider, and the preferences
 * and system parameter providers feed the onboarding storage provider. Both results feed a
 * ViewModelFactory, which backs the view-model factory provider. inject() writes that factory, a
 * date picker provider and three objects read straight from the dependencies into the fragment,
 * while the wrapper provider classes read the dependencies only when their get() runs.
 */
package app.di7;

import androidx.fragment.app.Fragment;

import app.components.SessionByPhoneStarter;

import app.addresssearch.WaypointNavigator;
import analytics.EventTracker;
import app.remote.api.SharedIntercityApi;
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderFragment;
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderFragmentInjector;
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel;
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModelFactory;
import app.currency.CurrencySymbolReader;
import datepicker.DatePickerProviderFactory;
import app.gdrive.form.ViewModelFactory;
import app.memory.SystemParameterSource;
import onboarding.OnboardingStorageProvider;
import onboarding.SharedIntercityOrderRepositoryProvider;
import app.storage.PreferencesManager;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CreateOrderComponent {
  /**
   * Each call returns a fresh, empty Builder, and setDependencies must be called on it before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until setDependencies succeeds, and build() checks for exactly that.
     */
    private SessionByPhoneStarter dependencies;

    private Builder() {
    }

    public Builder setDependencies(SessionByPhoneStarter dependencies) {
      // Dagger's checkNotNull throws NullPointerException on a null argument, so the builder never
      // stores null here, and a second call replaces the earlier value.
      this.dependencies = (SessionByPhoneStarter) Preconditions.checkNotNull(dependencies);
      return this;
    }

    public SessionStartResult build() {
      // Throws IllegalStateException naming SessionByPhoneStarter when setDependencies was never
      // called, and each successful build() makes a new Impl with its own providers.
      Preconditions.checkBuilderRequirement(dependencies, SessionByPhoneStarter.class);
      return new Impl(dependencies);
    }
  }

  private static final class Impl implements SessionStartResult {
    private final Impl self = this;

    /**
     * Kept on Impl because injectMembers reads the waypoint navigator, event tracker and currency
     * symbol reader from it directly at injection time, outside any provider.
     */
    private final SessionByPhoneStarter dependencies;

    private Impl(SessionByPhoneStarter dependencies) {
      this.dependencies = dependencies;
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
     * Each field is passed to a later line, so moving a line above the one that assigns its input
     * would hand null to a factory: apiProvider goes to orderRepositoryProvider;
     * preferencesManagerProvider and systemParameterSourceProvider go to
     * onboardingStorageProvider; both results go to formFactory, then to formMembers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SessionByPhoneStarter dependencies) {
      this.apiProvider = new SharedIntercityApiProvider(dependencies);
      // createProvider runs once, here; the method reference binds to the object it returned, so
      // every later get() is forwarded to that same object.
      this.orderRepositoryProvider = SharedIntercityOrderRepositoryProvider.createProvider(apiProvider)::get;
      this.preferencesManagerProvider = new PreferencesManagerProvider(dependencies);
      this.systemParameterSourceProvider = new SystemParameterSourceProvider(dependencies);
      this.onboardingStorageProvider = OnboardingStorageProvider.createProvider(preferencesManagerProvider, systemParameterSourceProvider)::get;
      this.formFactory = ViewModelFactory.createFactory(orderRepositoryProvider, onboardingStorageProvider);
      // What formMembers.get() returns is later cast to
      // SharedIntercityCreateOrderViewModel.Factory, so any other type fails with
      // ClassCastException at injection.
      this.formMembers = SharedIntercityCreateOrderViewModelFactory.create(formFactory)::get;
    }

    private SharedIntercityCreateOrderFragment injectMembers(SharedIntercityCreateOrderFragment instance) {
      // The factory is requested from formMembers on every injection rather than held by this
      // component.
      SharedIntercityCreateOrderFragmentInjector.injectViewModelFactory(instance, (SharedIntercityCreateOrderViewModel.Factory) formMembers.get());
      SharedIntercityCreateOrderFragmentInjector.injectDateViewModelProvider(instance, DatePickerProviderFactory.create());
      // These three are fetched from the dependencies now; checkNotNullFromComponent throws
      // NullPointerException on a null return, after the setters above have already been applied
      // to the fragment.
      SharedIntercityCreateOrderFragmentInjector.injectAddressSearchFeature(instance, (WaypointNavigator) Preconditions.checkNotNullFromComponent(dependencies.waypointNavigator()));
      SharedIntercityCreateOrderFragmentInjector.injectAnalytics(instance, (EventTracker) Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
      SharedIntercityCreateOrderFragmentInjector.injectGetCurrencySymbol(instance, (CurrencySymbolReader) Preconditions.checkNotNullFromComponent(dependencies.currencySymbolReader()));
      return instance;
    }

    @Override
    public void inject(Fragment fragment) {
      // The cast selects the typed overload below and throws ClassCastException for any other
      // fragment class.
      inject((SharedIntercityCreateOrderFragment) fragment);
    }

    public void inject(SharedIntercityCreateOrderFragment sharedIntercityCreateOrderFragment) {
      injectMembers(sharedIntercityCreateOrderFragment);
    }

    /**
     * Calls sharedIntercityApi() anew on each get() and rejects null there, so a missing API fails
     * when this provider is asked, not at build().
     */
    private static final class SharedIntercityApiProvider implements Provider {
      private final SessionByPhoneStarter dependencies;

      SharedIntercityApiProvider(SessionByPhoneStarter dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SharedIntercityApi get() {
        return (SharedIntercityApi) Preconditions.checkNotNullFromComponent(dependencies.sharedIntercityApi());
      }
    }

    /**
     * Input to onboardingStorageProvider; preferencesManager() is read on each get().
     */
    private static final class PreferencesManagerProvider implements Provider {
      private final SessionByPhoneStarter dependencies;

      PreferencesManagerProvider(SessionByPhoneStarter dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PreferencesManager get() {
        return (PreferencesManager) Preconditions.checkNotNullFromComponent(dependencies.preferencesManager());
      }
    }

    /**
     * Second input to onboardingStorageProvider beside the preferences wrapper, with the same
     * per-call lookup and null check.
     */
    private static final class SystemParameterSourceProvider implements Provider {
      private final SessionByPhoneStarter dependencies;

      SystemParameterSourceProvider(SessionByPhoneStarter dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SystemParameterSource get() {
        return (SystemParameterSource) Preconditions.checkNotNullFromComponent(dependencies.systemParameterSource());
      }
    }
  }
}
