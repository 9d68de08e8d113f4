package app.scheduler

import app.flow.emitPeriodically
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * Scheduler for Command execution with coroutine support.
 *
 * Provides scheduling capabilities with tag-based job management.
 */
class CommandScheduler : CoroutineScope {

    /**
     * SupervisorJob keeps one failing command from cancelling the scope or its sibling jobs.
     */
    private val job = SupervisorJob()

    /**
     * Every scheduled command runs on Dispatchers.Default under the shared supervisor.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default


    private val jobs = ConcurrentHashMap<UUID, Job>()
    private val tags = ConcurrentHashMap<UUID, String>()

    /**
     * Cancels a specific job by ID.
     *
     * @param id the job ID to cancel
     */
    fun cancel(id: UUID) {
        tags.remove(id)
        // An unknown or already removed id gives null, so cancelling it twice does nothing.
        jobs.remove(id)?.cancel()
    }

    /**
     * Cancels all scheduled jobs.
     */
    fun cancelAll() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }

    /**
     * Cancels all jobs with the specified tag.
     *
     * @param tag the tag to match for cancellation
     */
    fun cancelByTag(tag: String) {
        // filter copies the matching entries first, so cancel can remove from tags while the loop
        // runs.
        tags.filter { it.value == tag }.forEach { cancel(it.key) }
    }

    /**
     * Schedules a command for one-time execution.
     *
     * @param command the command to execute
     * @param tag tag for job management
     * @return UUID of the scheduled job
     */
    fun scheduleCommand(command: Command, tag: String): UUID {
        return scheduleWithMode(command, tag = tag)
    }

    /**
     * Schedules a command with specified execution mode.
     *
     * @param command the command to execute
     * @param tag tag for job management
     * @param mode execution mode (one-time or repeating)
     * @param cancelPrevious whether to cancel previous jobs with same tag
     * @return UUID of the scheduled job
     */
    fun scheduleWithMode(
        command: Command,
        tag: String = "",
        mode: Schedule = Schedule.Once,
        cancelPrevious: Boolean = false,
    ): UUID {
        // Runs before the new id is tagged, so the new job never cancels itself.
        if (cancelPrevious) {
            cancelByTag(tag)
        }

        val jobId = UUID.randomUUID()
        tags[jobId] = tag
        val job = createJob(command, mode)
        jobs[jobId] = job

        // Runs on normal finish, failure or cancellation, dropping the id from both maps.
        job.invokeOnCompletion {
            tags.remove(jobId)
            jobs.remove(jobId)
        }

        return jobId
    }

    private fun createJob(
        command: Command,
        mode: Schedule,
    ): Job {

        return when (mode) {
            Schedule.Once -> {
                launch {
                    command.execute()
                }
            }
            is Schedule.TimeRepeat -> {
                // Each collection of this flow executes the command once. For example, TimeInfo(2,
                // SECONDS) gives a 2000 ms period, and a null startDelay gives 0 ms.
                flow {
                    command.execute()
                    emit(Unit)
                }.emitPeriodically(
                    period = mode.periodTime.getMillis(),
                    initialDelay = mode.startDelay?.getMillis() ?: 0L
                )
                    .launchIn(this)
            }
        }
    }
}
