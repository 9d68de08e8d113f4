/*
 * A Dagger factory that builds a new FeedbackTypeLookup on every get(). It takes the repository
 * from its Provider at that moment; create wraps a provider and newInstance builds directly.
 */
package feedback

import javax.inject.Provider
import dagger.internal.Factory

class FeedbackTypeLookupProvider(
    private val repository: Provider<FeedbackTypeRepository>
) : Factory<FeedbackTypeLookup> {

    override fun get(): FeedbackTypeLookup = newInstance(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<FeedbackTypeRepository>): FeedbackTypeLookupProvider =
            FeedbackTypeLookupProvider(repository)

        fun newInstance(repository: FeedbackTypeRepository): FeedbackTypeLookup =
            FeedbackTypeLookup(repository)
    }
}
