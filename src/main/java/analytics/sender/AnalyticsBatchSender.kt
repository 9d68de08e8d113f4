package analytics.sender

import analytics.api.AnalyticsApi
import analytics.repository.ConfigRepository
import analytics.repository.EventsRepository
import analytics.repository.SessionRepository
import app.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import com.priravik.analytics.data.entity.AnalyticsEvent
import com.priravik.analytics.data.models.BatchInfo
import com.priravik.analytics.data.models.InitializationState
import com.priravik.analytics.data.models.SessionParam
import com.priravik.analytics.data.models.dto.BatchDto
import com.priravik.analytics.data.models.dto.EventDto
import com.priravik.analytics.data.models.dto.GeoDataDto
import com.priravik.analytics.data.models.dto.GeoMobileCellDto
import com.priravik.analytics.data.models.dto.GeoWiFiDto
import com.priravik.analytics.data.models.dto.MetaInfoDto

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

private const val LOG_TAG = "EventTracker"

class AnalyticsBatchSender(
    private val api: AnalyticsApi,
    private val configRepository: ConfigRepository,
    private val sessionRepository: SessionRepository,
    private val eventsRepository: EventsRepository
) {

    private var initJob: Job? = null
    private var sendJob: Job? = null

    /**
     * SupervisorJob keeps one failed job from cancelling the scope, so start() can launch again
     * after a crash; the handler only logs.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + LoggingExceptionHandler())

    /**
     * Формирование списка событий для отправки:
     * - учитывая сессию текущего первого события в списке (если у него нет сессии, то берется следующее с сессией и т.д.)
     * - ограничиваем количеством ивентов, указанным в конфигурации
     * - если событий больше лимита, события не из "requiredEvents" пропускаются, пока оставшиеся не поместятся в лимит
     *
     * Возвращается: батч для отправки, список обрабатываемых событий, список событий, которые нужно признать "игнорируемыми".
     */
    private suspend fun buildBatch(): BatchInfo {
        val sizeLimit = configRepository.config().value?.analyticsTransferConfig?.batch?.sizeLimit ?: 0
        val requiredEvents =
            configRepository.config().value?.analyticsTransferConfig?.requiredEvents.orEmpty()

        // A missing or non-positive limit returns an empty BatchInfo without reading any events.
        if (sizeLimit <= 0) {
            return BatchInfo()
        }

        val events =
            eventsRepository.getEventsWithStatus(AnalyticsEvent.Status.ReadyForSend).toMutableList()

        val eventsForSend = if (events.size > sizeLimit) {
            //Skip non-required events until the rest fits into the limit
            val resultingBatch = mutableListOf<AnalyticsEvent>()

            // Walks events in order and drops non-required ones only while the events left still
            // outnumber the free places. Example: limit 3, events A to E, only B required: A
            // skipped, B kept, C skipped, then 2 places remain for D and E, giving B, D, E.
            for (i in events.indices) {
                val notFilteredLeft = events.size - i
                val leftPlace = sizeLimit - resultingBatch.size

                if (leftPlace >= notFilteredLeft) {
                    // in case the left space size is greater or equal to the not-yet-filtrated size
                    // no need to check for required, because there are no longer will be "extra" events
                    resultingBatch += events.subList(i, events.size)
                    break
                } else {
                    //Add only if has required name
                    events[i].let {
                        if (requiredEvents.contains(it.name)) {
                            resultingBatch += it
                        }
                    }
                }
            }

            resultingBatch
        } else {
            events
        }

        // events skipped by the required-events filter
        val skippedEvents = events.map { it.id } - eventsForSend.map { it.id }.toSet()
        // session of the first event that has one
        val sessionId = eventsForSend.firstOrNull { !it.sessionId.isNullOrBlank() }?.sessionId
        // keep only the events of that session
        if (sessionId?.isNotBlank() == true) {
            // When a session is found, events with no session are dropped too, since null never
            // equals sessionId.
            eventsForSend.removeAll { it.sessionId != sessionId }
        }

        //Trim list to needed amount
        val trimmedEvents = eventsForSend.take(sizeLimit).toMutableList()

        // With no session among the events, the current session id is used instead.
        val metaInfo = MetaInfoDto(
            sessionId ?: sessionRepository.currentSessionId(),
            sessionRepository.getParam(SessionParam.Udid::class.java)?.value,
            sessionRepository.appVersion()
        )

        val batch = BatchDto(
            metaInfo,
            trimmedEvents.map(::parseEvent)
        )
        val includedEvents = trimmedEvents.map { it.id }
        // These are the fetched events skipped by the required-events filter; they are marked Ignored
        // only after a successful send.
        val ignoredEvents = skippedEvents
        return BatchInfo(
            batch,
            includedEvents,
            ignoredEvents
        ) //fetched events that are not sent
    }

    private fun parseEvent(event: AnalyticsEvent): EventDto {
        return EventDto(
            idLogin = event.idLogin,
            idBase = event.idBase,
            locale = event.locale,
            offset = event.offset,
            name = event.name,
            jsonParams = event.jsonParams,
            geoData = event.geoData?.let { GeoDataDto.fromGeoData(it) },
            geoWiFi = event.geoWifi?.map { GeoWiFiDto.fromGeoWiFiDto(it) },
            geoMobileCell = event.geoMobileCell?.map { GeoMobileCellDto.fromGeoMobileCellData(it) },
            screenName = event.screenName
        )
    }

    private suspend fun sendBatch(info: BatchInfo) {
        if (info.includedEvents.isNullOrEmpty()) {
            return
        }

        Log.tag(LOG_TAG).info("Sending batch...")

        val success = api.sendBatch(sessionRepository.token(), info.batchDto)

        // On failure no status changes, so the same events are fetched again on the next cycle.
        if (!success) {
            Log.tag(LOG_TAG).error("Sending batch: Failed")
            return
        }

        eventsRepository.updateStatus(info.includedEvents, AnalyticsEvent.Status.Sended)
        eventsRepository.updateStatus(info.excludedEvents ?: listOf(), AnalyticsEvent.Status.Ignored)

        Log.tag(LOG_TAG).info("Sending batch: Success")
    }

    suspend fun start() {

        val timeout =
            configRepository.config().value?.analyticsTransferConfig?.batch?.accumulationTime ?: 0
        // Nothing is launched unless initialization succeeded and accumulationTime is positive;
        // start() must then be called again later.
        if (sessionRepository.initializationState().value != InitializationState.Success || timeout <= 0) {
            return
        }

        // Cancelling first keeps a repeated start() from running two send loops at once.
        sendJob?.cancel()
        sendJob = scope.launch {
            while (isActive) {
                val batch = buildBatch()
                sendBatch(batch)
                // accumulationTime is in seconds: 30 gives a 30000 ms pause. The first batch is
                // sent at once, before any delay.
                delay(timeout * 1000L)
            }
        }

        initJob?.cancel()
        // Stops both jobs once initialization reports Failed.
        initJob = sessionRepository.initializationState().onEach {
            if (it == InitializationState.Failed) {
                stop()
            }
        }.launchIn(scope)
    }

    suspend fun stop() {
        sendJob?.cancel()
        initJob?.cancel()
    }

    class LoggingExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.error(exception)
        }
    }
}
