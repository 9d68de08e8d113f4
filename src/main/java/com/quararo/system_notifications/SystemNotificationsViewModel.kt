/*
 * Shows one system notification, chosen by the code held in the saved state. The view model marks
 * it as shown on creation, then turns the stream of notification lists into LiveData holding the
 * matching entity or null. Loading is set when a list arrives and cleared once that list has been
 * searched. A missing entity closes the screen, and an exception first posts an error effect and
 * then closes it. A button opens its deeplink in the app when the deeplink feature supports the
 * URI, and in a browser otherwise.
 */
package com.quararo.system_notifications

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import app.content.SystemNotificationEntity
import app.contracts.UiEvent
import dagger.Lazy
import app.deeplink.DeeplinkFeature
import app.instructions2.NotificationList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import app.livedata.PendingLiveData
import app.notifications.MarkNotificationShownUseCase
import app.lanlanor.PushEvents
import app.settings4.LocalFlowSource
import ui.CoroutineViewModel

class SystemNotificationsViewModel(
    private val appEvent: PushEvents,
    private val deeplinkFeatureLazy: Lazy<DeeplinkFeature>,
    stateHandle: SavedStateHandle,
    getSystemNotificationsFlow: LocalFlowSource,
    setShownSystemNotification: MarkNotificationShownUseCase
) : CoroutineViewModel() {
    private val notificationState = NotificationState.fromState(stateHandle)

    /**
     * These lambdas reach loadingState and notificationState only after the LiveData is observed
     * and collection starts, which is after construction. catch reports only an Exception, so any
     * other throwable ends the flow without a report.
     */
    val notifications: LiveData<SystemNotificationEntity?> = getSystemNotificationsFlow
        .observe()
        .onEach { loadingState.value = true }
        .let { NotificationFlow(it, this) }
        .catch { if (it is Exception) postError(it) }
        .asLiveData()

    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    private val deeplinkOpenEvent = PendingLiveData<String>()
    val deeplinkOpen: LiveData<String> = deeplinkOpenEvent

    private val browserOpenEvent = PendingLiveData<String>()
    val browserOpen: LiveData<String> = browserOpenEvent

    private val closeEvent = PendingLiveData<Unit>()
    val close: LiveData<Unit> = closeEvent

    /**
     * Runs once per view model, before any list is collected, so the notification counts as shown
     * even if it later turns out to be missing.
     */
    init {
        SystemNotificationEntity
            .create(notificationState.code)
            .let(setShownSystemNotification::markShown)
    }

    fun onButtonClicked(buttonEntity: SystemNotificationEntity.Button) {
        val buttonUri = Uri.parse(buttonEntity.deeplink)
        // Lazy defers obtaining the deeplink feature until the first button click.
        if (deeplinkFeatureLazy.get().isUriSupported(buttonUri)) {
            deeplinkOpenEvent.value = buttonEntity.deeplink
        } else {
            browserOpenEvent.value = buttonEntity.deeplink
        }
    }

    override fun postError(exception: Exception) {
        appEvent.postEffect(UiEvent.ErrorState(exception))
        // postValue allows this call from any thread.
        closeEvent.postValue(Unit)
    }

    // Picks the notification with the requested code from each list and closes the screen when it is missing.
    private class NotificationFlow(
        private val source: Flow<NotificationList>,
        private val viewModel: SystemNotificationsViewModel
    ) : Flow<SystemNotificationEntity?> {
        override suspend fun collect(collector: FlowCollector<SystemNotificationEntity?>) {
            source.collect(NotificationCollector(collector, viewModel))
        }

        private class NotificationCollector(
            private val downstream: FlowCollector<SystemNotificationEntity?>,
            private val viewModel: SystemNotificationsViewModel
        ) : FlowCollector<NotificationList> {
            override suspend fun emit(value: NotificationList) {
                viewModel.loadingState.postValue(false)

                val entity = value.findByCode(viewModel.notificationState.code)

                // Null is still emitted, so observers see the entity cleared while the close event
                // is pending.
                if (entity == null) viewModel.closeEvent.postValue(Unit)

                downstream.emit(entity)
            }
        }
    }

    interface AssistedFactory {

        fun create(stateHandle: SavedStateHandle): SystemNotificationsViewModel
    }
}
