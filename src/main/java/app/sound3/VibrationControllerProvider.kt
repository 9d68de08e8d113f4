package app.sound3

import Ti.a_2
import android.content.Context
import gh.d_2

class VibrationControllerProvider(
    private val context: a_2<Context>
): d_2<VibrationController> {

    companion object Factory {

        @JvmStatic
        fun create(
            context: a_2<Context>
        ) =
            VibrationControllerProvider(
                context
            )

        fun createController(context: Context) = VibrationController(context)

    }

    /**
     * Every get() builds a new controller from the current context, so instances are never shared.
     */
    override fun get() = createController(context = context.get())

}
