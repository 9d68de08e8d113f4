package app.di11

import android.content.Context

fun Context.getComponent(): Any {
    // The application context must implement IgnoreController, or this recursion never ends.
    return if (this is IgnoreController) component() else applicationContext.getComponent()
}
