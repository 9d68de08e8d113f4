/*
 * Fills a ProfilePhotoFragment from a ProfileFragmentDependencies instance. Builder.build()
 * creates the implementation, which keeps only the dependencies. No providers are involved:
 * inject() casts the fragment, fetches the driver profile repository, a fresh ProfileAnalytics and
 * the entry-point target at injection time, and sets them through ProfilePhotoInjector.
 */
package app.di5;

import androidx.fragment.app.Fragment;

import com.priravik.screen.profile_impl.ProfilePhotoFragment;
import com.priravik.screen.profile_impl.ProfilePhotoInjector;
import app.profile.analytics.ProfileAnalytics;
import dagger.internal.Preconditions;

public abstract class ProfileFragmentComponent {

    public static ProfileFragmentComponent.Builder builder() {
        return new ProfileFragmentComponent.Builder();
    }

    private static final class ProfileFragmentComponentImpl implements ProfileFragmentInjector {
        private final ProfileFragmentComponent.ProfileFragmentComponentImpl self = this;

        /**
         * Assigned once; every value the fragment receives is fetched from it during injection.
         */
        private final ProfileFragmentDependencies dependencies;

        private ProfileFragmentComponentImpl(ProfileFragmentDependencies dependencies) {
            this.dependencies = dependencies;
        }

        /**
         * eventTracker() returns the EventTracker. A new ProfileAnalytics is built per injection.
         */
        private ProfileAnalytics createInteractor() {
            return new ProfileAnalytics(Preconditions.checkNotNullFromComponent(dependencies.eventTracker()));
        }

        /**
         * Order matters only for failure: a null from driverProfileRepository() throws before analytics or the
         * photo review feature is set.
         */
        private ProfilePhotoFragment injectProfileFragment(ProfilePhotoFragment instance) {
            ProfilePhotoInjector.setDriverInteractor(instance, Preconditions.checkNotNullFromComponent(dependencies.driverProfileRepository()));
            ProfilePhotoInjector.setAnalytics(instance, createInteractor());
            ProfilePhotoInjector.setPhotoReviewFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.entryPointTarget()));
            return instance;
        }

        @Override
        public void inject(Fragment fragment) {
            // Throws ClassCastException for any Fragment that isn't a ProfilePhotoFragment, before
            // any setter runs.
            injectFragment((ProfilePhotoFragment) fragment);
        }

        /**
         * Typed entry point; skips the cast and delegates unchanged.
         */
        public void injectFragment(ProfilePhotoFragment fragment) {
            injectProfileFragment(fragment);
        }
    }

    public static final class Builder {
        private ProfileFragmentDependencies dependencies;

        private Builder() {
        }

        public ProfileFragmentComponent.Builder dependencies(
                ProfileFragmentDependencies dependencies) {
            // Null is rejected here with NullPointerException, and a later call replaces the
            // earlier value.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public ProfileFragmentInjector build() {
            // Throws IllegalStateException if dependencies(...) was never called.
            Preconditions.checkBuilderRequirement(dependencies, ProfileFragmentDependencies.class);
            return new ProfileFragmentComponent.ProfileFragmentComponentImpl(dependencies);
        }
    }
}
