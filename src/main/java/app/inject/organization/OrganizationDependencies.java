/*
 * Declares the ten host objects that OrganizationComponent needs; each getter is called through
 * one adapter class there whenever that adapter's get runs, and a null return fails with
 * NullPointerException.
 */
package app.inject.organization;

import analytics.EventTracker;
import app.car.model.MemoryOrganizationSource;
import app.car.model.OrganizationSync;
import app.currency.CurrencySymbolReader;
import app.organization2.DriverInfoQueryRefresher;
import app.organization2.DriverInfoRefresher;
import app.organization2.PairedRefresher;
import app.organization2.RepositoryRefresher;
import app.replenish.ReplenishFeature;
import com.quararo.web.WebViewLauncher;

/**
 * Several getter names differ from their types: getUserProfile
 * returns CurrencySymbolReader, and getFeatureFlags returns DriverInfoRefresher.
 */
public interface OrganizationDependencies {
    RepositoryRefresher getSendRequestAllAutoToOrganization();

    OrganizationSync getLocationProvider();

    ReplenishFeature getReplenishFeature();

    PairedRefresher getSendRequestToOrganization();

    CurrencySymbolReader getUserProfile();

    /**
     * Read only through ConfigProvider, whose output the component wraps before the view model
     * provider uses it.
     */
    MemoryOrganizationSource getConfigProvider();

    DriverInfoRefresher getFeatureFlags();

    EventTracker getEventTracker();

    DriverInfoQueryRefresher getRefuseOfWorkWithOrganization();

    WebViewLauncher getWebApi();
}
