package app.settings5

import retrofit2.Retrofit

object SettingsServiceModule {

    // <-- точка привязки НАШЕГО API к Retrofit
    fun createSettingsApi(retrofit: Retrofit): SettingsApi {
        // Retrofit generates the implementation at runtime from SettingsApi's annotations.
        return retrofit.create(SettingsApi::class.java)
    }
}
