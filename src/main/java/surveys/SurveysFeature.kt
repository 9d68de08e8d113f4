package surveys

import android.app.Activity

/** The survey list as other features reach it (SurveysNavigator implements it). */
interface SurveysFeature {
    fun open(activity: Activity, title: String)
}
