package address.search.di;

import app.di11.ActivityInjector;

/**
 * Adds nothing beyond ActivityInjector. PickAddressComponent.Builder builds the
 * implementation.
 */
public interface AddressSearchComponent extends ActivityInjector {
}
