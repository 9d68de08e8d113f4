package app.navigation3

import android.app.Activity
import com.priravik.screen.surveys_impl.SurveyListActivity
import surveys.SurveysFeature

/** Opens the survey list under the title of the channel that leads to it. */
class SurveysNavigator : SurveysFeature {
    override fun open(activity: Activity, title: String) {
        SurveyListActivity.start(activity, title)
    }
}
