/*
 * Dagger-style factory for VibrationController. create wraps the context provider, and each get
 * builds a new controller from the current context, each with its own scope and job.
 */
package app.sound3

import javax.inject.Provider
import android.content.Context

class VibrationControllerProvider(
    private val context: Provider<Context>
): dagger.internal.Factory<VibrationController> {

    companion object Factory {

        @JvmStatic
        fun create(
            context: Provider<Context>
        ) =
            VibrationControllerProvider(
                context
            )

        fun createController(context: Context) = VibrationController(context)

    }

    override fun get() = createController(context = context.get())

}
