package analytics

import android.content.Context
import app.attribution.SaveReferrerUseCase
import app.config.AppConfig
import app.timer2.LocalRepository
import app.userid.GetUserId
import feedback.repository.FeedbackWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Plain stand-in for the install-attribution tracker (the client of an ad-attribution service,
 * which can't be had here): it attributes nothing and delivers no events. On start it reports
 * that the install source is unknown, so the analytics config doesn't wait for one.
 */
class DatePickerViewModel(
    context: Context,
    getUserId: GetUserId,
    config: AppConfig,
    private val setInstallSource: SaveReferrerUseCase,
    setAppsFlyerId: FeedbackWriter,
    localPushTokenRepository: LocalRepository,
) : EventTracker {

    override fun getProviderName(): String = "Attribution"

    override fun logEventWithParams(name: String, params: EventParams?): Boolean = false

    override fun initialize() {
        CoroutineScope(Dispatchers.Default).launch { setInstallSource.saveInstallSource(null) }
    }
}
