/*
 * Base for location sources. It holds the listener only weakly and gives start a no-op failure
 * default.
 */
package app.location2

import app.location.AppLifecycleListener
import java.lang.ref.WeakReference

abstract class LocationSourceBase(listener: AppLifecycleListener) {
    private val listener = WeakReference(listener)

    protected fun getListener() = listener

    abstract fun start(onFailure: () -> Unit = {})
}
