/*
 * Acts as a Dagger factory that builds a DatePickerViewModel from six injected providers. get
 * resolves each Provider only when it is called and passes the results, in constructor order, to
 * createTracker, which simply calls the DatePickerViewModel constructor. create wraps the
 * providers into a new factory without resolving them. Each call to get constructs a new
 * DatePickerViewModel.
 */
package analytics

import android.content.Context
import app.attribution.SaveReferrerUseCase
import app.config.AppConfig
import app.timer2.LocalRepository
import app.userid.GetUserId
import feedback.repository.FeedbackWriter
import javax.inject.Provider
import dagger.internal.Factory

class TrackerProvider(
    private val context: Provider<Context>,
    private val getUserId: Provider<GetUserId>,
    private val config: Provider<AppConfig>,
    private val setInstallSource: Provider<SaveReferrerUseCase>,
    private val setAppsFlyerId: Provider<FeedbackWriter>,
    private val localPushTokenRepository: Provider<LocalRepository>
) : Factory<DatePickerViewModel> {

    /**
     * Dependencies are resolved here rather than at construction, so they are only needed once get
     * runs.
     */
    override fun get(): DatePickerViewModel {
        return createTracker(
            context.get(),
            getUserId.get(),
            config.get(),
            setInstallSource.get(),
            setAppsFlyerId.get(),
            localPushTokenRepository.get()
        )
    }

    companion object {
        @JvmStatic
        fun createTracker(
            context: Context,
            getUserId: GetUserId,
            config: AppConfig,
            setInstallSource: SaveReferrerUseCase,
            setAppsFlyerId: FeedbackWriter,
            localPushTokenRepository: LocalRepository
        ): DatePickerViewModel {
            // The positional arguments must follow the DatePickerViewModel constructor's parameter
            // order.
            return DatePickerViewModel(context, getUserId, config, setInstallSource, setAppsFlyerId, localPushTokenRepository)
        }

        @JvmStatic
        fun create(
            context: Provider<Context>,
            getUserId: Provider<GetUserId>,
            config: Provider<AppConfig>,
            setInstallSource: Provider<SaveReferrerUseCase>,
            setAppsFlyerId: Provider<FeedbackWriter>,
            localPushTokenRepository: Provider<LocalRepository>
        ): TrackerProvider {
            // Stores the providers unresolved, and nothing is built until get is called.
            return TrackerProvider(
                context,
                getUserId,
                config,
                setInstallSource,
                setAppsFlyerId,
                localPushTokenRepository
            )
        }
    }
}
