package analytics.repository

import kotlinx.coroutines.flow.StateFlow
import com.priravik.analytics.data.models.PriravikAnalyticsConfig

/** The analytics config, as the batch sender reads it. */
interface ConfigRepository : repository.ConfigRepository {
    fun config(): StateFlow<PriravikAnalyticsConfig?> = config
}
