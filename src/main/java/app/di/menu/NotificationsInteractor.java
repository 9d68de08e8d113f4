package app.di.menu;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import app.analytics3.MenuAnalyticsProvider;
import app.di11.FragmentInjector;
import com.quararo.menu.MenuPolicyDialog;
import com.quararo.menu.MenuPolicyDialogInjector;
import gh.f_2;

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
            this.controller = f_2.b(controller);
            return this;
        }

        public FragmentInjector build() {
            f_2.a(controller, IgnoreController.class);
            return new NotificationsInteractorImpl(controller);
        }
    }

    private static final class NotificationsInteractorImpl implements FragmentInjector {
        private final IgnoreController controller;
        private final MenuAnalyticsProvider menuAnalyticsProvider;

        private NotificationsInteractorImpl(IgnoreController controller) {
            this.controller = controller;
            this.menuAnalyticsProvider = MenuAnalyticsProvider.create(() -> (EventTracker) f_2.d(controller.getEventTracker()));
        }

        @Override
        public void inject(Fragment fragment) {
            MenuPolicyDialog instance = (MenuPolicyDialog) fragment;
            MenuPolicyDialogInjector.injectConfigurationApk(instance, f_2.d(controller.getAppConfig()));
            MenuPolicyDialogInjector.injectMenuAnalyticsProvider(instance, menuAnalyticsProvider);
            MenuPolicyDialogInjector.injectPolicyLinkFormatter(instance, f_2.d(controller.getPrivacyLinkProvider()));
        }
    }
}
