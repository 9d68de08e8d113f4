package network.logs

import dagger.internal.Factory
import javax.inject.Provider

/** Builds the clearer of the logged requests (NetworkLogClearer) that the splash and the app state report use, over the log buffer. */
class LogSenderFactory(private val bufferProvider: Provider<NetworkLogRepository>) : Factory<NetworkLogClearer> {

    override fun get(): NetworkLogClearer = NetworkLogClearer(bufferProvider.get())

    companion object {
        @JvmStatic
        fun create(bufferProvider: Provider<NetworkLogRepository>): LogSenderFactory = LogSenderFactory(bufferProvider)
    }
}
