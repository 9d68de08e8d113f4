/*
 * Builds the injector for CalsavoPersonalInfoFragment from an UploadDependencies object and gives
 * that fragment two factories in one inject call. Six nested providers each read one object off
 * the dependency on every get() and throw NullPointerException when it is null. initialize()
 * composes them into an analytics factory, a photo-upload view-model factory and an
 * activate-premium view-model factory, then wraps the last two; injectMembers takes one object
 * from each wrapper and casts it to the type its FragmentInjectors method needs.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import analytics.EventTracker;
import api.remote.CalsavoApi;
import app.lanlanor.PushEvents;
import com.quararo.calsavo.activatepremium.ActivatePremiumFactory;
import com.quararo.calsavo.activatepremium.ActivatePremiumViewModel;
import com.quararo.calsavo.activatepremium.CalsavoPersonalInfoFragment;
import com.quararo.calsavo.activatepremium.PersonalInfoViewModelFactoryImpl;
import com.quararo.calsavo.activatepremium.CalsavoUpgradeViewModel;
import com.quararo.calsavo.activatepremium.FragmentInjectors;
import app.calsavo.navargs.ActivatePremiumViewModelFactory2;
import app.calsavo.navargs.PhotoUploadViewModelFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.priravik.driver.feature.fileuploader.FileUploader2;
import com.priravik.driver.feature.fileuploader.UploadStateRepository;
import app.di6.PhotoRequirementsFetcher;
import calsavo.analytics.AnalyticsFactory;

/**
 * Wires the two view-model factories for CalsavoPersonalInfoFragment from one UploadDependencies
 * object. Get an instance through newBuilder.
 */
public abstract class PersonalInfoComponent {
  /**
   * Each call returns a new, empty builder; build() throws until setDependency has been given a
   * non-null UploadDependencies.
   */
  public static PersonalInfoComponent.Builder newBuilder() {
    return new PersonalInfoComponent.Builder();
  }

  public static final class Builder {
    private UploadDependencies dependency;

    private Builder() {
    }

    public PersonalInfoComponent.Builder setDependency(UploadDependencies dependency) {
      // Null is rejected here with NullPointerException; calling again replaces the stored
      // dependency.
      this.dependency = (UploadDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public OrdersDependencies build() {
      // Throws IllegalStateException when no dependency was set; otherwise every build() yields a
      // separate Impl typed as OrdersDependencies.
      Preconditions.checkBuilderRequirement(dependency, UploadDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements OrdersDependencies {
    private final PersonalInfoComponent.Impl impl = this;

    private Provider serviceProvider;

    private Provider productProvider;

    private Provider analyticsFactory;

    private Provider reDataProvider;

    private Provider fileUploaderProvider;

    private Provider fileUploadHelperProvider;

    private Provider paymentProvider;

    private PhotoUploadViewModelFactory photoUploadViewModelFactory;

    private javax.inject.Provider activatePremiumFactoryProvider;

    private ActivatePremiumViewModelFactory2 activatePremiumViewModelFactory;

    private Provider personalInfoFactoryProvider;

    private Impl(UploadDependencies dependency) {
      initialize(dependency);
    }

    /**
     * Order matters: the six dependency providers must be assigned before AnalyticsFactory and
     * PhotoUploadViewModelFactory receive them, and both view-model factories must exist before
     * they are wrapped, or the create calls get null fields.
     */
    private void initialize(final UploadDependencies dependency) {
      this.reDataProvider = new ReDataProvider(dependency);
      this.fileUploaderProvider = new FileUploaderProvider(dependency);
      this.fileUploadHelperProvider = new FileUploadHelperProvider(dependency);
      this.paymentProvider = new PaymentProvider(dependency);
      this.productProvider = new ProductProvider(dependency);
      this.serviceProvider = new ServiceProvider(dependency);
      this.analyticsFactory = AnalyticsFactory.create(serviceProvider);
      // Arguments go CalsavoApi, FileUploader2, UploadStateRepository, PhotoRequirementsFetcher,
      // PushEvents, analytics; these fields share the raw Provider type, so swapping two still
      // compiles.
      this.photoUploadViewModelFactory = PhotoUploadViewModelFactory.create(reDataProvider, fileUploaderProvider, fileUploadHelperProvider, paymentProvider, productProvider, analyticsFactory);
      // Despite its name, activatePremiumFactoryProvider wraps the photo-upload factory, and the
      // injector below casts its result to CalsavoUpgradeViewModel.Factory.
      this.activatePremiumFactoryProvider = ActivatePremiumFactory.create(photoUploadViewModelFactory);
      // Takes only the analytics factory and the CalsavoApi provider, none of the upload
      // providers.
      this.activatePremiumViewModelFactory = ActivatePremiumViewModelFactory2.create(analyticsFactory, reDataProvider);
      // personalInfoFactoryProvider wraps activatePremiumViewModelFactory and is cast to
      // ActivatePremiumViewModel.AssistedFactory. Swapping the two fields breaks both casts at injection
      // time.
      this.personalInfoFactoryProvider = PersonalInfoViewModelFactoryImpl.create(activatePremiumViewModelFactory);
    }

    @Override
    public void inject(Fragment fragment) {
      // Any Fragment other than CalsavoPersonalInfoFragment fails this cast with
      // ClassCastException.
      injectFragment((CalsavoPersonalInfoFragment)fragment);
    }

    public void injectFragment(CalsavoPersonalInfoFragment fragment) {
      injectMembers(fragment);
    }

    private CalsavoPersonalInfoFragment injectMembers(CalsavoPersonalInfoFragment instance) {
      // Both factories are fetched with get() on every injection; the premium factory is injected
      // before the personal-info one.
      FragmentInjectors.injectPremiumViewModelFactory(instance, (CalsavoUpgradeViewModel.Factory) activatePremiumFactoryProvider.get());
      FragmentInjectors.injectPersonalInfoViewModelFactory(instance, (ActivatePremiumViewModel.AssistedFactory) personalInfoFactoryProvider.get());
      return instance;
    }

    private static final class ServiceProvider implements Provider {
      private final UploadDependencies dependency;

      ServiceProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public EventTracker get() {
        // Reads eventTracker() anew on each get(); this provider only feeds AnalyticsFactory,
        // which both view-model factories share.
        return (EventTracker) Preconditions.checkNotNullFromComponent(dependency.eventTracker());
      }
    }

    /**
     * Despite its name, yields PushEvents, the fifth argument of
     * PhotoUploadViewModelFactory.create.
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

    /**
     * Yields the CalsavoApi, used by both view-model factories.
     */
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
     * Yields the FileUploader2 read from fileUploader(); like the others, a null result throws
     * NullPointerException.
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

    /**
     * Despite its name, yields the PhotoRequirementsFetcher, the fourth argument of
     * PhotoUploadViewModelFactory.create.
     */
    private static final class PaymentProvider implements Provider {
      private final UploadDependencies dependency;

      PaymentProvider(UploadDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public PhotoRequirementsFetcher get() {
        return (PhotoRequirementsFetcher) Preconditions.checkNotNullFromComponent(dependency.photoRequirementsFetcher());
      }
    }
  }
}
