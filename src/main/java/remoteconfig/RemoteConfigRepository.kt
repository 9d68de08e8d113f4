/*
 * Wraps a FirebaseRemoteConfig instance that is created on first use. initialize applies fetch
 * settings and then fetches and activates values, once per repository, with a mutex serializing
 * concurrent callers. getAll and getString read the values that are active at call time, so they
 * return defaults or older values until a fetch has activated. Every failure, except a
 * cancellation during the fetch, ends in an empty result rather than an exception.
 */
package remoteconfig

import app.config.AppConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Firebase Remote Config をラップして提供するリポジトリクラス。
 */
class RemoteConfigRepository(private val config: AppConfig) {
    /**
     * Read and written only inside the mutex. It becomes true even when the fetch failed, because
     * applySettingsAndFetch swallows that error, so a later initialize does not fetch again.
     */
    private var initialized = false

    private object FirebaseConfigFactory : () -> FirebaseRemoteConfig {
        override fun invoke() = FirebaseRemoteConfig.getInstance()
    }

    /**
     * FirebaseRemoteConfig.getInstance is not called until the first read or fetch.
     */
    private val firebaseConfigLazy: Lazy<FirebaseRemoteConfig> = lazy(FirebaseConfigFactory)

    private val mutex = Mutex()

    suspend fun initialize() {
        mutex.withLock {
            if (!initialized) {
                applySettingsAndFetch()
                initialized = true
            }
        }
    }

    private suspend fun applySettingsAndFetch() {
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(if (config.isTrackingEnabled) {
                    // 常にフェッチ
                    0L
                } else {
                    // A when with only an else branch always yields 30 minutes, which is 1800
                    // seconds.
                    val interval = when {
                        else -> TimeUnit.MINUTES.toSeconds(30)
                    }
                    interval
                })
                .setFetchTimeoutInSeconds(TimeUnit.SECONDS.toSeconds(10))
                .build()
        try {
            // The settings are awaited before fetching so that the fetch uses the new interval and
            // the 10-second timeout.
            awaitTask(getFirebaseConfig().setConfigSettingsAsync(remoteConfigSettings))
            awaitTask(getFirebaseConfig().fetchAndActivate())
        } catch (cause: CancellationException) {
            // もしコルーチンがすでにキャンセルされていたら例外によりキャンセルを伝搬する
            throw cause
        } catch (cause: Throwable) {
            // バックグラウンドのフェッチに失敗しても意味がないので無視して良い。
        }
    }

    /**
     * Bridges a Play Services Task to a suspend call, resuming with the task's result or
     * rethrowing its exception.
     */
    private suspend fun <T> awaitTask(task: Task<T>) = suspendCoroutine<T> { cont ->
        task.addOnCompleteListener { result ->
            if (result.isSuccessful) {
                cont.resume(result.result)
            } else {
                cont.resumeWithException(result.exception!!)
            }
        }
    }

    private fun getFirebaseConfig(): FirebaseRemoteConfig {
        return firebaseConfigLazy.value
    }

    // Firebase Remote Config からすべての値を取り出し、文字列として返す。
    fun getAll(): Map<String, String> = try {
        val config = getFirebaseConfig()
        // Each value is converted to its string form, whatever its source.
        config.all.mapValues { (_, value) -> value.asString() }
    } catch (cause: Throwable) {
        emptyMap()
    }

    /**
     * Gives an empty string if reading the value throws.
     */
    fun getString(key: String) = try {
        getFirebaseConfig().getString(key)
    } catch (cause: Throwable) {
        ""
    }
}
