package analytics.config

import com.priravik.analytics.data.models.PriravikAnalyticsConfig
import kotlinx.coroutines.flow.StateFlow

/** Builds the analytics config; state is the analytics host ("" while none is known). */
interface PelteDor {
    val state: StateFlow<String>

    suspend fun buildConfig(): PriravikAnalyticsConfig?
}
