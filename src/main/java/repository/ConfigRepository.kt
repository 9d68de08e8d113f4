package repository

import com.priravik.analytics.data.models.PriravikAnalyticsConfig
import kotlinx.coroutines.flow.StateFlow

/** The analytics config: null until it has been built from the remote config. */
interface ConfigRepository {
    val config: StateFlow<PriravikAnalyticsConfig?>
}
