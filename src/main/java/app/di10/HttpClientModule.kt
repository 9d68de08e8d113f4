package app.di10

import app.network.doh.DohHttpClient
import app.network.response.AnnotationConverterFactory
import app.network.response.EmptyBodyConverterFactory
import app.network.response.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Provides OkHttp clients and the Retrofit instance.
 */
object HttpClientModule {

    /**
     * Returns a copy of the given client with timeouts, redirect and retry policies applied.
     */
    fun configureClient(base: OkHttpClient): OkHttpClient =
        base.newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .retryOnConnectionFailure(true)
            .build()

    /**
     * Provides a default OkHttpClient.
     */
    fun provideDefaultClient(): OkHttpClient =
        OkHttpClient.Builder()
            .build()

    /**
     * Provides Retrofit instance with custom converters and client.
     */
    fun provideRetrofit(
        nullOnEmptyConverterFactory: EmptyBodyConverterFactory,
        gsonConverterFactory: AnnotationConverterFactory,
        clientProvider: DohHttpClient,
        ktxSerializerConverterFactory: ResponseConverterFactory
    ): Retrofit {
        // Retrofit requires a base URL ending in '/', and relative endpoint paths resolve against
        // this loopback address. Factories are consulted in the order they are added:
        // EmptyBodyConverterFactory gets the first chance. ResponseConverterFactory sees only the
        // types the earlier two decline.
        return Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .addConverterFactory(nullOnEmptyConverterFactory)
            .addConverterFactory(gsonConverterFactory)
            .addConverterFactory(ktxSerializerConverterFactory)
            .client(clientProvider.buildAuthenticatedClient())
            .build()
    }
}
