/*
 * Schedules commands on a shared CommandScheduler under one tag per instance. This lets cancelAll
 * drop only what this invoker enqueued, while cancel takes a UUID returned by enqueue.
 */
package com.priravik.driver.feature.commandinvoker

import app.scheduler.Command
import app.scheduler.CommandScheduler
import java.util.UUID

class OrderActionsInvoker(
    private val commandInvoker: CommandScheduler,
) {

    /**
     * A random tag for each instance, created on first use.
     */
    private val commandsTag: String by lazy {
        UUID.randomUUID().toString()
    }

    fun enqueue(command: Command): UUID {
        return commandInvoker.scheduleCommand(
            command,
            tag = commandsTag
        )
    }

    fun cancel(id: UUID) {
        commandInvoker.cancel(id)
    }

    fun cancelAll() {
        commandInvoker.cancelByTag(commandsTag)
    }
}
