package address.search.di;

import app.di11.ChatListFragmentInjector;

/**
 * Adds nothing beyond ChatListFragmentInjector. PickAddressComponent.Builder builds the
 * implementation.
 */
public interface AddressSearchComponent extends ChatListFragmentInjector {
}
