/*
 * Factory that builds review repositories from a provider of the API. The static provide method
 * makes the factory, and each get call resolves the API and builds a new repository.
 */
package order.review

import javax.inject.Provider
import dagger.internal.Factory

class ReviewRepositoryProvider(
    private val api: Provider<OrderReviewApi>
): Factory<ReviewRepository> {

    /**
     * Reads the API provider only when a repository is requested, and builds a fresh one each
     * call.
     */
    override fun get(): ReviewRepository =
        newRepository(
            api = api.get()
        )

    companion object {

        @JvmStatic
        fun provide(
            api: Provider<OrderReviewApi>
        ): ReviewRepositoryProvider =
            ReviewRepositoryProvider(
                api = api
            )

        // Builds a repository from an API instance that is already resolved.
        fun newRepository(
            api: OrderReviewApi
        ): ReviewRepository =
            ReviewRepository(
                api = api
            )
    }
}
