/*
 * A function object that, when invoked, posts DeeplinkRouter.restartApp with the held HostHandler
 * to run 200 ms later on MainThreadExecutor.
 */
package com.quararo.deeplink

import app.deeplink2.DeeplinkRouter
import app.netinfo.MainThreadExecutor

internal class RestartAction(
    private val handler: HostHandler
) : () -> Unit {

    private fun restartApp(handler: HostHandler) {
        DeeplinkRouter.restartApp(handler)
    }

    fun restartAppDelayed() {
        MainThreadExecutor.postDelayed(
            { restartApp(handler) },
            200
        )
    }

    override fun invoke() {
        restartAppDelayed()
    }
}
