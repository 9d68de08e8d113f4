package app.remoteconfig

import app.memory.SystemParameterSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.OnboardingsAutoDto
import app.content.OnboardingPreviewEntity as OnboardingsAuto

class OnboardingsAutoLoader(
    private val getSystemParameter: SystemParameterSource
) {

    // Falls back to an empty list when the parameter is missing or its JSON cannot be parsed.
    fun loadOnboardings(): List<OnboardingsAuto> {
        val param = getSystemParameter.getParameter("auto_test_onboarding") ?: return emptyList()
        val gson = Gson()
        // Without this captured type, Gson would not know the element class of the list.
        val type = object : TypeToken<List<OnboardingsAutoDto>>() {}.type
        return runCatching {
            // A null result from fromJson also ends as an empty list.
            gson.fromJson<List<OnboardingsAutoDto>>(param.value, type)
        }.getOrNull().orEmpty().map { it.toEntity() }
    }
}
