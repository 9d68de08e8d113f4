/*
 * Builder takes the parent OptionsRemoteRepository, and inject builds a fresh view-model factory
 * for the actions fragment and sets it on that fragment.
 */
package app.component

import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.order.actions2.OrderDetailsActionsFragmentInjector
import app.order.detail.OrderActionMapper
import app.order.detail.OrderViewModelFactoryAdapter
import app.order.detail.OrderViewModelFactoryProvider
import com.priravik.driver.feature.order.detail.actions.OrderDetailsActionsFragment

/**
 * The order-details actions sheet's component: its view-model factory reads the order through the
 * parent's interactor on each view model it builds.
 */
class IgnoreController private constructor(private val optionsRepository: OptionsRemoteRepository) : FragmentInjector {

    override fun inject(fragment: Fragment) {
        // The repository is not read here; both lambdas leave that to the provider, and a new
        // provider and adapter are made on every inject call.
        val provider = OrderViewModelFactoryProvider.create(
            { optionsRepository.intercityOrderInteractor() },
            { OrderActionMapper() }
        )
        // Unchecked cast: any fragment other than OrderDetailsActionsFragment throws
        // ClassCastException.
        OrderDetailsActionsFragmentInjector.injectViewModelFactory(
            fragment as OrderDetailsActionsFragment,
            OrderViewModelFactoryAdapter(provider)
        )
    }

    class Builder internal constructor() {
        private lateinit var optionsRepository: OptionsRemoteRepository

        fun optionsRepository(repository: OptionsRemoteRepository) = apply { optionsRepository = repository }

        /**
         * Reading the lateinit field throws UninitializedPropertyAccessException if
         * optionsRepository(...) was never called.
         */
        fun build() = IgnoreController(optionsRepository)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
