/*
 * Parses the onboarding JSON system parameter into a ListItemFinder, using an empty list when the
 * parameter is missing or cannot be parsed.
 */
package app.remoteconfig

import app.content.ListItemFinder
import app.memory.SystemParameterSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.OnboardingDto

class CalsavoOnboardingRepository(
    private val getSystemParameter: SystemParameterSource
) {
    fun getOnboarding(): ListItemFinder {
        val onboardingString = getSystemParameter.get("calsavoOnboarding")?.value
            ?: return ListItemFinder(emptyList())

        // Parse failures become null, but toEntity runs outside runCatching, so its errors still
        // propagate.
        val onboarding = Gson().runCatching {
            this.fromJson<List<OnboardingDto>>(onboardingString, OnboardingListType().type)
        }.getOrNull()

        val onboardingList = onboarding?.map { it.toEntity() } ?: emptyList()

        return ListItemFinder(onboardingList)
    }

    /**
     * Subclass captures the generic element type so Gson can read it.
     */
    class OnboardingListType : TypeToken<List<OnboardingDto>>()
}
