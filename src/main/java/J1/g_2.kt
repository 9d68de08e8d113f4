package J1

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** Minified name of the image loader's lifecycle helper. */
object g_2 {
    /** Adds [observer] again, so that it receives the lifecycle's current state once more. */
    @JvmStatic
    fun b(lifecycle: Lifecycle, observer: LifecycleObserver) {
        lifecycle.removeObserver(observer)
        lifecycle.addObserver(observer)
    }
}
