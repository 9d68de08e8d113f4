/*
 * Wires OnlineMapsFragment to one view-model provider assembled from three accessors of an
 * OnlineMapsDependencies. The Builder checks that the dependency was set. The component's
 * initialize() wraps combinedTilesFlow(), saveTileUseCase() and accountRepository() in providers
 * and passes them to OnlineTileViewModelProvider.create. inject(Fragment) casts to
 * OnlineMapsFragment and gives that single provider to OnlineMapsInjector.
 */
package app.component2;

import androidx.fragment.app.Fragment;

import account.AccountRepository;
import app.ixlezo.OnlineMapsInjector;
import app.ixlezo.OnlineTileViewModelProvider;
import cache.CombinedTilesFlow;
import cache.SaveTileUseCase;
import com.quararo.preferences.ixlezo.online.OnlineMapsFragment;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class OnlineMapsComponent {

    private static final class OnlineMapsComponentImpl implements FragmentComponent {

        private final OnlineMapsComponentImpl self = this;

        private Provider<CombinedTilesFlow> trafficProvider;

        private Provider<SaveTileUseCase> placesProvider;

        private Provider<AccountRepository> analyticsProvider;

        /**
         * Raw Provider from OnlineTileViewModelProvider.create, and the only object handed to the
         * fragment.
         */
        private Provider onlineMapsPresenterProvider;

        /**
         * The dependency is not stored here. The three leaf providers keep the only references to
         * it.
         */
        private OnlineMapsComponentImpl(OnlineMapsDependencies appComponentParam
          ) {

          initialize(appComponentParam);

        }

        /**
         * The three leaf providers are assigned first because create receives these fields when it
         * is called. Moving the create line up would pass null into it.
         */
        private void initialize(final OnlineMapsDependencies appComponentParam
          ) {
          this.trafficProvider = new TrafficProvider(appComponentParam);
          this.placesProvider = new PlacesProvider(appComponentParam);
          this.analyticsProvider = new AnalyticsProvider(appComponentParam);
          this.onlineMapsPresenterProvider = OnlineTileViewModelProvider.create(trafficProvider, placesProvider, analyticsProvider);

        }

        private OnlineMapsFragment injectFragment(OnlineMapsFragment instance) {
          OnlineMapsInjector.inject(instance, onlineMapsPresenterProvider);
          return instance;
        }

        public void inject(OnlineMapsFragment fragment) {
          injectFragment(fragment);
        }

        @Override
        public void inject(Fragment fragment) {
          // Any other Fragment class raises ClassCastException here, before anything is injected.
          inject((OnlineMapsFragment) fragment);
        }

        private static final class TrafficProvider implements Provider<CombinedTilesFlow> {
          private final OnlineMapsDependencies appComponent;

          TrafficProvider(OnlineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public CombinedTilesFlow get() {
            // Resolved on every get(). A null from combinedTilesFlow() throws
            // NullPointerException, and the other two providers behave the same way.
            return Preconditions.checkNotNullFromComponent(appComponent.combinedTilesFlow());
          }
        }

        private static final class PlacesProvider implements Provider<SaveTileUseCase> {
          private final OnlineMapsDependencies appComponent;

          PlacesProvider(OnlineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public SaveTileUseCase get() {
            return Preconditions.checkNotNullFromComponent(appComponent.saveTileUseCase());
          }
        }

        private static final class AnalyticsProvider implements Provider<AccountRepository> {
          private final OnlineMapsDependencies appComponent;

          AnalyticsProvider(OnlineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public AccountRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
          }
        }
    }

    public static final class Builder {
      private OnlineMapsDependencies appComponent;

      private Builder() {
      }

      public Builder appComponent(OnlineMapsDependencies appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
      }

      public FragmentComponent build() {
        // Throws IllegalStateException when appComponent(...) was never called. The setter itself
        // already rejects null.
        Preconditions.checkBuilderRequirement(appComponent, OnlineMapsDependencies.class);
        return new OnlineMapsComponentImpl(appComponent);
      }
    }

    public static Builder builder() {
      return new Builder();
    }
}
