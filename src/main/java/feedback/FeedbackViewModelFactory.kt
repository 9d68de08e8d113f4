/*
 * Builds a FeedbackInteractor from a FeedbackRepository and a RepositoryHolder through dagger's
 * Factory interface. Both providers are resolved only when get() runs, and each call yields a new
 * interactor. create only wraps the providers, while createViewModel takes dependencies that are
 * already resolved.
 */
package feedback

import javax.inject.Provider
import dagger.internal.Factory
import app.data.wrapper.RepositoryHolder

class FeedbackViewModelFactory(
    private val repository: Provider<FeedbackRepository>,
    private val orderInteractor: Provider<RepositoryHolder>,
) : Factory<FeedbackInteractor> {

    override fun get(): FeedbackInteractor = createViewModel(
        repository = repository.get(),
        orderInteractor = orderInteractor.get()
    )

    companion object {
        @JvmStatic
        fun create(
            repository: Provider<FeedbackRepository>,
            orderInteractor: Provider<RepositoryHolder>,
        ): FeedbackViewModelFactory = FeedbackViewModelFactory(
            repository = repository,
            orderInteractor = orderInteractor,
        )

        fun createViewModel(
            repository: FeedbackRepository,
            orderInteractor: RepositoryHolder,
        ): FeedbackInteractor = FeedbackInteractor(
            repository = repository,
            orderInteractor = orderInteractor
        )
    }
}
