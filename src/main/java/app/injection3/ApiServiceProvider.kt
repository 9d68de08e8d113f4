package app.injection3

import El.y_2
import app.organization2.ActionsOrganizationApi
import gh.d_2
import gh.f_2

class ApiServiceProvider(
    private val retrofit: Ti.a_2<y_2>
) : d_2<ActionsOrganizationApi> {
    /**
     * Reads retrofit on every get(), so no service object is held between calls.
     */
    override fun get(): ActionsOrganizationApi {
        return provideService(retrofit.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Ti.a_2<y_2>): ApiServiceProvider {
            return ApiServiceProvider(retrofit)
        }

        /**
         * Static, so a caller already holding a y_2 needs no provider instance.
         */
        fun provideService(retrofit: y_2): ActionsOrganizationApi {
            return f_2.c(
                ServiceCreator.createService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
