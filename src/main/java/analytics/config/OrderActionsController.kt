package analytics.config

import com.priravik.analytics.data.models.SessionParam

/** The analytics session that events are logged into, with the params each event carries. */
interface OrderActionsController {
    suspend fun setSessionParam(param: SessionParam)

    suspend fun logEvent(name: String, params: Map<String, String> = emptyMap())
}
