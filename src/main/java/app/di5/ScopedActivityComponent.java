/*
 * Builds the component for DalleRiaActivity through a Builder that refuses to build without an app
 * component. On inject, it casts the activity and fills the base slots with lambdas that call
 * app.core.AppComponent's get-prefixed getters. Each lambda wraps its getter in
 * checkNotNullFromComponent, so a null from the app component throws when get() runs, not at
 * injection. Location access and the VoIP feature are fetched and checked during injection itself.
 */
package app.di5;

import android.app.Activity;

import com.priravik.driver.ui.activities.InjectorsKt;
import com.priravik.screen.profile_impl.dalleria.DalleRiaActivity;

import app.core.AppComponent;
import app.di11.ActivityInjector;
import dagger.internal.Preconditions;

/**
 * Component of DalleRiaActivity (the tax id screen), built by ScopedActivityComponentFactory: the
 * base activity's providers read through to the app component on each get().
 */
public final class ScopedActivityComponent implements ActivityInjector {

    /**
     * This is the component's only state. Every provider lambda captures it, so the providers see
     * whatever the app component returns at each get().
     */
    private final AppComponent appComponent;

    /**
     * The constructor is private, so Builder.build is the only way to create one.
     */
    private ScopedActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private AppComponent appComponent;

        private Builder() {}

        /**
         * checkNotNull throws NullPointerException on null right away. Calling this again replaces
         * the earlier value.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming AppComponent when
         * appComponent(...) was never called. This means no component exists without one.
         */
        public ScopedActivityComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ScopedActivityComponent(appComponent);
        }
    }

    @Override
    public void inject(Activity activity) {
        // The cast throws ClassCastException for any activity other than DalleRiaActivity, so this
        // component serves only that class.
        injectDalleRiaActivity((DalleRiaActivity) activity);
    }

    private DalleRiaActivity injectDalleRiaActivity(DalleRiaActivity instance) {
        // The lambdas below capture this one local reference.
        AppComponent c = appComponent;
        // The getter call is deferred to get(). If the app component returns null at that point,
        // checkNotNullFromComponent throws NullPointerException inside get(), not here.
        InjectorsKt.injectApplicationHolderProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getDriverController()));
        InjectorsKt.injectUserActivityProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getSessionTimer()));
        InjectorsKt.injectMapSourceInteractorProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getOfflineMapSourceInteractor()));
        InjectorsKt.injectCommandInvokerProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getCommandScheduler()));
        InjectorsKt.injectCountDownControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getCountDownController()));
        InjectorsKt.injectCurrentCityMapChangesProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getOfflineMapWatcher()));
        InjectorsKt.injectThemeControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getLocationThemeController()));
        InjectorsKt.injectMainScreenRouterProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getDriverRepository()));
        InjectorsKt.injectCurrentScreenRepositoryProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getCurrentNameHolder()));
        InjectorsKt.injectDriveActionControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getDriveActionController()));
        InjectorsKt.injectCityControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getLiveDataHolder()));
        InjectorsKt.injectAppEventProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getPushEvents()));
        InjectorsKt.injectMapFilesAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getAccountRepository()));
        // This slot is fed from getUserInfoAnalytics(), whereas BaseScreenInjector feeds it from
        // mapProvider().
        InjectorsKt.injectUserInfoAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getUserInfoAnalytics()));
        InjectorsKt.injectAnalyticsProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getEventTracker()));
        InjectorsKt.injectInAppReviewDelegate(instance, () -> Preconditions.checkNotNullFromComponent(c.getInAppReviewLauncher()));
        // This is checked and stored eagerly. A null location access fails the whole injection
        // here, and the slots after it stay unset.
        InjectorsKt.injectLocationAccess(instance, Preconditions.checkNotNullFromComponent(c.getLocationAccess()));
        InjectorsKt.injectConfigurationApkProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getAppConfig()));
        InjectorsKt.injectVoiceControllerProvider(instance, () -> Preconditions.checkNotNullFromComponent(c.getVoiceManager()));
        // This is eager like location access. It reads getVoipFeature(), where BaseScreenInjector
        // uses activityHelper().
        InjectorsKt.injectVoipFeature(instance, Preconditions.checkNotNullFromComponent(c.getVoipFeature()));
        // The same instance is returned. inject(Activity) ignores the result.
        return instance;
    }
}
