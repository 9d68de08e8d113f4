/*
 * Follows the status of one refuel whose uid and flags come from the navigation arguments in the
 * saved state, and publishes each fetched RefuelInfo and any message that comes with it as
 * LiveData. When the arguments say the refuel is already finished, it fetches once. Otherwise it
 * fetches every 20 seconds through emitPeriodically in viewModelScope. Every result, including
 * those from reloadRefuelInfo, passes through updateRefuelState, which stops the polling job once
 * the status reports finished.
 */
package com.quararo.gas_stations.refuel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.flow.FlowUtils.emitPeriodically
import app.lanvenix.FuelStationMapApi
import gasstations.FetchGasStationsUseCase
import gasstations.LookupUseCase
import gasstations.RefuelInfo
import gasstations.RefuelInfoResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import app.livedata.PendingLiveData
import ui.CoroutineViewModel

class RefuelViewModel(
    stateHandle: SavedStateHandle,
    private val analytics: FuelStationMapApi,
    private val getRefuelInfo: LookupUseCase,
    private val cancelRefuelProvider: javax.inject.Provider<FetchGasStationsUseCase>
) : CoroutineViewModel() {

    private val args = GasRefuelFragmentArgs.fromSavedStateHandle(stateHandle)
    /**
     * Stays null when the refuel was already finished at creation, so updateRefuelState then
     * neither cancels anything nor reports to analytics.
     */
    private var refuelJob: Job? = null

    private val mutableRefuelState = MutableLiveData<RefuelInfo>()
    val refuelState: LiveData<RefuelInfo> = mutableRefuelState

    private val mutableErrorMessage = PendingLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    init {
        if (args.refuelFinished) {
            launchSafely {
                updateRefuelState(getRefuelInfo.fetchStatus(args.refuelUid))
            }
        } else {
            // Poll the refuel status every 20 seconds until it is finished
            refuelJob = emitPeriodically(
                flow<Unit> {
                    updateRefuelState(getRefuelInfo.fetchStatus(args.refuelUid))
                }.catch { exception ->
                    if (exception is Exception) {
                        postError(exception)
                    }
                },
                TimeUnit.SECONDS.toMillis(20)
            ).launchIn(viewModelScope)
        }
    }

    private fun updateRefuelState(refuelInfoResult: RefuelInfoResult) {
        mutableRefuelState.value = refuelInfoResult.refuelInfo
        refuelInfoResult.message?.let {
            mutableErrorMessage.value = it
        }

        // Cancelling the job ends polling. The analytics report needs both a polling job and a
        // non-empty fuelId.
        if (refuelInfoResult.refuelInfo.status.isFinished) {
            refuelJob?.also {
                it.cancel()
                if (args.fuelId.isNotEmpty()) {
                    analytics.finishFuelStation(refuelInfoResult.refuelInfo.uid, args.fuelId)
                }
            }
        }
    }

    /**
     * Takes a fresh use case from the provider on each call. Its result goes through
     * updateRefuelState, so a finished status here also stops polling.
     */
    fun reloadRefuelInfo() {
        launchSafely {
            updateRefuelState(cancelRefuelProvider.get().invoke(args.refuelUid))
        }
    }

    interface RefuelViewModelFactory {
        fun create(stateHandle: SavedStateHandle): RefuelViewModel
    }
}
