/*
 * Builds a FeedbackTypesViewModel from a SavedStateHandle plus three dependencies that the factory
 * holds as Providers. Those providers are resolved only when createViewModel runs, and the results
 * are passed to the static newInstance, which only forwards them to the constructor.
 */
package app.feedback

import javax.inject.Provider
import androidx.lifecycle.SavedStateHandle
import app.settings2.SettingsSource
import app.support.FeedbackRequests
import com.quararo.feedback.types.FeedbackTypesViewModel
import feedback.FeedbackTypeLookup

class TypesViewModelFactory(
    private val typesInteractor: Provider<FeedbackTypeLookup>,
    private val getHelpLink: Provider<SettingsSource>,
    private val analytics: Provider<FeedbackRequests>
){

    /**
     * The caller supplies the SavedStateHandle at call time, while the other three arguments come
     * from `get()` on each provider per call.
     */
    fun createViewModel(stateHandle: SavedStateHandle): FeedbackTypesViewModel {
        return newInstance(stateHandle,
                typesInteractor.get(),
                getHelpLink.get(),
                analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(typesInteractor: Provider<FeedbackTypeLookup>,
                   getHelpLink: Provider<SettingsSource>,
                   analytics: Provider<FeedbackRequests>): TypesViewModelFactory {
            return TypesViewModelFactory(typesInteractor, getHelpLink, analytics)
        }

        /**
         * The parameter order matches the FeedbackTypesViewModel constructor, so a new dependency
         * means changing the constructor, create, createViewModel and this method together.
         */
        fun newInstance(stateHandle: SavedStateHandle,
                        typesInteractor: FeedbackTypeLookup,
                        getHelpLink: SettingsSource,
                        analytics: FeedbackRequests): FeedbackTypesViewModel {
            return FeedbackTypesViewModel(stateHandle,
                    typesInteractor,
                    getHelpLink,
                    analytics)
        }
    }
}
