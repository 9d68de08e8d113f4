/*
 * Builds the injector for PhotoPreviewFragment from UploadDependencies with no provider chain:
 * Impl keeps the dependency itself and, on each injection, wraps its EventTracker in a new
 * Analytics object for PhotoPreviewFragmentInjector.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import analytics.EventTracker;
import com.quararo.calsavo.activatepremium.PhotoPreviewFragment;
import app.calsavo.navargs.PhotoPreviewFragmentInjector;
import dagger.internal.Preconditions;
import calsavo.analytics.Analytics;

public abstract class PhotoPreviewComponent {
  public static PhotoPreviewComponent.Builder newBuilder() {
    return new PhotoPreviewComponent.Builder();
  }

  public static final class Builder {
    private UploadDependencies dependency;

    private Builder() {
    }

    public PhotoPreviewComponent.Builder setDependency(UploadDependencies dependency) {
      this.dependency = (UploadDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public ReportDependencies build() {
      // Throws IllegalStateException if setDependency was skipped; a null there already throws
      // NullPointerException.
      Preconditions.checkBuilderRequirement(dependency, UploadDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements ReportDependencies {
    /**
     * Held whole because eventTracker() is read at injection time, not when the component is
     * built.
     */
    private final UploadDependencies dependency;

    private final PhotoPreviewComponent.Impl impl = this;

    private Impl(UploadDependencies dependency) {
      this.dependency = dependency;
    }

    @Override
    public void inject(Fragment fragment) {
      // Any Fragment other than PhotoPreviewFragment fails this cast with ClassCastException.
      injectFragment((PhotoPreviewFragment)fragment);
    }

    public void injectFragment(PhotoPreviewFragment fragment) {
      injectPhotoPreview(fragment);
    }

    private PhotoPreviewFragment injectPhotoPreview(PhotoPreviewFragment instance) {
      PhotoPreviewFragmentInjector.inject(instance, createPreviewHelper());
      return instance;
    }

    private Analytics createPreviewHelper() {
      // Builds a new Analytics on every call, so two injections get two instances; a null
      // eventTracker() throws NullPointerException first.
      return new Analytics((EventTracker) Preconditions.checkNotNullFromComponent(dependency.eventTracker()));
    }
  }
}
