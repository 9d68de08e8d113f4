package app.netinfo

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs work on the main thread, at once or after a delay. */
object MainThreadExecutor : Executor {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(action: Runnable): Boolean = handler.post(action)

    @JvmStatic
    fun postDelayed(action: Runnable, delayMillis: Long): Boolean = handler.postDelayed(action, delayMillis)

    override fun execute(command: Runnable) {
        post(command)
    }
}
