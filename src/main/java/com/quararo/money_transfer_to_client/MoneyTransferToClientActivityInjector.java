/*
 * Static setters that place a view-model factory in viewModelFactory and an EventTracker in
 * analytics on a MoneyTransferToClientActivity, as plain assignments.
 */
package com.quararo.money_transfer_to_client;

import analytics.EventTracker;

public abstract class MoneyTransferToClientActivityInjector {

    public static void injectTransferPresenter(MoneyTransferToClientActivity target, MoneyTransferToClientViewModel.ViewModelFactory presenter) {
        target.viewModelFactory = presenter;
    }

    public static void injectTransferRepository(MoneyTransferToClientActivity target, EventTracker repository) {
        target.analytics = repository;
    }
}
