/*
 * Builds the injector for SelectUpgradeTypeFragment from AccountDependencies. ServiceProvider and
 * UpgradeProvider read the EventTracker and the CalsavoUpgradeTypesRepository on each get();
 * initialize() turns them into an analytics factory and a DriverInfoUseCaseProvider and joins both
 * in SelectUpgradeTypeViewModelFactory, whose provider goes to the fragment without any get() call
 * or cast.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import analytics.EventTracker;
import app.di6.DriverInfoUseCaseProvider;
import app.remoteconfig.CalsavoUpgradeTypesRepository;
import com.quararo.calsavo.activatepremium.SelectUpgradeTypeFragment;
import app.calsavo.navargs.SelectUpgradeTypeFragmentInjector;
import app.calsavo.navargs.SelectUpgradeTypeViewModelFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import calsavo.analytics.AnalyticsFactory;

public abstract class UpgradeTypeComponent {
  public static UpgradeTypeComponent.Builder newBuilder() {
    return new UpgradeTypeComponent.Builder();
  }

  public static final class Builder {
    private AccountDependencies dependency;

    private Builder() {
    }

    public UpgradeTypeComponent.Builder setDependency(AccountDependencies dependency) {
      // Null throws NullPointerException here; a second call replaces the stored dependency.
      this.dependency = (AccountDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public DocumentsDependencies build() {
      // Throws IllegalStateException if setDependency was skipped; the Impl is returned typed as
      // DocumentsDependencies.
      Preconditions.checkBuilderRequirement(dependency, AccountDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements DocumentsDependencies {
    private final UpgradeTypeComponent.Impl impl = this;

    private Provider serviceProvider;

    private Provider analyticsFactory;

    private Provider upgradeProvider;

    private Provider driverInfoUseCaseProvider;

    private Provider upgradeTypeViewModelFactory;

    private Impl(AccountDependencies dependency) {
      initialize(dependency);
    }

    /**
     * The analytics pair and the upgrade pair are independent of each other, but both must be
     * assigned before SelectUpgradeTypeViewModelFactory.create reads them on the last line.
     */
    private void initialize(final AccountDependencies dependency) {
      this.serviceProvider = new ServiceProvider(dependency);
      this.analyticsFactory = AnalyticsFactory.create(serviceProvider);
      this.upgradeProvider = new UpgradeProvider(dependency);
      this.driverInfoUseCaseProvider = DriverInfoUseCaseProvider.create(upgradeProvider);
      // Analytics comes first and the use-case provider second, the reverse of
      // TopUpFactory.create's order.
      this.upgradeTypeViewModelFactory = SelectUpgradeTypeViewModelFactory.create(analyticsFactory, driverInfoUseCaseProvider);
    }

    @Override
    public void inject(Fragment fragment) {
      // Any Fragment other than SelectUpgradeTypeFragment fails this cast with ClassCastException.
      injectFragment((SelectUpgradeTypeFragment)fragment);
    }

    public void injectFragment(SelectUpgradeTypeFragment fragment) {
      injectMembers(fragment);
    }

    private SelectUpgradeTypeFragment injectMembers(SelectUpgradeTypeFragment instance) {
      // The view-model factory provider is passed as is; no get() runs here.
      SelectUpgradeTypeFragmentInjector.inject(instance, upgradeTypeViewModelFactory);
      return instance;
    }

    private static final class ServiceProvider implements Provider {
      private final AccountDependencies dependency;

      ServiceProvider(AccountDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public EventTracker get() {
        // eventTracker() is read anew on each get(); a null throws NullPointerException.
        return (EventTracker) Preconditions.checkNotNullFromComponent(dependency.eventTracker());
      }
    }

    /**
     * Yields the CalsavoUpgradeTypesRepository, which feeds DriverInfoUseCaseProvider.
     */
    private static final class UpgradeProvider implements Provider {
      private final AccountDependencies dependency;

      UpgradeProvider(AccountDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public CalsavoUpgradeTypesRepository get() {
        return (CalsavoUpgradeTypesRepository) Preconditions.checkNotNullFromComponent(dependency.calsavoUpgradeTypesRepository());
      }
    }
  }
}
