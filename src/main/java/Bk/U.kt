package Bk

import kotlinx.coroutines.CoroutineDispatcher

/** Minified name of kotlinx.coroutines' Dispatchers, as its callers use it. */
object U {
    /** Dispatchers.IO: blocking and background work. */
    @JvmStatic
    fun a(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    /** Dispatchers.Main: the UI thread. */
    @JvmStatic
    fun c(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
}
