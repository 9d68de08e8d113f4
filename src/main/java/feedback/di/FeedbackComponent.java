package feedback.di;

import android.app.Activity;

import app.di11.ActivityInjector;
import app.login.ui.LoginAnalyticsProvider;
import app.login.ui.LoginViewModelProvider;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.quararo.money_transfer_to_driver.MoneyTransferToDriverActivity;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Injects MoneyTransferToDriverActivity (BaseActivity's members, its view model's provider and the
 * currency symbol reader) from FeedbackDependencies. Each build() makes a new component; each
 * provider asks the parent again on every get().
 */
public abstract class FeedbackComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private FeedbackDependencies dependency;

        private Builder() {
        }

        public Builder dependency(FeedbackDependencies dependency) {
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        public ActivityInjector build() {
            Preconditions.checkBuilderRequirement(dependency, FeedbackDependencies.class);
            return new FeedbackComponentImpl(dependency);
        }
    }

    private static final class FeedbackComponentImpl implements ActivityInjector {
        private final FeedbackDependencies parent;
        private final LoginViewModelProvider viewModelProvider;

        private FeedbackComponentImpl(FeedbackDependencies parent) {
            this.parent = parent;
            Provider<analytics.EventTracker> eventTracker = () -> Preconditions.checkNotNullFromComponent(parent.getEventTracker());
            this.viewModelProvider = LoginViewModelProvider.create(
                    () -> Preconditions.checkNotNullFromComponent(parent.getOrganizationLoader()),
                    LoginAnalyticsProvider.create(eventTracker),
                    () -> Preconditions.checkNotNullFromComponent(parent.getPushEvents()),
                    () -> Preconditions.checkNotNullFromComponent(parent.getPaymentApi()));
        }

        @Override
        public void inject(Activity activity) {
            MoneyTransferToDriverActivity instance = (MoneyTransferToDriverActivity) activity;
            InjectorsKt.injectApplicationHolderProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getDriverController()));
            InjectorsKt.injectUserActivityProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getSessionTimer()));
            InjectorsKt.injectMapSourceInteractorProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getOfflineMapSourceInteractor()));
            InjectorsKt.injectCommandInvokerProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getCommandScheduler()));
            InjectorsKt.injectCountDownControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getCountDownController()));
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getOfflineMapWatcher()));
            InjectorsKt.injectThemeControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getLocationThemeController()));
            InjectorsKt.injectMainScreenRouterProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getDriverRepository()));
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getCurrentNameHolder()));
            InjectorsKt.injectDriveActionControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getDriveActionController()));
            InjectorsKt.injectCityControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getLiveDataHolder()));
            InjectorsKt.injectAppEventProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getPushEvents()));
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getAccountRepository()));
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getMapProvider()));
            InjectorsKt.injectAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getEventTracker()));
            InjectorsKt.injectInAppReviewDelegate(instance, () -> Preconditions.checkNotNullFromComponent(parent.getInAppReviewLauncher()));
            InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(parent.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getAppConfig()));
            InjectorsKt.injectVoiceControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(parent.getVoiceManager()));
            InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(parent.getActivityHelper()));
            instance.viewModelProvider = viewModelProvider;
            instance.getCurrencySymbol = Preconditions.checkNotNullFromComponent(parent.getCurrencySymbolReader());
        }
    }
}
