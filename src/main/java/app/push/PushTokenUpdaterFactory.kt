/*
 * Holds a Provider for each of PushTokenUpdater's six dependencies and, on every get, resolves
 * them all and builds a new updater. Nothing is cached, so each get returns a separate
 * PushTokenUpdater instance. The static create only wraps the providers in a factory, and
 * newPushTokenUpdater builds an updater directly from already-resolved values.
 */
package app.push

import javax.inject.Provider
import air.SetPushTokenRepository
import android.content.Context
import app.config.AppConfig
import app.timer2.LocalRepository
import app.userid.GetUserId
import dagger.internal.Factory
import feedback.repository.FeedbackTextReader

class PushTokenUpdaterFactory(
    private val context: Provider<Context>,
    private val remoteRepository: Provider<SetPushTokenRepository>,
    private val localRepository: Provider<LocalRepository>,
    private val getAppsFlyerId: Provider<FeedbackTextReader>,
    private val configurationApk: Provider<AppConfig>,
    private val getUserId: Provider<GetUserId>,
) : Factory<PushTokenUpdater> {

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            remoteRepository: Provider<SetPushTokenRepository>,
            localRepository: Provider<LocalRepository>,
            getAppsFlyerId: Provider<FeedbackTextReader>,
            configurationApk: Provider<AppConfig>,
            getUserId: Provider<GetUserId>,
        ) =
            PushTokenUpdaterFactory(
                context,
                remoteRepository,
                localRepository,
                getAppsFlyerId,
                configurationApk,
                getUserId,
            )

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
     * Each provider is resolved on every call, so whether dependencies are shared between updaters
     * depends only on what each Provider returns.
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
