/*
 * Builds the injector for SelectCalsavoPhotoSourceFragment from SupportDependencies. Impl keeps
 * the dependency and, at each injection, reads its CameraPermissionFeature, rejects null and
 * passes it to SelectCalsavoPhotoSourceFragmentInjector, with no providers or factories in
 * between.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import app.permission.analytics.CameraPermissionFeature;
import com.quararo.calsavo.activatepremium.SelectCalsavoPhotoSourceFragment;
import app.calsavo.navargs.SelectCalsavoPhotoSourceFragmentInjector;
import dagger.internal.Preconditions;

public abstract class PhotoSourceComponent {
  public static PhotoSourceComponent.Builder newBuilder() {
    return new PhotoSourceComponent.Builder();
  }

  public static final class Builder {
    private SupportDependencies dependency;

    private Builder() {
    }

    public PhotoSourceComponent.Builder setDependency(SupportDependencies dependency) {
      // A null argument throws NullPointerException here; calling again replaces the stored
      // dependency.
      this.dependency = (SupportDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public MenuDependencies build() {
      // Throws IllegalStateException if no dependency was set; the Impl is returned typed as
      // MenuDependencies.
      Preconditions.checkBuilderRequirement(dependency, SupportDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements MenuDependencies {
    private final SupportDependencies dependency;

    private final PhotoSourceComponent.Impl impl = this;

    private Impl(SupportDependencies dependency) {
      this.dependency = dependency;
    }

    @Override
    public void inject(Fragment fragment) {
      // Any Fragment other than SelectCalsavoPhotoSourceFragment fails this cast with
      // ClassCastException.
      injectFragment((SelectCalsavoPhotoSourceFragment)fragment);
    }

    public void injectFragment(SelectCalsavoPhotoSourceFragment fragment) {
      injectPhotoSource(fragment);
    }

    private SelectCalsavoPhotoSourceFragment injectPhotoSource(SelectCalsavoPhotoSourceFragment instance) {
      // cameraPermissionFeature() is called once per injection, so the fragment gets whatever the
      // dependency returns at that moment; null throws NullPointerException.
      SelectCalsavoPhotoSourceFragmentInjector.inject(instance, (CameraPermissionFeature) Preconditions.checkNotNullFromComponent(dependency.cameraPermissionFeature()));
      return instance;
    }
  }
}
