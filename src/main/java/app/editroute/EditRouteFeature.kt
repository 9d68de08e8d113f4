package app.editroute

import android.content.Context

/** The route editing screen as other features see it. */
interface EditRouteFeature {
    fun startEditRoute(context: Context, isEditable: Boolean, isNewRoute: Boolean)
}
