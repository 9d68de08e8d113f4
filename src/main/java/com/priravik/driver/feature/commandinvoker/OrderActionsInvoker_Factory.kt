/*
 * Dagger Factory whose get builds a new OrderActionsInvoker from the provider's current
 * CommandScheduler. Each instance picks its own tag, so each get yields a separate cancel group.
 * Create wraps a provider, and newInstance calls the constructor.
 */
package com.priravik.driver.feature.commandinvoker

import app.scheduler.CommandScheduler
import javax.inject.Provider
import dagger.internal.Factory

class OrderActionsInvoker_Factory(
  private val commandInvoker: Provider<CommandScheduler>
) : Factory<OrderActionsInvoker> {
  override fun get(): OrderActionsInvoker = newInstance(commandInvoker.get())

  companion object {
    @JvmStatic
    public fun create(commandInvoker: Provider<CommandScheduler>): OrderActionsInvoker_Factory =
        OrderActionsInvoker_Factory(commandInvoker)

    @JvmStatic
    public fun newInstance(commandInvoker: CommandScheduler): OrderActionsInvoker =
        OrderActionsInvoker(commandInvoker)
  }
}
