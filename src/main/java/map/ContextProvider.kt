package map

import android.content.Context

/** Hands out the context that a component holds (the application's, themed where it applies). */
interface ContextProvider {
    val context: Context
}
