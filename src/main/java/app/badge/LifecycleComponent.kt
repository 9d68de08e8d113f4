/*
 * Gives a plain object its own Android Lifecycle. resume, pause and destroy become registry
 * events, and attachBaseContext supplies the context that subclasses use. Every event is posted to
 * the main looper. The registry therefore changes state later, in the order of the calls, and
 * always on the main thread.
 */
package app.badge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.di11.ComponentLookup
import map.ContextProvider

abstract class LifecycleComponent : LifecycleOwner {

    /**
     * Guards resume and pause so that repeated calls send no duplicate events; destroy also uses
     * it to send pause and stop before ON_DESTROY.
     */
    private var attached = false
    private val lifecycleDispatcher = LifecycleEventDispatcher(this)

    override val lifecycle: Lifecycle
        get() = lifecycleDispatcher.registry

    lateinit var context: Context

    open fun onContextReady() {}

    fun attachBaseContext(base: Context) {
        // Must run before anything reads context, since context is lateinit.
        context = ComponentLookup.getComponent<ContextProvider>(base).context
        onContextReady()
    }

    fun resume() {
        if (attached) return
        attached = true
        lifecycleDispatcher.dispatchStart()
        lifecycleDispatcher.dispatchResume()
    }

    fun pause() {
        if (attached) {
            lifecycleDispatcher.dispatchPause()
            lifecycleDispatcher.dispatchStop()
        }
        attached = false
    }

    open fun onViewCreated(view: View) {}

    open fun onDestroyView() {}

    fun destroy() {
        if (attached) {
            lifecycleDispatcher.dispatchPause()
            lifecycleDispatcher.dispatchStop()
            attached = false
        }
        lifecycleDispatcher.dispatchDestroy()
    }

    private class LifecycleEventDispatcher(owner: LifecycleOwner) {

        val registry = LifecycleRegistry(owner)
        private val mainHandler = Handler(Looper.getMainLooper())

        private fun dispatchEvent(event: Lifecycle.Event) {
            mainHandler.post {
                registry.handleLifecycleEvent(event)
            }
        }

        fun dispatchCreate() = dispatchEvent(Lifecycle.Event.ON_CREATE)
        fun dispatchDestroy() = dispatchEvent(Lifecycle.Event.ON_DESTROY)
        fun dispatchPause() = dispatchEvent(Lifecycle.Event.ON_PAUSE)
        fun dispatchResume() = dispatchEvent(Lifecycle.Event.ON_RESUME)
        fun dispatchStart() = dispatchEvent(Lifecycle.Event.ON_START)
        fun dispatchStop() = dispatchEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Must come after the lifecycleDispatcher initializer, because property initializers and init
     * blocks run top to bottom. ON_CREATE is queued at construction.
     */
    init {
        lifecycleDispatcher.dispatchCreate()
    }
}
