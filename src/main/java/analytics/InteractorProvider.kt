package analytics

import android.content.Context
import app.config.AppConfig
import app.userid.GetUserId
import kotlinx.coroutines.CoroutineScope
import remoteconfig.ConfigRefresher

/**
 * Every get() call builds a new FirebaseTracker, and each wrapped dependency is resolved through
 * its own get() at that moment.
 */
class InteractorProvider(
    private val context: Ti.a_2<Context>,
    private val scope: Ti.a_2<CoroutineScope>,
    private val getUserId: Ti.a_2<GetUserId>,
    private val configurationApk: Ti.a_2<AppConfig>,
    private val placeIdProvider: Ti.a_2<PlaceId>,
    private val fetchRemoteConfig: Ti.a_2<ConfigRefresher>
) : gh.d_2<FirebaseTracker> {

    override fun get(): FirebaseTracker = Factory.build(
        context.get(),
        scope.get(),
        getUserId.get(),
        configurationApk.get(),
        placeIdProvider.get(),
        fetchRemoteConfig.get()
    )

    companion object Factory {
        // Only stores the wrappers; nothing is resolved until get() runs.
        @JvmStatic
        fun create(
            context: Ti.a_2<Context>,
            scope: Ti.a_2<CoroutineScope>,
            getUserId: Ti.a_2<GetUserId>,
            configurationApk: Ti.a_2<AppConfig>,
            placeIdProvider: Ti.a_2<PlaceId>,
            fetchRemoteConfig: Ti.a_2<ConfigRefresher>
        ) = InteractorProvider(
            context,
            scope,
            getUserId,
            configurationApk,
            placeIdProvider,
            fetchRemoteConfig
        )

        // Arguments go to FirebaseTracker in constructor order, so the order here must follow that
        // constructor.
        fun build(
            context: Context,
            scope: CoroutineScope,
            getUserId: GetUserId,
            configurationApk: AppConfig,
            placeIdProvider: PlaceId,
            fetchRemoteConfig: ConfigRefresher
        ) = FirebaseTracker(context, scope, getUserId, configurationApk, placeIdProvider, fetchRemoteConfig)
    }
}
