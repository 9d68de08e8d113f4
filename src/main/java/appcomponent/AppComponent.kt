package appcomponent

import android.content.Context

/** The part of the app component that the launcher reads: the holder of the current localized context. */
interface AppComponent {
    fun contextHolder(): ContextHolder
}

/** Keeps the localized context of the activity that attached last, for code that has no activity at hand. */
class ContextHolder {
    @Volatile
    var context: Context? = null
        private set

    fun attach(context: Context) {
        this.context = context
    }
}
