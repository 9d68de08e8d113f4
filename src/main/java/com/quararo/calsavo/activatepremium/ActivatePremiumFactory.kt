/*
 * Adapts a PhotoUploadViewModelFactory to the upgrade screen's factory interface: create passes
 * both strings unchanged to createViewModel, and the companion hands Dagger a provider around one
 * wrapped instance.
 */
package com.quararo.calsavo.activatepremium

import app.calsavo.navargs.PhotoUploadViewModelFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

/**
 * Adapts PhotoUploadViewModelFactory to the CalsavoUpgradeViewModel.Factory interface.
 */
class ActivatePremiumFactory(
    private val delegateFactory: PhotoUploadViewModelFactory,
) : CalsavoUpgradeViewModel.Factory {

    override fun create(upgradeType: String, promotion: String): CalsavoUpgradeViewModel {
        return delegateFactory.createViewModel(
            _upgradeType = upgradeType,
            promotion = promotion,
        )
    }

    /**
     * InstanceFactory returns the same adapter object on every get, so all injections share it.
     */
    companion object {
        // Wraps a new factory instance in a Dagger provider.
        @JvmStatic
        fun create(delegateFactory: PhotoUploadViewModelFactory): Provider<CalsavoUpgradeViewModel.Factory> =
            InstanceFactory.create(ActivatePremiumFactory(delegateFactory))
    }
}
