/*
 * Helpers that fetch values through the service's dependency component, blocking the calling
 * thread with runBlocking until the suspend call returns.
 */
package com.priravik.driver.service

import app.di11.component
import kotlinx.coroutines.runBlocking
import network.NetworkArguments

/**
 * Blocks until the API client's getCallsign call returns.
 */
fun WebSocketService.readSessionString(): String {
    return component<WebSocketService.ServiceDependencies>().let {
        runBlocking {
            it.apiClient.getCallsign()
        }
    }
}

fun WebSocketService.fetchServiceResult(): NetworkArguments {
    return component<WebSocketService.ServiceDependencies>().let {
        runBlocking {
            it.sessionStore.createArguments("")
        }
    }
}
