package com.quararo.auto_assign_filters.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.autoassign2.AutoAssignFilterUseCase
import app.livedata.PendingLiveData
import com.priravik.remote.dto.AutoAssignFilter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ui.CoroutineViewModel

abstract class AutoAssignFilterViewModel(
    private val filterNameTemplate: String,
    private val interactor: AutoAssignFilterUseCase
) : CoroutineViewModel() {
    /**
     * False until the first result arrives. That is what makes postError pick the screen's error
     * state.
     */
    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = _loadingState
    private val _errorState = MutableLiveData<Exception?>(null)
    val errorState: LiveData<Exception?> = _errorState

    /**
     * Starts at Unit, so filters loads as soon as it is observed. Each retry() swaps in a
     * fresh collection of result.
     */
    private val triggerApply = MutableLiveData(Unit)

    /**
     * Cold flow, so every collection calls the use case again. The error state is cleared when
     * collection starts. Loading turns true once a result is emitted; it is never set back to
     * false here.
     */
    private val result = flow {
        val result = interactor.getAutoAssignFilters(filterNameTemplate, true)
        emit(result)
    }
        .onStart { _errorState.value = null }
        .onEach { _loadingState.value = true }
        .catch { if (it is Exception) postError(it) }

    /**
     * setValue calls in the flow chain rely on asLiveData collecting on the main thread.
     */
    val filters: LiveData<List<AutoAssignFilter>> = triggerApply.switchMap { result.asLiveData() }

    open fun triggerApply() {
        retry()
    }

    /** Loads the filters again. */
    fun retry() {
        triggerApply.value = Unit
    }

    /** The driver tapped a filter of the list. */
    abstract fun onFilterClicked(filter: AutoAssignFilter)

    protected val eventsMutable = PendingLiveData<Any>()
    val events: LiveData<Any> = eventsMutable

    override fun postError(e: Exception) {
        // Until the first result arrives, errors are shown as the screen's error state
        if (_loadingState.value == false) {
            _errorState.value = e
        } else {
            super.postError(e)
        }
    }
}
