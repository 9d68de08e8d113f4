/*
 * Supplies ActionsOrganizationApi to dependency injection: each get call reads a Retrofit from its
 * provider and passes it to provideService, which builds the service through ServiceCreator. No
 * service is cached, so every get yields a fresh one.
 */
package app.injection3

import retrofit2.Retrofit
import app.organization2.ActionsOrganizationApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ApiServiceProvider(
    private val retrofit: Provider<Retrofit>
) : Factory<ActionsOrganizationApi> {
    override fun get(): ActionsOrganizationApi {
        return provideService(retrofit.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): ApiServiceProvider {
            return ApiServiceProvider(retrofit)
        }

        /**
         * Static, so a caller already holding a Retrofit needs no provider instance.
         */
        fun provideService(retrofit: Retrofit): ActionsOrganizationApi {
            // A null from ServiceCreator throws here with this message instead of reaching the
            // caller.
            return Preconditions.checkNotNull(
                ServiceCreator.createService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
