/*
 * Builds the injector for StartActivatePremiumFragment from UploadDependencies, giving it one
 * CalsavoUpgradeViewModel.Factory. The graph is the photo-upload half of PersonalInfoComponent:
 * six nested providers read CalsavoApi, FileUploader2, UploadStateRepository,
 * PhotoRequirementsFetcher, PushEvents and EventTracker off the dependency on every get(), and
 * initialize() composes them into PhotoUploadViewModelFactory and wraps that with
 * ActivatePremiumFactory. injectMembers pulls one object from the wrapper per injection.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import analytics.EventTracker;
import api.remote.CalsavoApi;
import app.lanlanor.PushEvents;
import app.di6.PhotoRequirementsFetcher;
import com.quararo.calsavo.activatepremium.StartActivatePremiumFragment;
import com.quararo.calsavo.activatepremium.PremiumViewModelInjector;
import com.quararo.calsavo.activatepremium.CalsavoUpgradeViewModel;
import com.quararo.calsavo.activatepremium.ActivatePremiumFactory;
import app.calsavo.navargs.PhotoUploadViewModelFactory;
import com.priravik.driver.feature.fileuploader.FileUploader2;
import com.priravik.driver.feature.fileuploader.UploadStateRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import calsavo.analytics.AnalyticsFactory;

public abstract class StartActivatePremiumComponent {
  /**
   * Each call returns a new, empty builder that needs setDependency before build().
   */
  public static StartActivatePremiumComponent.Builder newBuilder() {
    return new StartActivatePremiumComponent.Builder();
  }

  public static final class Builder {
    private UploadDependencies dependency;

    private Builder() {
    }

    public StartActivatePremiumComponent.Builder setDependency(UploadDependencies dependency) {
      // Null throws NullPointerException here; a second call overwrites the first dependency.
      this.dependency = (UploadDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public HistoryDependencies build() {
      // Throws IllegalStateException when setDependency was never called; each build() makes a
      // separate Impl typed as HistoryDependencies.
      Preconditions.checkBuilderRequirement(dependency, UploadDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements HistoryDependencies {
    private final StartActivatePremiumComponent.Impl impl = this;

    private Provider serviceProvider;

    private Provider productProvider;

    private Provider analyticsFactory;

    private Provider reDataProvider;

    private Provider fileUploaderProvider;

    private Provider fileUploadHelperProvider;

    private Provider paymentProvider;

    private PhotoUploadViewModelFactory photoUploadViewModelFactory;

    private javax.inject.Provider activatePremiumFactoryProvider;

    private Impl(UploadDependencies dependency) {
      initialize(dependency);
    }

    /**
     * Order matters: all six dependency providers and the analytics factory must be assigned
     * before PhotoUploadViewModelFactory.create reads them, and that factory before
     * ActivatePremiumFactory wraps it; a reordered line passes a null field.
     */
    private void initialize(final UploadDependencies dependency) {
      this.reDataProvider = new ReDataProvider(dependency);
      this.fileUploaderProvider = new FileUploaderProvider(dependency);
      this.fileUploadHelperProvider = new FileUploadHelperProvider(dependency);
      this.paymentProvider = new PaymentProvider(dependency);
      this.productProvider = new ProductProvider(dependency);
      this.serviceProvider = new ServiceProvider(dependency);
      this.analyticsFactory = AnalyticsFactory.create(serviceProvider);
      // Argument order is CalsavoApi, FileUploader2, UploadStateRepository,
      // PhotoRequirementsFetcher, PushEvents, analytics, as in PersonalInfoComponent; the fields
      // share the raw Provider type, so a swap still compiles.
      this.photoUploadViewModelFactory = PhotoUploadViewModelFactory.create(reDataProvider, fileUploaderProvider, fileUploadHelperProvider, paymentProvider, productProvider, analyticsFactory);
      // Despite its name, ActivatePremiumFactory wraps the photo-upload factory, and its result is
      // what injectMembers casts to CalsavoUpgradeViewModel.Factory.
      this.activatePremiumFactoryProvider = ActivatePremiumFactory.create(photoUploadViewModelFactory);
    }

    @Override
    public void inject(Fragment fragment) {
      // Any Fragment other than StartActivatePremiumFragment fails this cast with
      // ClassCastException.
      injectFragment((StartActivatePremiumFragment)fragment);
    }

    public void injectFragment(StartActivatePremiumFragment fragment) {
      injectMembers(fragment);
    }

    private StartActivatePremiumFragment injectMembers(StartActivatePremiumFragment instance) {
      // get() runs on every injection; the raw javax.inject.Provider is untyped, so a wrong wiring
      // shows only as ClassCastException at this cast.
      PremiumViewModelInjector.inject(instance, (CalsavoUpgradeViewModel.Factory) activatePremiumFactoryProvider.get());
      return instance;
    }

    private static final class ServiceProvider implements Provider {
      private final UploadDependencies dependency;

      ServiceProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public EventTracker get() {
        // Read anew on each get(); feeds only AnalyticsFactory.
        return (EventTracker) Preconditions.checkNotNullFromComponent(dependency.eventTracker());
      }
    }

    /**
     * Go by the return types: ProductProvider yields PushEvents, ReDataProvider yields CalsavoApi
     * and PaymentProvider yields PhotoRequirementsFetcher.
     */
    private static final class ProductProvider implements Provider {
      private final UploadDependencies dependency;

      ProductProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public PushEvents get() {
        return (PushEvents) Preconditions.checkNotNullFromComponent(dependency.pushEvents());
      }
    }

    private static final class ReDataProvider implements Provider {
      private final UploadDependencies dependency;

      ReDataProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public CalsavoApi get() {
        return (CalsavoApi) Preconditions.checkNotNullFromComponent(dependency.calsavoApi());
      }
    }

    /**
     * Yields FileUploader2 from fileUploader(), the second argument of
     * PhotoUploadViewModelFactory.create.
     */
    private static final class FileUploaderProvider implements Provider {
      private final UploadDependencies dependency;

      FileUploaderProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public FileUploader2 get() {
        return (FileUploader2) Preconditions.checkNotNullFromComponent(dependency.fileUploader());
      }
    }

    /**
     * Despite its name, yields the UploadStateRepository, the third argument of
     * PhotoUploadViewModelFactory.create.
     */
    private static final class FileUploadHelperProvider implements Provider {
      private final UploadDependencies dependency;

      FileUploadHelperProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public UploadStateRepository get() {
        return (UploadStateRepository) Preconditions.checkNotNullFromComponent(dependency.uploadStateRepository());
      }
    }

    private static final class PaymentProvider implements Provider {
      private final UploadDependencies dependency;

      PaymentProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public PhotoRequirementsFetcher get() {
        // A null from photoRequirementsFetcher() throws NullPointerException, as with every
        // provider here.
        return (PhotoRequirementsFetcher) Preconditions.checkNotNullFromComponent(dependency.photoRequirementsFetcher());
      }
    }
  }
}
