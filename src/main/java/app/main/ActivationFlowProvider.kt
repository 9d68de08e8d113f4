/*
 * Dagger-style factory for ActivationFlowUseCase. It holds one Provider per dependency, and get()
 * resolves all three and passes them to createFlow, which only calls the use case constructor.
 * create just wraps the providers, so nothing is resolved until get() runs.
 */
package app.main

import air.DriverStatusRepository
import air.OrderInfoStore

class ActivationFlowProvider(
    private val featureFlag: javax.inject.Provider<HideOrderListFlag>,
    private val statusRepository: javax.inject.Provider<DriverStatusRepository>,
    private val currentOrderRepository: javax.inject.Provider<OrderInfoStore>
) : dagger.internal.Factory<ActivationFlowUseCase> {
    /**
     * Each call resolves the providers again and builds a new ActivationFlowUseCase; this factory
     * caches no instance.
     */
    override fun get(): ActivationFlowUseCase {
        return createFlow(
            featureFlag = featureFlag.get(),
            statusRepository = statusRepository.get(),
            currentOrderRepository = currentOrderRepository.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            featureFlag: javax.inject.Provider<HideOrderListFlag>,
            statusRepository: javax.inject.Provider<DriverStatusRepository>,
            currentOrderRepository: javax.inject.Provider<OrderInfoStore>
        ): ActivationFlowProvider = ActivationFlowProvider(
            featureFlag = featureFlag,
            statusRepository = statusRepository,
            currentOrderRepository = currentOrderRepository
        )


        /**
         * Builds the use case from already resolved instances; its argument names match the
         * constructor one for one.
         */
        fun createFlow(
            featureFlag: HideOrderListFlag,
            statusRepository: DriverStatusRepository,
            currentOrderRepository: OrderInfoStore
        ): ActivationFlowUseCase = ActivationFlowUseCase(
            featureFlag = featureFlag,
            statusRepository = statusRepository,
            currentOrderRepository = currentOrderRepository
        )
    }
}
