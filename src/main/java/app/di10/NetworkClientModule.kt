package app.di10

import android.content.Context
import app.config.AppConfig
import app.network.ApiRequestInterceptor
import app.network.SignatureInterceptor
import app.network.doh.DohHttpClient
import coil.Coil
import coil.ImageLoader
import coil.util.DebugLogger

/**
 * Provides the app-wide image loader.
 */
object NetworkClientModule {

    /**
     * Builds an ImageLoader on the intercepted HTTP client, with debug logging if enabled,
     * and installs it as the default loader.
     */
    fun provideNetworkClient(
        context: Context,
        config: AppConfig,
        okHttpClientProvider: DohHttpClient,
        mainInterceptor: ApiRequestInterceptor,
        sigInterceptor: SignatureInterceptor
    ): ImageLoader {
        // Starts from the current default loader's builder, so settings not overridden here carry
        // over. The logger is null when tracking is off, which disables logging.
        val loader = Coil.imageLoader(context).newBuilder()
            .logger(
                if (config.isTrackingEnabled)
                    DebugLogger()
                else null
            )
            .crossfade(true)
            .okHttpClient(okHttpClientProvider.buildClientWith(mainInterceptor, sigInterceptor))
            .build()

        // Replaces the app-wide default, so later Coil.imageLoader calls return this loader.
        Coil.setImageLoader(loader)
        return loader
    }
}
