/*
 * Builds survey view models for Dagger from a provider whose element type is erased. Each get
 * resolves the provider again, casts its value to GetSurveysUseCase and returns a new view model,
 * which starts loading at construction.
 */
package app.surveys

import javax.inject.Provider
import dagger.internal.Factory

class SurveysViewModelFactory(
    private val getSurveys: Provider<*>
) : Factory<SurveysViewModel> {

    override fun get(): SurveysViewModel =
        SurveysViewModelFactory.newViewModel(
            getSurveys.get() as GetSurveysUseCase
        )

    companion object Creator {
        @JvmStatic
        fun create(
            getSurveys: Provider<*>
        ): SurveysViewModelFactory =
            SurveysViewModelFactory(
                getSurveys
            )

        fun newViewModel(
            getSurveys: GetSurveysUseCase
        ): SurveysViewModel =
            SurveysViewModel(
                getSurveys
            )
    }
}
