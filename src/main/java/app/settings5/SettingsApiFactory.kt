/*
 * Dagger-style factory that builds SettingsApi. Each call to get() takes a Retrofit from the
 * provider and passes it to provideSettingsApi, which hands it to SettingsServiceModule.
 */
package app.settings5

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class SettingsApiFactory(private val retrofitProvider: Provider<Retrofit>) : Factory<SettingsApi> {

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>) = SettingsApiFactory(retrofit)

        fun provideSettingsApi(retrofit: Retrofit): SettingsApi {

            // Throws with this message if the module returns null.
            return Preconditions.checkNotNull(SettingsServiceModule.createSettingsApi(retrofit),"Cannot return null from a non-@Nullable @Provides method")
        }
    }

    override fun get(): SettingsApi {

        return provideSettingsApi(retrofitProvider.get())
    }
}
