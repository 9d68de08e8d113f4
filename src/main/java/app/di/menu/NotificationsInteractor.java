/*
 * Builds the injector that fills the about dialog's configuration, analytics and privacy-link
 * members from a parent IgnoreController. The Builder takes the controller, checks that it was
 * set, and wraps it in the private implementation. That implementation's inject() casts the
 * fragment to MenuPolicyDialog and sets its three members.
 */
package app.di.menu;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.analytics3.MenuAnalyticsProvider;
import app.di11.FragmentInjector;
import com.quararo.menu.MenuPolicyDialog;
import com.quararo.menu.MenuPolicyDialogInjector;
import dagger.internal.Preconditions;

/**
 * The component of the menu's about dialog (MenuPolicyDialog), built on an IgnoreController. Each
 * build() makes a new component; each provider asks the parent again on every get().
 */
public abstract class NotificationsInteractor {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private IgnoreController controller;

        private Builder() {
        }

        /** A null controller is rejected here, so build() never sees one set explicitly. */
        public Builder setController(IgnoreController controller) {
            this.controller = Preconditions.checkNotNull(controller);
            return this;
        }

        public FragmentInjector build() {
            // Throws an IllegalStateException naming IgnoreController when setController() was
            // never called.
            Preconditions.checkBuilderRequirement(controller, IgnoreController.class);
            return new NotificationsInteractorImpl(controller);
        }
    }

    private static final class NotificationsInteractorImpl implements FragmentInjector {
        private final IgnoreController controller;
        private final MenuAnalyticsProvider menuAnalyticsProvider;

        private NotificationsInteractorImpl(IgnoreController controller) {
            this.controller = controller;
            // The analytics provider is made once per component. Its lambda fetches the event
            // tracker only when the provider is read, and throws if the controller returns null.
            this.menuAnalyticsProvider = MenuAnalyticsProvider.create(() -> (EventTracker) Preconditions.checkNotNullFromComponent(controller.getEventTracker()));
        }

        @Override
        public void inject(Fragment fragment) {
            MenuPolicyDialog instance = (MenuPolicyDialog) fragment;
            // The config and the privacy link are fetched from the controller on each inject, and
            // a null from the controller throws a NullPointerException.
            MenuPolicyDialogInjector.injectConfigurationApk(instance, Preconditions.checkNotNullFromComponent(controller.getAppConfig()));
            MenuPolicyDialogInjector.injectMenuAnalyticsProvider(instance, menuAnalyticsProvider);
            MenuPolicyDialogInjector.injectPolicyLinkFormatter(instance, Preconditions.checkNotNullFromComponent(controller.getPrivacyLinkProvider()));
        }
    }
}
