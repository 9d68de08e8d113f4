/*
 * Dagger factory that pulls Retrofit from its provider on each get() and turns it into HostApi
 * through ApiServiceFactory.
 */
package app.connection

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ApiServiceProvider(private val retrofit: Provider<Retrofit>) : Factory<HostApi> {
    override fun get(): HostApi = createApi(
        retrofit.get()
    )

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): ApiServiceProvider =
            ApiServiceProvider(retrofit)

        // Throws with this message if ApiServiceFactory returns null.
        fun createApi(retrofit: Retrofit): HostApi = Preconditions.checkNotNull(
            ApiServiceFactory.createApi(retrofit),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
