/*
 * Looks up onboarding entries in a system parameter that holds them as a JSON list, and records
 * which onboarding types were already shown. The shown types are kept in preferences as one string
 * joined by "|". isTypeShown and markTypeShown read and write that same key; findOnboardingData
 * only reads the parameter.
 */
package onboarding

import app.memory.SystemParameterSource
import app.storage.PreferencesManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.OnboardingData

class OnboardingStorage(
    private val preferencesManager: PreferencesManager,
    private val getSystemParameter: SystemParameterSource
) {

    companion object {
        private const val ONBOARDING_SHOWED_TYPES = "onboarding_shown_types"
        private const val ONBOARDING_SHARED = "sharedOnboarding"
    }

    class OnboardingTypeToken : TypeToken<List<OnboardingData>>()

    fun findOnboardingData(type: String?): OnboardingData? {
        return getSystemParameter
            .getParameter(ONBOARDING_SHARED)
            ?.run {
                val value = this.value
                val onboardingTypeToken = OnboardingTypeToken()
                val collectionType = onboardingTypeToken.type
                val gson = Gson()
                // A missing parameter or a JSON parse failure gives null instead of throwing. The
                // first entry whose type equals the argument wins, and a null type matches an
                // entry whose type is null.
                runCatching { gson.fromJson<List<OnboardingData?>>(value, collectionType) }
                    .getOrNull()
                    ?.firstOrNull { it?.type == type }
            }
    }

    fun isTypeShown(type: String?): Boolean {
        // An empty stored string gives no types at all, rather than one empty entry, so an empty
        // type is never reported as shown.
        val types = preferencesManager.getString(ONBOARDING_SHOWED_TYPES)
            .run { if (isNotEmpty()) split("|") else emptyList() }
        return types.firstOrNull { it == type } != null
    }

    fun markTypeShown(type: String?) {
        // Null and empty types are never stored.
        if (type?.isNotEmpty() == true) {
            val types: List<String> = preferencesManager.getString(ONBOARDING_SHOWED_TYPES).split("|")
            // A type that is already listed is not written again, so repeated calls leave the
            // string unchanged.
            if (!types.contains(type)) {
                preferencesManager.putString(ONBOARDING_SHOWED_TYPES, types.toMutableList().apply { add(type) }.joinToString("|"))
            }
        }
    }
}
