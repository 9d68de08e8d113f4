/*
 * Forwards the editable and new-route flags unchanged to the edit-route activity's own start
 * method.
 */
package app.navigation3

import android.content.Context
import com.quararo.edit_route.EditRouteActivity
import app.editroute.EditRouteFeature

class EditRouteNavigator : EditRouteFeature {
    override fun startEditRoute(context: Context, isEditable: Boolean, isNewRoute: Boolean) {
        EditRouteActivity.start(context, isEditable, isNewRoute)
    }
}
