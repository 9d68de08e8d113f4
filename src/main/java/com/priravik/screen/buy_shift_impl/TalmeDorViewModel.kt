/*
 * Drives a screen that lists shift groups and lets the user buy or submit a shift, exposing
 * loading, busy, empty, error and can-buy flags plus one-shot events as LiveData. Loading starts
 * in init: loadShifts flattens the groups into header and item rows and then clears the loading
 * and busy flags. A tapped shift is routed by its action to a buy or activate event. buy or
 * activate then calls the matching use case and reloads the list. postError chooses how a failure
 * shows: before any non-empty list has loaded it becomes a full-screen error code, and after that
 * it goes to the base class.
 */
package com.priravik.screen.buy_shift_impl

import shift.TalmeDorUseCase
import shift.GetShiftGroupsUseCase
import shift.Shift as PelteDor
import shift.Shift.ShiftAction
import shift.SubmitShiftUseCase

import app.exception.ApiException
import app.exception.NetworkException
import app.livedata.PendingLiveData
import app.resources3.StringIds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ui.CoroutineViewModel

import java.io.IOException

class TalmeDorViewModel(
    private val getGroupShift: GetShiftGroupsUseCase,
    private val talmeDor: TalmeDorUseCase,
    private val activateShift: SubmitShiftUseCase,
) : CoroutineViewModel() {

    private val mutableLoading = MutableLiveData(true)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Starts as the empty-shifts text; loadShifts and postError overwrite it, and null means no
     * message.
     */
    private val mutableErrorCode = MutableLiveData<Int?>(StringIds.emptyShifts)
    val errorCode: LiveData<Int?> = mutableErrorCode

    private val mutableIsEmpty = MutableLiveData(false)
    val isEmpty: LiveData<Boolean> = mutableIsEmpty

    private val mutableHasError = MutableLiveData(false)
    val hasError: LiveData<Boolean> = mutableHasError

    private val mutableCanBuy = MutableLiveData(false)
    val canBuy: LiveData<Boolean> = mutableCanBuy

    private val mutableBusy = MutableLiveData(false)
    val busy: LiveData<Boolean> = mutableBusy

    private val buyEvent = PendingLiveData<PelteDor>()
    val buyEventLiveData: LiveData<PelteDor> = buyEvent

    private val activateEvent = PendingLiveData<PelteDor>()
    val activateEventLiveData: LiveData<PelteDor> = activateEvent

    private val navigationEvent = PendingLiveData<String>()
    val navigationEventLiveData: LiveData<String> = navigationEvent

    private val mutableShifts = MutableLiveData<List<ShiftListItem>>(emptyList())
    val shifts: LiveData<List<ShiftListItem>> = mutableShifts

    // True until a non-empty shift list has been loaded.
    private val isBuyBlocked: Boolean
        get() = mutableCanBuy.value != true


    init {
        loadShifts()
    }

    /**
     * Flags are reset first so the view leaves its empty or error state; loadShifts then launches
     * its own coroutine.
     */
    fun retry() {
        launchSafely {
            mutableLoading.value = true
            mutableIsEmpty.value = false
            mutableHasError.value = false

            loadShifts()
        }
    }

    fun dispatchItem(item: PelteDor) {
        // Apply leads to the buy flow and Cancel to the activate flow; any other action is
        // ignored.
        when(item.action) {
            ShiftAction.Apply -> buyEvent.value = item
            ShiftAction.Cancel -> activateEvent.value = item
            else -> {}
        }
    }

    fun buy(shift: PelteDor) {
        launchSafely {
            mutableBusy.value = true
            val result = talmeDor.buy(shift)

            // A non-null message from the purchase is sent as a navigation event before the list
            // reloads.
            result.message?.let {
                navigationEvent.postValue(it)
            }
            loadShifts()
        }
    }

    fun activate(shift: PelteDor) {
        launchSafely {
            mutableBusy.value = true
            activateShift.submitShift(shift)
            loadShifts()
        }
    }

    private fun loadShifts() {
        launchSafely {
            val list = getGroupShift.getShiftGroups()

            val models = buildList {
                list.forEach { group ->
                    add(ShiftListItem.Header(group.title))
                    // Each group adds its header and then its shifts, so groups with 2 and 3
                    // shifts give 7 rows.
                    addAll(group.shifts.map(ShiftListItem::Item))
                }
            }

            mutableShifts.value = models

            mutableLoading.value = false
            mutableBusy.value = false
            // canBuy is only ever set to true here, so once a non-empty list has loaded, later
            // failures skip the full-screen error path.
            if (models.isEmpty()) {
                mutableErrorCode.value = StringIds.emptyShifts
                mutableIsEmpty.value = true
            } else {
                mutableCanBuy.value = true
            }
        }
    }

    override fun postError(e: Exception) {
        mutableBusy.value = false
        mutableLoading.value = false
        if (isBuyBlocked) {
            mutableErrorCode.value = (
                when {
                    // The checks run in order, so a silent NetworkException yields no message
                    // before the IOException case is tried.
                    e is NetworkException && e.isSilent -> null
                    e is IOException -> StringIds.networkError
                    e is ApiException -> e.messageRes()
                    else -> StringIds.unknownError
                }
            )
            mutableIsEmpty.value = true
            mutableHasError.value = true
        } else {
            // After a list has loaded, errors are left to the base class instead of replacing the
            // list.
            super.postError(e)
        }
    }

}
