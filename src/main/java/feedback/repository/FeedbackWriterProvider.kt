/*
 * Provider that builds a new FeedbackWriter on each get. The writer wraps the repository fetched
 * from the injected provider at that moment.
 */
package feedback.repository

import javax.inject.Provider as InstanceProvider
import javax.inject.Provider
import feedback.FeedbackRepository

class FeedbackWriterProvider constructor(
    private val repository: InstanceProvider<FeedbackRepository>
) : Provider<FeedbackWriter> {
    companion object Factory {
        @JvmStatic
        fun create(repository: InstanceProvider<FeedbackRepository>) = FeedbackWriterProvider(repository)
        /**
         * Wraps a repository that is already resolved; get uses it, and it can also be called
         * directly.
         */
        fun newWriter(repository: FeedbackRepository): FeedbackWriter {
            return FeedbackWriter(repository)
        }
    }

    override fun get(): FeedbackWriter = newWriter(repository.get())
}
