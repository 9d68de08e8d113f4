/*
 * Factory that builds submit-review use cases on top of a repository provider. The static provide
 * method only stores the provider, and each get call resolves a repository and wraps it in a new
 * use case.
 */
package order.review

import javax.inject.Provider
import dagger.internal.Factory

class SubmitReviewUseCaseProvider(
    private val remoteRepository: Provider<ReviewRepository>
): Factory<SubmitReviewUseCase> {

    /**
     * Resolves the repository provider again on every call rather than caching a use case.
     */
    override fun get(): SubmitReviewUseCase =
        newUseCase(
            remoteRepository = remoteRepository.get()
        )

    companion object {

        @JvmStatic
        fun provide(
            remoteRepository: Provider<ReviewRepository>
        ): SubmitReviewUseCaseProvider =
            SubmitReviewUseCaseProvider(
                remoteRepository = remoteRepository
            )

        // Wraps a repository that is already resolved, skipping the provider.
        fun newUseCase(
            remoteRepository: ReviewRepository
        ): SubmitReviewUseCase =
            SubmitReviewUseCase(
                repository = remoteRepository
            )
    }
}
