package app.surveys

import api.remote.AnnouncementChatApi

/** Loads the driver's surveys from the server. */
class GetSurveysUseCase(private val api: AnnouncementChatApi) {
    suspend operator fun invoke(): List<SurveyBase> = api.getDriverSurveys().map(SurveyBase::from)
}
