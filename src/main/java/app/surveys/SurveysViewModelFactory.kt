package app.surveys

import Ti.a_2
import gh.d_2

class SurveysViewModelFactory(
    private val getSurveys: a_2<*>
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
            getSurveys: a_2<*>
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
