/*
 * Backs the notifications screen. Messages flow from the interactor into LiveData state, and the
 * user's selection is kept as a set of ids that the item mapping reads. Selection methods change
 * that set, publish the new counts, then fire refreshTrigger so items is rebuilt with fresh
 * selected flags. Errors from the message flow also end loading.
 */
package com.quararo.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.livedata.PendingLiveData
import app.push.PushMessageInteractor
import com.priravik.remote.dto.push.PushMessage
import device.hasWebView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class NotificationsViewModel(
    context: Context,
    private val interactor: PushMessageInteractor
) : CoroutineViewModel() {
    private val loadingMutable = MutableLiveData(true)
    val loading: LiveData<Boolean> = loadingMutable

    private val emptyMutable = MutableLiveData(false)
    val empty: LiveData<Boolean> = emptyMutable

    private val selectionModeMutable = MutableLiveData(false)
    val selectionMode: LiveData<Boolean> = selectionModeMutable

    private val selectedCountMutable = MutableLiveData(0)
    val selectedCount: LiveData<Int> = selectedCountMutable

    private val allSelectedMutable = MutableLiveData(false)
    val allSelected: LiveData<Boolean> = allSelectedMutable

    /**
     * Carries one-shot navigation requests, sent when exiting while not in selection mode.
     */
    private val navigationEvents = PendingLiveData<Unit>()
    val navigation: LiveData<Unit> = navigationEvents

    /**
     * Ids of selected messages. The set is not observable, so each change must be followed by a
     * refresh before items reflects it.
     */
    private val selectedIds = mutableSetOf<Int>()

    /**
     * Each emission clears loading, sets empty and checks the selection against the new list size,
     * e.g. 2 selected of 2 messages gives allSelected true.
     */
    private val pushes = interactor.observeMessages()
        .onEach {
            loadingMutable.value = false
            emptyMutable.value = it.isEmpty()

            selectedCountMutable.value = selectedIds.size
            allSelectedMutable.value = selectedIds.size == it.size
        }
        .catch { exception ->
            if (exception is Exception) {
                postError(exception)
            }
        }.asLiveData()

    private val refreshTrigger = MutableLiveData<Unit>()
    /**
     * Each refresh swaps in a new mapping of pushes, which re-reads selectedIds. For example,
     * after id 7 is selected its item is rebuilt with isSelected true.
     */
    internal val items: LiveData<List<PushItem>> = refreshTrigger.switchMap {
        pushes.map { data ->
            data.map { push ->
                val isSelected = push.id in selectedIds
                // A message gets the web variant only if it has web content and the device has a
                // WebView. Otherwise it gets the plain message variant.
                if (push.hasWebContent && hasWebView(context))
                    PushItem.WebContentPushItem(push, isSelected)
                else
                    PushItem.MessageContentPushItem(push, isSelected)
            }
        }
    }

    init {
        // Gives switchMap its first value, so items has a source before any selection.
        refreshTrigger.value = Unit
    }

    fun exitSelectionMode() = launchSafely {
        // Outside selection mode this acts as a back action: it emits navigation and leaves the
        // state as it is.
        if (selectionMode.value != true) {
            navigationEvents.value = Unit
            return@launchSafely
        }
        selectionModeMutable.value = false
        selectedIds.clear()
        selectedCountMutable.value = 0
        allSelectedMutable.value = false

        refreshTrigger.value = Unit
    }

    fun deleteSelected() = launchSafely {
        selectionModeMutable.value = false
        // The selected ids are copied to a list and sent before the set is cleared.
        interactor.updateMessages(selectedIds.toList())
        selectedIds.clear()
        selectedCountMutable.value = 0
        allSelectedMutable.value = false
    }

    fun toggleSelectAll() = launchSafely {
        val pushes = pushes.value ?: emptyList()
        // When all messages are selected, this clears the selection. Otherwise it adds every
        // loaded id, e.g. 1 of 3 selected becomes 3 of 3.
        if (allSelected.value == true) {
            selectedIds.clear()
            selectedCountMutable.value = 0
            allSelectedMutable.value = false
        } else {
            pushes.forEach {
                selectedIds.add(it.id)
            }
            selectedCountMutable.value = pushes.size
            allSelectedMutable.value = true
        }

        refreshTrigger.value = Unit
    }

    fun setSelected(push: PushMessage, selected: Boolean) = launchSafely {
        if (selected)
            selectedIds.add(push.id)
        else
            selectedIds.remove(push.id)

        // The first selection turns selection mode on. Deselecting the last item does not turn it
        // off.
        if (selectionMode.value != true) selectionModeMutable.value = true
        selectedCountMutable.value = selectedIds.size
        // Compares against the loaded list size, or 0 if no list has arrived yet.
        allSelectedMutable.value = selectedIds.size == pushes.value?.size ?: 0
        refreshTrigger.value = Unit
    }

    fun markAsRead(push: PushMessage) = launchSafely {
        // Waits 1.5 seconds before acting. Messages that are already read skip the call.
        delay(1500)
        if (!push.isRead) {
            interactor.removeByLimit(push.id)
        }
    }

    override fun postError(exception: Exception) {
        super.postError(exception)
        // A failure also hides the loading indicator.
        loadingMutable.value = false
    }

}
