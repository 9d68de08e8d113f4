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

/**
 * Holds one Ti.a_2 per ResponseApplier dependency and resolves them only when get is called, not
 * at construction.
 */
internal class ResponseApplierProvider(
    private val context: Ti.a_2<Context>,
    private val setBaseId: Ti.a_2<SuspendParamAction>,
    private val setDriverId: Ti.a_2<DriverIdWriter>,
    private val setLoginServerTime: Ti.a_2<LoginServerTimeWriter>,
    private val setOrderReviewTypeList: Ti.a_2<OrderReviewTypesSaver>,
    private val saveOnlineTiles: Ti.a_2<SaveTilesUseCase>,
    private val setSipData: Ti.a_2<AccountSaver>,
    private val availableOnboardingsRepository: Ti.a_2<ItemsHolder>,
    private val setDefaultArrivalTime: Ti.a_2<TimeWindowWriter>,
    private val setCurrencySymbol: Ti.a_2<CurrencySymbolWriter>
) : gh.d_2<ResponseApplier> {

    /**
     * Every call resolves all ten dependencies again and builds a new ResponseApplier. No instance
     * is cached here.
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

    companion object {
        @JvmStatic
        fun create(
            context: Ti.a_2<Context>,
            setBaseId: Ti.a_2<SuspendParamAction>,
            setDriverId: Ti.a_2<DriverIdWriter>,
            setLoginServerTime: Ti.a_2<LoginServerTimeWriter>,
            setOrderReviewTypeList: Ti.a_2<OrderReviewTypesSaver>,
            saveOnlineTiles: Ti.a_2<SaveTilesUseCase>,
            setSipData: Ti.a_2<AccountSaver>,
            availableOnboardingsRepository: Ti.a_2<ItemsHolder>,
            setDefaultArrivalTime: Ti.a_2<TimeWindowWriter>,
            setCurrencySymbol: Ti.a_2<CurrencySymbolWriter>
        ): ResponseApplierProvider {
            // Only stores the ten holders. Nothing is resolved until get runs.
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
         * Builds the applier from values that are already resolved, without any Ti.a_2. The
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
