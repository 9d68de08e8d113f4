package app.driver.location

import android.content.Context
import app.AppPreferences
import app.AppState
import app.auth.session.ModeOption
import app.auth.session.Processor
import app.auth.session.SessionData
import app.auth.session.ValidationLevel
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendParamAction
import app.di.provider.OrderReviewTypesSaver
import app.driverid.DriverIdWriter
import app.currency.CurrencySymbolWriter
import app.timer2.ItemsHolder
import app.ui.helpers.booleanToInt
import cache.OnlineTile
import cache.SaveTilesUseCase
import com.priravik.remote.dto.AutoCancelInfoResponse
import com.priravik.remote.dto.DriverPhoto
import com.priravik.remote.dto.StatusRadiuses
import servertime.LoginServerTimeWriter
import timewindow.ArrivalTimeProvider
import timewindow.TimeWindowWriter
import voip.account.AccountSaver
import voip.account.SipData

/**
 * Copies one SessionData into AppState and the injected writers. A null session clears almost
 * every value to null, zero, an empty string or an empty list, so a previous session's values are
 * not kept.
 */
internal class ResponseApplier (
    private val context: Context,
    private val setBaseId: SuspendParamAction,
    private val setDriverId: DriverIdWriter,
    private val setLoginServerTime: LoginServerTimeWriter,
    private val setOrderReviewTypeList: OrderReviewTypesSaver,
    private val saveOnlineTiles: SaveTilesUseCase,
    private val setSipData: AccountSaver,
    private val availableOnboardingsRepository: ItemsHolder,
    private val setDefaultArrivalTime: TimeWindowWriter,
    private val setCurrencySymbol: CurrencySymbolWriter
) : Processor {

    override suspend fun process(data: SessionData?) {
        // Cleared on every call. Nothing in this class refills it.
        AppState.allowedStatuses = arrayOf()

        setBaseId.executeWith(data?.baseId?.let { BaseId(it) })
        // A missing session or driver id is saved as 0.
        setDriverId.saveDriverId(data?.driverId ?: 0)

        val orderReviewTypes = data?.orderReviewTypes ?: emptyList()
        setOrderReviewTypeList.save(orderReviewTypes)

        // The login server time is written only when a session is present. A null session keeps
        // the stored value.
        data?.run {
            setLoginServerTime.saveLoginServerTime(loginServerTime)
        }

        AppState.pendingOrderId = data?.organizationName
        setCurrencySymbol.setCurrencySymbol(data?.currencySymbol)

        // The ';'-separated value holds the minimum time at index 0 and the maximum at index 2
        val feedTimes = data?.feedTimes?.split(";")
        // For example, "5;10;30" gives ArrivalTimeProvider(5, 30), and index 1 is ignored. "5;10"
        // or "5;x;y" writes null, which clears any earlier default.
        val arrivalTime = feedTimes?.let {
            val minTime = it.getOrNull(0)?.toIntOrNull()
            val maxTime = it.getOrNull(2)?.toIntOrNull()

            if (minTime != null && maxTime != null) {
                ArrivalTimeProvider(minTime, maxTime)
            } else {
                null
            }
        }
        setDefaultArrivalTime.write(arrivalTime)

        AppState.lastCheckedCity = data?.agreementUrl
        AppState.statusCode = data?.orderRouteEndError ?: 0
        AppState.tariffName = data?.mapStyleUrl

        applyLocation(data)
        applyCityRadius(data)
        applyTariffType(data)
        applyOnlineTiles(data)
        applySipData(data)
        applyAutoCancelInfo(data)
        applyDriverPhoto(data)
        applyRadiuses(data)
        applyDriverContacts(data)
        applyAutoOnboardings(data)
        applyDriverSettings(data)
    }

    private fun applyCityRadius(data: SessionData?) {
        data?.locationConfig?.let {
            AppState.setDelayMs(it.maxRadius)
            AppState.setTimeoutMs(it.windowTime.value.toInt())
        }
    }

    private fun applyTariffType(data: SessionData?) {
        // RequiredLevel maps to 2 and WarningLevel to 1. Any other level, or a missing one, maps
        // to 0.
        AppState.pendingCount = when (data?.gpsPolicy) {
            ValidationLevel.RequiredLevel.INSTANCE -> 2
            ValidationLevel.WarningLevel.INSTANCE -> 1
            else -> 0
        }
    }

    private fun applyOnlineTiles(data: SessionData?) {
        val newTiles = data?.mapOnlineTileSources?.map {
            OnlineTile(
                it.id,
                it.name,
                it.maxZoom,
                it.vectorLink,
                it.rasterLink,
                false
            )
        }

        // A missing tile list still overwrites the stored tiles with an empty list.
        if (newTiles == null) {
            saveOnlineTiles.saveTiles(emptyList())
        } else {
            saveOnlineTiles.saveTiles(newTiles)
        }
    }

    private fun applyLocation(data: SessionData?) {
        val location = data?.place
        // A missing place stores id 0 at coordinates 0.0, 0.0.
        AppState.lastStatusCode = location?.id ?: 0
        AppState.totalDistance = location?.position?.latitude ?: 0.0
        AppState.lastDistance = location?.position?.longitude ?: 0.0
    }

    private fun applyAutoOnboardings(data: SessionData?) {
        // The when expression must be exhaustive, so adding a ModeOption value will require a
        // branch here. A null list stores an empty list.
        availableOnboardingsRepository.list = (data?.onboardings?.map {
            when (it) {
                is ModeOption.AutoMode -> {
                    "AUTO"
                }
            }
        } ?: emptyList())
    }

    private fun applyDriverContacts(data: SessionData?) {
        // Missing values become empty strings rather than null.
        AppState.serverMessage = data?.defaultWebViewConfig?.serverMessage ?: ""
        AppState.cityName = data?.defaultWebViewConfig?.cityName ?: ""
    }

    private fun applyRadiuses(data: SessionData?){
        val mapped = data?.locationStatusConfig?.run {
            StatusRadiuses(
                completeInnerRadius = statusRadius,
                inplaceInnerRadius = inplaceRadius,
                completeOuterRadius = zoneRadius
            )
        }
        AppState.setStatusRadiuses(mapped)
    }

    private fun applyDriverPhoto(data: SessionData?) {
        AppState.driverPhoto = data?.driverPhoto?.run {
            DriverPhoto(
                previewUrl = previewUrl,
                sourceUrl = sourceUrl
            )
        }
    }

    private fun applyAutoCancelInfo(data: SessionData?) {
        AppState.autoCancelInfo = data?.orderAutoCancelInfo?.run {
            AutoCancelInfoResponse(
                cancelType = cancelType.toString(),
                waitTime = timeForCancel.value.toInt()
            )
        }
    }

    /**
     * This is the only step that suspends. Null credentials are passed on so that the saver
     * receives null.
     */
    private suspend fun applySipData(data: SessionData?) {
        val sipData = data?.sipCredentials?.run {
            SipData(
                login = username,
                password = password,
                registarIPAddress = serverAddress,
                stunIPAddress = stunServerAddress
            )
        }
        setSipData.saveAccount(sipData)
    }

    /**
     * Unlike the other steps, a null session returns here, so the previous flag values stay in
     * AppState.
     */
    private fun applyDriverSettings(data: SessionData?) {
        if (data == null)
            return
        AppState.isPaused = data.flags.pauseButtonDisabled
        AppState.orderRetryCount = data.flags.panicButtonEnabled.booleanToInt()
        // The alarm button preference is only ever switched off here. Enabling retries later does
        // not switch it back on.
        if (AppState.orderRetryCount < 1) {
            AppPreferences.setAlarmButton(AppPreferences.getPreferences(context), false)
        }
        AppState.isPolling = data.flags.chatDisabled
        AppState.isVibrationEnabled = data.flags.activeOrder
        AppState.isMapEnabled = data.flags.zoneFilterEnabled
    }
}
