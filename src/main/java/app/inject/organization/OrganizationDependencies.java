package app.inject.organization;

import analytics.EventTracker;
import app.car.model.MemoryOrganizationSource;
import app.car.model.OrganizationSync;
import app.currency.CurrencySymbolReader;
import app.main.DriverRepository;
import app.organization.FeatureFlags;
import app.organization.OrganizationProvider;
import app.organization.OrganizationRepository;
import app.replenish.ReplenishFeature;
import com.quararo.web.WebViewLauncher;

/**
 * Several getter names differ from their types: getContext returns EventTracker, getUserProfile
 * returns CurrencySymbolReader, and getOrderStore returns OrganizationProvider.
 */
public interface OrganizationDependencies {
    OrganizationProvider getOrderStore();

    OrganizationSync getLocationProvider();

    ReplenishFeature getReplenishFeature();

    OrganizationRepository getOrderRepository();

    CurrencySymbolReader getUserProfile();

    MemoryOrganizationSource getConfigProvider();

    FeatureFlags getFeatureFlags();

    EventTracker getContext();

    DriverRepository getDriverRepository();

    WebViewLauncher getWebApi();
}
