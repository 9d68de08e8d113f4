/*
 * Provider that yields a FeedbackTextReader around the repository taken from the injected
 * provider. Each get builds a new reader.
 */
package feedback.repository

import javax.inject.Provider as InstanceProvider
import javax.inject.Provider
import feedback.FeedbackRepository

class FeedbackReaderProvider constructor(
    private val repository: InstanceProvider<FeedbackRepository>
) : Provider<FeedbackTextReader> {
    companion object Factory {
        @JvmStatic
        fun create(repository: InstanceProvider<FeedbackRepository>) = FeedbackReaderProvider(repository)
        /**
         * Wraps a repository that is already resolved, without touching any provider.
         */
        fun newReader(repository: FeedbackRepository): FeedbackTextReader {
            return FeedbackTextReader(repository)
        }
    }

    override fun get(): FeedbackTextReader = newReader(repository.get())
}
