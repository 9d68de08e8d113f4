package app.surveys

import javax.inject.Provider
import gh.d_2

class SurveysViewModelFactory(
    private val getSurveys: Provider<*>
) : d_2<SurveysViewModel> {

    /**
     * Each call builds a new SurveysViewModel.
     */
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
