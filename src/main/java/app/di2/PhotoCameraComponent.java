/*
 * Builds the injector for CalsavoPhotoCameraFragment from TypesDependencies, handing the fragment
 * a PhotoRequirementsViewModelAssistedFactory. The only value read from the dependency is its
 * PhotoRequirementsFetcher, through PaymentProvider, and it is read afresh on every get().
 */
package app.di2;

import androidx.fragment.app.Fragment;
import app.di6.PhotoRequirementsFetcher;
import app.calsavo.navargs.PhotoRequirementsViewModelFactory;
import com.quararo.calsavo.activatepremium.CalsavoPhotoCameraFragment;
import com.quararo.calsavo.activatepremium.CalsavoPhotoCameraFragmentInjector;
import com.quararo.calsavo.activatepremium.PhotoRequirementsViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Wires the photo-requirements factory for CalsavoPhotoCameraFragment from TypesDependencies. It is
 * a chain of three objects, each built from the one before it.
 */
public abstract class PhotoCameraComponent {
  public static PhotoCameraComponent.Builder newBuilder() {
    return new PhotoCameraComponent.Builder();
  }

  public static final class Builder {
    private TypesDependencies dependency;

    private Builder() {
    }

    public PhotoCameraComponent.Builder setDependency(TypesDependencies dependency) {
      // A null argument throws NullPointerException here; a later call replaces the stored
      // dependency.
      this.dependency = (TypesDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public WalletDependencies build() {
      // Throws IllegalStateException if setDependency was skipped; the Impl comes back typed as
      // WalletDependencies.
      Preconditions.checkBuilderRequirement(dependency, TypesDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements WalletDependencies {
    private final PhotoCameraComponent.Impl impl = this;

    private Provider paymentProvider;

    private PhotoRequirementsViewModelFactory photoRequirementsViewModelFactory;

    private javax.inject.Provider photoRequirementsFactoryProvider;

    private Impl(TypesDependencies dependency) {
      initialize(dependency);
    }

    private void initialize(final TypesDependencies dependency) {
      this.paymentProvider = new PaymentProvider(dependency);
      this.photoRequirementsViewModelFactory = PhotoRequirementsViewModelFactory.create(paymentProvider);
      // Two classes share the simple name PhotoRequirementsViewModelFactory: the imported one is
      // the navargs class on the line above, so this activatepremium one needs its full package
      // name.
      this.photoRequirementsFactoryProvider = com.quararo.calsavo.activatepremium.PhotoRequirementsViewModelFactory.createFactory(photoRequirementsViewModelFactory);
    }

    @Override
    public void inject(Fragment fragment) {
      // Any Fragment other than CalsavoPhotoCameraFragment fails this cast with ClassCastException.
      injectFragment((CalsavoPhotoCameraFragment)fragment);
    }

    public void injectFragment(CalsavoPhotoCameraFragment fragment) {
      injectMembers(fragment);
    }

    private CalsavoPhotoCameraFragment injectMembers(CalsavoPhotoCameraFragment instance) {
      // get() runs on every injection and is cast to the assisted factory type; any other object
      // in the raw provider would fail here with ClassCastException.
      CalsavoPhotoCameraFragmentInjector.inject(instance, (PhotoRequirementsViewModel.PhotoRequirementsViewModelAssistedFactory) photoRequirementsFactoryProvider.get());
      return instance;
    }

    /**
     * Despite its name, yields the PhotoRequirementsFetcher; a null from
     * photoRequirementsFetcher() throws NullPointerException.
     */
    private static final class PaymentProvider implements Provider {
      private final TypesDependencies dependency;

      PaymentProvider(TypesDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public PhotoRequirementsFetcher get() {
        return (PhotoRequirementsFetcher) Preconditions.checkNotNullFromComponent(dependency.photoRequirementsFetcher());
      }
    }
  }
}
