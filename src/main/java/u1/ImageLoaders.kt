package u1

import android.content.Context

/** Minified name of Coil's Coil under the name its Kotlin callers use: get() gives the shared image loader. */
object ImageLoaders {
    @JvmStatic
    fun get(context: Context): h_2 = a_2.a(context)
}
