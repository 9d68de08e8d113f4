/*
 * Turns a stream of notification lists and the session stream into what the UI shows: the first
 * flagged notification, whether the banner is enabled, and a one-shot event. The combined flow
 * runs in viewModelScope for the view model's lifetime. Each new entity is posted to
 * notifications, and its criticality is reported when it changes. dismiss() sets the
 * companion-level suppressed flag, which keeps enabled false on later emissions until the session
 * ends or the feature flag is off.
 */
package app.systemnotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.content.SystemNotificationEntity
import featureflags.SystemNotificationCenterFlag
import app.instructions2.NotificationList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.livedata.PendingLiveData
import app.auth.session.SessionFlow
import app.settings4.LocalFlowSource
import ui.CoroutineViewModel

class SystemNotificationViewModel(
    systemNotificationFeatureFlag: SystemNotificationCenterFlag,
    getSystemNotificationsFlow: LocalFlowSource,
    observeSession: SessionFlow,
    private val analytics: SystemNotificationTracker,
) : CoroutineViewModel() {

    /**
     * Last entity the collector saw. It is used to report a criticality level only when it
     * changes, and it is read by trackShown(). It is cleared when the flow emits null or on
     * dismiss().
     */
    private var currentNotification: SystemNotificationEntity? = null

    private val mutableEnabled = MutableLiveData(false)
    val enabled: LiveData<Boolean> = mutableEnabled

    private val mutableNotifications = MutableLiveData<SystemNotificationEntity?>()
    val notifications: LiveData<SystemNotificationEntity?> = mutableNotifications

    private val mutableEvents = PendingLiveData<Unit>()
    val events: LiveData<Unit> = mutableEvents

    init {
        combine(
            SystemNotificationsSource(getSystemNotificationsFlow.observe()),
            observeSession.observeSession()
        ) { notifications, session ->
            if (session?.isExpiredOrGuest() == false && systemNotificationFeatureFlag.isSystemNotificationCenterEnabled()) {
                // Enabled only when a flagged entity exists and the user has not dismissed. For
                // example, after dismiss(), every later list still gives false, while the entity
                // itself is still emitted.
                val criticalNotifications = suppressed.not() && (notifications != null)
                mutableEnabled.value = criticalNotifications
                notifications
            } else {
                // Clears the shared suppression, so a later valid session with the feature on can
                // show the banner again.
                suppressed = false
                mutableEnabled.value = false
                null
            }
        }.onEach { entity ->
            mutableNotifications.postValue(entity)
            if (entity == null) {
                currentNotification = null
            } else {
                // Two emissions in a row with equal criticality are tracked once. A null emission
                // or dismiss() clears currentNotification, so the next entity is tracked again
                // even at the same level.
                if (currentNotification?.criticality != entity.criticality) {
                    analytics.trackLevel(entity)
                }
                currentNotification = entity
            }
        }.launchIn(viewModelScope)
    }

    fun dismiss() {
        launchSafely {
            analytics.trackClose()
            suppressed = true
            mutableEnabled.value = false
            currentNotification = null

        }
    }

    fun acknowledge() {
        launchSafely {
            analytics.trackOpen()
            mutableEvents.value = Unit
        }
    }

    fun trackShown() {
        launchSafely {
            // Waits 100 ms, then reports whatever entity is current at that moment, or nothing if
            // there is none.
            delay(100)
            currentNotification?.let {
                analytics.trackLevel(it)
            }
        }
    }

    /**
     * Adapts each emitted NotificationList into exactly one emission of its findFirstFlagged()
     * result, without buffering or filtering.
     */
    private class SystemNotificationsSource(
        private val source: Flow<NotificationList>
    ) : Flow<SystemNotificationEntity?> {
        override suspend fun collect(collector: FlowCollector<SystemNotificationEntity?>) {
            source.collect(SystemNotificationsCollector(collector))
        }

        private class SystemNotificationsCollector(
            private val collector: FlowCollector<SystemNotificationEntity?>
        ) : FlowCollector<NotificationList> {
            override suspend fun emit(value: NotificationList) {
                collector.emit(value.findFirstFlagged())
            }
        }
    }

    companion object {
        // Shared by all instances; cleared again once the session ends or the feature is off.
        private var suppressed: Boolean = false
    }
}
