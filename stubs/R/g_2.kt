// Stand-in for CameraX's lifecycle camera provider under its minified name (CameraX is not served
// here, and there is no camera device). i.b(context) hands out the provider at once; binding use
// cases fails, as it does on a device with no camera.
package R

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class g_2 private constructor() {
    private val bound = mutableListOf<Any?>()

    /** Unbinds every use case. */
    fun y() {
        bound.clear()
    }

    /** Binds the use cases to [owner]'s lifecycle on the camera [selector] chooses: there is none. */
    fun n(owner: LifecycleOwner, selector: B.p_2, vararg useCases: Any?): Nothing =
        throw IllegalArgumentException("No available camera can be found for lens facing ${selector.lensFacing}")

    /** Hands out the process's provider. */
    class Instances internal constructor() {
        private val provider = g_2()

        fun b(context: Context): ListenableFuture<g_2> = Futures.immediateFuture(provider)
    }

    companion object {
        @JvmField
        val i = Instances()
    }
}
