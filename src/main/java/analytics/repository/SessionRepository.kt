package analytics.repository

import com.priravik.analytics.data.models.InitializationState
import com.priravik.analytics.data.models.SessionParam
import kotlinx.coroutines.flow.StateFlow

/** The analytics session: its id, token, params and whether it could start. */
interface SessionRepository {
    fun currentSessionId(): String?

    fun token(): String?

    fun appVersion(): String?

    fun <T : SessionParam> getParam(type: Class<T>): T?

    fun initializationState(): StateFlow<InitializationState?>
}
