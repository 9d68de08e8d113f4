package com.quararo.address_search;

/** Members injection of {@link PickAddressActivity}'s own field, its view model factory. */
public final class ShowTypeController {
    private ShowTypeController() {
    }

    public static void injectViewModelFactory(PickAddressActivity instance, AddressSearchViewModel.AddressSearchFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
