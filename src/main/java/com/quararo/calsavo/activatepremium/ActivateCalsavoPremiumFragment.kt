package com.quararo.calsavo.activatepremium

import androidx.fragment.app.Fragment
import calsavo.analytics.Analytics
import javax.inject.Provider

/**
 * The premium upgrade's fragment as its injector (ActivateCalsavoPremiumFragmentInjector) fills
 * it: the wallet analytics and the photo view model's provider.
 */
class ActivateCalsavoPremiumFragment : Fragment() {
    lateinit var analytics: Analytics

    lateinit var viewModelProvider: Provider<ActivatePhotoViewModel>
}
