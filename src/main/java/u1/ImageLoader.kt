package u1

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** Minified name of Coil's ImageLoader. */
interface h_2 : ImageLoader

/** Minified name of Coil's Coil: a() gives the app's shared image loader. */
object a_2 {
    private class SharedLoader(loader: ImageLoader) : h_2, ImageLoader by loader

    @Volatile
    private var shared: h_2? = null

    @JvmStatic
    fun a(context: Context): h_2 =
        shared ?: synchronized(this) {
            shared ?: SharedLoader(Coil.imageLoader(context)).also { shared = it }
        }
}
