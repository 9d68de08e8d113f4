/*
 * Builds the announcement details fragment component from an IgnoreController. The builder rejects
 * a null controller and rejects a build() without one. The component's constructor wires the chat
 * API, the remote source, the repository and the view model factory Provider, in that order.
 * inject() casts the fragment and then reads the image loader from the controller. It also asks
 * the stored Provider for the view model factory, so these values are resolved at injection and
 * not at construction.
 */
package app.announcements.di;

import androidx.fragment.app.Fragment;

import api.remote.AnnouncementChatApi;
import app.announcements.AnnouncementDetailsRemoteSourceProvider;
import app.announcements.AnnouncementDetailsRepositoryProvider;
import app.di11.FragmentInjector;
import com.priravik.screen.announcements_impl.details.AnnouncementDetailsFragment;
import com.priravik.screen.announcements_impl.details.AnnouncementDetailsFragmentInjector;
import com.priravik.screen.announcements_impl.details.AnnouncementDetailsViewModel;
import com.priravik.screen.announcements_impl.details.AnnouncementDetailsViewModelFactory;
import dagger.internal.Provider;
import di.AnnouncementDetailsViewModelDelegateFactory;
import dagger.internal.Preconditions;
import coil.ImageLoader;

/**
 * The announcement details screen's component, built on an IgnoreController. Each build() makes a
 * new component; the view model factory is made once per component, the repository on each view
 * model.
 */
public abstract class PelteDor {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private IgnoreController controller;

        private Builder() {
        }

        public Builder controller(IgnoreController controller) {
            // Preconditions.checkNotNull throws NullPointerException at once on a null controller,
            // before build().
            this.controller = Preconditions.checkNotNull(controller);
            return this;
        }

        public FragmentInjector build() {
            // Throws IllegalStateException naming IgnoreController when controller() was never
            // called.
            Preconditions.checkBuilderRequirement(controller, IgnoreController.class);
            return new PelteDorImpl(controller);
        }
    }

    private static final class PelteDorImpl implements FragmentInjector {
        private final IgnoreController controller;
        private final Provider<AnnouncementDetailsViewModel.ViewModelFactory> viewModelFactoryProvider;

        private PelteDorImpl(IgnoreController controller) {
            this.controller = controller;
            // Each get() asks the controller for the API again. checkNotNullFromComponent throws
            // NullPointerException if the controller returns null.
            Provider<AnnouncementChatApi> api = () -> Preconditions.checkNotNullFromComponent(controller.getAnnouncementChatApi());
            AnnouncementDetailsRepositoryProvider repository =
                    AnnouncementDetailsRepositoryProvider.create(AnnouncementDetailsRemoteSourceProvider.create(api));
            this.viewModelFactoryProvider = AnnouncementDetailsViewModelFactory.createFactory(
                    new AnnouncementDetailsViewModelDelegateFactory(repository));
        }

        @Override
        public void inject(Fragment fragment) {
            // A fragment of any other type fails here with ClassCastException before anything is
            // injected.
            AnnouncementDetailsFragment instance = (AnnouncementDetailsFragment) fragment;
            // The image loader is fetched and null-checked on every inject(); a null from the
            // controller throws NullPointerException.
            AnnouncementDetailsFragmentInjector.injectImageLoader(instance, (ImageLoader) Preconditions.checkNotNullFromComponent(controller.getImageLoader()));
            AnnouncementDetailsFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        }
    }
}
