/*
 * Declares the accessors the edit-delay component reads beyond those inherited from AppComponent;
 * getTimeSource yields the OrderInfoStore and getGeoService yields the DriverStatusRepository.
 */
package app.di12;

import air.DriverStatusRepository;
import air.OrderInfoStore;
import app.cache2.CacheStore;
import app.currency.CurrencySymbolReader;
import app.driver.location.SoundManager;
import app.organization.OrganizationPreferences;
import core.AppComponent;
import arrivaltime.ArrivalTimeApi;
import orderstore.OrderStore;

public interface AppDependencies extends AppComponent {

    OrderInfoStore getTimeSource();
    DriverStatusRepository getGeoService();

    OrderStore getOrderStore();

    ArrivalTimeApi getArrivalTimeApi();

    CacheStore getCacheStore();

    CurrencySymbolReader getCurrencySymbolReader();

    SoundManager getSoundManager();

    OrganizationPreferences getProfileStore();
}
