// Stand-in for CameraX's lifecycle camera provider (CameraX is not served here, and there is no
// camera device). getInstance(context) hands out the provider at once; binding use cases fails, as
// it does on a device with no camera.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<Any?>()

    /** Unbinds every use case. */
    fun unbindAll() {
        bound.clear()
    }

    /** Binds the use cases to [owner]'s lifecycle on the camera [selector] chooses: there is none. */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: Any?): Nothing =
        throw IllegalArgumentException("No available camera can be found for lens facing ${selector.lensFacing}")

    companion object {
        private val provider = ProcessCameraProvider()

        /** Hands out the process's provider. */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(provider)
    }
}
