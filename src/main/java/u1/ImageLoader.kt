package u1

import android.content.Context
import coil.Coil
import coil.ImageLoader as CoilImageLoader
import coil.request.Disposable
import coil.request.ImageResult

/** Minified name of Coil's ImageLoader: c enqueues a request, b runs it and waits for the result. */
interface h_2 : CoilImageLoader {
    fun c(request: E1.h_2): Disposable = enqueue(request.request)

    suspend fun b(request: E1.h_2): ImageResult = execute(request.request)
}

/** The same loader under the name that the menu's DI code gives it. */
interface ImageLoader : h_2

/** Minified name of Coil's Coil: a() gives the app's shared image loader. */
object a_2 {
    private class SharedLoader(loader: CoilImageLoader) : ImageLoader, CoilImageLoader by loader

    @Volatile
    private var shared: ImageLoader? = null

    @JvmStatic
    fun a(context: Context): ImageLoader =
        shared ?: synchronized(this) {
            shared ?: SharedLoader(Coil.imageLoader(context)).also { shared = it }
        }
}
