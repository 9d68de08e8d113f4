/*
 * RemoteViews helpers that hide or show any number of view ids. A third helper sets a background
 * colour by naming the target view's setBackgroundColor method.
 */
package app.ui.widgets

import android.view.View
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.annotation.IdRes

fun RemoteViews.hideViews(vararg viewIds: Int) {
    viewIds.forEach {
        setViewVisibility(it, View.GONE)
    }
}

fun RemoteViews.showViews(vararg viewIds: Int) {
    viewIds.forEach {
        setViewVisibility(it, View.VISIBLE)
    }
}

fun RemoteViews.setBackgroundColor(@IdRes viewId: Int, @ColorInt color: Int) {
    setInt(viewId, "setBackgroundColor", color)
}
