package network.logs

import dagger.internal.Factory
import javax.inject.Provider

/** Builds the reader of the logged requests (NetworkLogLoader) that the app state report sends, over the log buffer. */
class LogWriterProvider(private val bufferProvider: Provider<NetworkLogRepository>) : Factory<NetworkLogLoader> {

    override fun get(): NetworkLogLoader = NetworkLogLoader(bufferProvider.get())

    companion object {
        @JvmStatic
        fun create(bufferProvider: Provider<NetworkLogRepository>): LogWriterProvider = LogWriterProvider(bufferProvider)
    }
}
