package app.push

import Ti.a_2
import air.SetPushTokenRepository
import android.content.Context
import app.config.AppConfig
import app.timer2.LocalRepository
import app.userid.GetUserId
import dagger.internal.Factory
import feedback.repository.FeedbackTextReader

/**
 * Holds providers and builds a new PushTokenUpdater on each get(), resolving every dependency at
 * that moment. Nothing is cached.
 */
class PushTokenUpdaterFactory(
    private val context: a_2<Context>,
    private val remoteRepository: a_2<SetPushTokenRepository>,
    private val localRepository: a_2<LocalRepository>,
    private val getAppsFlyerId: a_2<FeedbackTextReader>,
    private val configurationApk: a_2<AppConfig>,
    private val getUserId: a_2<GetUserId>,
) : Factory<PushTokenUpdater> {

    companion object {
        @JvmStatic
        fun create(
            context: a_2<Context>,
            remoteRepository: a_2<SetPushTokenRepository>,
            localRepository: a_2<LocalRepository>,
            getAppsFlyerId: a_2<FeedbackTextReader>,
            configurationApk: a_2<AppConfig>,
            getUserId: a_2<GetUserId>,
        ) =
            PushTokenUpdaterFactory(
                context,
                remoteRepository,
                localRepository,
                getAppsFlyerId,
                configurationApk,
                getUserId,
            )

        /**
         * Arguments are passed by position, so their order must match the PushTokenUpdater
         * constructor.
         */
        fun newPushTokenUpdater(
            context: Context,
            remoteRepository: SetPushTokenRepository,
            localRepository: LocalRepository,
            getAppsFlyerId: FeedbackTextReader,
            configurationApk: AppConfig,
            getUserId: GetUserId
        ): PushTokenUpdater {
            return PushTokenUpdater(
                context,
                remoteRepository,
                localRepository,
                getAppsFlyerId,
                configurationApk,
                getUserId
            )
        }
    }

    /**
     * Each call yields a fresh instance with freshly resolved dependencies.
     */
    override fun get(): PushTokenUpdater =
        newPushTokenUpdater(
            context = context.get(),
            remoteRepository = remoteRepository.get(),
            localRepository = localRepository.get(),
            getAppsFlyerId = getAppsFlyerId.get(),
            configurationApk = configurationApk.get(),
            getUserId = getUserId.get()
        )
}
