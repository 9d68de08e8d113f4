/*
 * Exposes the system notification list and its screen state as LiveData for the list screen. A
 * Unit pushed into refreshTrigger, once in init and again on each refresh(), makes switchMap start
 * a new observation of the notification flow. The flow's start, its items and its failure drive
 * the loading, error, refreshing, empty and hasNotifications flags. In parallel, both paths launch
 * a session check that calls fetchSession when the session is expired or guest. events forwards
 * notifications chosen by the screen.
 */
package app.system_notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.content.SystemNotificationEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.livedata.PendingLiveData
import app.instructions2.NotificationList
import app.auth.session.GetSession
import ui.CoroutineViewModel
import app.settings4.LocalFlowSource
import app.settings4.SessionSyncer

class SystemNotificationsViewModel(
    private val getSystemNotificationsFlow: LocalFlowSource,
    private val invalidateSystemNotification: SessionSyncer,
    private val getSession: GetSession
) : CoroutineViewModel() {

    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    private val errorState = MutableLiveData(false)
    val error6: LiveData<Boolean> = errorState

    private val refreshTrigger = MutableLiveData<Unit>()

    /** True from a pull-to-refresh until the reloaded list (or an error) arrives. */
    private val refreshingState = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = refreshingState

    private val emptyState = MutableLiveData(false)
    val empty: LiveData<Boolean> = emptyState

    private val hasNotificationsState = MutableLiveData(false)
    val hasNotifications: LiveData<Boolean> = hasNotificationsState

    /**
     * switchMap drops the previous source on each trigger, and asLiveData collects only while
     * notifications has an active observer, so none of the flags change until it is observed.
     */
    val notifications: LiveData<NotificationList> = refreshTrigger.switchMap {
        getSystemNotificationsFlow
            .observe()
            .onStart {
                loadingState.value = true
            }
            .onEach {
                loadingState.value = false
                refreshingState.value = false
                errorState.value = false
                // For an empty list, empty becomes true and hasNotifications false; for three
                // items it is the reverse.
                emptyState.value = !it.isNotEmpty()
                hasNotificationsState.value = it.isNotEmpty()
            }
            .catch {
                if (it is Exception) {
                    postError(it)
                }
            }
            .asLiveData()
    }

    private val eventQueue = PendingLiveData<SystemNotificationEntity>()
    val events: LiveData<SystemNotificationEntity> = eventQueue

    init {
        launchSafely {
            if (getSession().isExpiredOrGuest()) {
                invalidateSystemNotification.fetchSession()
            }
        }
        refreshTrigger.value = Unit
    }

    // Invalidates the system notifications when the session is not valid, then reloads the list.
    fun refresh() {
        refreshingState.value = true
        launchSafely {
            if (getSession().isExpiredOrGuest()) {
                invalidateSystemNotification.fetchSession()
            }
        }
        refreshTrigger.value = Unit
    }

    fun sendNotificationEvent(systemNotification: SystemNotificationEntity) {
        eventQueue.value = systemNotification
    }

    /**
     * Also clears loading and refreshing, so neither stays true after a failed load.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        loadingState.value = false
        refreshingState.value = false
        errorState.value = true
    }
}
