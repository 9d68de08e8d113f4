package app.push4

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The device as the push and login requests tell it: Firebase Cloud Messaging gives its push token
 * (the one GooglePushService is told of), on while the app's Firebase is set up; the device's name
 * is its user agent.
 */
class FirebaseDeviceContext(private val context: Context) : DeviceContext {

    override fun isEnabled(): Boolean = FirebaseApp.getApps(context).isNotEmpty()

    /** The current registration token; null when Firebase gives none. */
    override suspend fun refreshSession(): String? = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            continuation.resume(if (task.isSuccessful) task.result else null)
        }
    }

    override fun getUserAgent(): String = DeviceContext.DeviceInfoHelper.buildUserAgent(this)
}
