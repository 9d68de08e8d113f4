/*
 * Converts domain SystemProblem items into SystemNotificationEntity records and sends the whole
 * list to SessionSyncUseCase.syncSession in one call.
 */
package app.settings4

import app.instructions2.NotificationList
import app.model.SystemProblem

class SetSystemNotificationsUseCase(
    private val setSystemNotifications: SessionSyncUseCase
) {

    /**
     * Suspends until syncSession returns. An empty input still makes a call, with an empty
     * NotificationList. map keeps the order of the problems.
     */
    suspend fun setNotifications(systemProblems: List<SystemProblem>) {
        setSystemNotifications.syncSession(
            NotificationList(
                systemProblems.map {
                    // Code, title and description are copied unchanged. A null buttonList stays
                    // null and does not become an empty list.
                    app.content.SystemNotificationEntity(
                        it.code,
                        it.title,
                        it.description,
                        when (it.criticality) {
                            // The when yields a value, so it must stay exhaustive. A new
                            // SystemProblem level therefore needs a branch here.
                            SystemProblem.Criticality.Critical -> app.content.SystemNotificationEntity.Criticality.Critical
                            SystemProblem.Criticality.High -> app.content.SystemNotificationEntity.Criticality.High
                            SystemProblem.Criticality.Medium -> app.content.SystemNotificationEntity.Criticality.Medium
                            SystemProblem.Criticality.Low -> app.content.SystemNotificationEntity.Criticality.Low
                        },
                        it.buttonList?.map { button ->
                            app.content.SystemNotificationEntity.Button(
                                button.title,
                                button.deeplink
                            )
                        }
                    )
                }
            )
        )
    }
}
