package startup

import android.content.Context

/** Keeps the application as the base context for code that runs before onCreate. */
object ContextAttacher {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun attach(context: Context) {
        this.context = context
    }
}
