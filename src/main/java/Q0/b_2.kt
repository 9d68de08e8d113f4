package Q0

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation

/** Minified name of Navigation's Navigation: a() finds the NavController of an activity's view. */
object b_2 {
    @JvmStatic
    fun a(activity: Activity, viewId: Int): NavController = Navigation.findNavController(activity, viewId)
}
