/*
 * Dagger factory that supplies TalneNiaApi. create only stores the Retrofit Provider. Each get()
 * resolves that Provider and passes the Retrofit instance to createApi, which delegates to
 * TalneNiaApiCreator.
 */
package talnenia

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

internal class TalneNiaApiFactory(private val retrofit: Provider<Retrofit>) : Factory<TalneNiaApi> {

    override fun get(): TalneNiaApi {
        return createApi(retrofit.get())
    }

    companion object {

        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): TalneNiaApiFactory {
            return TalneNiaApiFactory(retrofit)
        }

        fun createApi(retrofit: Retrofit): TalneNiaApi {
            // Throws with this message if the creator returns null, so get() never hands out null.
            return Preconditions.checkNotNull(
                TalneNiaApiCreator.createApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
