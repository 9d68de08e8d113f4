/*
 * Wires OfflineMapsFragment to one presenter provider built from five accessors of an
 * OfflineMapsDependencies. The Builder checks that the dependency was set and constructs
 * OfflineMapsComponentImpl. Its initialize() wraps those accessors in providers and passes them to
 * MapSourcePresenterProvider.create. inject(Fragment) casts to OfflineMapsFragment and hands only
 * that combined provider to OfflineMapsInjector. The five leaf providers never reach the fragment
 * directly.
 */
package app.component2;

import androidx.fragment.app.Fragment;

import account.AccountRepository;
import app.offlinemaps.OfflineMapsDelegate;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.offlinemaps2.StorageSpaceChecker;
import app.settings.OfflineMapSettings;
import app.offlinemaps.ui.MapSourcePresenterProvider;
import app.offlinemaps.ui.OfflineMapsInjector;
import com.quararo.preferences.ixlezo.offline.OfflineMapsFragment;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class OfflineMapsComponent {

    private static final class OfflineMapsComponentImpl implements OrdersInjectorBase {

        private final OfflineMapsComponentImpl self = this;

        private Provider<OfflineMapsDelegate> offlineGeoRepositoryProvider;

        private Provider<OfflineMapSourceInteractor> geoRepositoryProvider;

        private Provider<StorageSpaceChecker> fileStorageProvider;

        private Provider<OfflineMapSettings> networkModuleProvider;

        private Provider<AccountRepository> analyticsProvider;

        /**
         * Raw Provider returned by MapSourcePresenterProvider.create. It is the only field the
         * fragment receives.
         */
        private Provider offlineMapsPresenterProvider;

        /**
         * The dependency is not kept on the component. Only the five leaf providers hold a
         * reference to it.
         */
        private OfflineMapsComponentImpl(OfflineMapsDependencies appComponentParam
          ) {

          initialize(appComponentParam);

        }

        /**
         * The five leaf providers must be assigned before the create call on the last line. That
         * call receives the current field values, so a field not yet set would be passed as null.
         */
        private void initialize(final OfflineMapsDependencies appComponentParam
          ) {
          this.offlineGeoRepositoryProvider = new OfflineGeoRepositoryProvider(appComponentParam);
          this.geoRepositoryProvider = new GeoRepositoryProvider(appComponentParam);
          this.fileStorageProvider = new FileStorageProvider(appComponentParam);
          this.networkModuleProvider = new NetworkModuleProvider(appComponentParam);
          this.analyticsProvider = new AnalyticsProvider(appComponentParam);
          this.offlineMapsPresenterProvider = MapSourcePresenterProvider.create(offlineGeoRepositoryProvider, geoRepositoryProvider, fileStorageProvider, networkModuleProvider, analyticsProvider);

        }

        private OfflineMapsFragment injectFragment(OfflineMapsFragment instance) {
          // Only the combined presenter provider is set. The fragment resolves the presenter
          // through it later.
          OfflineMapsInjector.inject(instance, offlineMapsPresenterProvider);
          return instance;
        }

        public void inject(OfflineMapsFragment fragment) {
          injectFragment(fragment);
        }

        @Override
        public void inject(Fragment fragment) {
          // The cast selects the OfflineMapsFragment overload, so this method does not recurse.
          // Any other Fragment raises ClassCastException before anything is injected.
          inject((OfflineMapsFragment) fragment);
        }

        /**
         * Each get() asks OfflineMapsDependencies again and throws NullPointerException if the
         * accessor returns null. The four providers below work the same way with their own
         * accessors.
         */
        private static final class OfflineGeoRepositoryProvider implements Provider<OfflineMapsDelegate> {
          private final OfflineMapsDependencies appComponent;

          OfflineGeoRepositoryProvider(OfflineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public OfflineMapsDelegate get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapsDelegate());
          }
        }

        private static final class GeoRepositoryProvider implements Provider<OfflineMapSourceInteractor> {
          private final OfflineMapsDependencies appComponent;

          GeoRepositoryProvider(OfflineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public OfflineMapSourceInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSourceInteractor());
          }
        }

        private static final class FileStorageProvider implements Provider<StorageSpaceChecker> {
          private final OfflineMapsDependencies appComponent;

          FileStorageProvider(OfflineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public StorageSpaceChecker get() {
            return Preconditions.checkNotNullFromComponent(appComponent.storageSpaceChecker());
          }
        }

        private static final class NetworkModuleProvider implements Provider<OfflineMapSettings> {
          private final OfflineMapsDependencies appComponent;

          NetworkModuleProvider(OfflineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public OfflineMapSettings get() {
            return Preconditions.checkNotNullFromComponent(appComponent.offlineMapSettings());
          }
        }

        private static final class AnalyticsProvider implements Provider<AccountRepository> {
          private final OfflineMapsDependencies appComponent;

          AnalyticsProvider(OfflineMapsDependencies appComponent) {
            this.appComponent = appComponent;
          }

          @Override
          public AccountRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.accountRepository());
          }
        }
    }

    public static final class Builder {
      private OfflineMapsDependencies appComponent;

      private Builder() {
      }

      public Builder appComponent(OfflineMapsDependencies appComponent) {
        // Rejects null at once, so build() can fail only when this setter was never called.
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
      }

      public OrdersInjectorBase build() {
        // Throws IllegalStateException naming OfflineMapsDependencies when appComponent(...) was
        // never called.
        Preconditions.checkBuilderRequirement(appComponent, OfflineMapsDependencies.class);
        return new OfflineMapsComponentImpl(appComponent);
      }
    }

    public static Builder builder() {
      return new Builder();
    }
}
