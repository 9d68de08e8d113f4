package app.location2

import app.location.AppLifecycleListener

/** Starts and stops the location sources, which deliver their fixes to the listener given first. */
interface NotificationsInteractor {
    fun initialize(listener: AppLifecycleListener)

    fun reset()

    fun close()

    fun start()
}
