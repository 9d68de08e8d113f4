/*
 * Builds the injection graph for the intercity order fragment from a SessionSaver. Impl's
 * constructor assembles providers in a fixed order. Map style, theme, location filter, navigation
 * choice, a zoom-button rule and a position use case over the position cache feed a map
 * dependencies provider. That provider, together with the order data source, the onboarding
 * storage provider and push events, feeds an OnboardingViewModelFactory, which is wrapped as the
 * order view-model factory provider. inject() hands that factory and the event tracker to the
 * fragment, and each wrapper class defers its dependencies getter to get().
 */
package app.di7;

import androidx.fragment.app.Fragment;

import app.components.SessionSaver;
import app.di11.FragmentInjector;

import analytics.EventTracker;
import app.cache2.CacheStore;
import com.quararo.shared_intercity.order.OrderViewModelFactoryImpl;
import com.quararo.shared_intercity.order.SharedOrderViewModel;
import app.location4.LocationFilter;
import map.ContextProvider;
import map.MapDependenciesFactory;
import app.map.MapStyleRepository;
import app.memory.SystemParameterSource;
import navigation2.NavigationChoiceProvider;
import onboarding.OnboardingStorageProvider;
import app.intercity.order.OnboardingViewModelFactory;
import app.push.IntercityOrderInteractor;
import app.intercity.ui.IntercityOrderFragment;
import app.intercity.ui.OrderInjector;
import app.intercity.ui.SharedIntercityFragmentInjector;
import app.position.ObservePositionUseCase;
import app.position.PositionCacheRepository;
import app.position.PositionSourceFactory;
import map.CanShowZoomButtons;
import di.scoped.ScopedProvider;
import app.lanlanor.PushEvents;
import app.providers.settings.ThemeRepository;
import app.storage.PreferencesManager;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes only builder(); the injection behaviour lives in the private Impl.
 */
public abstract class FragmentInjectorComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SessionSaver dependencies;

    private Builder() {
    }

    public Builder setDependencies(SessionSaver dependencies) {
      // Throws NullPointerException for null, and a later call overwrites the stored value.
      this.dependencies = (SessionSaver) Preconditions.checkNotNull(dependencies);
      return this;
    }

    public FragmentInjector build() {
      // Fails with IllegalStateException naming SessionSaver when setDependencies was skipped.
      Preconditions.checkBuilderRequirement(dependencies, SessionSaver.class);
      return new Impl(dependencies);
    }
  }

  private static final class Impl implements FragmentInjector {
    private final Impl self = this;

    /**
     * Read directly by injectMembers for the event tracker on each injection, and also captured by
     * every wrapper provider below.
     */
    private final SessionSaver dependencies;

    private Impl(SessionSaver dependencies) {
      this.dependencies = dependencies;
      initialize(dependencies);
    }

    private Provider mapStyleRepositoryProvider;

    private Provider themeRepositoryProvider;

    private Provider contextProvider;

    private Provider cacheStoreProvider;

    private Provider cacheSourceProvider;

    private Provider cacheProvider;

    private Provider locationFilterProvider;

    private Provider eventTrackerProvider;

    private Provider navigationChoiceProvider;

    private Provider mapDependenciesProvider;

    private Provider orderDataSourceProvider;

    private Provider preferencesManagerProvider;

    private Provider systemParameterSourceProvider;

    private Provider dispatcherFactory;

    private Provider pushEventsProvider;

    private OnboardingViewModelFactory fragmentFactory;

    private Provider orderInjector;

    /**
     * Lines that pass a field to a factory must stay after the line assigning it, or null goes in;
     * for example, cacheStoreProvider must precede cacheSourceProvider, which must precede
     * cacheProvider. No shown line here calls a provider's get(); the lambdas only define lookups
     * that run later.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SessionSaver dependencies) {
      this.mapStyleRepositoryProvider = new MapStyleRepositoryProvider(dependencies);
      this.themeRepositoryProvider = new ThemeRepositoryProvider(dependencies);
      this.contextProvider = new ContextProviderProvider(dependencies);
      this.cacheStoreProvider = new CacheStoreProvider(dependencies);
      // The cache store wrapper goes through PositionSourceFactory, and the result is then passed
      // through ScopedProvider.of; observePositionProvider reads cacheProvider, not
      // cacheSourceProvider.
      this.cacheSourceProvider = PositionSourceFactory.create(cacheStoreProvider)::get;
      this.cacheProvider = ScopedProvider.of(cacheSourceProvider)::get;
      this.locationFilterProvider = new LocationFilterProvider(dependencies);
      this.eventTrackerProvider = new EventTrackerProvider(dependencies);
      // Takes the eventTrackerProvider assigned on the line above.
      this.navigationChoiceProvider = NavigationChoiceProvider.create(eventTrackerProvider)::get;
      // The map's zoom-button rule and the position use case over the scoped position cache, in the
      // places MapDependenciesFactory takes them.
      Provider<CanShowZoomButtons> canShowZoomButtonsProvider = CanShowZoomButtons::new;
      // Builds a new ObservePositionUseCase on every get(); cacheProvider is raw, so its result is
      // cast to PositionCacheRepository, and a different runtime type throws ClassCastException.
      Provider<ObservePositionUseCase> observePositionProvider = () -> new ObservePositionUseCase((PositionCacheRepository) cacheProvider.get());
      // Six providers go in by position, and the result becomes the first argument of
      // OnboardingViewModelFactory.create below.
      this.mapDependenciesProvider = MapDependenciesFactory.create(mapStyleRepositoryProvider, themeRepositoryProvider, canShowZoomButtonsProvider, observePositionProvider, locationFilterProvider, navigationChoiceProvider)::get;
      this.orderDataSourceProvider = new OrderDataSourceProvider(dependencies);
      this.preferencesManagerProvider = new PreferencesManagerProvider(dependencies);
      this.systemParameterSourceProvider = new SystemParameterSourceProvider(dependencies);
      // Holds the onboarding storage provider built from the preferences and system parameter
      // wrappers, and is passed as the third argument to OnboardingViewModelFactory.create.
      this.dispatcherFactory = OnboardingStorageProvider.createProvider(preferencesManagerProvider, systemParameterSourceProvider)::get;
      this.pushEventsProvider = new PushEventsProvider(dependencies);
      // OnboardingViewModelFactory.create runs once, while the component is built, and keeps a
      // concrete factory rather than a provider.
      this.fragmentFactory = OnboardingViewModelFactory.create(mapDependenciesProvider, orderDataSourceProvider, dispatcherFactory, pushEventsProvider);
      // Stored as a raw Provider; injectMembers casts what its get() returns to
      // SharedOrderViewModel.ViewModelFactory.
      this.orderInjector = OrderViewModelFactoryImpl.create(fragmentFactory);
    }

    private IntercityOrderFragment injectMembers(IntercityOrderFragment instance) {
      // The tracker is fetched from the dependencies directly rather than through
      // eventTrackerProvider; a null return throws NullPointerException before the view-model
      // factory is set.
      SharedIntercityFragmentInjector.injectAnalytics(instance, (EventTracker) Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
      // orderInjector.get() runs again for each fragment injected, and a result of another type
      // throws ClassCastException.
      OrderInjector.inject(instance, (SharedOrderViewModel.ViewModelFactory) orderInjector.get());
      return instance;
    }

    @Override
    public void inject(Fragment fragment) {
      // The cast picks the typed overload and throws ClassCastException for any fragment that is
      // not an IntercityOrderFragment.
      inject((IntercityOrderFragment) fragment);
    }

    public void inject(IntercityOrderFragment intercityOrderFragment) {
      injectMembers(intercityOrderFragment);
    }

    /**
     * First argument to MapDependenciesFactory.create; it calls mapStyleRepository() and checks
     * for null on every get().
     */
    private static final class MapStyleRepositoryProvider implements Provider {
      private final SessionSaver dependencies;

      MapStyleRepositoryProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public MapStyleRepository get() {
        return (MapStyleRepository) Preconditions.checkNotNullFromComponent(dependencies.mapStyleRepository());
      }
    }

    /**
     * Second argument to MapDependenciesFactory.create, with the same per-call lookup of
     * themeRepository().
     */
    private static final class ThemeRepositoryProvider implements Provider {
      private final SessionSaver dependencies;

      ThemeRepositoryProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ThemeRepository get() {
        return (ThemeRepository) Preconditions.checkNotNullFromComponent(dependencies.themeRepository());
      }
    }

    /**
     * Assigned to contextProvider in initialize; each get() reads contextProvider() from the
     * dependencies and rejects null.
     */
    private static final class ContextProviderProvider implements Provider {
      private final SessionSaver dependencies;

      ContextProviderProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ContextProvider get() {
        return (ContextProvider) Preconditions.checkNotNullFromComponent(dependencies.contextProvider());
      }
    }

    /**
     * Source for PositionSourceFactory; cacheStore() is read at each get(), not when the component
     * is built.
     */
    private static final class CacheStoreProvider implements Provider {
      private final SessionSaver dependencies;

      CacheStoreProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CacheStore get() {
        return (CacheStore) Preconditions.checkNotNullFromComponent(dependencies.cacheStore());
      }
    }

    /**
     * Fifth argument to MapDependenciesFactory.create.
     */
    private static final class LocationFilterProvider implements Provider {
      private final SessionSaver dependencies;

      LocationFilterProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LocationFilter get() {
        return (LocationFilter) Preconditions.checkNotNullFromComponent(dependencies.locationFilter());
      }
    }

    /**
     * Backs navigationChoiceProvider, while injectMembers fetches the tracker separately, so both
     * paths call eventTracker().
     */
    private static final class EventTrackerProvider implements Provider {
      private final SessionSaver dependencies;

      EventTrackerProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public EventTracker get() {
        return (EventTracker) Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
      }
    }

    /**
     * Second argument to OnboardingViewModelFactory.create; it returns whatever orderDataSource()
     * gives and throws NullPointerException when that is null.
     */
    private static final class OrderDataSourceProvider implements Provider {
      private final SessionSaver dependencies;

      OrderDataSourceProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public IntercityOrderInteractor get() {
        return (IntercityOrderInteractor) Preconditions.checkNotNullFromComponent(dependencies.orderDataSource());
      }
    }

    /**
     * One of the two inputs to dispatcherFactory.
     */
    private static final class PreferencesManagerProvider implements Provider {
      private final SessionSaver dependencies;

      PreferencesManagerProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PreferencesManager get() {
        return (PreferencesManager) Preconditions.checkNotNullFromComponent(dependencies.preferencesManager());
      }
    }

    /**
     * The other input to dispatcherFactory, beside the preferences wrapper.
     */
    private static final class SystemParameterSourceProvider implements Provider {
      private final SessionSaver dependencies;

      SystemParameterSourceProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SystemParameterSource get() {
        return (SystemParameterSource) Preconditions.checkNotNullFromComponent(dependencies.systemParameterSource());
      }
    }

    /**
     * Last argument to OnboardingViewModelFactory.create; pushEvents() is read on each get().
     */
    private static final class PushEventsProvider implements Provider {
      private final SessionSaver dependencies;

      PushEventsProvider(SessionSaver dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PushEvents get() {
        return (PushEvents) Preconditions.checkNotNullFromComponent(dependencies.pushEvents());
      }
    }
  }
}
