package api2

import El.y_2
import Ti.a_2
import gh.d_2
import gh.f_2
import app.autoassign.options.OptionsApi

class ApiServiceProvider(
    private val retrofit: a_2<y_2>,
) : d_2<OptionsApi> {

    /**
     * The retrofit provider is read on every get(), so each call creates the service anew.
     */
    override fun get(): OptionsApi {
        return provideService(retrofit = retrofit.get())
    }

    companion object Factory {
        @JvmStatic
        fun create(
            retrofit: a_2<y_2>,
        ): ApiServiceProvider = ApiServiceProvider(
            retrofit = retrofit,
        )

        /**
         * Callable without a provider instance when a y_2 is already at hand.
         */
        fun provideService(retrofit: y_2): OptionsApi {
            return f_2.c(
                ApiServiceFactory.createService(retrofit = retrofit),
                "Cannot return null from a non-@Nullable @Provides method",
            )
        }
    }
}
