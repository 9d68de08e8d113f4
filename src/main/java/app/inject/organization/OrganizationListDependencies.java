/*
 * Extends AppComponent with five getters; the list-activity, list and priority components each
 * take this interface as their only host, reading different subsets of it.
 */
package app.inject.organization;

import app.car.model.MemoryOrganizationSource;
import app.currency.CurrencySymbolReader;
import app.car.model.OrganizationSync;
import app.core.AppComponent;
import app.organization2.RemoteRefresher;
import app.organization2.ListRefresher;

public interface OrganizationListDependencies extends AppComponent {
    OrganizationSync getLocationProvider();

    ListRefresher getPriorityRepository();

    MemoryOrganizationSource getConfigProvider();

    RemoteRefresher getSettingsRepository();

    CurrencySymbolReader getCurrencySymbolReader();
}
