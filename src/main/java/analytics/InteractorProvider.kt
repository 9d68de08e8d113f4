/*
 * Dagger factory that builds a FirebaseTracker from six injected dependencies. The factory holds
 * Providers rather than values, so nothing is resolved until a tracker is requested. Each get()
 * call pulls one value from every Provider in constructor order and hands them to the companion's
 * build, which calls the FirebaseTracker constructor. create wraps Providers into a factory
 * instance, while build takes values that are already resolved.
 */
package analytics

import android.content.Context
import app.config.AppConfig
import app.userid.GetUserId
import kotlinx.coroutines.CoroutineScope
import remoteconfig.ConfigRefresher
import javax.inject.Provider

class InteractorProvider(
    private val context: Provider<Context>,
    private val scope: Provider<CoroutineScope>,
    private val getUserId: Provider<GetUserId>,
    private val configurationApk: Provider<AppConfig>,
    private val placeIdProvider: Provider<PlaceId>,
    private val fetchRemoteConfig: Provider<ConfigRefresher>
) : dagger.internal.Factory<FirebaseTracker> {

    /**
     * Each call resolves every Provider again and constructs a new FirebaseTracker from the
     * results.
     */
    override fun get(): FirebaseTracker = Factory.build(
        context.get(),
        scope.get(),
        getUserId.get(),
        configurationApk.get(),
        placeIdProvider.get(),
        fetchRemoteConfig.get()
    )

    companion object Factory {
        // @JvmStatic exposes create as a static method on InteractorProvider for Java callers.
        @JvmStatic
        fun create(
            context: Provider<Context>,
            scope: Provider<CoroutineScope>,
            getUserId: Provider<GetUserId>,
            configurationApk: Provider<AppConfig>,
            placeIdProvider: Provider<PlaceId>,
            fetchRemoteConfig: Provider<ConfigRefresher>
        ) = InteractorProvider(
            context,
            scope,
            getUserId,
            configurationApk,
            placeIdProvider,
            fetchRemoteConfig
        )

        // Argument order must match the FirebaseTracker constructor.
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
