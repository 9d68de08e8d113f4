/*
 * Drives the feedback type picker: it reads navigation arguments from the SavedStateHandle at
 * construction, then loads types and the help label in viewModelScope on creation and on each
 * refresh. State is exposed as read-only LiveData backed by private mutable holders. A selection,
 * whether from a throttled click or from a pending FeedbackDeepLink found after a load, ends in
 * emitTypeSelected. The deep link is cleared when it is consumed and again in onCleared.
 */
package com.quararo.feedback.types

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quararo.feedback.CreateFeedbackFlow
import com.quararo.feedback.FeedbackDeepLink
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import feedback.FeedbackTypeLookup
import app.ui.helpers.throttle
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.prompt.FeedbackType
import app.settings2.SettingsSource
import app.support.FeedbackRequests
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class FeedbackTypesViewModel @AssistedInject constructor(
    @Assisted stateHandle: SavedStateHandle,
    private val typesInteractor: FeedbackTypeLookup,
    private val getHelpLink: SettingsSource,
    analytics: FeedbackRequests
) : ViewModel() {
    /**
     * This runs during construction, so a handle missing "flow" or "organizationId" makes creating
     * the view model itself throw.
     */
    private val args = FeedbackTypesFragmentArgs.fromSavedStateHandle(stateHandle)
    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = loadingMutable
    private val sendingMutable = MutableLiveData(false)
    val sending: LiveData<Boolean>
        get() = sendingMutable
    private val errorMutable = MutableLiveData<Exception?>(null)
    val error: LiveData<Exception?>
        get() = errorMutable
    private val canSubmitMutable = MutableLiveData(false)
    val canSubmit: LiveData<Boolean>
        get() = canSubmitMutable
    private val showHelpMutable = MutableLiveData(false)
    val showHelp: LiveData<Boolean>
        get() = showHelpMutable
    private val typesMutable = MutableLiveData<List<FeedbackType>>(emptyList())
    val types: LiveData<List<FeedbackType>>
        get() = typesMutable
    private val typeSelectedEvent = PendingLiveData<Pair<Long, Long>>()
    val typeSelected: LiveData<Pair<Long, Long>>
        get() = typeSelectedEvent
    private val openLinkEvent = PendingLiveData<String>()
    val openLink: LiveData<String>
        get() = openLinkEvent
    /**
     * Holds the last label read from SettingsSource. It stays empty until a load succeeds, so
     * openHelpLink does nothing before then.
     */
    private var link: String = ""
    /**
     * Set once by handleAction and never reset, so later refreshes in this view model ignore any
     * deep link.
     */
    private var submitted = AtomicBoolean(false)
    init {
        analytics.confirmAddServiceSubject()
        loadTypes()
    }
    /**
     * The Default flow loads types by organizationId, and every other flow loads by baseId, which
     * is 0 when the argument was absent.
     */
    private val selectedId: Long
        get() = if (args.flow is CreateFeedbackFlow.Default) {
            args.organizationId
        } else {
            args.baseId
        }
    /**
     * Clicks always pass args.organizationId, whatever the flow, unlike loads, which use
     * selectedId.
     */
    val onTypeClick = viewModelScope.throttle { type: FeedbackType ->
        emitTypeSelected(
            args.organizationId, type.id
        )
    }

    fun openHelpLink() {
        // A blank link returns before the assignment, so no event is emitted.
        openLinkEvent.value = link.ifBlank { null } ?: return
    }

    fun refreshTypes() = loadTypes()

    override fun onCleared() {
        super.onCleared()
        FeedbackDeepLink.clear()
    }

    /**
     * Types are set before the label is read, so if readLabel throws, the new list stays but
     * canSubmit is not set. The deep link is checked only after both calls succeed, so a failed
     * load leaves a pending link for a refresh.
     */
    private fun loadTypes() = viewModelScope.launch {
        loadingMutable.value = true
        sendingMutable.value = false
        try {
            typesMutable.value = typesInteractor.loadFeedbackType(
                flow = args.flow,
                organizationId = selectedId
            )

            link = getHelpLink.readLabel()
            showHelpMutable.value = link.isNotBlank()
            canSubmitMutable.value = true

            FeedbackDeepLink.current()?.let { handleAction(it) }
        } catch (ex: CancellationException) {
            // Rethrown so that cancelling viewModelScope is not recorded in error.
            throw ex
        } catch (ex: Exception) {
            errorMutable.value = ex
            sendingMutable.value = true
        }
        loadingMutable.value = false
    }

    // A pending deep link is consumed at most once per view model
    private suspend fun handleAction(action: FeedbackDeepLink) {
        // compareAndSet lets only one load take the link, even if refreshes overlap. The flag is
        // set even when the action is not a CreateAction or its type is not found.
        if (submitted.compareAndSet(false, true)) {
            FeedbackDeepLink.clear()

            if (action is FeedbackDeepLink.CreateAction) {
                // A null result means the type is not in this flow, so nothing is emitted, and the
                // link has already been cleared.
                typesInteractor.findFeedbackType(
                    flow = args.flow,
                    organizationId = action.organizationId,
                    typeId = action.typeId
                )?.let {
                    emitTypeSelected(
                        organizationId = action.organizationId,
                        id = action.typeId
                    )
                }
            }
        }
    }

    private fun emitTypeSelected(organizationId: Long, id: Long) {
        // Pair order is (organizationId, typeId). Posted, as a link's type can be found while the
        // view model is still being built, before its screen observes this event.
        typeSelectedEvent.postValue(organizationId to id)
    }

    /**
     * Dagger supplies the other constructor arguments, and the caller passes only the
     * SavedStateHandle.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(stateHandle: SavedStateHandle): FeedbackTypesViewModel
    }
}
