package app.navigation5

import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.order.actions.OrderActionsPopupInjector
import app.order.actions.OrderActionsProvider
import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment
import dagger.internal.Factory

/**
 * The order actions popup's component: the popup gets a provider that builds its view model from
 * the parent's driver status, current order and navigator lookup on each get().
 */
class CurrentLanguageSource private constructor(private val remoteRepository: RemoteRepository) : FragmentInjector {

    override fun inject(fragment: Fragment) {
        val viewModels = OrderActionsProvider.create(
            Factory { remoteRepository.driverStatusRepository() },
            Factory { remoteRepository.getOrderInfoStore() },
            Factory { remoteRepository.navigatorLookup() }
        )
        OrderActionsPopupInjector.inject(fragment as OrderActionsPopupFragment, Factory { viewModels.get() })
    }

    class Builder internal constructor() {
        private var remoteRepository: RemoteRepository? = null

        fun remoteRepository(repository: RemoteRepository?) = apply { remoteRepository = repository }

        fun build() = CurrentLanguageSource(remoteRepository!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
