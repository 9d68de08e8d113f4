/*
 * Routes incoming push tokens and push messages. A new token is re-broadcast through
 * PushTokenReceiver. Each message is counted in analytics and then handled in a coroutine on
 * appScope, taking the first matching case. A message with no text is reported through a toast.
 * ADD_HOST saves the host list. WAKE_UP sends a delivery report and restores the SIP account. If a
 * screen is observing push events, the message goes to it. Otherwise the handler reports delivery,
 * stores the message and shows notifications.
 */
package app.push3

import android.content.Context
import app.di11.getValue
import app.hosts.HostListSaver
import app.push.PushMessageInteractor
import app.push4.PushHandler as PushListener
import app.lanlanor.PushEvents
import app.ui.helpers.showResultToast
import com.priravik.driver.feature.notifications.PushNotificationBuilder as PushesNotificationManager
import com.priravik.remote.dto.push.PushMessage
import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import voip.account.AccountRestorer

// ✅ Обработчик PUSH событий
//   Отправляет отчёт о получении, сохраняет push сообщения, регистрирует SIP аккаунт и показывает оповещения.
class PushHandler internal constructor(
    private val appScope: CoroutineScope,
    private val interactor: PushMessageInteractor,
    private val appEvent: PushEvents,
    private val initSipData: AccountRestorer,
    // ✅ Список хостов из PUSH
    private val addHosts: HostListSaver,
    // ✅ Лениво резолвим PushesNotificationManager
    notificationManagerProvider: Provider<PushesNotificationManager>,
    // ✅ Аналитика о событии PUSH
    private val analytics: PushAnalytics,
) : PushListener {

    private val notificationManager by notificationManagerProvider

    override fun onTokenUpdated(context: Context, token: String) {
        PushTokenReceiver.PushTokenBroadcasts.sendToken(context, token)
    }

    override fun onPushReceived(context: Context, message: PushMessage) {
        // Tracked before the coroutine starts, so every message is counted, whatever branch
        // handles it and even if that coroutine is cancelled.
        analytics.track(message, PushAnalytics.PushSource.PUSH)
        appScope.launch {
            // Order matters because only the first true branch runs. A textless message counts as
            // a system push even if its type is ADD_HOST or WAKE_UP, and WAKE_UP is never handed
            // to an observer.
            when {
                hasNoText(message) -> {
                    // ✅ System PUSH
                    showNotification(context, message)
                }
                message.type == "ADD_HOST" -> {
                    // ✅ Обрабатываем список хостов
                    addHostsFromPush(message)
                }
                message.type == "WAKE_UP" -> {
                    // ✅ 2. Отправляем статус "Delivered" (отчет о получении сообщения)
                    launchDeliveryReport(context, message)
                    // ✅ 3. Регистрируем аккаунт
                    initSipData.restoreAccount()
                }
                // When a screen observes the LiveData, the message goes only to it, with no
                // delivery report, saving or notification here.
                appEvent.getMessageLiveData().hasActiveObservers() -> {
                    // ✅ 1. Если есть активный получатель, отдаём сообщение ему
                    appEvent.postMessage(message, false)
                }
                else -> {
                    // ✅ 2. Отправляем статус "Delivered" (отчет о получении сообщения)
                    launchDeliveryReport(context, message)
                    // ✅ 3. Сохраняем push сообщение
                    processMessage(message)
                    // ✅ 4. Показываем нативные оповещения
                    loadOffers()
                }
            }
        }
    }

    private fun addHostsFromPush(message: PushMessage) {
        // Runs in its own coroutine, so the caller's coroutine does not wait for the save. Missing
        // params or hosts save an empty list.
        appScope.launch {
            // ✅ Обрабатываем список хостов
            addHosts.save(message.params?.hosts.orEmpty())
        }
    }

    private fun hasNoText(message: PushMessage): Boolean {
        return message.message.isNullOrEmpty()
    }

    private suspend fun processMessage(message: PushMessage) {
        try {
            if (!message.isEmpty()) {
                // ✅ 2) Сохраняем push сообщение
                interactor.saveMessage(message)
            }
        } catch (ex: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates, while any other save
            // failure is swallowed so that loadOffers still runs.
            throw ex
        } catch (_: Throwable) {
            // do nothing
        }
    }

    /**
     * A null delivery id becomes an empty string for the toast.
     */
    private suspend fun deliverMessage(message: PushMessage) = interactor.getDeliveryId(message, "Delivered").orEmpty()

    private fun launchDeliveryReport(context: Context, message: PushMessage): Job {
        // Runs in a separate coroutine, so restoreAccount or processMessage start without waiting
        // for the report.
        return appScope.launch {
            val reportMessage = message.takeIf { it.needDeliveryReport() }
            reportMessage ?: return@launch
            context.showResultToast { deliverMessage(reportMessage) }
        }
    }

    private suspend fun showNotification(context: Context, message: PushMessage) {
        // Unlike launchDeliveryReport, this reports without checking needDeliveryReport.
        context.showResultToast { deliverMessage(message) }
    }

    private suspend fun loadOffers() {
        // ✅ 3) Показываем нативные оповещения
        notificationManager.showOfferNotification()
        // Only a non-empty returned list passes. OFFER messages are dropped because offers were
        // shown just above. If every entry is an OFFER, showPushes still gets an empty list.
        interactor
            .removeExpiredMessages()
            .takeIf { it.isNotEmpty() }
            ?.filter { it.type != "OFFER" }
            ?.let { notificationManager.showPushes(it) }
    }
}
