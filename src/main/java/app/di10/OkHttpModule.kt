package app.di10

import app.network.doh.DohHttpClient
import okhttp3.OkHttpClient

/**
 * Provides the OkHttpClient from the client provider.
 */
object OkHttpModule {

    /**
     * Provides the OkHttpClient built by the client provider.
     */
    fun provideOkHttpClient(okHttpClientProvider: DohHttpClient): OkHttpClient =
        okHttpClientProvider.buildAuthenticatedClient()
}
