package app.di6

import app.content.ListItem
import app.remoteconfig.CalsavoOnboardingRepository
import kotlinx.coroutines.flow.flow
import storage.LocalRepository

/**
 * Each collection runs the lookup again. The result may be null when neither source has the type.
 */
class CodeFlowUseCase(private val remote: CalsavoOnboardingRepository, private val local: LocalRepository) {
    // Looks the item up locally first; on a miss, fetches from the remote source and caches it.
    fun observe(params: ListItem.ListItemType) = flow {
        val finder = local.getFinder()
        var item = finder.findByType(params)
        if (item == null) {
            val onboarding = remote.getOnboarding()
            // Caches the whole fetched onboarding before searching it, even if it lacks the
            // requested type.
            local.saveFinder(onboarding)
            item = onboarding.findByType(params)
        }
        emit(item)
    }
}
