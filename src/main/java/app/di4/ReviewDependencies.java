/*
 * Extends AppComponent with accessors returning DriverProfileApi, DriverStatusRepository and
 * OrganizationPreferences, none of which the photo review factory reads.
 */
package app.di4;

import api.remote.DriverProfileApi;
import core.AppComponent;
import app.organization.OrganizationPreferences;
import air.DriverStatusRepository;

/**
 * Interface for accessing review dependencies
 */
public interface ReviewDependencies extends AppComponent {
    DriverProfileApi getSessionStore();
    DriverStatusRepository getImageLoader();
    OrganizationPreferences getNavigator();
}
