/*
 * Builds ResponseApplier instances for dependency injection through the Factory interface. create
 * wraps ten Providers into the factory, get resolves each Provider and hands the results to
 * newInstance, and newInstance calls the ResponseApplier constructor. Nothing is cached here, so
 * each call to get constructs a new applier. Whether its dependencies are shared between appliers
 * depends on what the Providers return.
 */
package app.driver.location

import android.content.Context
import app.cache.baseid.SuspendParamAction
import app.currency.CurrencySymbolWriter
import app.di.provider.OrderReviewTypesSaver
import app.driverid.DriverIdWriter
import app.timer2.ItemsHolder
import cache.SaveTilesUseCase
import servertime.LoginServerTimeWriter
import timewindow.TimeWindowWriter
import voip.account.AccountSaver
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Holds one Provider per ResponseApplier dependency and resolves them only when get is called, not
 * at construction.
 */
internal class ResponseApplierProvider(
    private val context: Provider<Context>,
    private val setBaseId: Provider<SuspendParamAction>,
    private val setDriverId: Provider<DriverIdWriter>,
    private val setLoginServerTime: Provider<LoginServerTimeWriter>,
    private val setOrderReviewTypeList: Provider<OrderReviewTypesSaver>,
    private val saveOnlineTiles: Provider<SaveTilesUseCase>,
    private val setSipData: Provider<AccountSaver>,
    private val availableOnboardingsRepository: Provider<ItemsHolder>,
    private val setDefaultArrivalTime: Provider<TimeWindowWriter>,
    private val setCurrencySymbol: Provider<CurrencySymbolWriter>
) : Factory<ResponseApplier> {

    /**
     * Each call asks all ten Providers for a value before construction starts, so a Provider that
     * throws stops the build. The named arguments keep each value bound to its matching parameter,
     * whatever order they are listed in.
     */
    override fun get(): ResponseApplier {
        return newInstance(
            context = context.get(),
            setBaseId = setBaseId.get(),
            setDriverId = setDriverId.get(),
            setLoginServerTime = setLoginServerTime.get(),
            setOrderReviewTypeList = setOrderReviewTypeList.get(),
            saveOnlineTiles = saveOnlineTiles.get(),
            setSipData = setSipData.get(),
            availableOnboardingsRepository = availableOnboardingsRepository.get(),
            setDefaultArrivalTime = setDefaultArrivalTime.get(),
            setCurrencySymbol = setCurrencySymbol.get()
        )
    }

    /**
     * Holds the two construction paths: create for Provider-based wiring and newInstance for
     * values that are already resolved.
     */
    companion object {
        /**
         * JvmStatic lets Java callers use ResponseApplierProvider.create directly, without going
         * through Companion.
         */
        @JvmStatic
        fun create(
            context: Provider<Context>,
            setBaseId: Provider<SuspendParamAction>,
            setDriverId: Provider<DriverIdWriter>,
            setLoginServerTime: Provider<LoginServerTimeWriter>,
            setOrderReviewTypeList: Provider<OrderReviewTypesSaver>,
            saveOnlineTiles: Provider<SaveTilesUseCase>,
            setSipData: Provider<AccountSaver>,
            availableOnboardingsRepository: Provider<ItemsHolder>,
            setDefaultArrivalTime: Provider<TimeWindowWriter>,
            setCurrencySymbol: Provider<CurrencySymbolWriter>
        ): ResponseApplierProvider {
            // create only stores the Providers, so building the factory asks no Provider for a
            // value.
            return ResponseApplierProvider(
                context,
                setBaseId,
                setDriverId,
                setLoginServerTime,
                setOrderReviewTypeList,
                saveOnlineTiles,
                setSipData,
                availableOnboardingsRepository,
                setDefaultArrivalTime,
                setCurrencySymbol
            )
        }

        /**
         * Builds the applier from values that are already resolved, without any Provider. The
         * arguments are positional, so their order has to follow the ResponseApplier constructor.
         */
        fun newInstance(
            context: Context,
            setBaseId: SuspendParamAction,
            setDriverId: DriverIdWriter,
            setLoginServerTime: LoginServerTimeWriter,
            setOrderReviewTypeList: OrderReviewTypesSaver,
            saveOnlineTiles: SaveTilesUseCase,
            setSipData: AccountSaver,
            availableOnboardingsRepository: ItemsHolder,
            setDefaultArrivalTime: TimeWindowWriter,
            setCurrencySymbol: CurrencySymbolWriter
        ): ResponseApplier {
            // Every ResponseApplier is built here, both from get and from direct callers. A new
            // dependency has to be added to the constructor, to both companion methods and to get.
            return ResponseApplier(
                context,
                setBaseId,
                setDriverId,
                setLoginServerTime,
                setOrderReviewTypeList,
                saveOnlineTiles,
                setSipData,
                availableOnboardingsRepository,
                setDefaultArrivalTime,
                setCurrencySymbol
            )
        }
    }
}
