/*
 * Builds the injector for CalsavoDriverInfoFragment from one ShiftDependencies object: the builder
 * stores the dependency, build() returns an Impl typed as ProfileDependencies, and inject() hands
 * the fragment an ActivateViewModel.AssistedFactory. Impl's constructor lays out a chain of
 * providers once per component. The four nested Provider classes only store the dependency when
 * constructed and read one object off it on every get(), throwing NullPointerException through
 * Dagger's checkNotNullFromComponent when that object is null.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import air.DriverSessionManager;
import analytics.EventTracker;
import api.remote.CalsavoApi;
import app.di6.DriverProfileProvider;
import app.di6.CalsavoAccountRepositoryProvider;
import app.di6.CalsavoCodeRepositoryProvider;
import app.push.DriverProfileRepository;
import com.quararo.calsavo.activatebase.ActivateViewModel;
import com.quararo.calsavo.activatebase.ActivateViewModelAssistedFactory;
import com.quararo.calsavo.activatebase.CalsavoDriverInfoFragment;
import com.quararo.calsavo.activatebase.CalsavoDriverInfoFragmentInjector;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import calsavo.viewmodel.DriverActivateViewModelFactory;
import calsavo.analytics.AnalyticsFactory;

/**
 * Wires everything CalsavoDriverInfoFragment needs from one ShiftDependencies object. The builder's
 * constructor is private, so newBuilder is the only way to get one.
 */
public abstract class DriverInfoComponent {
  /**
   * Each call returns a new, empty builder; setDependency must run before build() or build()
   * throws.
   */
  public static DriverInfoComponent.Builder newBuilder() {
    return new DriverInfoComponent.Builder();
  }

  public static final class Builder {
    private ShiftDependencies dependency;

    private Builder() {
    }

    public DriverInfoComponent.Builder setDependency(ShiftDependencies dependency) {
      // Dagger's checkNotNull throws NullPointerException here on a null argument, so a null is
      // rejected at the setter rather than at build(); a second call replaces the earlier
      // dependency.
      this.dependency = (ShiftDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public ProfileDependencies build() {
      // Throws IllegalStateException naming ShiftDependencies when setDependency was never called;
      // each successful build() makes a separate Impl with its own provider fields.
      Preconditions.checkBuilderRequirement(dependency, ShiftDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements ProfileDependencies {
    private final DriverInfoComponent.Impl impl = this;

    private Provider serviceProvider;

    private Provider reDataProvider;

    private Provider driverSessionProvider;

    private javax.inject.Provider codeRepositoryProvider;

    private javax.inject.Provider accountRepositoryProvider;

    private javax.inject.Provider driverProfileProvider;

    private Provider productProvider;

    private DriverActivateViewModelFactory driverActivateViewModelFactory;

    private Provider analyticsFactory;

    private Provider assistedFactoryProvider;

    private Impl(ShiftDependencies dependency) {
      initialize(dependency);
    }

    /**
     * Order matters: each create call takes providers assigned earlier in this method, so moving a
     * line above the one that sets its input would pass a null field. The CalsavoApi feeds the
     * code and account repositories; those plus the DriverSessionManager feed
     * DriverProfileProvider; that, the DriverProfileRepository and analytics feed the view-model
     * factory, which is wrapped as the assisted factory.
     */
    private void initialize(final ShiftDependencies dependency) {
      this.reDataProvider = new ReDataProvider(dependency);
      this.codeRepositoryProvider = CalsavoCodeRepositoryProvider.create(reDataProvider);
      this.accountRepositoryProvider = CalsavoAccountRepositoryProvider.create(reDataProvider);
      this.driverSessionProvider = new CalsavoApiProvider(dependency);
      this.driverProfileProvider = DriverProfileProvider.create(codeRepositoryProvider, accountRepositoryProvider, driverSessionProvider);
      this.productProvider = new ProductProvider(dependency);
      this.serviceProvider = new ServiceProvider(dependency);
      this.analyticsFactory = AnalyticsFactory.create(serviceProvider);
      this.driverActivateViewModelFactory = DriverActivateViewModelFactory.create(driverProfileProvider, productProvider, analyticsFactory);
      this.assistedFactoryProvider = ActivateViewModelAssistedFactory.create(driverActivateViewModelFactory);
    }

    @Override
    public void inject(Fragment fragment) {
      // Only CalsavoDriverInfoFragment is accepted. Any other Fragment subclass fails this cast
      // with ClassCastException before anything is injected.
      injectFragment((CalsavoDriverInfoFragment)fragment);
    }

    /**
     * Public entry for callers that already hold the concrete fragment type, so the cast in
     * inject(Fragment) is skipped.
     */
    public void injectFragment(CalsavoDriverInfoFragment fragment) {
      injectMembers(fragment);
    }

    private CalsavoDriverInfoFragment injectMembers(CalsavoDriverInfoFragment instance) {
      // get() is called on every injection and its result is cast to
      // ActivateViewModel.AssistedFactory; the raw Provider field carries no type, so a wrong
      // wiring only shows as ClassCastException here.
      CalsavoDriverInfoFragmentInjector.inject(instance, (ActivateViewModel.AssistedFactory) assistedFactoryProvider.get());
      return instance;
    }

    private static final class ServiceProvider implements Provider {
      private final ShiftDependencies dependency;

      ServiceProvider(ShiftDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public EventTracker get() {
        // Reads eventTracker() anew on every get(); a null from the dependency throws
        // NullPointerException instead of flowing into AnalyticsFactory.
        return (EventTracker) Preconditions.checkNotNullFromComponent(dependency.eventTracker());
      }
    }

    private static final class ReDataProvider implements Provider {
      private final ShiftDependencies dependency;

      ReDataProvider(ShiftDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public CalsavoApi get() {
        return (CalsavoApi) Preconditions.checkNotNullFromComponent(dependency.calsavoApi());
      }
    }

    /**
     * Go by the return types, not the class names: CalsavoApiProvider yields the
     * DriverSessionManager and ReDataProvider yields the CalsavoApi.
     */
    private static final class CalsavoApiProvider implements Provider {
      private final ShiftDependencies dependency;

      CalsavoApiProvider(ShiftDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public DriverSessionManager get() {
        return (DriverSessionManager) Preconditions.checkNotNullFromComponent(dependency.driverSessionManager());
      }
    }

    /**
     * Despite its name, yields the DriverProfileRepository passed second to
     * DriverActivateViewModelFactory.create.
     */
    private static final class ProductProvider implements Provider {
      private final ShiftDependencies dependency;

      ProductProvider(ShiftDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public DriverProfileRepository get() {
        return (DriverProfileRepository) Preconditions.checkNotNullFromComponent(dependency.driverProfileRepository());
      }
    }
  }
}
